/*
 * Presents the ordering flow to an OrderContract.View and keeps the state shared by its many
 * asynchronous API callbacks. Stores are fetched page by page, given their facilities, sorted by
 * distance from the device fix and listed. Customer addresses are split into labelled and
 * unlabelled lists. Choosing a store or address sets the target store and starts a cart check that
 * walks the cart one request at a time, first by category and then by item, before it ends in
 * setOrderType or in the unavailable-items prompt. Order tracking needs getOrder to set the order
 * first, because getOrderStatuses, getDriver, getStoreDetails and getLocation(Store) all read it;
 * getOrder then wires an Ably subscription, the status timeline, ratings and the driver lookup.
 */
package com.ixravel.order;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.ably.AblyCallback;
import com.ixravel.ably.Connection;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.order.viewholders.AddressViewHolder;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.order.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.DriverData;
import com.ixravel.solosdk.api.models.objects.Employee;
import com.ixravel.solosdk.api.models.objects.Facility;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderFeedback;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerAddressBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import io.ably.lib.realtime.ChannelStateListener;
import io.ably.lib.types.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is held in public fields, so the callbacks of each request read and overwrite the same
 * values. Overlapping flows, such as two store selections at once, share the cart cursor and the
 * result maps.
 */
public class OrderPresenter implements OrderContract.Presenter, FusedLocationProvider.LocationResultCallback {
    /**
     * Receives every result and error; the presenter never touches widgets directly except in the
     * timeline binding.
     */
    public final OrderContract.View orderView;
    public FusedLocationProvider fusedLocationProvider;
    /**
     * Last fused fix, set in getNewFusedLocation and read for distances and the pickup and dine-in
     * map origin; null until the first fix arrives.
     */
    public Location location;
    /**
     * Last geocoded address, overwritten by each getAddress call; addAddress, updateAddAddress and
     * setOrderType build on whatever it holds at that moment.
     */
    public Address address;
    public Geocoder geocoder;
    /**
     * Replaced by a new list when page 1 is fetched, so a caller that kept the old reference from
     * getStores() keeps the old contents.
     */
    public LinkedList<Store> stores = new LinkedList<>();
    /**
     * Addresses whose label is non-null, non-empty and not the text "null" in any case; all other
     * customer addresses go to otherAddresses.
     */
    public LinkedList<com.ixravel.solosdk.api.models.objects.Address> bookmarkedAddresses = new LinkedList<>();
    public LinkedList<com.ixravel.solosdk.api.models.objects.Address> otherAddresses = new LinkedList<>();
    /**
     * Starts as an empty Store rather than null, so callStore() before any callStore(index) hands
     * the view that empty object.
     */
    public Store callStore = new Store();
    /**
     * Target store for the cart check, set by continueStore, updateAddAddress or
     * getStore(Address); it must be non-null once the item pass reaches its availability test.
     */
    public Store store = null;
    /**
     * When set, setOrderType saves this address directly; when null, setOrderType searches the
     * saved lists for the geocoded address instead.
     */
    public com.ixravel.solosdk.api.models.objects.Address selectedAddress = null;
    /**
     * Keyed by category id; the pair's second part holds the item ids of that category and is
     * searched to find an item's category. start() replaces it with the cached copy.
     */
    public HashMap<String, Pair<MenuCategory, Set<String>>> menuCategories = new HashMap<>();
    /**
     * Cart snapshot taken from the cache when a check starts; menuItemsCount is the cursor both
     * check passes move through it, and it is reset to 0 between the passes.
     */
    public LinkedList<MenuItem> menuItems = new LinkedList<>();
    public int menuItemsCount = 0;
    /**
     * Items whose detail request failed or came back empty, keyed by item id.
     */
    public HashMap<String, MenuItem> disabledMenuItems = new HashMap<>();
    /**
     * Items that exist but are blocked for the chosen store or order type, keyed by item id.
     */
    public HashMap<String, MenuItem> unavailableMenuItems = new HashMap<>();

    public OrderDetails order = null;
    public OrderStatus orderStatus = null;
    /**
     * Timeline rows, refilled by getOrderStatuses and sorted by ascending sequence.
     */
    public LinkedList<OrderStatus> orderStatuses = new LinkedList<>();

    /**
     * Set by getDriver; while it is null, driver coordinate messages are ignored and status
     * messages in the delivery range trigger a new lookup.
     */
    public Employee driver = null;
    public Connection ablyConnection = null;

    /**
     * Rating topics for the order, cleared and refilled on each getOrder; feedback values are
     * copied into these objects in place.
     */
    public List<Rating> ratings = new LinkedList<>();

    public OrderPresenter(OrderContract.View orderView) {
        this.orderView = orderView;
        // Registers with the view in the constructor so the view can call back before start().
        orderView.setPresenter(OrderPresenter.this);
    }

    @Override
    public void start() {
        orderView.setupViews();
        orderView.setupFonts();
        orderView.setupTranslations();
        // Must run before any cart check, because checkUnavailableMenuCategories looks up item
        // categories in this map.
        menuCategories = CacheUtil.getInstance().getMenuCategories();
    }

    @Override
    public void getOrderTypes() {
        // Order types come from the cached application attributes, not from a request.
        orderView.showOrderTypes(CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes());
    }

    @Override
    public void getLocation(FusedLocationProvider location) {
        // Only one provider is connected at a time, so a replaced provider stops sending results
        // to this presenter.
        if (fusedLocationProvider != null)
            fusedLocationProvider.disconnect();
        fusedLocationProvider = location;
        // The callback is attached before connect so that the first fix reaches
        // getNewFusedLocation.
        fusedLocationProvider.locationResultCallback = OrderPresenter.this;
        fusedLocationProvider.connect();
    }

    /**
     * Requires order to be set, since the switch reads its delivery option. Delivery draws store
     * to customer; pickup and dine-in draw device to store. For example, a delivery order with a
     * store gives origin at the store's lat/lng and destination at the customer's coordinates, and
     * the bounds cover both points.
     */
    public void getLocation(Store store) {
        LatLng originLocation = null, destinationLocation = null;
        OrderType orderType;
        // Delivery options may arrive as English or Arabic labels
        switch (order.getDeliveryOption().toLowerCase()) {
            // The value is lower-cased first, so "Deliver" or "DELIVER" also land here.
            case "deliver":
            case "\u0627\u064a\u0635\u0627\u0644":
                orderType = OrderType.DELIVERY;
                // A null store leaves the origin unset, but the customer point is set on every
                // delivery path, so the bounds still get one point.
                if (store != null) originLocation = new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng());
                destinationLocation = new LatLng(order.getCustomerLat(), order.getCustomerLng());
                break;

            case "to-go":
            case "pickup":
            case "\u0627\u0645\u0633\u0643":
                orderType = OrderType.PICKUP;
                // The origin is the last fused fix; before any fix it stays null and only the
                // store point is drawn.
                if (location != null) originLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (store != null) destinationLocation = new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng());
                break;

