/*
 * Declares the two sides of the ordering flow: order types, stores, saved and new delivery
 * addresses, the route map, and the placed order's status, driver and ratings. The view reports
 * user actions to the presenter. The presenter answers through the view's show, select and update
 * calls, most of which return nothing. List rows are filled through the presenter's count,
 * get-by-position and onBind methods.
 */
package com.ixravel.order;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.order.viewholders.AddressViewHolder;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.order.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Choosing the order type, store and delivery address, then following the order placed.
 */
public interface OrderContract {

    interface View extends BaseView<Presenter> {

        void showOrderTypes(LinkedHashSet<OrderType> orderTypes);

        void showStores(LinkedList<Store> stores);

        /**
         * The store arrives with whether it is open and a message to display, so the view needs no
         * further presenter call to render it.
         */
        void showStore(boolean open, Store store, String message);

        /**
         * The position is an index into the presenter's store list, the same index used by
         * getStore(int), selectStore(int) and getStorePosition.
         */
        void selectStore(int position, Store store);

        void callStore(Store store);

        /**
         * The saved addresses: the bookmarked ones and the others.
         */
        void showAddresses(LinkedList<Address> bookmarkedAddresses, LinkedList<Address> otherAddresses);

        void saveAddress(Address address);

        /**
         * A delivery address given as text.
         */
        void saveAddress(String address);

        void selectAddressHome(Address address);

        void selectAddressOther(Address address);

        void updateAddress(String address);

        /**
         * Opens the address form: on the saved address given, or, when that is null, on the
         * geocoded one.
         */
        void updateAddAddress(Address address, android.location.Address locationAddress);

        void showPhoneNumberError(String error);

        /**
         * Fits the map to the route from start to end.
         */
        void updateMap(OrderType orderType, LatLng start, LatLng end, LatLngBounds bounds);

        void showLocation(boolean isPlace, LatLng latLng, String address);

        void showOrders();

        void showOrder(OrderDetails orderDetails);

        void showStatus(OrderStatus orderStatus);

        void showOrderStatuses(LinkedList<OrderStatus> orderStatuses);

        void showRatings(OrderStatus orderStatus, List<Rating> ratings);

        void showDriver(LatLng latLng);

        void updateDriver(LatLng latLng);

        void showUnavailableMenuItems();

        void deleteUnavailableItems();

        void showError(String error);

        void showMessage(String message);

        /**
         * An analytics event from the order type screens; other views of this contract log
         * nothing.
         */
        default void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                              double eventMetricValue) {
        }
    }

    interface Presenter extends BasePresenter {
        void getStore(Address address);

        /**
         * This overload returns nothing, so its stores can reach the view only through View calls
         * such as showStores. The no-argument getStores returns the held list directly.
         */
        void getStores(int selected);

        void getOrderTypes();

        void setOrderType();

        void getOrderStatuses();

        void getStoreDetails();

        void getLocation(FusedLocationProvider fusedLocationProvider);

        String getAddress(LatLng latLng);

        void setGeocoder(Geocoder geocoder);

        void getAddresses(boolean bound);

        void addAddress(String label, String line1, String instruction);

        void updateAddress(boolean refresh, Address address);

        void updateAddAddress();

        void selectAddress(int position, Address address);

        void selectStore(int position);

        void bookmarkAddress(Address address);

        /**
         * The flagged overload takes withHome and withoutHome to pick which address groups are
         * counted. The onBind method for addresses also takes group flags.
         */
        int getAddressesCount();

        int getStorePosition(String storeId);

        void continueStore(int page, Store store);

        /**
         * These getters resolve a row position back to the store or address behind it, for the
         * getStoresCount and getAddressesCount lists.
         */
        Store getStore(int position);

        Address getAddressHome(int position);

        Address getAddressOther(int position);

        Address getAddressWork(int position);

        int getStoresCount();

        int getTimeLineCount();

        int getAddressesCount(boolean withHome, boolean withoutHome);

        LinkedList<Store> getStores();

        void getOrder(String orderId);

        /**
         * The view holders stay passive: the presenter writes each row's data into the holder for
         * the given position, and the selected flag marks the chosen row.
         */
        void onBindStoreViewAtPosition(int position, StoreViewHolder holder, boolean selected);

        void onBindAddressItemViewAtPosition(int position, AddressViewHolder holder,
                                             boolean withHome, boolean withOther, boolean selected);

        void onBindTimeLineViewAtPosition(int position, TimeLineViewHolder holder);

        /**
         * No order id is passed, so this acts on an order the presenter already holds, such as one
         * loaded by getOrder.
         */
        void cancelOrder();

        void unsubscribeAbly();

        /**
         * One overload takes no argument and one takes a list position; the view's callStore takes
         * the store itself.
         */
        void callStore();

        void callStore(int position);

        boolean validateUpdateAddAddress(String newAddress);

        /**
         * The view also declares deleteUnavailableItems and showUnavailableMenuItems. They pair
         * with getUnavailableMenuItems and getUnavailableMenuItemsMessage here.
         */
        void deleteUnavailableItems();

        LinkedList<MenuItem> getUnavailableMenuItems();

        String getUnavailableMenuItemsMessage();

    }
}
