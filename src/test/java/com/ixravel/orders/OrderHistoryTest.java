/*
 * Checks the order list opened from the main screen's drawer and the screen of one order. Orders
 * are placed through OrdersSteps, with backend time moved between them so their times differ. The
 * list's order is read from OrdersPresenter's orders, and the sort control reverses it. The detail
 * test lays out the list's RecyclerView by hand so its first row exists and its details view can
 * be clicked.
 */
package com.ixravel.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.history.OrdersPresenter;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.OrderHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryTest extends OrdersSteps {

    @Test
    public void theOrderListFromTheDrawerShowsNewestFirstAndTheSortFlipsIt() {
        startTheApp();
        signIn();
        String first = pickUp("132");
        // Thirty minutes between orders give each its own time, so newest first reads third,
        // second, first.
        minutesPass(30);
        String second = pickUp("133");
        minutesPass(30);
        String third = pickUp("142");
        // A fresh MainActivity, built after the orders; its drawer's history entry starts
        // OrdersActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.history.performClick();
        OrdersActivity orders = open(nextStarted(main));

        assertEquals(List.of(third, second, first), ids(orders));
        assertEquals(View.VISIBLE, orders.recyclerView.getVisibility());
        assertEquals(3, orders.recyclerView.getAdapter().getItemCount());
        // One tap reverses the list to oldest first and changes the label to match.
        orders.sortContainer.performClick();
        assertEquals(List.of(first, second, third), ids(orders));
        assertEquals("Oldest to newest", orders.sortLabel.getText().toString());
    }

    @Test
    public void withNoOrdersTheListIsEmpty() {
        startTheApp();
        signIn();
        OrdersActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class));

        // With no orders the empty view shows and the list hides with no rows.
        assertEquals(View.VISIBLE, orders.empty.getVisibility());
        assertEquals(View.GONE, orders.recyclerView.getVisibility());
        assertEquals(0, orders.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void openingAnOrderShowsItsItemsTotalsAndStatusTimeline() {
        startTheApp();
        Customer customer = signIn();
        // Three of 132, two of 133 and one of 142 make three lines, as place merges repeated ids
        // into quantities.
        String id = deliver(customer, "132", "132", "132", "142", "133", "133");
        // Six minutes on the backend move the order on, so its timeline has more than one step and
        // shows preparing.
        minutesPass(6);
        OrdersActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class));
        // Measuring and laying the list out by hand gives position 0 a view holder; without it
        // findViewHolderForAdapterPosition could return null.
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 1000, 2000);
        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.details).performClick();
        OrderActivity order = open(nextStarted(orders));

        // All visible texts joined, used as the failure message of the asserts that follow.
        String texts = String.join("|", visibleTexts(order.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Orange Juice"));
        assertTrue(texts, texts.contains("Apple Pie"));
        assertEquals(3, order.menuItemsRecyclerView.getAdapter().getItemCount());
        // Only contains checks on the total and the delivery fee, so their currency and formatting
        // are left free.
        assertTrue(texts, order.total.getText().toString().contains("44"));
        assertTrue(texts, order.delivery.getText().toString().contains("10"));
        assertEquals(View.VISIBLE, order.statusContainer.getVisibility());
        assertTrue(order.orderStatusesRecyclerView.getAdapter().getItemCount() >= 2);
        assertTrue(texts, texts.contains("Preparing your order"));
        assertEquals(id, order.order.getId());
    }

    private static List<String> ids(OrdersActivity activity) {
        List<String> ids = new ArrayList<>();
        // Reads the presenter's list, which holds the order the screen shows.
        for (OrderHistory order : ((OrdersPresenter) activity.ordersPresenter).orders) {
            ids.add(order.getId());
        }
        return ids;
    }
}
