/*
 * Checks when the order screen offers reorder and cancel. Orders are placed through OrdersSteps
 * before the screen opens; the reorder test disables an item in the backend only after the screen
 * has shown reorder, and removes the flag in a finally block.
 */
package com.ixravel.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixravel.history.views.OrderActivity;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class OrderRulesTest extends OrdersSteps {

    @Test
    public void aReorderIsRefusedWhenAnItemHasStoppedBeingSoldAndIsNoLongerOffered() {
        startTheApp();
        signIn();
        String id = pickUp("132", "142");
        OrderActivity order = openOrder(id);
        assertEquals(View.VISIBLE, order.reorder.getVisibility());
        Map<String, Object> applePie = backend.state.items.get("142");
        // Disabled after the screen has loaded, so reorder is still shown; the tap then finds the
        // item unavailable, shows a dialog and leaves the cart empty.
        applePie.put("enabled", 0);
        try {
            order.reorder.performClick();
            settle();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Some items are no longer available in this order.", message.getText().toString());
            assertEquals(0, CacheUtil.getInstance().getCart().size());

            // A fresh open of the same order, now loading the disabled item, hides reorder.
            assertEquals(View.GONE, openOrder(id).reorder.getVisibility());
        } finally {
            applePie.remove("enabled");
        }
    }

    @Test
    public void cancellingIsOfferedOnlyInsideTheWindowAndACancelledOrderEndsItsTimeline() {
        startTheApp();
        signIn();
        String open = pickUp("132");
        String cancelled = pickUp("133");
        cancelled(cancelled);
        // Six minutes on, neither order is inside its window, so neither screen shows cancel; the
        // cancelled one also hides reorder.
        minutesPass(6);

        assertEquals(View.GONE, openOrder(open).cancel.getVisibility());
        OrderActivity order = openOrder(cancelled);
        assertEquals(View.GONE, order.cancel.getVisibility());
        assertEquals(View.GONE, order.reorder.getVisibility());
        String texts = String.join("|", visibleTexts(order.orderStatusesRecyclerView));
        // The cancellation is the last step in the timeline.
        assertTrue(texts, texts.endsWith("Cancelled by customer"));
    }

    private static OrderActivity openOrder(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("order", id);
        return open(intent);
    }
}
