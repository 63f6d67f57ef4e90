/*
 * Follows a delivery order after it is placed: the status screen's polling, the driver the order
 * screen fetches, and the rating sheet after delivery. minutesPass moves the backend's time so the
 * order's status changes, and waitSeconds runs the main looper so the app's delayed polls fire.
 * Each test delivers four of item 132 to a new address, which place sends as one line of quantity
 * 4.
 */
package com.ixravel.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.carbless.android.R;
import com.ixravel.history.OrdersPresenter;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderStatusActivity;
import com.ixravel.order.views.OrderTrackActivity;
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Employee;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.State;

public class OrderTrackingTest extends OrdersSteps {

    @Test
    public void theStatusScreenPollsTheOrderAndChecksEachStepReached() {
        startTheApp();
        Customer customer = signIn();
        String id = deliver(customer, "132", "132", "132", "132");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class);
        intent.putExtra("order_id", id);
        OrderStatusActivity status = open(intent);
        // Just placed, only the confirmed step is checked.
        assertTrue(status.confirmed.isChecked());
        assertFalse(status.preparing.isChecked());

        // 21 minutes move the order on at the backend; 60 seconds on the looper let a poll fetch
        // it, checking preparing and on the way but not delivered.
        minutesPass(21);
        waitSeconds(60);
        assertTrue(status.preparing.isChecked());
        assertTrue(status.onTheWay.isChecked());
        assertFalse(status.delivered.isChecked());
        // A poll waits on the handler (a posted Runnable is a message with what 0)...
        assertTrue(status.handler.hasMessages(0));

        // 20 more minutes, 41 in all, reach delivered; after that poll no further one is posted.
        minutesPass(20);
        waitSeconds(60);
        assertTrue(status.delivered.isChecked());
        // ...until the order has arrived: then none is posted again.
        assertFalse(status.handler.hasMessages(0));
    }

    /**
     * Up to the track screen: it cannot be built here (its SlidingUpPanelLayout needs the old
     * support library, and its map Google Maps), so the driver is checked where the order screen
     * fetches it.
     */
    @Test
    public void anOrderOnTheWayFindsItsDriverAndOffersTracking() {
        startTheApp();
        Customer customer = signIn();
        String id = deliver(customer, "132", "132", "132", "132");
        // As in the status test, 21 minutes put the order on its way, so the order screen fetches
        // a driver.
        minutesPass(21);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("order", id);
        OrderActivity order = open(intent);

        // Read from the presenter and matched with the id of the driver the backend assigned to
        // the order.
        Employee driver = ((OrdersPresenter) order.ordersPresenter).driver;
        assertNotNull(driver);
        assertEquals(State.str(backend.state.driverOf(order(id)), "id"), driver.getId());
        assertEquals(View.VISIBLE, order.trackContainer.getVisibility());
        // The maps tap only yields the intent; the track screen is not built, so its order_id
        // extra is checked instead.
        order.maps.performClick();
        Intent track = nextStarted(order);
        assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(id, track.getStringExtra("order_id"));
    }

    @Test
    public void afterDeliveryTheMainScreenAsksForARatingAndSendsTheRatedTopics() {
        startTheApp();
        Customer customer = signIn();
        String id = deliver(customer, "132", "132", "132", "132");
        // 46 minutes is past the 41 at which the status test saw delivery, so the order is
        // delivered before the main screen starts.
        minutesPass(46);
        // Built after delivery, so its start finds the delivered order and shows the sheet under
        // its class's simple name as tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RatingsBottomSheetDialogFragment sheet = (RatingsBottomSheetDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(RatingsBottomSheetDialogFragment.class.getSimpleName());
        assertNotNull(sheet);
        // Laying the list out by hand makes its three topic rows into children that can be rated.
        sheet.recyclerView.measure(0, 0);
        sheet.recyclerView.layout(0, 0, 1000, 2000);
        assertEquals(3, sheet.recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The rows get 5, 4 and 3 stars in turn.
            rate((RatingBar) sheet.recyclerView.getChildAt(i).findViewById(R.id.value), 5 - i);
        }
        sheet.submit.performClick();
        settle();

        State.Order order = order(id);
        // One feedback holds all three ratings, the first being Food quality at 5.
        assertEquals(1, order.feedbacks.size());
        Map<String, Object> first = order.feedbacks.get(0).ratings.get(0);
        assertEquals("Food quality", first.get("topic"));
        assertEquals(5, first.get("rating"));
        assertEquals(3, order.feedbacks.get(0).ratings.size());
    }

    /** Rates with the keyboard's right arrow, as a user's touch does (from the user). */
    private static void rate(RatingBar bar, int stars) {
        // Each right-arrow press raises the rating by a step; the 20 presses bound the loop if the
        // rating never reaches the target.
        for (int i = 0; i < 20 && bar.getRating() < stars; i++) {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }
}
