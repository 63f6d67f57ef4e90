/*
 * Drives the order-history screens: it loads the signed-in customer's orders, one order's details,
 * its status timeline, feedback ratings and driver position, and rebuilds a past order into the
 * cart for reordering. Detail loading is a chain of callbacks: getOrder parses the order and
 * rebuilds its menu items, getStore fetches the store or builds a fallback, getAddress runs when
 * the order has a customer address, and then the view either shows the order or checkReorder
 * validates it and reorder adds each line to the cart. The fields order, store, address, menuItems
 * and menuItemsCount are shared state written by these callbacks, so cancel, checkReorder,
 * getDriver, getOrderStatuses and reorder all need a successful getOrder first. getOrders and
 * getOrder each unsubscribe the shared Connection and re-init it with their own callback: the list
 * callback refreshes one row, and the detail callback refreshes the open order and the driver
 * marker.
 */
package com.ixravel.history;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.ably.AblyCallback;
import com.ixravel.ably.Connection;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.models.AllergenDb;
import com.ixravel.database.models.IngredientDb;
import com.ixravel.database.models.MenuItemDb;
import com.ixravel.database.models.ModifierGroupDb;
import com.ixravel.database.models.ModifierItemDb;
import com.ixravel.history.viewholders.OrderMenuItemViewHolder;
import com.ixravel.history.viewholders.OrderViewHolder;
import com.ixravel.history.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.AllergenCdn;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.DriverData;
import com.ixravel.solosdk.api.models.objects.Employee;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.IngredientCdn;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierGroupCdn;
import com.ixravel.solosdk.api.models.objects.ModifierGroupType;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.ModifierItemCdn;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderFeedback;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.VisibilityConfigRule;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import io.ably.lib.realtime.ChannelStateListener;
import io.ably.lib.types.Message;

import java.text.ParseException;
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
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter side of OrdersContract; every API result is turned into a call on ordersView, and all
 * state lives in the public fields below, which the asynchronous callbacks overwrite as responses
 * arrive.
 */
public class OrdersPresenter implements OrdersContract.Presenter {

    /**
     * Receives every result and error; the constructor registers this presenter with it so the
     * view can call back in.
     */
    public final OrdersContract.View ordersView; // UI
    /**
     * Sort direction shared by the comparators in getOrders and sortOrders; true puts the newest
     * createdAt first, and sortOrders flips it before re-sorting.
     */
    public boolean newestToOldest = true;
    /**
     * Replaced with a new list, not cleared, on each getOrders result; list indices are passed to
     * getOrder as the position of a row to refresh when a real-time status message arrives.
     */
    public LinkedList<OrderHistory> orders = new LinkedList<>(); // Current orders & previous orders
    /**
     * Written by every successful getOrder, including status-only refreshes of a list row, so
     * after such a refresh it holds that row's order; cancel, checkReorder, getDriver,
     * getOrderStatuses and reorder read its id or fields.
     */
    public OrderDetails order = null;
    /**
     * Status timeline of the current order, cleared and refilled by getOrderStatuses and kept
     * sorted by ascending sequence.
     */
    public LinkedList<OrderStatus> orderStatuses = new LinkedList<>();
    /**
     * Store of the current order from getStore, or on failure a fallback holding only the order's
     * location id and location name.
     */
    public Store store = null;
    /**
     * Filled by getAddress only when the order has a customer address id; nothing here resets it
     * between orders, and reorder passes it to the cart only for delivery orders.
     */
    public Address address = null;
    /**
     * Lines of the current order rebuilt from the response's included records; getMenuItemsCount
     * and onBindMenuItemViewAtPosition read it, and reorder walks it.
     */
    public LinkedList<MenuItem> menuItems = new LinkedList<>();
    /**
     * Cursor into menuItems for the recursive reorder walk, not a size; each step advances it and
     * the walk puts it back to 0 after the last line.
     */
    public int menuItemsCount = 0;
    /**
     * Set once getDriver finds an employee with the driver role; while null, getOrder keeps asking
     * for the driver during delivery, and the detail callback ignores driver coordinate messages.
     */
    public Employee driver = null;
    /**
     * Points at the shared Connection.instance once getOrders or getOrder has subscribed; it is
     * unsubscribed before each re-init and by unsubscribeAbly.
     */
    public Connection ablyConnection = null; // For real-time notification of order status and driver location
    /**
     * Feedback topics of the current order; getOrder refills it and copies the customer's earlier
     * scores onto matching topics before the view shows them.
     */
    public List<Rating> ratings = new LinkedList<>();


    /**
     * Requires a non-null view and registers this presenter with it right away, so the view can
     * call back as soon as construction ends.
     */
    public OrdersPresenter(@NonNull OrdersContract.View ordersView) {
        this.ordersView = ordersView;
        ordersView.setPresenter(this);
    }

