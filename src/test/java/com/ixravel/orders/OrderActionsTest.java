/*
 * Exercises the actions on a single order's screen: cancelling inside and past the cancellation
 * window, telling a curbside store of arrival, and reordering. Each test signs in a new customer,
 * places orders through OrdersSteps' API client and opens OrderActivity with the order id in the
 * "order" extra. Results are read from the backend's order record, the latest toast or CacheUtil's
 * cart.
 */
package com.ixravel.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ixravel.history.views.OrderActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderActionsTest extends OrdersSteps {

    @Test
    public void anOrderStillOnlyPostedIsCancelled() {
        startTheApp();
        signIn();
        String id = pickUp("132");
        OrderActivity order = openOrder(id);
        assertEquals(View.VISIBLE, order.cancel.getVisibility());

        confirmCancel(order);
        // The cancel reaches the backend, which marks its order record cancelled.
        assertTrue(backend.state.isCancelled(order(id)));
        assertEquals("Order cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderPastItsCancellationWindowIsRefused() {
        startTheApp();
        signIn();
        String id = pickUp("132");
        OrderActivity order = openOrder(id);
        // Six minutes on the backend take the order past its window, so the confirmed cancel is
        // refused, the record stays uncancelled and the translated refusal is toasted.
        minutesPass(6);

        confirmCancel(order);
        assertFalse(backend.state.isCancelled(order(id)));
        assertEquals(CacheUtil.getInstance().getTranslations("cancel_order_not_allowed"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCurbsideCustomerTellsTheStoreTheyHaveArrived() {
        startTheApp();
        Customer customer = signIn();
        String id = curbside(customer, "132");
        OrderActivity order = openOrder(id);
        assertEquals(View.VISIBLE, order.arrivedMessageLayout.getVisibility());

        order.iveArrived.performClick();
        settle();
        // The arrival is stored as an order event with code customer-arrived, and the button hides
        // afterwards.
        assertTrue(order(id).events.stream().anyMatch(e -> e.code.equals("customer-arrived")));
        assertEquals(View.GONE, order.iveArrived.getVisibility());
    }

    @Test
    public void reorderingRefillsTheCartAndLeavesOutItemsNoLongerOnTheMenu() {
        // Here the order is placed before the app starts, so item 122 can be dropped from the
        // backend's menu in between and the splash loads a menu without it.
        signIn();
        String id = pickUp("132", "122", "142");
        Map<String, Object> onionRings = backend.state.items.remove("122");
        try {
            startTheApp();
            OrderActivity order = openOrder(id);
            assertEquals(View.VISIBLE, order.reorder.getVisibility());
            order.reorder.performClick();
            settle();

            // Only the items still on the menu, 132 and 142, come back into the cart, in order.
            assertEquals(List.of("132", "142"), cartItemIds());
            Intent cart = nextStarted(order);
            assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
            // Reorder opens MainActivity with the cart extra set to true.
            assertTrue(cart.getBooleanExtra("cart", false));
        } finally {
            // Puts item 122 back so later tests see the full menu.
            backend.state.items.put("122", onionRings);
        }
    }

    private static OrderActivity openOrder(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("order", id);
        return open(intent);
    }

    /** Taps cancel and answers yes to the question it asks. */
    private static void confirmCancel(OrderActivity order) {
        order.cancel.performClick();
        // Answers the dialog the cancel tap opens; settle then lets the request and its toast
        // complete.
        order.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * The ids of the cart's lines, in cart order.
     */
    private static List<String> cartItemIds() {
        List<String> ids = new ArrayList<>();
        for (MenuItem item : CacheUtil.getInstance().getCart()) {
            ids.add(item.getId());
        }
        return ids;
    }
}
