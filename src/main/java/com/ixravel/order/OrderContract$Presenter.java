package com.ixravel.order;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePresenter;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.order.viewholders.AddressViewHolder;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.order.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;

/**
 * Presenter side of the order screen; the store, address and timeline adapters and their view
 * holders all read counts from it and delegate binding to it.
 */
public interface OrderContract$Presenter extends BasePresenter {
    void getStore(Address address);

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

    int getAddressesCount();

    /**
     * Maps a store id to its index in the list held by this presenter, so a view can select or
     * scroll to that store.
     */
    int getStorePosition(String storeId);

    Store getStore(int position);

    Address getAddressHome(int position);

    Address getAddressOther(int position);

    Address getAddressWork(int position);

    int getStoresCount();

    int getTimeLineCount();

    /**
     * The two flags come from AddressesRecyclerViewAdapter's home and work fields and decide which
     * address groups are counted.
     */
    int getAddressesCount(boolean withHome, boolean withoutHome);

    LinkedList<Store> getStores();

    void getOrder(String orderId);

    void onBindStoreViewAtPosition(int position, StoreViewHolder holder, boolean selected);

    /**
     * The flags must match the ones passed to getAddressesCount, or positions and the count will
     * describe different lists.
     */
    void onBindAddressItemViewAtPosition(int position, AddressViewHolder holder,
                                         boolean withHome, boolean withOther, boolean selected);

    void onBindTimeLineViewAtPosition(int position, TimeLineViewHolder holder);

    void cancelOrder();

    void unsubscribeAbly();

    void callStore();

    /**
     * Takes an adapter position, so it must use the same position mapping as
     * onBindStoreViewAtPosition.
     */
    void callStore(int position);

    boolean validateUpdateAddAddress(String newAddress);

    void deleteUnavailableItems();

    LinkedList<MenuItem> getUnavailableMenuItems();

    String getUnavailableMenuItemsMessage();

}