            case "dine-in":
            case "eat-in":
            case "\u0623\u0643\u0644\u062a \u062f\u0627\u062e\u0644":
                // Same points as pickup; only the type passed to the view differs.
                orderType = OrderType.DINE_IN;
                if (location != null) originLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (store != null) destinationLocation = new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng());
                break;

            default:
                // No points are set on this path, so the method returns before touching the map.
                orderType = OrderType.NONE;
                break;
        }

        // build() requires at least one included point. With the NONE order type, or with a store
        // and location both missing, neither point is set, so the map is not updated.
        if (originLocation == null && destinationLocation == null)
            return;
        // With a single included point the bounds collapse to that point, which is still a valid
        // input to build().
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (originLocation != null)
            builder.include(originLocation);

        if (destinationLocation != null)
            builder.include(destinationLocation);

        // The view gets the type as well as the points, so it can tell delivery routes from pickup
        // and dine-in routes.
        orderView.updateMap(orderType, originLocation, destinationLocation, builder.build());
    }

    @Override
    public void getNewFusedLocation(Location location) {
        // The provider is disconnected on the first result, so each getLocation call yields a
        // single fix.
        fusedLocationProvider.disconnect();
        this.location = location;
        // The same fix is cached as both the order and the delivery coordinates, as decimal
        // strings.
        CacheUtil.getInstance().setOrderLatitude(String.valueOf(location.getLatitude()));
        CacheUtil.getInstance().setOrderLongitude(String.valueOf(location.getLongitude()));

        CacheUtil.getInstance().setOrderDeliveryLatitude(String.valueOf(location.getLatitude()));
        CacheUtil.getInstance().setOrderDeliveryLongitude(String.valueOf(location.getLongitude()));
        // When stores are already loaded they are re-sorted by the new fix; otherwise getStores
        // sorts them after its last page.
        if (stores.size() > 0)
            getDistances();

        LatLng curr_location = new LatLng(location.getLatitude(), location.getLongitude());
        // getAddress geocodes on this thread and also replaces this.address, which the add-address
        // flow later uses.
        orderView.showLocation(false, curr_location, getAddress(curr_location));
    }

    @Override
    public void setGeocoder(Geocoder geocoder) {
        // Without a geocoder, getAddress returns "" and this.address is never set.
        this.geocoder = geocoder;
    }

    @Override
    public String getAddress(LatLng location) {
        // Returns the first line of the first geocoder match or "". With no match this.address
        // becomes null; on IOException the assignment is skipped, so this.address keeps its
        // earlier value.
        if (geocoder != null) {
            try {
                // Geocoder.getFromLocation blocks until it has results, so callers wait for the
                // lookup; at most one result is requested.
                List<Address> geocoderResults = geocoder.getFromLocation(location.latitude, location.longitude, 1);
                this.address = geocoderResults.isEmpty() ? null : geocoderResults.get(0);
                if (address != null)
                    return address.getAddressLine(0);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void callStore(int index) {
        // index must be within stores; the chosen store is remembered so callStore() can repeat
        // the call.
        callStore = stores.get(index);
        orderView.callStore(callStore);
    }

    @Override
    public void callStore() {
        // Repeats the call for the store picked last, or for the initial empty Store.
        if (callStore != null)
            orderView.callStore(callStore);
    }

    @Override
    public void cancelOrder() {
        // Does nothing when no order has been loaded.
        if (order != null) {
            OrdersApiCall ordersApiCall = new OrdersApiCall();
            // The error body's "error" member may be an object or an array; the detail text is
            // read from it or from the array's first element, and the translation
            // "cancel_order_not_allowed" is used when neither shape applies.
            ordersApiCall.call(ordersApiCall.handler.cancelOrder(ApiHeaders.instance.getHeaders(), order.getId()), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    if (error instanceof JSONObject) {
                        try {
                            Object jsonError = ((JSONObject) error).get("error");
                            String detail = CacheUtil.getInstance().getTranslations("cancel_order_not_allowed");
                            if (jsonError instanceof JSONObject) {
                                detail = ((JSONObject) jsonError).getString("detail");
                            } else if (jsonError instanceof JSONArray) {
                                detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                            }
                            orderView.showMessage(detail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            orderView.showMessage(CacheUtil.getInstance().getTranslations("cancel_order_not_allowed"));
                        }
                    } else {
                        orderView.showMessage(CacheUtil.getInstance().getTranslations("cancel_order_not_allowed"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // After a cancel, the view is sent back to the orders list.
                    orderView.showMessage(CacheUtil.getInstance().getTranslations("order_cancelled"));
                    orderView.showOrders();
                }
            });
        }
    }

    @Override
    public void getStoreDetails() {
        // Requires order; the store is looked up by the order's location id and fed to
        // getLocation(Store), so only the map changes and the store field is left untouched.
        LocationApiCall locationApiCall = new LocationApiCall();
        locationApiCall.getStoreDetails(String.valueOf(order.getLocationId()), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
            }

            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        // A missing "data" object throws here and shows the same error as a failed
                        // request.
                        Store store = Store.parseStore(((JSONObject) response).getJSONObject("data"));
                        getLocation(store);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                    }
                } else {
                    orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                }
            }
        });
    }

    @Override
    public void getStores(int page) {
        // Fetches one page and, from its callback, calls itself for the next page until the last
        // one, so stores grow across several responses before anything is shown.
        LocationApiCall locationApiCall = new LocationApiCall();
        locationApiCall.call(locationApiCall.handler.getPickupStoreLocations(ApiHeaders.instance.getHeaders(), String.valueOf(page), "facilities", 1), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        Object jsonError = ((JSONObject) error).get("error");
                        // Same error shape handling as cancelOrder, with "an_error_occurred" as
                        // the fallback text.
                        String detail = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (jsonError instanceof JSONObject) {
                            detail = ((JSONObject) jsonError).getString("detail");
                        } else if (jsonError instanceof JSONArray) {
                            detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                        }
                        orderView.showError(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Pagination pagination = Pagination.parse(jsonObject);
                    // Page 1 starts a new list so a refresh does not duplicate stores; later pages
                    // append.
                    if (page == 1)
                        stores = new LinkedList<>();

                    // Marks where this page's stores start, so included facilities are only
                    // matched against stores added by this response. For example, with 10 stores
                    // from page 1 and 8 on page 2, the inner loop walks subList(10, 18).
                    int pageStart = stores.size();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        stores.add(Store.parseStore(obj));
                    }

                    if (jsonObject.has("included") && !jsonObject.isNull("included")) {
                        // The "included" array is read with Gson into Facility objects and each is
                        // matched by id against every new store's facility ids.
                        LinkedList<Facility> facilities = new Gson().fromJson(jsonObject.getJSONArray("included").toString(), new TypeToken<LinkedList<Facility>>() {
                        }.getType());
                        // Each facility is attached to every store of this page that references it
                        for (Facility facility : facilities) {
                            for (Store store : stores.subList(pageStart, stores.size())) {
                                if (store.getFacilitiesIds().contains(facility.getId())) {
                                    store.getFacilities().add(facility);
                                }
                            }
                        }
                    }

                    // Zero total pages counts as a single page. With 3 total pages, pages 1 and 2
                    // request the next page and page 3 goes on to distances; this relies on the
                    // first call using page 1.
                    if (pagination.getTotalPages() != 0 && page != pagination.getTotalPages()) {
                        getStores(page + 1);
                    } else if (stores.size() > 0) {
                        // Non-empty lists are shown only after being sorted by distance.
                        getDistances();
                    } else {
                        // An empty result is still passed to the view so it can show an empty
                        // list.
                        orderView.showStores(stores);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        });
    }

    /**
     * Requires order. Each employee with the "driver" role becomes driver and triggers its own
     * bearing request, so with several matches the field ends on the last one while every match
     * can move the marker.
     */
    public void getDriver() {
        OrdersApiCall ordersApiCall = new OrdersApiCall();
        ordersApiCall.call(ordersApiCall.handler.getDriverForDeliver(ApiHeaders.instance.getHeaders(),
                order.getId(),
                "driver"),
                new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof JSONObject) {
                            try {
                                JSONArray jsonArray = ((JSONObject) response).getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Employee employee = Employee.parse(jsonArray.getJSONObject(i));
                                    // Only the roles list decides; employees without "driver" are
                                    // skipped silently.
                                    if (employee.getRoles().contains("driver")) {
                                        driver = employee;

                                        OrdersApiCall ordersApiCall = new OrdersApiCall();
                                        ordersApiCall.call(ordersApiCall.handler.getDriverBearings(ApiHeaders.instance.getHeaders(), driver.getId()), new ApiRequestListener() {
                                            @Override
                                            public void onError(Object error) {
                                                Utils.printRetrofitError(error);
                                            }

                                            @Override
                                            public void onSuccess(Object response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.toString());
                                                    JSONObject jsonAttributes = jsonObject.getJSONObject("data").getJSONObject("attributes");
                                                    // The bearing is read from data.attributes, using
                                                    // the keys "lat" and "long".
                                                    LatLng driverBearing = new LatLng(jsonAttributes.getDouble("lat"), jsonAttributes.getDouble("long"));
                                                    orderView.showDriver(driverBearing);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Without a fix the stored distances are left as they are, yet the list is still sorted and
     * shown.
     */
    public void getDistances() {
        if (location != null) {
            for (Store store : stores) {
                Location storeLocation = new Location("Store Location");
                storeLocation.setLatitude(store.getAttributes().getLat());
                storeLocation.setLongitude(store.getAttributes().getLng());
                // Location.distanceTo gives the straight-line distance in meters.
                double distance = location.distanceTo(storeLocation);
                store.getAttributes().setDistance(distance);
            }
        }

        // Sorts ascending by distance rounded to whole meters; for example 1234.4 m and 1234.6 m
        // compare as 1234 and 1235. Stores with the same rounded distance keep their order,
        // because Collections.sort is stable.
        Collections.sort(stores, (store1, store2) -> (int) Math.round(store1.getAttributes().getDistance()) - (int) Math.round(store2.getAttributes().getDistance()));
        orderView.showStores(stores);
    }

    @Override
    public int getStoresCount() {
        return stores.size();
    }

    @Override
    public void onBindStoreViewAtPosition(int position, StoreViewHolder viewHolder, boolean selected) {
        // Positions at or past the end bind a null store, unselected, instead of throwing.
        if (position < stores.size()) {
            viewHolder.setStore(stores.get(position), selected);
        } else {
            viewHolder.setStore(null, false);
        }
    }

    @Override
    public void selectStore(int position) {
        // Out-of-range positions are ignored.
        if (position < stores.size()) {
            orderView.selectStore(position, stores.get(position));
        }
    }

    @Override
    public void getAddresses(boolean saveCall) {
        // Both lists are replaced before the request, so a signed-out user or a failed request
        // shows empty lists rather than stale ones.
        bookmarkedAddresses = new LinkedList<>();
        otherAddresses = new LinkedList<>();

        if (AuthUtil.instance.isSignedIn()) {
            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    orderView.showAddresses(bookmarkedAddresses, otherAddresses);
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        com.ixravel.solosdk.api.models.objects.Address address = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            com.ixravel.solosdk.api.models.objects.Address addr = com.ixravel.solosdk.api.models.objects.Address.parseAddress(obj);
                            // The first address of the response is remembered for the saveCall
                            // path.
                            if (i == 0)
                                address = addr;
                            String label = addr.getAttributes().getLabel();
                            // Same label rule as selectAddress: for example the label "Home" is
                            // bookmarked, while null, "" or "NULL" go to the other list.
                            if (label != null && !label.equalsIgnoreCase("null") && !label.isEmpty()) {
                                bookmarkedAddresses.add(addr);
                            } else {
                                otherAddresses.add(addr);
                            }
                        }

                        // saveCall is true after addAddress; the first address the server returns
                        // then becomes the delivery order address, and the lists are not shown.
                        if (!saveCall) {
                            orderView.showAddresses(bookmarkedAddresses, otherAddresses);
                        } else {
                            if (address != null) {
                                CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
                                CacheUtil.getInstance().setOrderAddress(address);
                                orderView.saveAddress(address);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows whatever addresses were added before it.
                        onError(e);
                    }
                }
            });
        } else {
            // Signed-out users have no saved addresses, so both empty lists are shown.
            orderView.showAddresses(bookmarkedAddresses, otherAddresses);
        }
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getAddressHome(int position) {
        if (position < bookmarkedAddresses.size()) {
            return bookmarkedAddresses.get(position);
        } else {
            return null;
        }
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getAddressOther(int position) {
        if (position < otherAddresses.size()) {
            return otherAddresses.get(position);
        } else {
            return null;
        }
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getAddressWork(int position) {
        if (position < bookmarkedAddresses.size()) {
            return bookmarkedAddresses.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getAddressesCount() {
        return bookmarkedAddresses.size() + otherAddresses.size();
    }

    @Override
    public int getAddressesCount(boolean home, boolean work) {
        if (home) {
            return bookmarkedAddresses.size();
        } else if (work) {
            return bookmarkedAddresses.size();
        } else {
            return otherAddresses.size();
        }
    }

    @Override
    public void onBindAddressItemViewAtPosition(int position, AddressViewHolder addressItemViewHolder, boolean home, boolean work, boolean other) {
        if (home) {
            addressItemViewHolder.setAddress(bookmarkedAddresses.get(position));
        } else if (work) {
            addressItemViewHolder.setAddress(bookmarkedAddresses.get(position));
        } else {
            addressItemViewHolder.setAddress(otherAddresses.get(position));
        }
    }

    @Override
    public void selectAddress(int position, com.ixravel.solosdk.api.models.objects.Address address) {
        // The order type is cached as delivery as soon as an address is picked, before any store
        // is known.
        CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
        selectedAddress = address;
        String label = address.getAttributes().getLabel();
        // Same label rule as getAddresses, so bookmarked addresses go to selectAddressHome.
        if (label != null && !label.equalsIgnoreCase("null") && !label.isEmpty()) {
            orderView.selectAddressHome(address);
        } else {
            orderView.selectAddressOther(address);
        }
    }

    @Override
    public void updateAddAddress() {
        String lat = "", lng = "";
        if (address != null) {
            lat = String.valueOf(address.getLatitude());
            lng = String.valueOf(address.getLongitude());
        }

        LocationApiCall locationApiCall = new LocationApiCall();
        locationApiCall.call(locationApiCall.handler.getNearestStore(ApiHeaders.instance.getHeaders(), lat, lng), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        Object jsonError = ((JSONObject) error).get("error");
                        // Same error shape handling as cancelOrder, with
                        // "we_do_not_deliver_to_your_area" as the fallback.
                        String detail = CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area");
                        if (jsonError instanceof JSONObject) {
                            detail = ((JSONObject) jsonError).getString("detail");
                        } else if (jsonError instanceof JSONArray) {
                            detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                        }
                        orderView.showError(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                    }
                } else {
                    orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                }
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // "data" may be a single store object or an array; for an array only the first
                    // store is used, and an empty array means no store delivers there.
                    Object object = jsonObject.get("data");
                    if (object instanceof JSONObject) {
                        // Resets the check state (cart snapshot, cursor, both maps) before
                        // starting the category pass, which ends in setOrderType or in the
                        // unavailable-items prompt.
                        menuItems = CacheUtil.getInstance().getCart();
                        menuItemsCount = 0;
                        disabledMenuItems.clear();
                        unavailableMenuItems.clear();
                        store = Store.parseStore((JSONObject) object);
                        // With no selected address, setOrderType later searches the saved lists
                        // for the geocoded address.
                        selectedAddress = null;
                        checkUnavailableMenuCategories();
                    } else if (object instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) object;
                        if (jsonArray.length() > 0) {
                            menuItems = CacheUtil.getInstance().getCart();
                            menuItemsCount = 0;
                            disabledMenuItems.clear();
                            unavailableMenuItems.clear();
                            store = Store.parseStore(jsonArray.getJSONObject(0));
                            selectedAddress = null;
                            checkUnavailableMenuCategories();
                        } else {
                            orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                }
            }
        });
    }

    @Override
    public void getStore(com.ixravel.solosdk.api.models.objects.Address address) {
        if (AuthUtil.instance.isSignedIn()) {
            LocationApiCall locationApiCall = new LocationApiCall();
            locationApiCall.getClosestStoreToAddress(AuthUtil.instance.getCustomer().getId(), address.getId(), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                }

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject object = ((JSONObject) response).getJSONObject("data");
                            menuItems = CacheUtil.getInstance().getCart();
                            menuItemsCount = 0;
                            disabledMenuItems.clear();
                            unavailableMenuItems.clear();
                            store = Store.parseStore(object);
                            // Unlike the nearest-store path, the address is kept, so setOrderType
                            // saves it directly as the order address.
                            selectedAddress = address;
                            checkUnavailableMenuCategories();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    } else {
                        // A non-JSON response is routed to onError with its text, giving the same
                        // no-delivery message.
                        onError(response.toString());
                    }
                }
            });
        } else {
            orderView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
        }
    }

    @Override
    public void updateAddress(boolean updating, com.ixravel.solosdk.api.models.objects.Address address) {
        if (AuthUtil.instance.isSignedIn()) {
            // Only label, telephone and instructions are sent; the coordinates and address lines
            // are not part of the update.
            UpdateCustomerAddressBody body = new UpdateCustomerAddressBody(address.getAttributes().getLabel(), address.getAttributes().getTelephone(), address.getAttributes().getInstructions());
            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.updateCustomerAddress(ApiHeaders.instance.getHeaders(), AuthUtil.instance.getCustomer().getId(), address.getId(), body), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    if (error instanceof JSONObject) {
                        try {
                            Object jsonError = ((JSONObject) error).get("error");
                            String detail = CacheUtil.getInstance().getTranslations("unable_to_save_address");
                            if (jsonError instanceof JSONObject) {
                                detail = ((JSONObject) jsonError).getString("detail");
                            } else if (jsonError instanceof JSONArray) {
                                detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                            }
                            orderView.showMessage(detail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            orderView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                        }
                    } else {
                        orderView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // When updating, the address becomes the cached delivery order address;
                    // otherwise only the label of the matching cached entry is changed.
                    if (updating) {
                        CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
                        CacheUtil.getInstance().setOrderAddress(address);
                    } else {
                        if (AuthUtil.instance.isSignedIn()) {
                            boolean found = false;
                            for (com.ixravel.solosdk.api.models.objects.Address address1 : bookmarkedAddresses) {
                                // Entries match when lat and long are equal as strings; bookmarked
                                // addresses are searched first and the other list only when no
                                // bookmarked entry matched.
                                if (address1.getAttributes().getLat().equals(String.valueOf(address.getAttributes().getLat())) &&
                                        address1.getAttributes().getLongt().equals(String.valueOf(address.getAttributes().getLongt()))) {
                                    found = true;
                                    // The label is changed in place, so an address that gains or
                                    // loses a label stays in its current list until getAddresses
                                    // runs again.
                                    bookmarkedAddresses.get(bookmarkedAddresses.indexOf(address1)).getAttributes().setLabel(address.getAttributes().getLabel());
                                    break;
                                }
                            }
                            if (!found) {
                                for (com.ixravel.solosdk.api.models.objects.Address address1 : otherAddresses) {
                                    if (address1.getAttributes().getLat().equals(String.valueOf(address.getAttributes().getLat())) &&
                                            address1.getAttributes().getLongt().equals(String.valueOf(address.getAttributes().getLongt()))) {
                                        otherAddresses.get(otherAddresses.indexOf(address1)).getAttributes().setLabel(address.getAttributes().getLabel());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The view gets line1 of the edited address on both paths.
                    orderView.updateAddress(address.getAttributes().getLine1());
                }
            });
        } else {
            // Signed-out users cannot update saved addresses; the view gets the generic failure
            // message.
            orderView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
        }
    }

    @Override
    public void addAddress(String addressType, String label, String instructions) {
        if (AuthUtil.instance.isSignedIn()) {
            CreateCustomerAddressBody body = null;
            // The body is built only from a geocoded address: its first line and coordinates, with
            // empty strings in the other text fields.
            if (address != null) {
                body = new CreateCustomerAddressBody("", label, "", "", "", "",
                        "", address.getAddressLine(0), address.getLatitude(), address.getLongitude(),
                        addressType, instructions, "");
            }
            if (body != null) {
                CustomersApiCall customersApiCall = new CustomersApiCall();
                customersApiCall.addCustomerAddress(body, AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                        if (error instanceof JSONObject) {
                            try {
                                Object jsonError = ((JSONObject) error).get("error");
                                String detail = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (jsonError instanceof JSONObject) {
                                    detail = ((JSONObject) jsonError).getString("detail");
                                } else if (jsonError instanceof JSONArray) {
                                    detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                                }
                                orderView.showError(detail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        } else {
                            orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Reloads addresses with saveCall set, so the first address returned
                        // becomes the delivery order address.
                        getAddresses(true);
                    }
                });
            } else {
                orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
            }
        } else {
            CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
            // The saved-address slot is cleared so the locally stored delivery fields are used
            // instead.
            CacheUtil.getInstance().setOrderAddress(null);

            if (address != null) {
                // Without a geocoded address these keep their previous cached values.
                CacheUtil.getInstance().setOrderDeliveryLatitude(String.valueOf(address.getLatitude()));
                CacheUtil.getInstance().setOrderDeliveryLongitude(String.valueOf(address.getLongitude()));
                CacheUtil.getInstance().setOrderDeliveryAddress(address.getAddressLine(0));
            }

            // Each value is written with its own editor and apply; apply updates the in-memory
            // preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor_instance = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor_instance.putString("OrderDeliveryTelephone", addressType);
            editor_instance.apply();

            editor_instance = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor_instance.putString("OrderDeliveryLabel", label);
            editor_instance.apply();

            editor_instance = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor_instance.putString("OrderDeliveryInstructions", instructions);
            editor_instance.apply();

            // The view gets the cached delivery text, which may be the text from an earlier
            // address if no geocoded address was present.
            orderView.saveAddress(CacheUtil.getInstance().getOrderDeliveryAddress());
        }
    }

    @Override
    public boolean validateUpdateAddAddress(String addressType) {
        if (addressType.isEmpty()) {
            orderView.showPhoneNumberError(CacheUtil.getInstance().getTranslations("phone_number_required"));
        } else if (!Utils.isValidPhoneNumber(addressType)) {
            orderView.showPhoneNumberError(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
        } else {
            orderView.showPhoneNumberError("");
            return true;
        }
        return false;
    }

    @Override
    public void bookmarkAddress(com.ixravel.solosdk.api.models.objects.Address selectedAddress) {
        // Opens the edit view for a saved address, with no geocoded address.
        orderView.updateAddAddress(selectedAddress, null);
    }

    @Override
    public void setOrderType() {
        CacheUtil.getInstance().setOrderStore(store);
        Log.e("==AAAAOrderSelected:", "AAAAE:");
        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
            if (selectedAddress != null) {
                CacheUtil.getInstance().setOrderAddress(selectedAddress);
                CacheUtil.getInstance().setOrderDeliveryAddress(null);
                // The selected address takes priority, and the free-text delivery address is
                // cleared so the two do not both apply.
                orderView.saveAddress(selectedAddress.getAttributes().getLine1());
            } else {
                com.ixravel.solosdk.api.models.objects.Address addressDetails = null;
                // Both conditions are needed: the saved lists are empty when signed out, and the
                // comparison reads this.address.
                if (AuthUtil.instance.isSignedIn() && this.address != null) {
                    for (com.ixravel.solosdk.api.models.objects.Address address : bookmarkedAddresses) {
                        // Looks for a saved address with the same string lat and long as the
                        // geocoded address, searching bookmarked addresses first. This reads
                        // this.address, so the search is skipped when it is null.
                        if (address.getAttributes().getLat().equals(String.valueOf(this.address.getLatitude())) && address.getAttributes().getLongt().equals(String.valueOf(this.address.getLongitude()))) {
                            addressDetails = address;
                            break;
                        }
                    }

                    if (addressDetails == null) {
                        for (com.ixravel.solosdk.api.models.objects.Address address : otherAddresses) {
                            // A saved value of "24.70" does not equal String.valueOf(24.7), which
                            // is "24.7", so matching depends on how the server formats the
                            // coordinates.
                            if (address.getAttributes().getLat().equals(String.valueOf(this.address.getLatitude())) && address.getAttributes().getLongt().equals(String.valueOf(this.address.getLongitude()))) {
                                addressDetails = address;
                                break;
                            }
                        }
                    }
                }

                // A match opens the editor on the saved address; otherwise the editor gets the
                // geocoded Address, which may be null.
                if (addressDetails != null) {
                    orderView.updateAddAddress(addressDetails, null);
                } else {
                    orderView.updateAddAddress(null, this.address);
                }
            }
        } else {
            // Pickup and dine-in need no address, so the chosen store is shown directly.
            orderView.showStore(true, store, CacheUtil.getInstance().getTranslations("an_error_occurred"));
        }
    }

    @Override
    public Store getStore(int position) {
        // No bounds check; position must be within stores.
        return stores.get(position);
    }

    @Override
    public LinkedList<Store> getStores() {
        // Returns the live list, so later sorting or appending is visible to the caller until page
        // 1 replaces it.
        return stores;
    }

    @Override
    public int getStorePosition(String storeId) {
        for (Store store : stores) {
            if (store.getId().equals(storeId)) {
                return stores.indexOf(store);
            }
        }
        return -1;
    }

    // Checks the cart items one at a time against their categories, then continues with the item checks
    public void checkUnavailableMenuCategories() {
        // A cursor at or past the end (an empty cart included) resets to 0 and moves on to the
        // item pass.
        if (menuItemsCount < menuItems.size()) {
            String categoryId = "";
            // HashMap iteration order is unspecified, so an item listed in several categories may
            // be checked against any one of them.
            for (String id : menuCategories.keySet()) {
                if (menuCategories.get(id) != null && menuCategories.get(id).second.contains(menuItems.get(menuItemsCount).getId())) {
                    categoryId = id;
                    break;
                }
            }

            // Items with no known category skip the request and only advance the cursor.
            if (!categoryId.isEmpty()) {
                MenuApiCall menuApiCall = MenuApiCall.getInstance();
                menuApiCall.call(menuApiCall.handler.callCategory(ApiHeaders.instance.getHeaders(), CacheUtil.getInstance().getMenuId(), categoryId), new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                        // A failed category request marks nothing and moves to the next item.
                        menuItemsCount++;
                        if (menuItemsCount == menuItems.size()) {
                            menuItemsCount = 0;
                            checkUnavailableMenuItems();
                        } else {
                            checkUnavailableMenuCategories();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            MenuCategory category = new Gson().fromJson(jsonData.toString(), new TypeToken<MenuCategory>() {
                            }.getType());

                            // The item is marked unavailable when the category's location ids
                            // include the target store. For example, location ids ["7","9"] with
                            // store "9" mark it.
                            if (store != null && category.getLocationIds().contains(store.getId())) {
                                // The bounds guard matters because the cursor is shared and may
                                // have moved while the request was in flight.
                                if (menuItemsCount < menuItems.size())
                                    unavailableMenuItems.put(menuItems.get(menuItemsCount).getId(), menuItems.get(menuItemsCount));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The cursor advances after a parse failure as well, and is reset to 0 at
                        // the end so the item pass starts from the first item.
                        menuItemsCount++;
                        if (menuItemsCount == menuItems.size()) {
                            menuItemsCount = 0;
                            Log.e("==AAAAOrderSelected:", "AAAAC:");
                            checkUnavailableMenuItems();
                        } else {
                            Log.e("==AAAAOrderSelected:", "AAAAF:");
                            checkUnavailableMenuCategories();
                        }
                    }
                });
            } else {
                menuItemsCount++;
                if (menuItemsCount == menuItems.size()) {
                    menuItemsCount = 0;
                    checkUnavailableMenuItems();
                } else {
                    checkUnavailableMenuCategories();
                }
            }
        } else {
            menuItemsCount = 0;
            checkUnavailableMenuItems();
        }
    }

    /**
     * Second pass. Promo items are skipped without a request; every other item has its details
     * fetched with locations, one request at a time. The last item leads to the prompt if either
     * map has entries, or to setOrderType if both are empty.
     */
    public void checkUnavailableMenuItems() {
        if (menuItemsCount < menuItems.size()) {
            Log.e("==AAAAOrderSelected:", "AAAAG:");
            // Promo items are never marked, but the end-of-cart check still runs when one is last.
            if (menuItems.get(menuItemsCount).isPromo()) {
                menuItemsCount++;
                if (menuItemsCount == menuItems.size()) {
                    if (disabledMenuItems.size() > 0 || unavailableMenuItems.size() > 0) {
                        orderView.showUnavailableMenuItems();
                    } else {
                        setOrderType();
                    }
                } else {
                    checkUnavailableMenuItems();
                }
            } else {
                Log.e("==AAAAOrderSelected:", "AAAAK:");
                MenuApiCall menuApiCall = MenuApiCall.getInstance();
                menuApiCall.call(menuApiCall.handler.callItemDetails(ApiHeaders.instance.getHeaders(), CacheUtil.getInstance().getMenuId(), menuItems.get(menuItemsCount).getId(), "locations"), new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        // A failed detail request, an empty "data" array and a parse failure all
                        // end here, marking the item as disabled.
                        if (menuItemsCount < menuItems.size())
                            disabledMenuItems.put(menuItems.get(menuItemsCount).getId(), menuItems.get(menuItemsCount));
                        menuItemsCount++;
                        if (menuItemsCount == menuItems.size()) {
                            if (disabledMenuItems.size() > 0 || unavailableMenuItems.size() > 0) {
                                orderView.showUnavailableMenuItems();
                            } else {
                                setOrderType();
                            }
                        } else {
                            checkUnavailableMenuItems();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonData = jsonObject.getJSONArray("data");

                            if (jsonData.length() > 0) {
                                MenuItem itemDetails = (new Gson()).fromJson(jsonData.getJSONObject(0).toString(), MenuItem.class);

                                // One flag covers both cases: delivery reads the delivery switch,
                                // pickup and dine-in read the pickup switch, and any other order
                                // type leaves it false. A value of 1 marks the item.
                                boolean disable_delivery = false;

                                if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
                                    if (itemDetails.getAttributes().getDisableForDelivery() == 1)
                                        disable_delivery = true;
                                } else if (CacheUtil.getInstance().getOrderType() == OrderType.PICKUP ||
                                        CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN) {
                                    if (itemDetails.getAttributes().getDisableForPickup() == 1)
                                        disable_delivery = true;
                                }

                                // Stores in "included" are added to the item's disabled stores,
                                // keyed by store id.
                                if (jsonObject.has("included") && !jsonObject.isNull("included")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("included");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Store store = Store.parseStore(jsonArray.getJSONObject(i));
                                        itemDetails.getDisabledStores().put(store.getId(), store);
                                    }
                                }

                                // Here store is the target store field, since the loop variable is
                                // out of scope; an item is unavailable when its order type flag is
                                // set or the target store is among its disabled stores.
                                if (disable_delivery || itemDetails.getDisabledStores().containsKey(store.getId())) {
                                    if (menuItemsCount < menuItems.size())
                                        unavailableMenuItems.put(menuItems.get(menuItemsCount).getId(), menuItems.get(menuItemsCount));
                                }

                                menuItemsCount++;
                                if (menuItemsCount == menuItems.size()) {
                                    if (disabledMenuItems.size() > 0 || unavailableMenuItems.size() > 0) {
                                        orderView.showUnavailableMenuItems();
                                    } else {
                                        setOrderType();
                                    }
                                } else {
                                    checkUnavailableMenuItems();
                                }
                            } else {
                                // An empty "data" array is treated like a failed request.
                                onError("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
            }
        } else {
            Log.e("==AAAAOrderSelected:", "AAAAL:");
            // Reached directly with an empty cart, which goes straight to setOrderType.
            if (disabledMenuItems.size() > 0 || unavailableMenuItems.size() > 0) {
                orderView.showUnavailableMenuItems();
            } else {
                setOrderType();
            }
        }
    }

    @Override
    public void continueStore(int page, Store store) {
        menuItems = CacheUtil.getInstance().getCart();
        menuItemsCount = 0;
        // Both maps are cleared here, as on the delivery paths.
        disabledMenuItems.clear();
        unavailableMenuItems.clear();
        // Clearing the selected address sends the delivery branch of setOrderType to the
        // geocoded-address search.
        selectedAddress = null;
        if (page < stores.size())
            this.store = stores.get(page);
        if (this.store != null) {
            Log.e("==AAAAOrderSelected:", "AAAAB:");
            checkUnavailableMenuCategories();
        }
    }

    @Override
    public LinkedList<MenuItem> getUnavailableMenuItems() {
        if (disabledMenuItems.size() > 0)
            return new LinkedList<>(disabledMenuItems.values());
        else
            return new LinkedList<>(unavailableMenuItems.values());
    }

    @Override
    public void deleteUnavailableItems() {
        Set<String> minusItemsId = new HashSet<>(disabledMenuItems.keySet());
        Set<String> plusItemsId = new HashSet<>(unavailableMenuItems.keySet());
        LinkedList<MenuItem> itemsTemp = new LinkedList<>();

        if (minusItemsId.size() > 0) {
            for (MenuItem menuItem : menuItems) {
                if (!minusItemsId.contains(menuItem.getId())) {
                    itemsTemp.add(menuItem);
                }
            }
        } else {
            for (MenuItem menuItem : menuItems) {
                if (!plusItemsId.contains(menuItem.getId())) {
                    itemsTemp.add(menuItem);
                }
            }
        }

        // The filtered cart is written to the cache and becomes the presenter's snapshot.
        CacheUtil.getInstance().setCart(itemsTemp);
        menuItems = itemsTemp;

        // An emptied cart sets the upsell flag in the cache.
        if (menuItems.size() == 0)
            CacheUtil.getInstance().setUpsell(true);

        orderView.deleteUnavailableItems();
    }

    @Override
    public String getUnavailableMenuItemsMessage() {
        String deliveryMessage = CacheUtil.getInstance().getTranslations("disabled_items_delivery");
        String pickupMessage = deliveryMessage;
        if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY)
            pickupMessage = CacheUtil.getInstance().getTranslations("disabled_items_pickup");

        if (disabledMenuItems.size() > 0)
            return CacheUtil.getInstance().getTranslations("disabled_items", "Sorry, the items listed below are no longer available. Kindly remove them to proceed to checkout.");
        else
            return pickupMessage;
    }

    @Override
    public int getTimeLineCount() {
        return orderStatuses.size();
    }

    @Override
    public void onBindTimeLineViewAtPosition(int position, TimeLineViewHolder viewHolder) {
        // position must be below getTimeLineCount.
        OrderStatus orderStatus = orderStatuses.get(position);
        if (orderStatus.getTime() != null && !orderStatus.getTime().equalsIgnoreCase("null")) {
            try {
                // The server time has its "T" replaced and " GMT" appended, so the z token makes
                // the parser read it as GMT whatever the default zone. For example, a time ending
                // T13:05:00 is shown as 1:05 PM on a GMT device or 4:05 PM at GMT+3.
                String time = orderStatus.getTime().replace("T", " ") + " GMT";
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault());
                inputFormat.setTimeZone(TimeZone.getDefault());
                Date date = inputFormat.parse(time);
                SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                outputFormat.setTimeZone(TimeZone.getDefault());
                viewHolder.time.setText(outputFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure leaves the time blank instead of breaking the row.
                viewHolder.time.setText("");
            }
        } else {
            viewHolder.time.setText("");
        }
        viewHolder.description.setText(orderStatus.getDescription());
        // Done steps get the done marker, green lines and green text with a black time; pending
        // steps are all gray.
        if (orderStatus.isDone()) {
            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(viewHolder.context, R.drawable.marker_timeline_done));
            viewHolder.timelineView.setStartLineColor(Color.parseColor("#12C735"), viewHolder.getItemViewType());
            viewHolder.timelineView.setEndLineColor(Color.parseColor("#12C735"), viewHolder.getItemViewType());
            viewHolder.time.setTextColor(Color.parseColor("#000000"));
            viewHolder.description.setTextColor(Color.parseColor("#12C735"));
        } else {
            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(viewHolder.context, R.drawable.marker_timeline_pending));
            viewHolder.timelineView.setStartLineColor(Color.parseColor("#C6C6C6"), viewHolder.getItemViewType());
            viewHolder.timelineView.setEndLineColor(Color.parseColor("#C6C6C6"), viewHolder.getItemViewType());
            viewHolder.time.setTextColor(Color.parseColor("#C6C6C6"));
            viewHolder.description.setTextColor(Color.parseColor("#C6C6C6"));
        }
    }

    @Override
    public void unsubscribeAbly() {
        // Safe to call before any order is loaded, because the connection stays null until
        // getOrder succeeds.
        if (ablyConnection != null)
            ablyConnection.unsubscribe();
    }

    @Override
    public void getOrder(String orderId) {
        OrdersApiCall ordersApiCall = new OrdersApiCall();

        ordersApiCall.call(ordersApiCall.handler.getOrder(ApiHeaders.instance.getHeaders(),
                orderId,
                "items"),
                new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                        if (error instanceof JSONObject) {
                            try {
                                Object jsonError = ((JSONObject) error).get("error");
                                String detail = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (jsonError instanceof JSONObject) {
                                    detail = ((JSONObject) jsonError).getString("detail");
                                } else if (jsonError instanceof JSONArray) {
                                    detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                                }
                                orderView.showError(detail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike the other handlers, a malformed error body falls back to
                                // the order-details message.
                                orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                            }
                        } else {
                            orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {

                        if (response instanceof JSONObject) {
                            try {
                                JSONObject jsonObject = ((JSONObject) response).getJSONObject("data");
                                order = OrderDetails.parse(jsonObject);
                                orderStatus = order.getOrderStatus();

                                // The shared Connection instance is initialized with the concept
                                // id on each successful getOrder.
                                ablyConnection = Connection.instance;
                                ablyConnection.init(CacheUtil.getInstance().getConcept().getId(), new AblyCallback() {
                                    @Override
                                    public void onDriverCoordinatesMessageReceived(Message message) {
                                        // Coordinates are used only when a driver is known and the
                                        // status sequence lies between DELIVERY_IN_PROGRESS and
                                        // ARRIVED_AT_CUSTOMER inclusive.
                                        if (driver != null &&
                                                orderStatus != null &&
                                                orderStatus.getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() &&
                                                orderStatus.getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                                            try {
                                                JSONObject payload = new JSONObject(message.data.toString());
                                                DriverData driverData = DriverData.parse(payload);
                                                // The message id and the order's driver id are
                                                // compared as strings, ignoring case.
                                                if (String.valueOf(driverData.getId()).equalsIgnoreCase(order.getDriverId())) {
                                                    // A zero latitude or longitude is ignored, so a fix
                                                    // of lat 0 and lng 46 does not move the marker.
                                                    if (driverData.getLatitude() != 0 && driverData.getLongitude() != 0) {
                                                        orderView.updateDriver(new LatLng(driverData.getLatitude(), driverData.getLongitude()));
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onOrderStatusMessageReceived(Message message) {
                                        // The full timeline is reloaded for every status message,
                                        // before the payload is parsed.
                                        getOrderStatuses();
                                        try {
                                            JSONObject payload = new JSONObject(message.data.toString());
                                            JSONObject jsonOrder = payload.getJSONObject("order");
                                            OrderData orderData = OrderData.parse(jsonOrder);

                                            orderStatus = orderData.getOrderStatus();
                                            orderView.showStatus(orderData.getOrderStatus());
                                            orderView.showRatings(orderData.getOrderStatus(), ratings);

                                            // A driver lookup starts once a status enters the
                                            // delivery range and no driver is known yet.
                                            if (driver == null &&
                                                    orderStatus != null &&
                                                    orderStatus.getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() &&
                                                    orderStatus.getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                                                getDriver();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAttach(ChannelStateListener.ChannelStateChange stateChange) {

                                    }

                                    @Override
                                    public void onError(Exception reason) {

                                    }
                                });

                                // Statuses are requested after the Ably callbacks are set up.
                                getOrderStatuses();

                                if (order != null) {
                                    OrdersApiCall ordersApiCall = new OrdersApiCall();
                                    // Topics load first and feedback values second, so values are
                                    // copied onto existing topic objects.
                                    ordersApiCall.getOrderFeedbackTopics(order.getId(), new ApiRequestListener() {
                                        @Override
                                        public void onError(Object error) {
                                            Utils.printRetrofitError(error);
                                            ratings.clear();
                                            orderView.showRatings(order.getOrderStatus(), ratings);
                                        }

                                        @Override
                                        public void onSuccess(Object response) {
                                            // Cleared before filling, so a repeated getOrder does
                                            // not duplicate topics.
                                            ratings.clear();
                                            try {
                                                JSONObject response_object = new JSONObject(response.toString());
                                                JSONArray jsonData = response_object.optJSONArray("data");
                                                if (jsonData != null) {
                                                    List<Rating> responseRatings = (new Gson()).fromJson(jsonData.toString(), new TypeToken<List<Rating>>() {
                                                    }.getType());
                                                    ratings.addAll(responseRatings);
                                                }

                                                // Nested inside the topics callback so that ratings
                                                // already hold the topics when feedback arrives.
                                                OrdersApiCall ordersApiCall = new OrdersApiCall();
                                                ordersApiCall.getOrderFeedbacks(order.getId(), new ApiRequestListener() {
                                                    @Override
                                                    public void onError(Object error) {
                                                        Utils.printRetrofitError(error);
                                                        orderView.showRatings(order.getOrderStatus(), ratings);
                                                    }

                                                    @Override
                                                    public void onSuccess(Object response) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response.toString());
                                                            JSONArray jsonData = jsonObject.optJSONArray("data");
                                                            JSONArray jsonIncluded = jsonObject.optJSONArray("included");

                                                            List<OrderFeedback> orderFeedbacks = new ArrayList<>();
                                                            if (jsonData != null) {
                                                                List<OrderFeedback> responseFeedbacks = (new Gson()).fromJson(jsonData.toString(), new TypeToken<List<OrderFeedback>>() {
                                                                }.getType());
                                                                orderFeedbacks.addAll(responseFeedbacks);
                                                            }

                                                            if (orderFeedbacks.size() > 0) {
                                                                // Only the last feedback in the response is used.
                                                                OrderFeedback feedback = orderFeedbacks.get(orderFeedbacks.size() - 1);
                                                                if (jsonIncluded != null) {
                                                                    for (int i = 0; i < jsonIncluded.length(); i++) {
                                                                        Rating rating = (new Gson()).fromJson(jsonIncluded.getJSONObject(i).toString(), new TypeToken<Rating>() {
                                                                        }.getType());
                                                                        // An included rating counts only if its id is in
                                                                        // that feedback. Its value is copied onto the first
                                                                        // topic whose name equals the rating's topic,
                                                                        // ignoring case; for example topic "food" with value
                                                                        // 4 sets the topic named "Food".
                                                                        if (feedback.getRatingIds().contains(rating.getId())) {
                                                                            for (Rating initialRating : ratings) {
                                                                                if (rating.getAttributes().getTopic().equalsIgnoreCase(initialRating.getAttributes().getName())) {
                                                                                    initialRating.getAttributes().setRating(rating.getAttributes().getRating());
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            orderView.showRatings(order.getOrderStatus(), ratings);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            // A parse failure still shows the topics, with
                                                            // whatever values were copied before it.
                                                            onError(e.getMessage());
                                                        }
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // This resolves to the topics listener's onError,
                                                // which clears ratings and shows them empty.
                                                onError(e.getMessage());
                                            }
                                        }
                                    });
                                }

                                // Covers orders loaded while already in delivery; later
                                // transitions are handled by the status message callback.
                                if (driver == null &&
                                        orderStatus != null &&
                                        orderStatus.getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() &&
                                        orderStatus.getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                                    getDriver();
                                }

                                orderView.showOrder(order);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                            }
                        } else {
                            orderView.showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                        }
                    }
                });
    }

    @Override
    public void getOrderStatuses() {
        OrdersApiCall ordersApiCall = new OrdersApiCall();

        ordersApiCall.call(ordersApiCall.handler.getOrderStatuses(ApiHeaders.instance.getHeaders(),
                order.getId(),
                "1"),
                new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                        // Same error shape handling as cancelOrder, with "an_error_occurred" as
                        // the fallback.
                        if (error instanceof JSONObject) {
                            try {
                                Object jsonError = ((JSONObject) error).get("error");
                                String detail = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (jsonError instanceof JSONObject) {
                                    detail = ((JSONObject) jsonError).getString("detail");
                                } else if (jsonError instanceof JSONArray) {
                                    detail = ((JSONArray) jsonError).getJSONObject(0).getString("detail");
                                }
                                orderView.showError(detail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        } else {
                            orderView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (response instanceof JSONObject) {
                            try {
                                JSONArray jsonArray = ((JSONObject) response).getJSONArray("data");
                                // Cleared only after "data" is read, so a response without it
                                // leaves the old timeline; a failing row leaves it partly filled.
                                orderStatuses.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    OrderStatus orderStatus = OrderStatus.parse(jsonArray.getJSONObject(i));
                                    orderStatuses.add(orderStatus);
                                }

                                Collections.sort(orderStatuses, new Comparator<OrderStatus>() {
                                    @Override
                                    public int compare(OrderStatus o1, OrderStatus o2) {
                                        // Ascending by sequence, so for example sequences 3, 1, 2
                                        // display as 1, 2, 3.
                                        return o1.getSequence() - o2.getSequence();
                                    }
                                });

                                orderView.showOrderStatuses(orderStatuses);
                            } catch (JSONException e) {
                                // Parse errors are only logged; no error message is shown.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
