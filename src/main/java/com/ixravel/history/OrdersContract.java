package com.ixravel.history;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.history.viewholders.OrderMenuItemViewHolder;
import com.ixravel.history.viewholders.OrderViewHolder;
import com.ixravel.history.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;
import java.util.List;

/**
 * The order history: the customer's past orders, one order's details and the live status of an
 * order in progress.
 */
public interface OrdersContract {

    interface View extends BaseView<Presenter> {

        /**
         * newestToOldest tells which way the list is sorted now; sortOrders turns it around.
         */
        void showOrders(boolean newestToOldest, LinkedList<OrderHistory> orders);

        void selectOrder(OrderHistory order);

        /**
         * The order with its store and address.
         */
        void showOrder(OrderDetails order, Store store, Address address);

        /**
         * Redraws the order at position in the list.
         */
        void updateOrder(int position);

        /**
         * orderStatus may be null. OrderActivity then treats the order as being at sequence 0.
         */
        void updateStatus(OrderDetails orderDetails, OrderStatus orderStatus);

        void showOrderStatuses(LinkedList<OrderStatus> orderStatuses);

        void showMenuItems(OrderDetails order, LinkedList<MenuItem> menuItems);

        void showRatings(OrderStatus orderStatus, List<Rating> ratings);

        void showDriver(LatLng customerLatLng, LatLng driverLatLng);

        void updateDriver(LatLng latLng);

        /**
         * The order was cancelled.
         */
        void cancel();

        void customerArrivedSuccess();

        /**
         * The order's items are back in the cart: opens it.
         */
        void showCart();

        void setCartExpiry();

        void showError(String error);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Cancels the order selected.
         */
        void cancel();

        /**
         * Checks that the items of the order selected are still on the menu before reordering
         * them.
         */
        void checkReorder();

        /**
         * Tells the store the customer has arrived to pick the order up.
         */
        void customerArrived(String orderId);

        /**
         * Each count pairs with its onBind*AtPosition method, which gets positions from 0 to the
         * count minus 1.
         */
        int getMenuItemsCount();

        /**
         * OrderActivity passes -1 as the position when the order is not opened from a list.
         * isReorder true loads the order and then puts its items back in the cart, ending in
         * showCart.
         */
        void getOrder(String orderId, int position, boolean statusUpdate, boolean isReorder);

        void getOrders();

        int getOrdersCount();

        int getTimeLineCount();

        void onBindMenuItemViewAtPosition(int position, OrderMenuItemViewHolder holder);

        void onBindOrderViewAtPosition(int position, OrderViewHolder holder);

        void onBindTimeLineViewAtPosition(int position, TimeLineViewHolder holder);

        /**
         * Makes this order the one that cancel and checkReorder act on.
         */
        void selectOrder(OrderHistory order);

        /**
         * Turns the sort order of the list around.
         */
        void sortOrders();

        /**
         * Stops the live status updates. OrderActivity calls it in onPause and subscribes again
         * through getOrder in onResume.
         */
        void unsubscribeAbly();
    }
}