    @Override
    public void cancel() { // User to cancel they're order
        // Cancels the order held in the order field, so getOrder must have succeeded first;
        // success shows the translated confirmation and tells the view the order is cancelled, and
        // failure shows the translated not-allowed message.
        OrdersApiCall api = new OrdersApiCall();
        String id = order.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                ordersView.showMessage(CacheUtil.getInstance().getTranslations("order_cancelled"));
                ordersView.cancel();
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                ordersView.showMessage(CacheUtil.getInstance().getTranslations("cancel_order_not_allowed"));
            }
        };

        api.call(api.handler.cancelOrder(ApiHeaders.instance.getHeaders(), id), listener);
    }

    @Override
    public void checkReorder() { // Before allowing user to reorder an order we check if all the menu items on the order are still active
        // Re-fetches the current order with its items included and scans every included record: an
        // inactive order-item, or a modifier-group, modifier or item-ingredient whose enabled flag
        // is 0, stops the scan and shows the reorder error; other types are ignored. For example,
        // an active order-item followed by a modifier with enabled 0 ends the loop at the second
        // record. Only a scan that finds nothing disabled calls reorder.
        OrdersApiCall api = new OrdersApiCall();
        String id = order.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = (JSONObject) response;
                    JSONArray included = json.getJSONArray("included");
                    // Stays true only while every checked record is still active or enabled; the
                    // first failing record clears it and breaks the loop.
                    boolean happy = true;

                    for (int i = 0; i < included.length(); i++) {
                        JSONObject object = included.getJSONObject(i);
                        String type = object.getString("type");

                        if (type.equalsIgnoreCase("order-item")) {
                            MenuItem menuItem = new Gson().fromJson(object.toString(), new TypeToken<MenuItem>() {
                            }.getType());

                            if (!menuItem.getAttributes().isActive()) {
                                happy = false;
                                break;
                            }

                        } else if (type.equalsIgnoreCase("modifier-group")) {
                            ModifierGroup modifierGroup = new Gson().fromJson(object.toString(), new TypeToken<ModifierGroup>() {
                            }.getType());

                            if (modifierGroup.getAttributes().getEnabled() == 0) {
                                happy = false;
                                break;
                            }

                        } else if (type.equalsIgnoreCase("modifier")) {
                            ModifierItem modifierItem = new Gson().fromJson(object.toString(), new TypeToken<ModifierItem>() {
                            }.getType());

                            if (modifierItem.getAttributes().getEnabled() == 0) {
                                happy = false;
                                break;
                            }

                        } else if (type.equalsIgnoreCase("item-ingredient")) {
                            Ingredient ingredient = new Gson().fromJson(object.toString(), new TypeToken<Ingredient>() {
                            }.getType());

                            if (ingredient.getAttributes().getEnabled() == 0) {
                                happy = false;
                                break;
                            }
                        }
                    }

                    if (!happy) {
                        // Sends a failed check through the listener's own onError, so it shows the
                        // same reorder_error text, with its English fallback, as a failed request.
                        onError("");
                    } else
                        reorder();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is reported the same way as a failed availability
                    // check.
                    onError("");
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error.toString());

                ordersView.showError(CacheUtil.getInstance().getTranslations("reorder_error", "Some items are no longer available in this order."));
            }
        };

        api.call(api.handler.getOrder(ApiHeaders.instance.getHeaders(), id, "items"), listener);
    }

    @Override
    public void customerArrived(String orderId) { // Notify the backend that the customer has arrived
        // Sends an order-status of customer-arrived for the given id, not the order field, so it
        // can be called for any order the view holds; success and failure are both left to the
        // view.
        JsonObject data = new JsonObject();
        data.addProperty("order-status", "customer-arrived");

        OrdersApiCall api = new OrdersApiCall();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                ordersView.customerArrivedSuccess();
            }

            @Override
            public void onError(Object error) {
                ordersView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
            }
        };

        api.call(api.handler.updateOrderStatus(ApiHeaders.instance.getHeaders(), orderId, data), listener);
    }

    public void getAddress(boolean isReorder) {
        // Fetches the delivery address for the signed-in customer and the current order's address
        // id, then continues the detail chain: a normal load shows the order and its lines, and a
        // reorder goes on to checkReorder. Any failure shows the error key matching isReorder and
        // ends the chain.
        new CustomersApiCall().getCustomerAddress(AuthUtil.instance.getCustomer().getId(), order.getCustomerAddressId(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject data = ((JSONObject) response).getJSONObject("data");
                        address = Address.parseAddress(data);

                        if (!isReorder) {
                            ordersView.showOrder(order, store, address);
                            ordersView.showMenuItems(order, menuItems);
                        } else {
                            checkReorder();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                    }
                } else {
                    ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
            }
        });
    }

    public void getDriver() {
        // Asks for the employees attached to the current order with the driver relation included;
        // each employee whose roles contain "driver" is stored and starts a bearings request, so
        // if several match, each starts one and the field ends on the last. Failures and malformed
        // JSON are only logged.
        OrdersApiCall api = new OrdersApiCall();
        String orderId = order.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject json = (JSONObject) response;
                        JSONArray data = json.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            Employee employee = Employee.parse(object);

                            if (employee.getRoles().contains("driver")) {
                                driver = employee;
                                getDriverBearings();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
            }
        };

        api.call(api.handler.getDriverForDeliver(ApiHeaders.instance.getHeaders(), orderId, "driver"), listener);
    }

    // Show the driver's last known position together with the customer's location
    private void getDriverBearings() {
        // Needs the driver field set by getDriver; it reads lat and long from data.attributes of
        // the response and pairs them with the customer coordinates stored on the order. Any
        // exception, such as a missing key, is only logged and no marker is shown.
        OrdersApiCall api = new OrdersApiCall();
        String driverId = driver.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject attributes = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("attributes");
                    LatLng customerLocation = new LatLng(order.getCustomerLat(), order.getCustomerLng());
                    LatLng driverLocation = new LatLng(attributes.getDouble("lat"), attributes.getDouble("long"));
                    ordersView.showDriver(customerLocation, driverLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
            }
        };

        api.call(api.handler.getDriverBearings(ApiHeaders.instance.getHeaders(), driverId), listener);
    }

    /**
     * Size of menuItems, unlike the menuItemsCount field, which is the reorder cursor.
     */
    @Override
    public int getMenuItemsCount() {
        return menuItems.size();
    }

    @Override
    public void getOrder(String orderId, int position, boolean statusUpdate, boolean isReorder) { // Retrieve an order
        // One response handler serves three uses chosen by the flags. With statusUpdate false it
        // is a full load: it subscribes to real-time messages and loads the timeline and ratings
        // unless isReorder, then rebuilds menu items and continues to getStore. With statusUpdate
        // true and a position of 0 or more it copies the new status into that row of orders. With
        // statusUpdate true and a negative position it refreshes the open order's status, driver
        // and ratings.
        OrdersApiCall api = new OrdersApiCall();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject responseJson = (JSONObject) response;
                        JSONObject data = responseJson.getJSONObject("data");
                        // Replaces the order field on every successful response, including
                        // status-only refreshes started from the list.
                        order = OrderDetails.parse(data);

                        if (!statusUpdate) {
                            if (!isReorder) {
                                // The previous subscription is dropped before init registers the
                                // detail callback on the shared connection.
                                if (ablyConnection != null) {
                                    ablyConnection.unsubscribe();
                                }

                                ablyConnection = Connection.instance;
                                ablyConnection.init(CacheUtil.getInstance().getConcept().getId(), new AblyCallback() {
                                    @Override
                                    public void onOrderStatusMessageReceived(Message message) { // Update the order status
                                        // A status message reloads the timeline and re-fetches
                                        // this order with position -1 and statusUpdate true, which
                                        // reaches the branch that shows the order with its new
                                        // status.
                                        getOrderStatuses();
                                        getOrder(order.getId(), -1, true, false);
                                    }

                                    @Override
                                    public void onDriverCoordinatesMessageReceived(Message message) { // Update driver location
                                        OrderStatus orderStatus = order.getOrderStatus();

                                        // Coordinates are used only once a driver is known and the
                                        // order's status sequence lies between
                                        // DELIVERY_IN_PROGRESS and ARRIVED_AT_CUSTOMER, both
                                        // inclusive.
                                        if (driver != null && orderStatus != null && orderStatus.getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() && orderStatus.getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                                            try {
                                                JSONObject data = new JSONObject(message.data.toString());
                                                DriverData driverData = DriverData.parse(data);

                                                // The message must belong to this order's driver,
                                                // with ids compared as strings ignoring case, and
                                                // must carry non-zero latitude and longitude; a
                                                // message with latitude 0 moves no marker.
                                                if (String.valueOf(driverData.getId()).equalsIgnoreCase(order.getDriverId()) && driverData.getLatitude() != 0D && driverData.getLongitude() != 0D) {
                                                    LatLng location = new LatLng(driverData.getLatitude(), driverData.getLongitude());
                                                    ordersView.updateDriver(location);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAttach(ChannelStateListener.ChannelStateChange state) {

                                    }

                                    @Override
                                    public void onError(Exception exception) {

                                    }
                                });

                                getOrderStatuses();

                                if (order != null) {
                                    // Loads the feedback topics into ratings, then the order's
                                    // feedbacks, and copies the customer's earlier scores onto the
                                    // topics; every outcome ends in showRatings, with an empty
                                    // list if the topics request fails.
                                    new OrdersApiCall().getOrderFeedbackTopics(order.getId(), new ApiRequestListener() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            ratings.clear();
                                            try {
                                                JSONObject json = new JSONObject(response.toString());

                                                // optJSONArray returns null when data is missing,
                                                // which leaves ratings empty instead of throwing.
                                                JSONArray data = json.optJSONArray("data");

                                                if (data != null) {
                                                    ratings.addAll(new Gson().fromJson(data.toString(), new TypeToken<List<Rating>>() {
                                                    }.getType()));
                                                }

                                                new OrdersApiCall().getOrderFeedbacks(order.getId(), new ApiRequestListener() {
                                                    @Override
                                                    public void onSuccess(Object response) {
                                                        try {
                                                            JSONObject json = new JSONObject(response.toString());

                                                            JSONArray data = json.optJSONArray("data");
                                                            JSONArray included = json.optJSONArray("included");

                                                            List<OrderFeedback> feedbacks = new ArrayList<>();

                                                            if (data != null) {
                                                                feedbacks.addAll(new Gson().fromJson(data.toString(), new TypeToken<List<OrderFeedback>>() {
                                                                }.getType()));
                                                            }

                                                            if (feedbacks.size() > 0) {
                                                                // Only the last feedback in the response is matched
                                                                // against the included rating records.
                                                                OrderFeedback feedback = feedbacks.get(feedbacks.size() - 1);

                                                                if (included != null) {
                                                                    for (int i = 0; i < included.length(); i++) {
                                                                        Rating feedbackRating = new Gson().fromJson(included.getJSONObject(i).toString(), new TypeToken<Rating>() {
                                                                        }.getType());

                                                                        // An included rating counts only if its id is in
                                                                        // that feedback's rating ids; its score goes onto
                                                                        // the first topic whose name equals its topic
                                                                        // ignoring case. For example, an included rating
                                                                        // with topic "food" and score 4 sets the score of a
                                                                        // topic named "Food" to 4.
                                                                        if (feedback.getRatingIds().contains(feedbackRating.getId())) {
                                                                            for (Rating rating : ratings) {
                                                                                if (feedbackRating.getAttributes().getTopic().equalsIgnoreCase(rating.getAttributes().getName())) {
                                                                                    rating.getAttributes().setRating(feedbackRating.getAttributes().getRating());
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            ordersView.showRatings(order.getOrderStatus(), ratings);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            // Routes a parse failure to onError, which still
                                                            // shows the topics without earlier scores.
                                                            onError(e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Object error) {
                                                        Utils.printRetrofitError(error);
                                                        ordersView.showRatings(order.getOrderStatus(), ratings);
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Routes a parse failure to the topics listener's
                                                // onError, which clears ratings and shows an empty
                                                // list.
                                                onError(e.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Object error) {
                                            Utils.printRetrofitError(error);
                                            ratings.clear();
                                            ordersView.showRatings(order.getOrderStatus(), ratings);
                                        }
                                    });
                                }
                            }

                            // Restructure the menu items to show their ingredients and modifier items from the 'included' item of the response data set
                            JSONArray included = responseJson.getJSONArray("included");
                            // Two passes over included: the first collects every order-item as a
                            // line, and the second attaches to each line the modifiers and
                            // ingredients whose record ids the line lists.
                            menuItems = new LinkedList<>();
                            for (int i = 0; i < included.length(); i++) {
                                JSONObject include = included.getJSONObject(i);
                                if (include.getString("type").equals("order-item")) {
                                    MenuItem menuItem = new Gson().fromJson(include.toString(), new TypeToken<MenuItem>() {
                                    }.getType());
                                    menuItems.add(menuItem);
                                }
                            }
                            for (MenuItem menuItem : menuItems) {
                                for (int i = 0; i < included.length(); i++) {
                                    JSONObject include = included.getJSONObject(i);
                                    if (include.getString("type").equals("modifier")) {
                                        ModifierItem modifierItem = new Gson().fromJson(include.toString(), new TypeToken<ModifierItem>() {
                                        }.getType());
                                        // Modifiers are keyed by their attributes id, so two
                                        // included records for the same modifier on one line
                                        // merge: quantities 1 and 2 become one entry with quantity
                                        // 3.
                                        if (menuItem.getModifierItemsIds().contains(modifierItem.getId())) {
                                            if (menuItem.getModifierItemsMap().containsKey(modifierItem.getAttributes().getId())) {
                                                ModifierItem selectedItem = menuItem.getModifierItemsMap().get(modifierItem.getAttributes().getId());
                                                if (selectedItem != null) {
                                                    selectedItem.getAttributes().setQuantity(selectedItem.getAttributes().getQuantity() + modifierItem.getAttributes().getQuantity());
                                                    menuItem.getModifierItemsMap().put(modifierItem.getAttributes().getId(), selectedItem);
                                                }
                                            } else {
                                                menuItem.getModifierItemsMap().put(modifierItem.getAttributes().getId(), modifierItem);
                                            }
                                        }
                                    } else if (include.getString("type").equals("item-ingredient")) {
                                        Ingredient ingredient = new Gson().fromJson(include.toString(), new TypeToken<Ingredient>() {
                                        }.getType());
                                        if (menuItem.getIngredientsIds().contains(ingredient.getId())) {
                                            // Ingredients recorded on the line are stored
                                            // unselected; reorder later uses their ids to clear
                                            // the same ingredients on the catalogue copy.
                                            ingredient.getAttributes().setSelected(false);
                                            menuItem.getIngredients().add(ingredient);
                                        }
                                    }
                                }
                                // The line's modifier list is rebuilt from the merged map, so each
                                // modifier appears once with its summed quantity.
                                menuItem.setModifierItems(new LinkedList<>(menuItem.getModifierItemsMap().values()));
                            }

                            // Continues the chain; getStore leads to getAddress, the view, or
                            // checkReorder depending on the address id and isReorder.
                            getStore(isReorder);

                            // The driver is requested only on a normal load, only while no driver
                            // is known, and only during the delivery range of statuses.
                            if (!isReorder && driver == null && order.getOrderStatus() != null && order.getOrderStatus().getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() && order.getOrderStatus().getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) { // When the order is between delivery in progress and arrived at customer
                                getDriver();
                            }
                        } else if (position >= 0) { // Update the specific order with the new status
                            // Copies code, sequence and description from the fetched status into
                            // the list row and redraws only that row, so the rest of the list is
                            // unchanged.
                            OrderStatus status = order.getOrderStatus();
                            orders.get(position).setCode(status.getCode());
                            orders.get(position).setSequence(status.getSequence());
                            orders.get(position).setDescription(status.getDescription());
                            ordersView.updateOrder(position);
                        } else { // Show the order with it's new status
                            // Also starts a driver lookup if delivery has begun since the full
                            // load, and re-shows the ratings loaded earlier against the new
                            // status.
                            ordersView.updateStatus(order, order.getOrderStatus());

                            if (driver == null && order.getOrderStatus() != null && order.getOrderStatus().getSequence() >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue() && order.getOrderStatus().getSequence() <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) { // When the order is between delivery in progress and arrived at customer
                                getDriver();
                            }

                            ordersView.showRatings(order.getOrderStatus(), ratings);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                    }
                } else {
                    ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                // An error body's "error" may be an object or an array; its "detail" string, or
                // the first array element's detail, is shown. For example, an error holding an
                // array whose first entry has detail "X" shows "X", and any other shape shows the
                // translated fallback.
                if (error instanceof JSONObject) {
                    try {
                        JSONObject errorJson = (JSONObject) error;
                        Object errorObject = errorJson.get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error");

                        if (errorObject instanceof JSONObject) {
                            JSONObject json = (JSONObject) errorObject;
                            errorMessage = json.getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            JSONArray json = (JSONArray) errorObject;
                            errorMessage = json.getJSONObject(0).getString("detail");
                        }

                        ordersView.showError(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                    }
                } else {
                    ordersView.showError(CacheUtil.getInstance().getTranslations(isReorder ? "reorder_error" : "retrieving_order_details_error"));
                }
            }
        };

        // Asks the backend to include the related records that the menu-item rebuild above reads
        // from included.
        String include = "items,campaign.promotion";

        api.call(api.handler.getOrder(ApiHeaders.instance.getHeaders(), orderId, include), listener);
    }

    public void getOrderStatuses() {
        // Fetches the current order's status history with sort "1", replaces orderStatuses and
        // sorts it by ascending sequence before the view shows the timeline; a failed request or
        // malformed body shows an empty timeline.
        OrdersApiCall api = new OrdersApiCall();
        String id = order.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject json = (JSONObject) response;
                        JSONArray data = json.getJSONArray("data");
                        orderStatuses.clear();

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            OrderStatus orderStatus = OrderStatus.parse(object);
                            orderStatuses.add(orderStatus);
                        }

                        Collections.sort(orderStatuses, new Comparator<OrderStatus>() {
                            @Override
                            public int compare(OrderStatus os1, OrderStatus os2) {
                                return os1.getSequence() - os2.getSequence();
                            }
                        });

                        ordersView.showOrderStatuses(orderStatuses);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Passes the exception to onError, which logs it and shows an empty
                        // timeline.
                        onError(e);
                    }
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error.toString());
                orderStatuses.clear();
                ordersView.showOrderStatuses(orderStatuses);
            }
        };

        String sort = "1";
        api.call(api.handler.getOrderStatuses(ApiHeaders.instance.getHeaders(), id, sort), listener);
    }

    @Override
    public void getOrders() { // Retrieve the customer's orders
        // Requests page 1 with 10 orders per page for the signed-in customer, then sorts, shows
        // and subscribes to status messages for the list.
        Customer customer = AuthUtil.instance.getCustomer();
        CustomersApiCall api = new CustomersApiCall();
        String id = customer.getId();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    JSONArray data = json.getJSONArray("data");
                    orders = new LinkedList<>();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        // This local order shadows the field, so loading the list leaves the
                        // current order untouched.
                        OrderHistory order = OrderHistory.parse(object);
                        orders.add(order);
                    }

                    // createdAt is parsed as yyyy-MM-dd'T'HH:mm:ss in GMT; newestToOldest compares
                    // the second date to the first so later dates come first. A value that fails
                    // to parse makes the pair compare as 0, so it keeps no defined place.
                    Collections.sort(orders, new Comparator<OrderHistory>() {
                        @Override
                        public int compare(OrderHistory oh1, OrderHistory oh2) {
                            int compare = 0;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                                Date d1 = sdf.parse(oh1.getCreatedAt());
                                Date d2 = sdf.parse(oh2.getCreatedAt());
                                compare = newestToOldest ? d2.compareTo(d1) : d1.compareTo(d2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return compare;
                        }
                    });

                    ordersView.showOrders(newestToOldest, orders);

                    if (ablyConnection != null) {
                        ablyConnection.unsubscribe();
                    }

                    // The list callback replaces any earlier subscription; a status message
                    // carries an "order" object whose id is matched ignoring case against the
                    // rows, and the first match is re-fetched with its index so only that row is
                    // updated. Driver coordinates are ignored on the list.
                    ablyConnection = Connection.instance;
                    ablyConnection.init(CacheUtil.getInstance().getConcept().getId(), new AblyCallback() {
                        @Override
                        public void onOrderStatusMessageReceived(Message message) {
                            try {
                                JSONObject data = new JSONObject(message.data.toString());
                                OrderData orderData = OrderData.parse(data.getJSONObject("order"));

                                for (int i = 0; i < orders.size(); i++) {
                                    OrderHistory order = orders.get(i);

                                    if (orderData.getId().equalsIgnoreCase(order.getId())) {
                                        getOrder(order.getId(), i, true, false);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDriverCoordinatesMessageReceived(Message message) {
                        }

                        @Override
                        public void onAttach(ChannelStateListener.ChannelStateChange state) {

                        }

                        @Override
                        public void onError(Exception exception) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response clears the list and shows it empty instead of keeping
                    // stale rows.
                    orders = new LinkedList<>();
                    ordersView.showOrders(newestToOldest, orders);
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                orders = new LinkedList<>();
                ordersView.showOrders(newestToOldest, orders);
            }
        };

        String page = "1";
        String perPage = "10";
        api.call(api.handler.getCustomerOrders(ApiHeaders.instance.getHeaders(), id, page, perPage), listener);
    }

    @Override
    public int getOrdersCount() {
        return orders.size();
    }

    @Override
    public int getTimeLineCount() {
        return orderStatuses.size();
    }

    @Override
    public void onBindMenuItemViewAtPosition(int position, @NonNull OrderMenuItemViewHolder holder) {
        MenuItem menuItem = menuItems.get(position);
        holder.bind(menuItem);
    }

    @Override
    public void onBindOrderViewAtPosition(int position, @NonNull OrderViewHolder holder) {
        OrderHistory order = orders.get(position);
        holder.bind(order);
    }

    @Override
    public void onBindTimeLineViewAtPosition(int position, @NonNull TimeLineViewHolder holder) {
        // Needs the order field and its status; every status sequence at or above
        // CANCELLED_BY_CUSTOMER counts as cancelled, and the holder gets the opposite flag as
        // well.
        boolean cancelled = order.getOrderStatus().getSequence() >= OrderStatusType.CANCELLED_BY_CUSTOMER.getValue();
        OrderStatus status = orderStatuses.get(position);
        holder.bind(status, !cancelled, cancelled);
    }

    /**
     * Handles the single line at menuItemsCount, then calls itself for the next one; the last step
     * resets the cursor to 0 and shows the cart. The store and order type are set again on every
     * step, and after the first non-promo line the walk continues on that executor's thread, so
     * later view calls come from there.
     */
    public void reorder() { // Prepare to place the order again
        CacheUtil.getInstance().setOrderStore(store);

        // The delivery option is matched ignoring case against English keys and one localized
        // label per type: pickup-type values give PICKUP, dine-in values give DINE_IN, and deliver
        // values give DELIVERY together with the fetched address. Any other value leaves the
        // cached order type as it was.
        if (order.getDeliveryOption().equalsIgnoreCase("to-go") || order.getDeliveryOption().equalsIgnoreCase("pickup") || order.getDeliveryOption().equalsIgnoreCase("امسك")) {
            CacheUtil.getInstance().setOrderType(OrderType.PICKUP);
        } else if (order.getDeliveryOption().equalsIgnoreCase("dine-in") || order.getDeliveryOption().equalsIgnoreCase("eat-in") || order.getDeliveryOption().equalsIgnoreCase("أكلت داخل")) {
            CacheUtil.getInstance().setOrderType(OrderType.DINE_IN);
        } else if (order.getDeliveryOption().equalsIgnoreCase("deliver") || order.getDeliveryOption().equalsIgnoreCase("ايصال")) {
            CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
            CacheUtil.getInstance().setOrderAddress(address);
        }

        boolean inCategory = false;

        for (String key : CacheUtil.getInstance().getMenuCategories().keySet()) {
            if (inCategory)
                break;
            Set<String> itemsIds = CacheUtil.getInstance().getMenuCategories().get(key).second;
            inCategory = itemsIds.contains(String.valueOf(menuItems.get(menuItemsCount).getAttributes().getItemId()));
        }

        // Promotion lines are never re-added; the cursor skips them and the walk goes on, or ends
        // with the cart shown.
        if (menuItems.get(menuItemsCount).isPromo()) {
            menuItemsCount++;
            if (menuItemsCount < menuItems.size()) {
                reorder();
            } else {
                // Reset
                menuItemsCount = 0;
                ordersView.showCart();
            }
        } else {
            String menuItemId = String.valueOf(menuItems.get(menuItemsCount).getAttributes().getItemId());

            // A new single-thread executor is made for each non-promo line; the next reorder call
            // happens at the end of its task, so lines are still processed one at a time in list
            // order.
            Executor executor = Executors.newSingleThreadExecutor();
            AppDatabase appDatabase = AppDatabase.getInstance();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Looks the line's catalogue item up in the local database by item id; a
                    // missing item skips the line without adding anything.
                    MenuItemDb found = appDatabase.menuItemDao().findById(menuItemId);

                    if (found != null) {
                        MenuItem menuItem = new Gson().fromJson(found.data, MenuItem.class);

                        LinkedList<Allergen> allergens = new LinkedList<>();

                        // Loads the item's allergens, converts them to the current language and
                        // sorts them by display order.
                        List<AllergenDb> allergensDb = appDatabase.allergenDao().findAllByIds(menuItem.getAllergensIds().toArray(new String[menuItem.getAllergensIds().size()]));

                        for (AllergenDb allergenDb : allergensDb) {
                            AllergenCdn allergenCdn = new Gson().fromJson(allergenDb.data, AllergenCdn.class);
                            allergens.add(AllergenCdn.convert(allergenCdn, LocaleUtil.getInstance().getLanguage()));
                        }

                        Collections.sort(allergens, new Comparator<Allergen>() {
                            @Override
                            public int compare(Allergen a1, Allergen a2) {
                                return a1.getAttributes().getDisplayOrder() - a2.getAttributes().getDisplayOrder();
                            }
                        });

                        menuItem.setAllergens(allergens);

                        LinkedList<Ingredient> ingredients = new LinkedList<>();

                        // Maps each catalogue ingredient id to the item's own ingredient entry, so
                        // after conversion the entry's id replaces the catalogue id. For example,
                        // an entry with id 12 pointing at ingredient 40 is looked up as 40 and
                        // stored as 12, which matches the order's ingredient ids used further
                        // down.
                        Map<String, Ingredient> ingredientMap = new HashMap<>();
                        for (Ingredient ingredient : menuItem.getIngredientIds()) {
                            ingredientMap.put(ingredient.getIngredientId(), ingredient);
                        }

                        List<IngredientDb> ingredientsDb = appDatabase.ingredientDao().findAllByIds(ingredientMap.keySet().toArray(new String[ingredientMap.size()]));

                        for (IngredientDb ingredientDb : ingredientsDb) {
                            IngredientCdn ingredientCdn = new Gson().fromJson(ingredientDb.data, IngredientCdn.class);
                            Ingredient ing = IngredientCdn.convert(ingredientCdn, LocaleUtil.getInstance().getLanguage());
                            ing.setId(ingredientMap.get(ingredientCdn.getId()).getId());
                            ingredients.add(ing);
                        }

                        Collections.sort(ingredients, new Comparator<Ingredient>() {
                            @Override
                            public int compare(Ingredient i1, Ingredient i2) {
                                return i1.getAttributes().getDisplayOrder() - i2.getAttributes().getDisplayOrder();
                            }
                        });

                        menuItem.setIngredients(ingredients);

                        ModifierGroup sizes = new ModifierGroup();
                        LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();

                        // Both maps are keyed by group id; the sequence map records each group's
                        // index in the item's list, so the third group gets display order 2,
                        // overriding the catalogue order.
                        Map<String, ModifierGroup> groupMap = new HashMap<>();
                        Map<String, Integer> groupSequenceMap = new HashMap<>();
                        for (ModifierGroup group : menuItem.getModifierGroupIds()) {
                            groupMap.put(group.getId(), group);
                            groupSequenceMap.put(group.getId(), menuItem.getModifierGroupIds().indexOf(group));
                        }

                        List<ModifierGroupDb> groupsDb = appDatabase.modifierGroupDao().findAllByIds(groupMap.keySet().toArray(new String[groupMap.size()]));

                        for (ModifierGroupDb groupDb : groupsDb) {
                            ModifierGroupCdn modifierGroupCdn = new Gson().fromJson(groupDb.data, ModifierGroupCdn.class);

                            LinkedList<ModifierItem> modifierItems = new LinkedList<>();

                            List<ModifierItem> existingModifiers = groupMap.get(modifierGroupCdn.getId()).getModifiers();
                            List<String> modifiers = new ArrayList<>();
                            Set<String> excludedModifiers = new HashSet<>();
                            // The group's modifiers minus its excluded ids are looked up; the
                            // exclusions are integers turned into strings. For example, modifiers
                            // 5, 6 and 7 with 6 excluded load only 5 and 7.
                            for (Integer modifier : groupMap.get(modifierGroupCdn.getId()).getExcludeModifiers()) {
                                excludedModifiers.add(String.valueOf(modifier));
                            }

                            for (ModifierItem modifierItem : existingModifiers) {
                                if (!excludedModifiers.contains(modifierItem.getId())) {
                                    modifiers.add(modifierItem.getId());
                                }
                            }

                            List<ModifierItemDb> modifierItemsDb = appDatabase.modifierItemDao().findAllByIds(modifiers.toArray(new String[modifiers.size()]));

                            for (ModifierItemDb modifierItemDb : modifierItemsDb) {
                                ModifierItemCdn modifierItemCdn = new Gson().fromJson(modifierItemDb.data, ModifierItemCdn.class);
                                modifierItems.add(ModifierItemCdn.convert(modifierItemCdn, LocaleUtil.getInstance().getLanguage()));
                            }

                            Collections.sort(modifierItems, new Comparator<ModifierItem>() {
                                @Override
                                public int compare(ModifierItem mi1, ModifierItem mi2) {
                                    return mi1.getAttributes().getDisplayOrder() - mi2.getAttributes().getDisplayOrder();
                                }
                            });

                            ModifierGroup modifierGroup = ModifierGroupCdn.convert(modifierGroupCdn, LocaleUtil.getInstance().getLanguage());

                            ModifierGroup override = groupMap.get(modifierGroup.getId());

                            // Minimum, maximum, free-modifier count and default modifiers come
                            // from the item's own group settings, overriding the catalogue group.
                            if (override != null) {
                                modifierGroup.getAttributes().setMinimum(override.getMin());
                                modifierGroup.getAttributes().setMaximum(override.getMax());
                                modifierGroup.getAttributes().setFreeModifiersCount(override.getFreeModifiersCount());
                                modifierGroup.setDefaultModifiers(new ArrayList<>(override.getDefaultModifiers()));
                            }

                            if (groupSequenceMap.containsKey(modifierGroup.getId()) && groupSequenceMap.get(modifierGroup.getId()) != null) {
                                modifierGroup.getAttributes().setDisplayOrder(groupSequenceMap.get(modifierGroup.getId()));
                            }

                            modifierGroup.setModifierItems(modifierItems);

                            // A group whose stored type is SIZES becomes the item's sizes, and the
                            // last such group wins; without one, sizes stays the empty group made
                            // above.
                            if (groupDb.type == ModifierGroupType.SIZES.getValue()) {
                                sizes = modifierGroup;
                            } else {
                                modifierGroups.add(modifierGroup);
                            }
                        }

                        menuItem.setSizes(sizes);

                        // Sorted by the index-based display order, then groups without modifier
                        // items are dropped and the remainder sorted again.
                        Collections.sort(modifierGroups, new Comparator<ModifierGroup>() {
                            @Override
                            public int compare(ModifierGroup mg1, ModifierGroup mg2) {
                                return mg1.getAttributes().getDisplayOrder() - mg2.getAttributes().getDisplayOrder();
                            }
                        });

                        menuItem.setModifierGroups(modifierGroups);

                        // Keep only the modifier groups that have modifier items
                        LinkedList<ModifierGroup> nonEmptyGroups = new LinkedList<>();
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            if (modifierGroup.getModifierItems().size() > 0) {
                                nonEmptyGroups.add(modifierGroup);
                            }
                        }

                        Collections.sort(nonEmptyGroups, new Comparator<ModifierGroup>() {
                            @Override
                            public int compare(ModifierGroup mg1, ModifierGroup mg2) {
                                return mg1.getAttributes().getDisplayOrder() - mg2.getAttributes().getDisplayOrder();
                            }
                        });

                        menuItem.setModifierGroups(nonEmptyGroups);

                        // Compile a list of modifier items selected for the order
                        LinkedList<ModifierItem> modifierItems = menuItems.get(menuItemsCount).getModifierItems();
                        Set<String> modifiersIds = new HashSet<>();
                        for (ModifierItem modifierItem : modifierItems) {
                            modifiersIds.add(modifierItem.getAttributes().getId());
                        }

                        int counter = 0;
                        // Marks each size that the order used; with sizes S, M and L and M
                        // ordered, only M is selected, and when no size matches but sizes exist
                        // the first one, here S, is selected.
                        for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                            boolean contains = modifiersIds.contains(modifierItem.getId());
                            if (contains) {
                                counter++;
                            }
                            modifierItem.getAttributes().setSelected(contains);
                        }

                        if (counter == 0 && menuItem.getSizesCount() > 0) {
                            menuItem.getSizes().getModifierItems().get(0).getAttributes().setSelected(true);
                        }

                        // Only the first rule of the sizes group is evaluated: when it targets
                        // another modifier group as selected, sizes start shown (empty initial
                        // value) if that group has a selected item and "hidden" otherwise. The
                        // selected flags of the other groups read here are the ones present before
                        // the order's selections are copied in further down.
                        VisibilityConfig visibilityConfig = menuItem.getSizes().getAttributes().getVisibilityConfig();

                        if (visibilityConfig != null) {
                            List<VisibilityConfigRule> rules = visibilityConfig.getRules();

                            if (rules != null && rules.size() > 0) {
                                VisibilityConfigRule rule = rules.get(0);

                                if (rule.getTargetType() != null) {
                                    if (rule.getTargetType().equalsIgnoreCase("modifier-group")) { // Check if target is a modifier group
                                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                            if (menuItem.getSizes().getId().equals(modifierGroup.getId())) {
                                                continue;
                                            } else if (rule.getTargetId().equals(modifierGroup.getId())) { // Check if it's the currently iterated modifier group
                                                if (rule.getTargetIs() != null && rule.getTargetIs().equalsIgnoreCase("selected")) { // Check if the target is being selected
                                                    int modifierItemsSelected = 0;

                                                    for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                                        if (modifierItem.getAttributes().isSelected()) { // Check if the modifier item is being selected
                                                            modifierItemsSelected++;
                                                        }
                                                    }

                                                    if (modifierItemsSelected > 0) { // Display sizes if at least one modifier item from iterated modifier group is selected
                                                        menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("");
                                                    } else { // Hide sizes if none of the modifier items of the iterated modifier group is selected
                                                        menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Each group's first visibility rule is evaluated the same way: a target
                        // group that is the sizes group or another group shows this group only
                        // while the target has a selected item; a target modifier is looked up
                        // among the first selected size and the selected items of the other
                        // groups.
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            VisibilityConfig config = modifierGroup.getAttributes().getVisibilityConfig();

                            if (config != null) {
                                List<VisibilityConfigRule> rules = config.getRules();
                                if (rules != null && rules.size() > 0) {
                                    VisibilityConfigRule rule = rules.get(0);

                                    if (rule.getTargetType() != null) {
                                        if (rule.getTargetType().equalsIgnoreCase("modifier-group")) {
                                            if (!modifierGroup.getId().equals(menuItem.getSizes().getId()) && rule.getTargetId().equals(menuItem.getSizes().getId())) {
                                                if (rule.getTargetIs() != null && rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                    int modIts = 0;

                                                    for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                                                        if (modifierItem.getAttributes().isSelected()) {
                                                            modIts += 1;
                                                        }
                                                    }

                                                    if (modIts > 0) {
                                                        modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                    } else {
                                                        modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                    }
                                                }
                                            }

                                            for (ModifierGroup modGro : menuItem.getModifierGroups()) {
                                                if (modifierGroup.getId().equals(modGro.getId())) {
                                                } else if (rule.getTargetId().equals(modGro.getId())) {
                                                    if (rule.getTargetIs() != null && rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                        int modIts = 0;

                                                        for (ModifierItem modifierItem : modGro.getModifierItems()) {
                                                            if (modifierItem.getAttributes().isSelected()) {
                                                                modIts += 1;
                                                            }
                                                        }

                                                        if (modIts > 0) {
                                                            modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                        } else {
                                                            modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (rule.getTargetType().equalsIgnoreCase("modifier")) {
                                            Set<String> selectedModifiers = new HashSet<>();

                                            if (menuItem.getSizesCount() > 0) {
                                                for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                                                    if (modifierItem.getAttributes().isSelected()) {
                                                        selectedModifiers.add(modifierItem.getId());
                                                        break;
                                                    }
                                                }
                                            }

                                            for (ModifierGroup group : menuItem.getModifierGroups()) {
                                                if (!modifierGroup.getId().equals(group.getId())) {
                                                    for (ModifierItem modifierItem : group.getModifierItems()) {
                                                        if (modifierItem.getAttributes().isSelected()) {
                                                            selectedModifiers.add(modifierItem.getId());
                                                        }
                                                    }
                                                }
                                            }

                                            // This loop runs once for each other group and writes
                                            // the same value every time, so when there is no other
                                            // group the initial value is left unchanged. A
                                            // selected target shows the group only when targetIs
                                            // is "selected"; an unselected non-empty target hides
                                            // it.
                                            for (ModifierGroup group : menuItem.getModifierGroups()) {
                                                if (!modifierGroup.getId().equals(group.getId())) {
                                                    if (rule.getTargetId() != null && selectedModifiers.contains(rule.getTargetId())) {
                                                        if (rule.getTargetIs() != null && rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                            modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                        } else {
                                                            modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                        }
                                                    } else if (!rule.getTargetId().isEmpty()) {
                                                        modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Select the modifier items selected in the order and count them per modifier group
                        Map<String, Integer> selectionLimits = new HashMap<>();
                        // Copies the order's selections onto the catalogue items, taking each
                        // selected item's quantity from the order's modifier with the same id, and
                        // records per group how many were selected.
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            int modifierItemsSelected = 0;
                            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                if (modifiersIds.contains(modifierItem.getId())) {
                                    modifierItemsSelected++;
                                    modifierItem.getAttributes().setSelected(true);
                                    for (ModifierItem selected : modifierItems) {
                                        if (selected.getAttributes().getId().equalsIgnoreCase(modifierItem.getId())) {
                                            modifierItem.getAttributes().setQuantity(selected.getAttributes().getQuantity());
                                            break;
                                        }
                                    }
                                }
                            }
                            selectionLimits.put(modifierGroup.getId(), modifierItemsSelected);
                        }

                        // Select the first items of modifier groups that have fewer selections than their minimum
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            // A group with fewer order selections than its minimum gets its first
                            // minimum items selected, as far as it has items; items already
                            // selected stay so. For example, minimum 2 with only the fifth item
                            // selected ends with the first, second and fifth items selected.
                            if (modifierGroup.getModifierItems().size() > 0) {
                                if (selectionLimits.containsKey(modifierGroup.getId()) && selectionLimits.get(modifierGroup.getId()) < modifierGroup.getAttributes().getMinimum()) {
                                    for (int i = 0; i < modifierGroup.getAttributes().getMinimum(); i++) {
                                        if (i < modifierGroup.getModifierItems().size()) {
                                            modifierGroup.getModifierItems().get(i).getAttributes().setSelected(true);
                                        }
                                    }
                                }
                            }
                        }

                        // Ingredients recorded on the order line are unselected on the catalogue
                        // copy; all others keep the flag from the catalogue.
                        Set<String> ingredientsIds = menuItems.get(menuItemsCount).getIngredientsIds();
                        for (Ingredient ingredient : menuItem.getIngredients()) {
                            if (ingredientsIds.contains(ingredient.getId())) {
                                ingredient.getAttributes().setSelected(false);
                            }
                        }

                        Store orderStore = CacheUtil.getInstance().getOrderStore();

                        // An item listed in its disabled stores for the cached order store is
                        // skipped; otherwise it is flagged as a reorder and added to the cart.
                        if (orderStore != null && menuItem.getDisabledStores().containsKey(orderStore.getId())) {

                        } else {
                            menuItem.getAttributes().setReorder(true);
                            // The cart quantity is read before adding, so setCartExpiry runs only
                            // when this item goes into an empty cart.
                            int quantity = CacheUtil.getInstance().getCartQuantity();
                            CacheUtil.getInstance().addToCart(menuItem);
                            if (quantity == 0) {
                                ordersView.setCartExpiry();
                            }
                        }

                        // Advances to the next line, or resets the cursor and shows the cart once
                        // every line has been handled.
                        menuItemsCount++;

                        if (menuItemsCount < menuItems.size()) {
                            reorder();
                        } else {
                            // Reset
                            menuItemsCount = 0;
                            ordersView.showCart();
                        }
                    } else {
                        // A line whose catalogue item is not stored locally is skipped, but the
                        // walk still advances and can still end with the cart shown.
                        menuItemsCount++;

                        if (menuItemsCount < menuItems.size()) {
                            reorder();
                        } else {
                            // Reset
                            menuItemsCount = 0;
                            ordersView.showCart();
                        }
                    }
                }
            });
        }
    }

    private void getStore(boolean isReorder) {
        // Fetches the store for the order's location and continues the chain whatever happens: an
        // address id leads to getAddress, a reorder without one goes to checkReorder, and
        // otherwise the view shows the order and its lines.
        LocationApiCall locationApiCall = new LocationApiCall();

        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject json = (JSONObject) response;
                        JSONObject data = json.getJSONObject("data");
                        store = Store.parseStore(data);

                        // Only orders with a non-empty customer address id need the address
                        // request; the others continue straight away.
                        if (!order.getCustomerAddressId().isEmpty()) { // Get the location of delivery if the order was a delivery order
                            getAddress(isReorder);
                        } else if (isReorder) {
                            checkReorder();
                        } else {
                            ordersView.showOrder(order, store, address);
                            ordersView.showMenuItems(order, menuItems);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed or non-JSON response goes through onError, so it gets the
                        // same fallback store as a failed request.
                        onError("");
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // The fallback store holds only the order's location id and location name, which
                // lets the chain continue without store details.
                store = new Store();
                store.setId(String.valueOf(order.getLocationId()));
                store.getAttributes().setName(order.getLocationName());

                if (!order.getCustomerAddressId().isEmpty()) {
                    getAddress(isReorder);
                } else if (isReorder) {
                    checkReorder();
                } else {
                    ordersView.showOrder(order, store, address);
                    ordersView.showMenuItems(order, menuItems);
                }
            }
        };

        locationApiCall.getStoreDetails(String.valueOf(order.getLocationId()), listener);
    }

    @Override
    public void selectOrder(OrderHistory order) {
        // Selection is handed straight to the view, which decides how the chosen order is opened.
        ordersView.selectOrder(order);
    }

    @Override
    public void sortOrders() {
        // Flips the direction and re-sorts the rows already loaded with the same createdAt
        // comparator as getOrders, without a new request; a newest-first list becomes
        // oldest-first.
        newestToOldest = !newestToOldest;

        Collections.sort(orders, new Comparator<OrderHistory>() {
            @Override
            public int compare(OrderHistory oh1, OrderHistory oh2) {
                int compare = 0;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                    Date d1 = sdf.parse(oh1.getCreatedAt());
                    Date d2 = sdf.parse(oh2.getCreatedAt());
                    compare = newestToOldest ? d2.compareTo(d1) : d1.compareTo(d2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return compare;
            }
        });

        ordersView.showOrders(newestToOldest, orders);
    }

    @Override
    public void start() {
        // Sets up the view in a fixed order: translations, then views, then fonts.
        ordersView.setupTranslations();
        ordersView.setupViews();
        ordersView.setupFonts();
    }

    @Override
    public void unsubscribeAbly() {
        // Drops the real-time subscription if one exists; the field is kept, so a later getOrders
        // or getOrder unsubscribes it again before re-init.
        if (ablyConnection != null) {
            ablyConnection.unsubscribe();
        }
    }
}
