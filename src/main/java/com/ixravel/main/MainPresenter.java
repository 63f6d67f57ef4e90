/*
 * Drives the main screen: it fills the cart badge from the cache, decides whether the signed-in
 * customer's latest order should be rated, sends that rating, registers the device language with
 * the backend and empties the cached menu tables. The order field links the rating steps:
 * getOrders stores the latest order, getOrderFeedbackTopics loads its topics into the shared
 * ratings list, and sendOrderFeedback posts ratings for the same order id. An order that has not
 * yet reached the customer is followed through a shared Ably connection until its status advances.
 * Every view call casts to MainActivity.
 */
package com.ixravel.main;

import static com.ixravel.util.Utils.printRetrofitError;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.ably.AblyCallback;
import com.ixravel.ably.Connection;
import com.ixravel.database.AppDatabase;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.requestbodies.OrderFeedbackBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import io.ably.lib.realtime.ChannelStateListener;
import io.ably.lib.types.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements MainContract.Presenter {

    public MainContract.View mainView;
    /**
     * Stays null until getOrders subscribes for live status updates. unsubscribeAbly and the
     * status handler both check it before unsubscribing.
     */
    public Connection ablyConnection = null;
    /**
     * A single list is reused: getOrderFeedbackTopics clears it, refills it and hands it to
     * navigateToOrderRating, while sendOrderFeedback replaces it with the list it receives.
     */
    public List<Rating> ratings = new ArrayList<>();
    /**
     * Latest order from getOrders. It is null until that request succeeds with a non-empty list,
     * and both feedback calls read it for the order id.
     */
    public OrderHistory order;

    /**
     * The view must be a MainActivity, because this constructor and every later call cast to it.
     * The cast here also gives the activity its reference to this presenter.
     */
    public MainPresenter(MainContract.View mView) {
        mainView = mView;
        ((MainActivity) mainView).mainPresenter = this;
    }

    @Override
    public void start() {
        ((MainActivity) mainView).setupViews();
        ((MainActivity) mainView).setupViewListeners();
        ((MainActivity) mainView).setupTranslations();
        // The cart badge is filled last, after views, listeners and translations have been set up
        // in that order.
        getCartQuantity();
    }

    @Override
    public void getCartQuantity() {
        // Reads the count from CacheUtil only, with no network request.
        int cartQuantity = CacheUtil.getInstance().getCartQuantity();
        ((MainActivity) mainView).setCartQuantity(cartQuantity);
    }

    /**
     * Needs order already stored by getOrders, because the request is addressed to order.getId().
     * It also needs a customer from AuthUtil, whose names, email and mobile fill the body.
     */
    @Override
    public void sendOrderFeedback(List<Rating> ratingList) {

        ratings = ratingList;

        Customer customer = AuthUtil.instance.getCustomer();

        // The name is the first and last name joined by one space. Subject and body are both the
        // fixed text Order Feedback.
        OrderFeedbackBody orderFeedbackBody = new OrderFeedbackBody(
                customer.getAttributes().getFirstName() + " " + customer.getAttributes().getLastName(),
                customer.getAttributes().getEmail(), customer.getAttributes().getMobile(),
                "Order Feedback", "Order Feedback", ratings);

        OrdersApiCall ordersApiCall = new OrdersApiCall();
        String orderId = order.getId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                ((MainActivity) mainView).showMessage(CacheUtil.getInstance().getTranslations("order_rating_sent"));
            }

            @Override
            public void onError(Object error) {
                // The raw error is always logged before a message is chosen for the user.
                printRetrofitError(error);
                if (error instanceof JSONObject) {
                    JSONObject orderFeedbackJson = (JSONObject) error;
                    try {
                        Object errorObject = orderFeedbackJson.get("error"); // It is either an Object or an Array
                        // This is the default when the error value is neither an object nor an
                        // array. For example, {"error":[{"detail":"X"}]} shows X from the first
                        // element, and {"error":{"detail":"Y"}} shows Y.
                        String errorText = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject)
                            errorText = ((JSONObject) errorObject).getString("detail");
                        else if (errorObject instanceof JSONArray)
                            errorText = ((JSONArray) errorObject).getJSONObject(0).getString("detail");
                        ((MainActivity) mainView).showMessage(errorText);
                    } catch (JSONException e) {
                        // Reached when the error key, the first array element or a detail field is
                        // missing; the generic translated message is shown instead.
                        e.printStackTrace();
                        ((MainActivity) mainView).showMessage(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                    }
                } else {
                    ((MainActivity) mainView).showMessage(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
                }
            }
        };

        // The body is assembled by hand as a Gson JsonObject rather than by serialising
        // OrderFeedbackBody, which fixes the wire keys: name, email, telephone, subject, body and
        // ratings.
        JsonObject feedbackJson = new JsonObject();
        feedbackJson.addProperty("name", orderFeedbackBody.getName());
        feedbackJson.addProperty("email", orderFeedbackBody.getEmail());
        feedbackJson.addProperty("telephone", orderFeedbackBody.getTelephone());
        feedbackJson.addProperty("subject", orderFeedbackBody.getSubject());
        feedbackJson.addProperty("body", orderFeedbackBody.getBody());
        JsonArray ratingsJson = new JsonArray();
        for (Rating rating : orderFeedbackBody.getRatings()) {
            JsonObject ratingJson = new JsonObject();
            // Each rating becomes a topic-id and rating pair. The score goes through
            // Integer.valueOf so that the JSON holds a number.
            ratingJson.addProperty("topic-id", rating.getId());
            ratingJson.addProperty("rating", Integer.valueOf(rating.getAttributes().getRating()));
            ratingsJson.add(ratingJson);
        }
        feedbackJson.add("ratings", ratingsJson);
        // Posts to the without-image feedback endpoint with the shared API headers, and the result
        // reaches the listener above.
        ordersApiCall.call(ordersApiCall.handler.sendOrderFeedbackWithoutImage(ApiHeaders.instance.getHeaders(), orderId, feedbackJson), listener);
    }

    @Override
    public void getOrders() {
        // Runs only for a signed-in customer while the OrderRatings preference is true, and a
        // missing preference counts as true. getOrderFeedbackTopics calls setOrderRatings(false)
        // just before it opens the rating screen.
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().cacheSharedPreferences.getBoolean("OrderRatings", true)) {
            Customer customer = AuthUtil.instance.getCustomer();
            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.getCustomerOrders(ApiHeaders.instance.getHeaders(), customer.getId(), "1", "1"), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {

                    try {
                        JSONObject orderDataObject = new JSONObject(response.toString());
                        JSONArray jsonArray = orderDataObject.optJSONArray("data");
                        // An absent or empty data array ends the check with nothing shown.
                        // Otherwise only the first element is treated as the latest order.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            order = OrderHistory.parse(jsonArray.getJSONObject(0));
                            // Rate order if in range
                            if (order.getSequence() <= OrderStatusType.FINISHED.getValue()) {
                                // The outer check ignores sequences above FINISHED. From
                                // ARRIVED_AT_CUSTOMER up to FINISHED, inclusive, the topics are
                                // loaded at once.
                                if (order.getSequence() >= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue() && order.getSequence() <= OrderStatusType.FINISHED.getValue()) {
                                    getOrderFeedbackTopics();
                                } else if (order.getSequence() < OrderStatusType.FINISHED.getValue()) {
                                    // This branch covers an order still below FINISHED but outside
                                    // that window. The presenter then listens for status messages
                                    // through the shared Connection instance, initialised with the
                                    // cached concept id.
                                    ablyConnection = Connection.instance;
                                    ablyConnection.init(CacheUtil.getInstance().getConcept().getId(), new AblyCallback() {
                                        @Override
                                        public void onOrderStatusMessageReceived (Message message){
                                            try {
                                                JSONObject jsonObject = new JSONObject(message.data.toString());
                                                OrderData orderData = OrderData.parse(jsonObject.getJSONObject("order"));
                                                // Topics are requested for the stored order, not for
                                                // orderData, so the message only decides the timing.
                                                if (orderData.getOrderStatus().getSequence() >= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                                                    if(orderData.getOrderStatus().getSequence() <= OrderStatusType.FINISHED.getValue())
                                                        getOrderFeedbackTopics();
                                                    // Once any status at or past ARRIVED_AT_CUSTOMER
                                                    // arrives, the subscription is dropped whether or
                                                    // not topics were loaded. A jump straight past
                                                    // FINISHED therefore ends listening with no prompt.
                                                    if (ablyConnection != null) {
                                                        ablyConnection.unsubscribe();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onDriverCoordinatesMessageReceived (Message message){}

                                        // Errors and attach events are ignored, so without a
                                        // matching status message no prompt appears.
                                        @Override
                                        public void onError (Exception e){}

                                        @Override
                                        public void onAttach (ChannelStateListener.ChannelStateChange state){}
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, and the user sees no message.
                        e.printStackTrace();
                        printRetrofitError(e.getMessage());
                    }
                }

                @Override
                public void onError(Object error) {
                    printRetrofitError(error);
                }
            });
        }
    }

    /**
     * Makes two chained requests: topics for the stored order, then the feedback already sent for
     * it. The rating screen opens only when there are topics and the feedback list comes back as
     * an empty array.
     */
    public void getOrderFeedbackTopics() {
        // Guards callers such as the Ably handler that may run before any order is stored.
        if (order == null) {
            return;
        }

        new OrdersApiCall().getOrderFeedbackTopics(order.getId(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                // Cleared before parsing, so topics from an earlier call never mix in. If parsing
                // fails, the list stays empty.
                ratings.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray optJSONArray = jsonObject.optJSONArray("data");
                    if (optJSONArray != null) {
                        //noinspection unchecked
                        ratings.addAll(new Gson().fromJson(optJSONArray.toString(), new TypeToken<List<Rating>>() {
                        }.getType()));
                    }
                    // Check if customer has already rated the order
                    if (ratings.size() > 0 && order != null) {
                        // A non-empty or absent data array here ends the flow without a prompt.
                        new OrdersApiCall().getOrderFeedbacks(order.getId(), new ApiRequestListener() {
                              @Override
                              public void onSuccess(Object response) {
                                  try {
                                      JSONObject orderDataObject = new JSONObject(response.toString());
                                      JSONArray jsonArray = orderDataObject.optJSONArray("data");
                                      // If empty ask the customer to rate the order
                                      if (jsonArray != null && jsonArray.length() == 0) {
                                          // The flag is written before navigating, so later
                                          // getOrders calls skip the check even if the rating
                                          // screen is left without sending. Navigation touches the
                                          // activity's UI, so it is posted with runOnUiThread on
                                          // whichever thread delivers this callback.
                                          CacheUtil.getInstance().setOrderRatings(false);
                                          ((MainActivity) mainView).runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  ((MainActivity) mainView).navigateToOrderRating(ratings);
                                              }
                                          });
                                      }
                                  } catch (JSONException e) {
                                      e.printStackTrace();
                                      printRetrofitError(e.getMessage());
                                  }
                              }

                              @Override
                              public void onError(Object error) {
                                  printRetrofitError(error);
                              }
                          }
                        );
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    printRetrofitError(e.getMessage());
                }
            }

            @Override
            public void onError(Object error) {
                printRetrofitError(error);
            }
        });
    }

    @Override
    public void changeLanguage() {

        // With a stored device id, the language is sent at once. Without one, the device is first
        // identified with the Firebase token, and the language is then sent using the id that
        // comes back. With neither a device id nor a token, nothing is sent.
        if (!AuthUtil.instance.getDeviceId().isEmpty()) {
            new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onError(Object error) {
                    printRetrofitError(error);
                }
            });
        } else {
            if (!AuthUtil.instance.getFirebase().isEmpty()){
                //Check if contains unique id
                String id = AuthUtil.instance.getUniqueId();
                // Generated once and stored through AuthUtil, so later identify calls reuse the
                // same random id.
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString();
                    AuthUtil.instance.setUniqueId(id);
                }

                // Customer id and mobile stay null when no one is signed in, so identify then
                // sends only the token and the unique id.
                String mobile = null;
                String uuid = null;
                if(AuthUtil.instance.isSignedIn()){
                    uuid = AuthUtil.instance.getCustomer().getId();
                    mobile = AuthUtil.instance.getCustomer().getAttributes().getMobile();
                }

                new UtilitiesApiCall().postIdentify(AuthUtil.instance.getFirebase(), id, mobile, uuid, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Stores data.id from the response as the device id. A response
                            // without data or id lands in the catch, and the language is not sent.
                            AuthUtil.instance.setDeviceId(dataObject.getString("id"));
                            if(!AuthUtil.instance.getDeviceId().isEmpty()){
                                new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object response) {
                                    }

                                    @Override
                                    public void onError(Object error) {
                                        printRetrofitError(error);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        printRetrofitError(error);
                    }
                });
            }
        }
    }

    @Override
    public void clearMenuCache() {
        // Deletes every row from seven tables (menu categories, menu items, modifier groups,
        // modifier items, ingredients, allergens and stores) on the calling thread.
        AppDatabase.getInstance().menuCategoryDao().deleteAll();
        AppDatabase.getInstance().menuItemDao().deleteAll();
        AppDatabase.getInstance().modifierGroupDao().deleteAll();
        AppDatabase.getInstance().modifierItemDao().deleteAll();
        AppDatabase.getInstance().ingredientDao().deleteAll();
        AppDatabase.getInstance().allergenDao().deleteAll();
        AppDatabase.getInstance().storeDao().deleteAll();
    }

    @Override
    public void unsubscribeAbly(){
        // Does nothing when getOrders never subscribed.
        if (ablyConnection != null) {
            ablyConnection.unsubscribe();
        }
    }
}
