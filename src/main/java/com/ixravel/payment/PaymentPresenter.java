/*
 * Runs the checkout screen. It prices the cart held in CacheUtil, builds the order JSON, has the
 * server validate it, places the order, sends card payments to a gateway and posts upsell lines.
 * Shared inputs come from the CacheUtil and AuthUtil singletons: cart, store, address, order type,
 * coupon, campaign, payment type and customer. The presenter itself keeps the server-validated
 * subtotal, discount, delivery charge and total, plus the created order id. getStore and
 * getAddresses call validateOrder(false), which only shows prices. getStoreOpen calls
 * validateOrder(true), which places the order and continues to a gateway or to sendUpsells and
 * then showCompleted. getOrderBody(false) copies the validated fields, so a validation must
 * succeed before an order is placed.
 */
package com.ixravel.payment;

import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CouponsApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.objects.Application;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.summary.OrderSummaryMenuItemViewHolder;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.Utils;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter half of PaymentContract: the view is injected once, and each result is pushed back to
 * it through PaymentContract.View callbacks.
 */
public class PaymentPresenter implements PaymentContract.Presenter {

    /**
     * View that receives the price, tax, error, map, address and navigation callbacks; it is fixed
     * for the presenter's lifetime.
     */
    public final PaymentContract.View paymentView;
    /**
     * Server id of the order created by the POST in validateOrder. verifyTap parses it as an int
     * and sendUpsells posts upsells against it, so both need a successful order first.
     */
    public String orderId;
    /**
     * Local total from getTotalPrice, captured right after the order is created. A card payment is
     * started only when it is above zero, and it is the amount handed to the Tap gateway.
     */
    public double orderTotalPrice; //Total price ordered
    /**
     * Order type shared across calls. getTotalPrice, sendUpsells and the order success handler
     * refresh it from the cache, and the upsell error path reports whatever value it last held.
     */
    public OrderType orderType;
    /**
     * Cash amount the customer hands over, set through setCashPresented and sent, rounded to two
     * decimals, in the payment block of non-card orders.
     */
    public double cashPresented = 0;

    /**
     * Figures from the most recent promotion-validation response, all 0 until one arrives.
     * getOrderBody(false) copies them into the order body instead of recomputing them, so a
     * successful validateOrder must run before an order is placed.
     */
    public double validatedSubtotal;
    public double validatedDiscount;
    public double validatedDeliveryCharge;
    public double validatedTotal;

    /**
     * Cart snapshot used for the row count, row binding and upsell lookup. It is reassigned from
     * the cache in the constructor and again on every getOrderBody call.
     */
    public List<MenuItem> menuItems = new LinkedList<>();

    /**
     * Presenter injection into View of MVP
     */
    public PaymentPresenter(PaymentContract.View paymentView) {
        this.paymentView = paymentView;
        this.paymentView.setPresenter(this);
        // Takes the cart from the cache; later getOrderBody calls replace it with whatever the
        // cache returns at that time.
        menuItems = CacheUtil.getInstance().getCart();
    }

    @Override
    public void start() {
        paymentView.setupTranslations();
        paymentView.setupViews();
        paymentView.setupFonts();
    }

    @Override
    public int getMenuItemsCount() {
        // Counts the presenter's snapshot rather than the live cache cart, so the count matches
        // the rows bound in onBindMenuItemViewAtPosition.
        return menuItems.size();
    }

    /**
     * Adds the regular-quantity price of each cart item, read directly from the cache and not from
     * menuItems. It then adds the campaign promotion's item price when a campaign promotion menu
     * item is cached. Any exception in that campaign lookup, such as a null campaign or promotion,
     * is caught and leaves the cart sum unchanged. getTotalPrice and getOrderBody both start from
     * this value.
     */
    public double getMenuItemsTotalPrice() {
        double menuItemsPrice = 0.0;

        for (MenuItem item : CacheUtil.getInstance().getCart()) {
            menuItemsPrice += getMenuItemTotalPrice(false, item);
        }

        try {
            if (CacheUtil.getInstance().getCampaignPromotionMenuItem() != null)
                menuItemsPrice += CacheUtil.getInstance().getCampaign().getPromotion().getAttributes().getItemPrice();
        }catch (Exception e){e.printStackTrace();}

        return menuItemsPrice;
    }


    /**
     * Prices one cart line as a unit total times a quantity. The unit total starts at
     * item.getPrice(). For a non-promo item that has sauces, the first selected sauce's price
     * replaces it, or 0 if no sauce is selected. Only the first selected free modifier and the
     * first selected free extra add their price. Every selected ingredient adds its price, and
     * selected items in visible modifier groups add price times quantity after free slots.
     */
    @Override
    public double getMenuItemTotalPrice(boolean isUpsell, MenuItem item) {
        double totalPrice = item.getPrice();

        if (!item.isPromo() && item.getSauces().size() > 0) {
            //special case: the price comes from the selected sauce
            totalPrice = 0.0;
            for (ModifierItem modifierItem : item.getSauces()) {
                if (modifierItem.getAttributes().isSelected()) {
                    totalPrice = modifierItem.getAttributes().getPrice();
                    break;
                }
            }
        }

        //get free modifier
        for (ModifierItem modifierItem : item.getFreeModifiers()) {
            if (modifierItem.getAttributes().isSelected()) {
                //found free modifier
                totalPrice += modifierItem.getAttributes().getPrice();
                break;
            }
        }
        //get free extra modifier
        for (ModifierItem modifierItem : item.getFreeExtras()) {
            if (modifierItem.getAttributes().isSelected()) {
                //found free extra modifier
                totalPrice += modifierItem.getAttributes().getPrice();
                break;
            }
        }

        //ingredients
        for (Ingredient ingredient : item.getIngredients()) {
            if (ingredient.getAttributes().isSelected()) {
                totalPrice += ingredient.getAttributes().getPrice() ;
            }
        }

        //modifier items
        for (ModifierGroup modifierGroup : item.getModifierGroups()) {
            // Groups whose visibility config starts hidden add nothing to the price; getOrderBody
            // also leaves them out of the order.
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (visibilityConfig != null && (visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")))
                continue;

            // Counts the group's free slots already used. Example with 2 free slots: a selected
            // item of quantity 1 uses one slot at no cost. A next item of quantity 3 reaches 4,
            // fills the slots and adds its price times 2. Any later selected item pays its price
            // times its full quantity.
            int selectedItemCount = 0;
            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    if (modifierGroup.getAttributes().getFreeModifiersCount() > 0 &&
                            (selectedItemCount < modifierGroup.getAttributes().getFreeModifiersCount())) {
                        //add increase counter by selected quantity
                        int newItemCount = selectedItemCount + modifierItem.getAttributes().getQuantity();
                        // With the strict test, an item that exactly fills the free slots takes
                        // the else branch, which adds its price times 0. The result equals the <=
                        // test in getOrderBody.
                        if (newItemCount < modifierGroup.getAttributes().getFreeModifiersCount()) {
                            selectedItemCount = newItemCount;
                        } else {
                            selectedItemCount = modifierGroup.getAttributes().getFreeModifiersCount();
                            //increase total price by the quantity beyond the free modifiers
                            totalPrice += (modifierItem.getAttributes().getPrice() * (newItemCount - modifierGroup.getAttributes().getFreeModifiersCount()));
                        }
                    } else {
                        //increase total price per quantity
                        totalPrice += (modifierItem.getAttributes().getPrice() * modifierItem.getAttributes().getQuantity());
                    }
                }
            }//end of modifier items for loop
        }

        // An upsell is priced at the upsell quantity when that does not exceed the ordered
        // quantity, otherwise at the ordered quantity, so the smaller of the two. Example: unit
        // total 10, quantity 3, upsell quantity 2 gives 20 as an upsell and 30 otherwise.
        int quantity = isUpsell && item.getAttributes().getUpsellQuantity() <= item.getAttributes().getQuantity() ? item.getAttributes().getUpsellQuantity() : item.getAttributes().getQuantity();
        double productPrice = quantity * totalPrice;
        return productPrice;
    }

    /**
     * Asks the server for the store closest to the customer's cached order address; a logged-in
     * customer and a cached address are needed because their ids are read first. On success the
     * store is cached, getLocation fills the map and addresses, and validateOrder(false) refreshes
     * the price details. Nothing is ordered here.
     */
    @Override
    public void getStore(Geocoder geocoder) {
        new LocationApiCall().getClosestStoreToAddress(
                AuthUtil.instance.getCustomer().getId(),
                CacheUtil.getInstance().getOrderAddress().getId(),
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // This handler reparses the response from its string form before
                            // reading "data", while the other handlers cast it directly.
                            JSONObject jsonObject = new JSONObject(object.toString()).getJSONObject("data");
                            Store store = Store.parseStore(jsonObject);
                            CacheUtil.getInstance().setOrderStore(store);

                            getLocation(geocoder);
                            validateOrder(false, store, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures go to onError. A JSONException is not a JSONObject,
                            // so the user sees the generic sending-order message.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Object object) {
                        Utils.printRetrofitError(object);

                        // The server's "error" may be an object with a "detail", or an array whose
                        // first element has one. Any other shape keeps the translated generic
                        // message.
                        if (object instanceof JSONObject) {
                            JSONObject errorJson = (JSONObject) object;
                            try {
                                Object errorObj = errorJson.get("error");
                                String error = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (errorObj instanceof JSONObject) {
                                    error = ((JSONObject) errorObj).getString("detail");
                                } else if (errorObj instanceof JSONArray) {
                                    JSONArray errorJsonArray = (JSONArray) errorObj;
                                    // An empty array makes getJSONObject(0) throw, which lands in
                                    // the catch and shows the sending-order message.
                                    error = errorJsonArray.getJSONObject(0).getString("detail");
                                }
                                paymentView.showError(error);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                            }
                        } else {
                            paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                        }
                    }
                });
    }

    /**
     * Checks the cached store for the requested time and only then starts checkout. Checks run in
     * order: store closed, delivery disabled for a delivery order, then pickup disabled for any
     * other order type. The first failing check shows its message. When the cache holds no store,
     * nothing happens and the view gets no callback.
     */
    @Override
    public void getStoreOpen(final boolean scheduleOrder, final String scheduleTime) {
        if (CacheUtil.getInstance().getOrderStore() != null) {
            new LocationApiCall().isOpen(CacheUtil.getInstance().getOrderStore().getId(), scheduleTime, new ApiRequestListener() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONObject jsonObject = ((JSONObject) object).getJSONObject("data");
                        // The parsed store is used only for these checks; checkout below still
                        // uses the cached store object.
                        Store store = Store.parseStore(jsonObject);
                        if (!store.getAttributes().getOpen()) {
                            paymentView.showError(CacheUtil.getInstance().getTranslations("store_is_closed"));
                        } else if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && store.getAttributes().getDeliveryEnabled() == 0) {
                            paymentView.showError(CacheUtil.getInstance().getTranslations("we_do_not_deliver_to_your_area"));
                        } else if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY && store.getAttributes().getPickupEnabled() == 0) {
                            paymentView.showError(CacheUtil.getInstance().getTranslations("location_pickup_disabled", "Your selected branch is no longer accepting orders. Please select another branch."));
                        } else {
                            // The schedule time reaches the order body only for scheduled orders.
                            // For other orders it is null, which leaves out "scheduled-time".
                            validateOrder(true,  CacheUtil.getInstance().getOrderStore(), scheduleOrder ? scheduleTime : null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                    }
                }

                @Override
                public void onError(Object object) {
                    Utils.printRetrofitError(object);
                    // Any failure of the open check, network errors included, is shown as the
                    // store being closed.
                    paymentView.showError(CacheUtil.getInstance().getTranslations("store_is_closed"));
                }
            });
        }
    }

    /**
     * Sends the locally priced order body for promotion validation. It stores the server's
     * subtotal, discount, delivery charge and total and shows them. When checkout is true and the
     * reply has no error, it rebuilds the body from those validated figures and posts it as a real
     * order. store and scheduleTime go unchanged into both getOrderBody calls.
     */
    public void validateOrder(final boolean checkout, final Store store, final String scheduleTime) {
        new CouponsApiCall().validatePromotion(
                (JsonObject) getOrderBody(true, store, scheduleTime).first, new ApiRequestListener() {
                    @Override
                    public void onSuccess(final Object object) {
                        try {
                            JSONObject jsonObject = (JSONObject) object;

                            OrderData orderData = OrderData.parse(jsonObject);

                            validatedSubtotal = orderData.getSubtotal();
                            validatedDiscount = orderData.getDiscount();
                            validatedDeliveryCharge = orderData.getDeliverCharge();
                            orderData.getVatAmount();
                            validatedTotal = orderData.getTotal();

                            // Prices are shown even when the reply also carries an error, so the
                            // view has the server's figures before any error message appears.
                            paymentView.setPriceDetails(validatedSubtotal, validatedDiscount, validatedTotal, validatedDeliveryCharge);

                            // A non-null "error" in a successful reply stops checkout, and only
                            // its string is shown.
                            if (jsonObject.has("error") && !jsonObject.isNull("error")) {
                                paymentView.showError(jsonObject.getString("error"));
                            } else {

                                if (checkout) {

                                    // Built after the validated fields are set above, so
                                    // getOrderBody(false) sends the server's subtotal, discount,
                                    // delivery charge and total. The second part of the pair is
                                    // the analytics map logged on success.
                                    final Pair pairBodyToGA = getOrderBody(false, store, scheduleTime);

                                    OrdersApiCall ordersApiCall = new OrdersApiCall();
                                    ordersApiCall.call(ordersApiCall.handler.sendPostRequestOrder(ApiHeaders.instance.getHeaders(), (JsonObject) pairBodyToGA.first), new ApiRequestListener() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            if (response instanceof JSONObject) {
                                                try {
                                                    JSONObject dataJson = ((JSONObject) response).getJSONObject("data");

                                                    orderId = dataJson.getString("id");
                                                    orderType = CacheUtil.getInstance().getOrderType();
                                                    // Recomputed locally once the order exists.
                                                    // getTotalPrice also refreshes the view's tax line
                                                    // as a side effect.
                                                    orderTotalPrice = getTotalPrice();

                                                    PaymentType paymentType = CacheUtil.getInstance().getOrderPayment();

                                                    // The logged price is the total in the order body,
                                                    // which is the validated total, not orderTotalPrice.
                                                    paymentView.logEvent("ItemPurchased", (HashMap<String, String>) pairBodyToGA.second, "Price", ((JsonObject) pairBodyToGA.first).get("total").getAsDouble());

                                                    // Card orders with a positive total go to the
                                                    // configured gateway. Other payment types, and card
                                                    // orders whose total is zero, finish at once through
                                                    // sendUpsells.
                                                    if (paymentType == PaymentType.CARD && orderTotalPrice > 0) {
                                                        //payment
                                                        switch (CacheUtil.getInstance().getApplication().getAttributes().getPaymentGateway()) {
                                                            // The gateway name comes from the cached application
                                                            // attributes. Tap needs the order id and amount,
                                                            // while the checkout form needs only the order id.
                                                            case "tap":
                                                                paymentView.initializeTap(orderId, orderTotalPrice);
                                                                break;
                                                            case "payfort":
                                                                break;
                                                            case "checkout":
                                                                paymentView.showCheckoutPaymentForm(orderId);
                                                                break;
                                                            default:
                                                                paymentView.showError("Payment gateway not found");
                                                                break;
                                                        }

                                                    } else {
                                                        sendUpsells();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                                                }
                                            } else {
                                                paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                                            }
                                        }

                                        @Override
                                        public void onError(Object error) {
                                            Utils.printRetrofitError(error);

                                            // Same error-shape handling as in getStore, but with
                                            // the sending-order message as the fallback.
                                            if (error instanceof JSONObject) {
                                                try {
                                                    Object errorObj = ((JSONObject) error).get("error");
                                                    String message = CacheUtil.getInstance().getTranslations("sending_order_error");
                                                    if (errorObj instanceof JSONObject) {
                                                        message = ((JSONObject) errorObj).getString("detail");
                                                    } else if (errorObj instanceof JSONArray) {
                                                        message = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                                                    }
                                                    paymentView.showError(message);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                                                }
                                            } else {
                                                paymentView.showError(CacheUtil.getInstance().getTranslations("sending_order_error"));
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Validation failures come in two shapes: a "messages" object whose keys map
                    // to arrays of strings, or an "error" array whose first element may carry a
                    // "detail".
                    @Override
                    public void onError(Object object) {
                        Utils.printRetrofitError(object);

                        if (object instanceof JSONObject) {

                            JSONObject jsonObject = (JSONObject) object;

                            try {
                                // The "error" branch below sits inside this check, so it runs only
                                // when "messages" is present but is not an object. A reply without
                                // "messages" shows the generic error.
                                if (jsonObject.has("messages") && !jsonObject.isNull("messages")) {

                                    Object messagesObj = jsonObject.get("messages");

                                    if (messagesObj instanceof JSONObject) {

                                        JSONObject messagejson = (JSONObject) messagesObj;

                                        ArrayList<String> messages = new ArrayList<>();

                                        Iterator<String> keys = messagejson.keys();

                                        //while all keys loop
                                        while (keys.hasNext()) {
                                            // Each array-valued key is flattened into one list,
                                            // and non-array values are skipped. Example:
                                            // {"coupon":["a","b"],"items":["c"]} yields a, b and
                                            // c, in the order the keys are iterated.
                                            String key = keys.next();

                                            if (messagejson.get(key) instanceof JSONArray) {

                                                JSONArray msgArr = (JSONArray) messagejson.get(key);

                                                // Gson turns the array text into a List<String>; the
                                                // anonymous TypeToken subclass keeps the generic
                                                // type available at runtime.
                                                Type listType = new TypeToken<List<String>>() {
                                                }.getType();
                                                List<String> articleList = new Gson().fromJson(msgArr.toString(), listType);

                                                messages.addAll(articleList);
                                            }
                                        }

                                        paymentView.showValidateOrderError(messages);
                                    } else if (jsonObject.has("error") && !jsonObject.isNull("error")) {

                                        // optJSONArray returns null when "error" is not an array,
                                        // which keeps the generic message.
                                        JSONArray errorArr = jsonObject.optJSONArray("error");

                                        String error = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                        if (errorArr != null && errorArr.length() > 0) {
                                            JSONObject errorObj = errorArr.getJSONObject(0);

                                            if (errorObj.has("detail") && !errorObj.isNull("detail")) {
                                                error = errorObj.getString("detail");
                                            }
                                        }

                                        paymentView.showError(error);
                                    }
                                } else {
                                    paymentView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                paymentView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        } else {
                            paymentView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    }
                });
    }

    /**
     * Builds the order JSON and an analytics map, returned as the first and second values of the
     * pair. With validatePrice true it prices the cart locally and skips promo items. With false
     * it copies validatedSubtotal, validatedDiscount, validatedDeliveryCharge and validatedTotal
     * from the last validation. It also reassigns menuItems from the cache.
     */
    public Pair getOrderBody(boolean validatePrice, Store store, String scheduleTime) {
        Customer customer = AuthUtil.instance.getCustomer();
        Concept concept = CacheUtil.getInstance().getConcept();
        menuItems = CacheUtil.getInstance().getCart();

        double menuItemsPrice = getMenuItemsTotalPrice();
        // In checkout mode the server's subtotal replaces the local one. It feeds the "subtotal"
        // field, the discounted price and the VAT computed below.
        if (!validatePrice)
            menuItemsPrice = validatedSubtotal;
        double deliveryCharge = concept.getDeliveryCharge();
        try {
            //check if menuItemsPrice is more than MinimumOrderAmount for free delivery
            double minimumOrderAmountFreeDelivery = concept.getMinimumOrderAmountFreeDelivery();

            // Free-delivery threshold, where 0 turns it off. Example: with a threshold of 50,
            // items worth 60 swap the normal delivery charge for the special delivery price, while
            // items worth 40 keep the normal charge.
            if (minimumOrderAmountFreeDelivery != 0 && menuItemsPrice >= minimumOrderAmountFreeDelivery) {
                deliveryCharge = concept.getSpecialDeliveryPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checkout mode overrides whatever was computed above with the server's delivery charge.
        if (!validatePrice)
            deliveryCharge = validatedDeliveryCharge;

        JsonObject orderBody = new JsonObject();
        orderBody.addProperty("customer", customer.getId());

        if (scheduleTime != null)
            orderBody.addProperty("scheduled-time", scheduleTime);
        orderBody.addProperty("source", "Android");

        // Money fields are rounded by formatting with Locale.ENGLISH, so the decimal separator is
        // the dot that Double.parseDouble needs; a comma-decimal default locale would make the
        // parse throw. Example: 3.14159 becomes 3.14.
        orderBody.addProperty("subtotal", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", menuItemsPrice)));

        // Only the one cached coupon is sent, wrapped in a single-element array.
        if (CacheUtil.getInstance().getCoupon() != null) {
            JsonArray coupons = new JsonArray();
            coupons.add((CacheUtil.getInstance().getCoupon().getAttributes().getCode()));

            orderBody.add("coupons", coupons);
        }

        //add campaign info
        if (CacheUtil.getInstance().getCampaign() != null && CacheUtil.getInstance().getCampaignPromotion() != null) {
            //add campaign id to order
            orderBody.addProperty("campaign-id", CacheUtil.getInstance().getCampaign().getId());
        }

        // In checkout mode the validated discount is subtracted to get the price used for VAT and
        // the total. The result is floored at 0, so a discount larger than the subtotal cannot
        // give a negative base.
        double discount = !validatePrice ? validatedDiscount : 0.0;
        double menuItemsPriceDisplay = menuItemsPrice - discount;
        if (menuItemsPriceDisplay < 0) {
            menuItemsPriceDisplay = 0;
        }else{
            menuItemsPrice = discount;
        }

        orderBody.addProperty("discount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", !validatePrice?validatedDiscount : menuItemsPrice)));

        // The cached order type must be set before this call, since switching on a null enum
        // throws a NullPointerException. Pickup, dine-in and curbside set the delivery charge to 0
        // before VAT and the total are computed.
        switch (CacheUtil.getInstance().getOrderType()) {
            case PICKUP:
                // Pickup is sent as "to-go" when the application offers exactly three order types
                // or offers dine-in, and as "pickup" otherwise.
                if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().size() == 3 ||
                        CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DINE_IN))
                    orderBody.addProperty("type", "to-go");
                else
                    orderBody.addProperty("type", "pickup");

                if (store != null) {
                    orderBody.addProperty("location", store.getId());
                }

                deliveryCharge = 0.0;
                break;
            case DINE_IN:
                orderBody.addProperty("type", "eat-in");
                if (store != null)
                    orderBody.addProperty("location", store.getId());
                deliveryCharge = 0.0;
                break;
            case DELIVERY:
                orderBody.addProperty("type", "deliver");
                orderBody.addProperty("delivery-charge", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", deliveryCharge)));

                // Fully qualified because android.location.Address is imported under the same
                // simple name; this is the SDK's own address type.
                com.ixravel.solosdk.api.models.objects.Address address = CacheUtil.getInstance().getOrderAddress();

                if (address != null) {
                    orderBody.addProperty("address", address.getId());
                    orderBody.addProperty("notes", address.getAttributes().getInstructions());
                }
                break;
            case CURBSIDE:
                // Curbside reads the store from the cache, not from the store argument.
                if (CacheUtil.getInstance().getOrderStore() != null)
                    orderBody.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());

                if (CacheUtil.getInstance().getCurbsideCar() != null)
                    orderBody.addProperty("car-id", CacheUtil.getInstance().getCurbsideCar().id);

                orderBody.addProperty("type", "curbside");
                deliveryCharge = 0.0;
                break;
        }

        double vatAmount = 0;
        // Only exclusive VAT is added on top of the price and sent as "vat-amount". For any other
        // VAT type the total has no separate VAT.
        if (concept.getVatType().equalsIgnoreCase("exclusive")) {
            vatAmount = (concept.getVatRate() / 100) * (menuItemsPriceDisplay+ deliveryCharge);

            orderBody.addProperty("vat-amount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", vatAmount)));
        }

        // Rounded and clamped at 0; checkout mode ignores this value and sends validatedTotal as
        // it is.
        double total = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (menuItemsPriceDisplay + deliveryCharge) + vatAmount + 0.0));
        total = total < 0 ? 0 : total;
        orderBody.addProperty("total", !validatePrice ? validatedTotal: total);

        //check if payment type is card the don't add order["payment"]
        if (CacheUtil.getInstance().getOrderPayment() != PaymentType.CARD) {
            JsonObject payment = new JsonObject();

            payment.addProperty("method", CacheUtil.getInstance().getOrderPayment().getValue());
            payment.addProperty("amount", getTotalPrice());
            payment.addProperty("cash-presented", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", cashPresented)));
            orderBody.add("payment", payment);
        }


        //ITEMS
        JsonArray items = new JsonArray();
        // Analytics map for the purchase event. Each put reuses the same keys, so after the loop
        // it holds the last item's name and quantity and the last modifier and ingredient written.
        HashMap<String, String> map = new HashMap<>();
        for (MenuItem item : menuItems) {

            // Promotion items are left out of the validation body but included when the real order
            // is sent.
            if(validatePrice && item.isPromo())
                continue;

            map.put("Item Name", item.getAttributes().getName());
            map.put("Item Quantity", String.valueOf(item.getAttributes().getQuantity()));

            JsonObject orderItem = new JsonObject();
            JsonArray modifiers = new JsonArray();
            JsonArray ingredients = new JsonArray();

            orderItem.addProperty("id", item.getId());
            orderItem.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f",item.getPrice())));
            orderItem.addProperty("quantity", item.getAttributes().getQuantity());
            orderItem.addProperty("is-reorder", item.getAttributes().isReorder());
            orderItem.addProperty("is-promotion", item.isPromo());

            //sizes
            for (ModifierItem modifierItem : item.getSizes().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject options = new JsonObject();

                    options.addProperty("id", modifierItem.getId());
                    options.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                    options.addProperty("quantity", modifierItem.getAttributes().getQuantity());

                    modifiers.add(options);

                    map.put("Modifier Name", modifierItem.getAttributes().getName());
                    map.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                }
            }

            //free modifiers
            for (ModifierItem modifierItem : item.getFreeModifiers()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject options = new JsonObject();

                    options.addProperty("id", modifierItem.getId());
                    options.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                    options.addProperty("quantity", modifierItem.getAttributes().getQuantity());

                    modifiers.add(options);

                    map.put("Modifier Name", modifierItem.getAttributes().getName());
                    map.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                }
            }

            //free extras
            for (ModifierItem modifierItem : item.getFreeExtras()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject options = new JsonObject();

                    options.addProperty("id", modifierItem.getId());
                    options.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                    options.addProperty("quantity", modifierItem.getAttributes().getQuantity());

                    modifiers.add(options);
                    map.put("Modifier Name", modifierItem.getAttributes().getName());
                    map.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                }
            }

            for (ModifierGroup modifierGroup : item.getModifierGroups()) {

                VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                if (visibilityConfig != null && visibilityConfig.getInitialValue().equalsIgnoreCase("hidden"))
                    continue;

                // Splits a modifier across the group's free slots. Example with 2 free slots: a
                // selected item of quantity 1 becomes one free line. A next item of quantity 3
                // reaches 4, so it becomes a free line of 1 (3 - (4 - 2)) plus a paid line of 2
                // with the same id. Later items are sent fully paid.
                int selectedFreeItemCount = 0;
                for (final ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        JsonObject options1 = null;
                        JsonObject options2 = null;

                        //free modifier of modifier group
                        if (modifierGroup.getAttributes().getFreeModifiersCount() > 0 &&
                                (selectedFreeItemCount < modifierGroup.getAttributes().getFreeModifiersCount())) {

                            int newFreeItemCount = selectedFreeItemCount + modifierItem.getAttributes().getQuantity();
                            // With <=, an item that exactly fills the slots stays wholly free;
                            // getMenuItemTotalPrice reaches the same price with its strict test.
                            if (newFreeItemCount <= modifierGroup.getAttributes().getFreeModifiersCount()) {
                                //add increase counter by selected quantity
                                selectedFreeItemCount = newFreeItemCount;
                                options1 = new JsonObject();
                                options1.addProperty("id", modifierItem.getId());
                                options1.addProperty("price", 0);
                                options1.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                            } else {
                                selectedFreeItemCount = modifierGroup.getAttributes().getFreeModifiersCount();
                                // add the free part of the quantity
                                options1 = new JsonObject();
                                options1.addProperty("id", modifierItem.getId());
                                options1.addProperty("price", 0);
                                options1.addProperty("quantity", modifierItem.getAttributes().getQuantity() - (newFreeItemCount - modifierGroup.getAttributes().getFreeModifiersCount()));

                                // add the paid part of the quantity
                                options2 = new JsonObject();

                                options2.addProperty("id", modifierItem.getId());
                                options2.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                                options2.addProperty("quantity", newFreeItemCount - modifierGroup.getAttributes().getFreeModifiersCount());
                            }
                        } else {
                            //increase total price per quantity
                            options1 = new JsonObject();

                            options1.addProperty("id", modifierItem.getId());
                            options1.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                            options1.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                        }

                        //add options data to modifiers list
                        if (options1 != null) {
                            modifiers.add(options1);
                        }
                        if (options2 != null) {
                            modifiers.add(options2);
                        }

                        map.put("Modifier Name", modifierItem.getAttributes().getName());
                        map.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));



                    }//end of item of modifier group is selected section
                } //end of modifier items for loop
            }

            //modifier single items
            for (ModifierItem modifierItem : item.getModifierItems()) {
                // Single modifier items are sent without a selected check, unlike sizes, free
                // modifiers, free extras and group items.
                JsonObject options = new JsonObject();

                options.addProperty("id", modifierItem.getId());
                options.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice())));
                options.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                modifiers.add(options);

                map.put("Modifier Name", modifierItem.getAttributes().getName());
                map.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
            }

            //ingredients
            for (Ingredient ingredient : item.getIngredients()) {
                // Only deselected ingredients are sent, the same ones the summary row lists after
                // the remove label. Selected ingredients add to the price in getMenuItemTotalPrice
                // but are not sent.
                if (!ingredient.getAttributes().isSelected()) {
                    JsonObject ingredient1 = new JsonObject();

                    ingredient1.addProperty("id", ingredient.getId());
                    ingredient1.addProperty("price", item.isPromo() ? 0 : Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ingredient.getAttributes().getPrice())));
                    ingredient1.addProperty("quantity", ingredient.getAttributes().getQuantity());

                    ingredients.add(ingredient1);

                    map.put("Ingredient Name", ingredient.getAttributes().getName());
                    map.put("Ingredient Quantity", String.valueOf(ingredient.getAttributes().getQuantity()));
                }
            }


            orderItem.add("ingredients", ingredients);
            orderItem.add("modifiers", modifiers);
            items.add(orderItem);
        }
        orderBody.add("items", items);


        // Untyped Pair: callers cast first to JsonObject and second to HashMap<String, String>.
        return new Pair(orderBody, map);
    }

    /**
     * Last step once the order exists and any payment has passed. It clears the cached order, then
     * posts upsell lines against orderId if the cart had any. Completion is shown whether that
     * post succeeds or fails. Order ratings are turned on only on the path with no upsells.
     */
    @Override
    public void sendUpsells() {
        //Clear Order
        CacheUtil.getInstance().clearOrder();
        //Upsells
        boolean hasUpsells = false;
        // Upsells are collected from the menuItems snapshot assigned earlier from the cache.
        ArrayList<MenuItem> upsellsItems = new ArrayList<>();

        //Validate Upsells Items
        for (MenuItem item : menuItems) {
            if (item.getAttributes().isUpsell()) {
                hasUpsells = true;
                upsellsItems.add(item);
            }
        }

        if (hasUpsells && upsellsItems.size() > 0) {
            JsonObject upsells = new JsonObject();

            JsonArray upsellItems = new JsonArray();

            double totalUpsellsAmount = 0;

            for (MenuItem item : upsellsItems) {
                JsonObject upsellItem = new JsonObject();

                upsellItem.addProperty("id", Integer.valueOf(item.getId()));
                // The quantity is the smaller of the upsell and ordered quantities, matching the
                // upsell pricing in getMenuItemTotalPrice; value sums those upsell prices.
                // Example: an item at 10 per unit, ordered 3 times with upsell quantity 2, posts
                // quantity 2 and adds 20.
                upsellItem.addProperty("quantity", Math.min(item.getAttributes().getUpsellQuantity(), item.getAttributes().getQuantity()));

                totalUpsellsAmount += getMenuItemTotalPrice(true, item);

                upsellItems.add(upsellItem);
            }

            upsells.addProperty("value", totalUpsellsAmount);
            upsells.add("items", upsellItems);

            ApiRequestListener sendUpsellsListener = new ApiRequestListener() {
                @Override
                public void onSuccess(Object object) {
                    orderType = CacheUtil.getInstance().getOrderType();
                    paymentView.showCompleted(orderId, orderType);
                }

                @Override
                public void onError(Object object) {
                    Utils.printRetrofitError(object);
                    // A failure still shows the completed screen, using the orderType last stored
                    // on the presenter.
                    paymentView.showCompleted(orderId, orderType);
                }
            };
            OrdersApiCall ordersApiCall = new OrdersApiCall();
            ordersApiCall.call(ordersApiCall.handler.createOrderUpsell(ApiHeaders.instance.getHeaders(), orderId, upsells), sendUpsellsListener);
        } else {
            //Enable order ratings
            CacheUtil.getInstance().setOrderRatings(true);
            //Send Order Summary
            orderType = CacheUtil.getInstance().getOrderType();
            paymentView.showCompleted(orderId, orderType);
        }
    }

    /**
     * Accepts a time from 15 minutes up to one day after currentCalender. With checkingAvilability
     * true it only confirms the slot to the view. Otherwise it tells the view to send the order,
     * passes the time through Utils.convertTimeUtc and runs the store-open check, which goes on to
     * checkout.
     */
    @Override
    public void scheduleOrder(Calendar currentCalender, Calendar selectedCalendar, boolean checkingAvilability) {
        Calendar minimumTime = Calendar.getInstance();
        minimumTime.setTime(currentCalender.getTime());
        minimumTime.add(Calendar.MINUTE, 15);
        Calendar maximumTime = Calendar.getInstance();
        maximumTime.setTime(currentCalender.getTime());
        maximumTime.add(Calendar.DATE, 1);

        // Seconds are set to 59, so a time picked to the minute counts as the end of that minute.
        // Example: now 12:00:10 gives a minimum of 12:15:10. Picking 12:14 becomes 12:14:59 and is
        // rejected; picking 12:15 becomes 12:15:59 and passes.
        selectedCalendar.set(Calendar.SECOND, 59);

        if (selectedCalendar.before(minimumTime) && !selectedCalendar.equals(minimumTime)) {
            paymentView.showMessage(CacheUtil.getInstance().getTranslations("scheduled_order_minimum"));
        } else if (selectedCalendar.after(maximumTime)) {
            paymentView.showMessage(CacheUtil.getInstance().getTranslations("scheduled_order_maximum"));
        } else {
            if (checkingAvilability) {
                paymentView.setSchedule();
            } else {
                paymentView.sendOrder();

                Calendar totalMinimumOrderMinutes = Calendar.getInstance();
                totalMinimumOrderMinutes.setTime(new Date());
                totalMinimumOrderMinutes.add(Calendar.MINUTE, 15);
                totalMinimumOrderMinutes.add(Calendar.SECOND, 30);

                // Formatted with Locale.ENGLISH, so the digits and layout are fixed before
                // Utils.convertTimeUtc receives them.
                String scheduleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(selectedCalendar.getTime());
                String totalMinimumOrderMinutesDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(totalMinimumOrderMinutes.getTime());

                scheduleTime = Utils.convertTimeUtc(scheduleTime);

                totalMinimumOrderMinutesDate = Utils.convertTimeUtc(totalMinimumOrderMinutesDate);

                // When the selection equals the minimum exactly, the time sent is the current
                // clock plus 15 minutes 30 seconds instead of the selection.
                getStoreOpen(true, selectedCalendar.equals(minimumTime) ? totalMinimumOrderMinutesDate : scheduleTime);
            }
        }
    }

    /**
     * Computes the local total: cart price minus the promotion discount, plus the delivery charge,
     * plus VAT when VAT is exclusive. The result is floored at 0 and rounded to two decimals. It
     * also reports the VAT to the view through setTax and overwrites the orderType field from the
     * cache.
     */
    @Override
    public double getTotalPrice() {
        double total = 0.0;
        double menuItemsPrice = getMenuItemsTotalPrice();
        boolean isDelivery = false;

        double promoDiscount = 0;
        if ((CacheUtil.getInstance().getCampaign() != null && CacheUtil.getInstance().getCampaignPromotion() != null) ||
                (CacheUtil.getInstance().getCoupon() != null && CacheUtil.getInstance().getPromotion() != null)) {

            Promotion promotion = null;

            // When a campaign with a promotion is cached, its promotion takes priority over a coupon promotion.
            if (CacheUtil.getInstance().getCampaign() != null && CacheUtil.getInstance().getCampaignPromotion() != null) {
                promotion = CacheUtil.getInstance().getCampaignPromotion();
            } else {
                promotion = CacheUtil.getInstance().getPromotion();
            }

            // A fixed discount uses its value as it is. A percentage discount applies to the cart
            // price and is capped by the discount max unless that is null or -1; for example, a
            // computed 16 with a max of 10 becomes 10.
            double discountValue = 0;
            if (promotion.getAttributes().getType().equalsIgnoreCase("discount")) {
                if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("fixed")) {
                    discountValue = promotion.getAttributes().getDiscountValue();
                } else if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("percentage")) {
                    //calculate discount percentage
                    discountValue = (promotion.getAttributes().getDiscountValue() / 100) * menuItemsPrice;
                    //cap the discount at the discount max
                    if (promotion.getAttributes().getDiscountMax() != null && promotion.getAttributes().getDiscountMax() != -1) {
                        if (discountValue > promotion.getAttributes().getDiscountMax())
                            discountValue = promotion.getAttributes().getDiscountMax();
                    }
                }
            } else {
                // Other promotion types give no amount off. A cached campaign whose promotion type
                // is "delivery" sets isDelivery instead, which makes the delivery charge 0 below.
                Campaign campaign = CacheUtil.getInstance().getCampaign();

                if (campaign != null) {
                    if (!campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("item")) {
                        if (campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("delivery")) {
                            isDelivery = true;
                        }
                    }
                }
            }
            promoDiscount = discountValue;
        }

        Concept concept = CacheUtil.getInstance().getConcept();
        double deliveryCharge = 0.0;
        orderType = CacheUtil.getInstance().getOrderType();
        // A null order type is treated like delivery here, whereas getOrderBody needs it set.
        if (orderType == null || orderType == OrderType.DELIVERY) {
            deliveryCharge = concept.getDeliveryCharge();

            try {
                //check if menuItemsTotalPrice is more than MinimumOrderAmount for free delivery

                double minimumOrderAmountFreeDelivery = concept.getMinimumOrderAmountFreeDelivery();

                if (minimumOrderAmountFreeDelivery != 0 && menuItemsPrice >= minimumOrderAmountFreeDelivery) {
                    deliveryCharge = concept.getSpecialDeliveryPrice();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAASsDeliveryCharge", "AAA:" + deliveryCharge);
        }

        if (isDelivery)
            deliveryCharge = 0;

        double menuItemsPriceDisplay = menuItemsPrice - promoDiscount;
        if (menuItemsPriceDisplay < 0) {
            menuItemsPriceDisplay = 0;
        }

        double priceTotal = 0;
        double vatPrice = 0;
        double valueExclCourtesy = 0;
        // Exclusive VAT is added on top; example: base 100 at rate 15 gives 100 * 15 / 100 + 100 =
        // 115. For any other VAT type the VAT is already in the price, so the total stays the base
        // and only the VAT share is extracted for display.
        if (concept.getVatType().equalsIgnoreCase("exclusive")) {
            valueExclCourtesy = (menuItemsPriceDisplay + deliveryCharge) * concept.getVatRate() / 100 + (menuItemsPriceDisplay + deliveryCharge);
            vatPrice = (menuItemsPriceDisplay + deliveryCharge) * (concept.getVatRate() / 100);
        } else {
            valueExclCourtesy = menuItemsPriceDisplay + deliveryCharge;
            vatPrice = (menuItemsPriceDisplay + deliveryCharge) - (menuItemsPriceDisplay + deliveryCharge)/ (1+ concept.getVatRate() /100);
        }

        priceTotal = valueExclCourtesy + 0; // 0 for courtesy

        if (priceTotal < 0)
            total = 0.00;
        else
            total = priceTotal ;

        if (vatPrice <= 0) {
            vatPrice = 0;
        }

        // Only a VAT type of "inclusive" marks the tax as included in the price; any other type is
        // shown as added.
        paymentView.setTax(concept.getVatType().equalsIgnoreCase("inclusive"), Utils.getFormattedPrice(vatPrice));

        // The rounding gives an exact two-decimal value, so getPaymentTypes can compare a zero
        // total with == 0.00.
        return Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", total));
    }

    @Override
    public void setCashPresented(double cashW) {
        cashPresented = cashW;
    }

    @Override
    public double getCashPresented() {
        return cashPresented;
    }

    /**
     * Fills the route card and the map. For delivery orders with a cached store, the store is the
     * start point and its address is looked up by reverse geocoding. The cached order address is
     * the end point, labelled with the customer's name. An IOException from the geocoder only
     * leaves the start address unset.
     */
    public void getLocation(Geocoder geocoder) {

        LatLng end = null;
        LatLng start = null;
        Store store = null;

        store = CacheUtil.getInstance().getOrderStore();
        OrderType orderType = CacheUtil.getInstance().getOrderType();

        if (store != null && CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
            start = new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng());
            paymentView.setStartName(store.getAttributes().getName());

            try {
                List<Address> addresses = geocoder.getFromLocation(start.latitude, start.longitude, 1);
                Address address = addresses.isEmpty() ? null : addresses.get(0);

                if (address != null) {
                    paymentView.setStartAddress(address.getAddressLine(0));
                }
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }

        com.ixravel.solosdk.api.models.objects.Address address = CacheUtil.getInstance().getOrderAddress();

        if (address != null) {
            // The SDK address keeps its coordinates as strings, parsed here; a non-numeric value
            // throws NumberFormatException.
            end = new LatLng(Double.parseDouble(address.getAttributes().getLat()), Double.parseDouble(address.getAttributes().getLongt()));
            paymentView.setEndName(AuthUtil.instance.getCustomer().getAttributes().getFirstName() + " " + AuthUtil.instance.getCustomer().getAttributes().getLastName());
            paymentView.setEndAddress(address.getAttributes().getLine1());
        }

        // LatLngBounds.Builder.build throws IllegalStateException when no point was added, so
        // start or end must exist by this line.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (start != null) {
            builder.include(start);
        }
        if (end != null) {
            builder.include(end);
        }


        paymentView.updateMap(orderType, start, end, builder.build());
    }

    /**
     * For pickup, dine-in and curbside orders with a cached store, refreshes prices through
     * validateOrder(false). It then fills the route card from the customer's cached location to
     * the store, using reverse geocoding for both addresses. Other order types, or no cached
     * store, leave the view untouched, and no map update is sent from here.
     */
    @Override
    public void getAddresses(Geocoder geocoder) {
        LatLng start = null;
        LatLng end = null;

        Store store = CacheUtil.getInstance().getOrderStore();

        if (store != null && (CacheUtil.getInstance().getOrderType() == OrderType.PICKUP || CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN || CacheUtil.getInstance().getOrderType() == OrderType.CURBSIDE)) {
            validateOrder(false, store, null);

            // The cached order latitude and longitude are strings and must parse as numbers.
            start = new LatLng(Double.parseDouble(CacheUtil.getInstance().getOrderLatitude()), Double.parseDouble(CacheUtil.getInstance().getOrderLongitude()));
            end = new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng());

            paymentView.setStartName(AuthUtil.instance.getCustomer().getAttributes().getFirstName() + " " + AuthUtil.instance.getCustomer().getAttributes().getLastName());

            try {
                List<Address> addresses = geocoder.getFromLocation(start.latitude, start.longitude, 1);
                Address address = addresses.isEmpty() ? null : addresses.get(0);

                if (address != null) {
                    paymentView.setStartAddress(address.getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            paymentView.setEndName(store.getAttributes().getName());
            try {
                List<Address> addresses = geocoder.getFromLocation(end.latitude, end.longitude, 1);
                Address address = addresses.isEmpty() ? null : addresses.get(0);

                if (address != null) {
                    paymentView.setEndAddress(address.getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A zero total offers only cash, whatever the order type. Otherwise delivery orders use the
     * application's delivery payment types and every other order type uses its pickup types.
     * Calling getTotalPrice also updates the tax display.
     */
    @Override
    public void getPaymentTypes() {
        Application application = CacheUtil.getInstance().getApplication();
        LinkedHashSet<PaymentType> paymentTypes = new LinkedHashSet<>();

        if (getTotalPrice() == 0.00) {
            paymentTypes.add(PaymentType.CASH);
        } else {
            //check order type
            if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
                paymentTypes = application.getAttributes().getDeliverPaymentTypes();
            } else {
                paymentTypes = application.getAttributes().getPickupPaymentTypes();
            }
        }

        paymentView.showPaymentTypes(paymentTypes);
    }

    /**
     * Asks the server to verify a Tap charge for orderId. Upsells and completion follow only when
     * the server accepts the request and the gateway reported success; a server error or a failed
     * charge shows the card-failed state. orderId must hold the numeric id of the created order,
     * because Integer.parseInt throws otherwise.
     */
    @Override
    public void verifyTap(final boolean success, String chargeObject) {
        ApiRequestListener verifyListener = new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                //Tap success
                if (success)
                    sendUpsells();
                else
                    paymentView.showCardFailed();
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                paymentView.showCardFailed();
            }
        };

        JsonObject verifyBody = new JsonObject();
        verifyBody.addProperty("order-id", Integer.parseInt(orderId));
        verifyBody.addProperty("charge-id", chargeObject);

        OrdersApiCall ordersApiCall = new OrdersApiCall();
        ordersApiCall.call(ordersApiCall.handler.verifyTap(ApiHeaders.instance.getHeaders(), verifyBody), verifyListener);
    }

    /**
     * Fills one summary row from menuItems: the name with its quantity, the line price, a
     * comma-joined modifier list and a removed-ingredients line. The last two are hidden when they
     * have nothing to show.
     */
    @Override
    public void onBindMenuItemViewAtPosition(int position, OrderSummaryMenuItemViewHolder viewHolder) {

        MenuItem item = (MenuItem) menuItems.get(position);

        // Gives the theme colour exactly one leading '#': both "#1A2B3C" and "1A2B3C" become
        // "#1A2B3C".
        String blueColor = "#" + CacheUtil.getInstance().getColorMain().replace("#", "");

        viewHolder.name.setText(Html.fromHtml("<font color=#1E1E1E>" + item.getName(LocaleUtil.getInstance().getLanguage()) + "</font>" + " <font color=" + blueColor + ">x" + Utils.localize(String.valueOf(item.getAttributes().getQuantity())) + "</font>"));

        if (!item.isPromo()) {
            // Upsell items are priced at their upsell quantity, as in the upsell post; other items
            // use their full quantity.
            double itemPrice = viewHolder.paymentPresenter.getMenuItemTotalPrice(item.getAttributes().isUpsell(), item);

            viewHolder.price.setText(Utils.getFormattedPrice(itemPrice));
        } else {
            // Promotion items show a free label when their price is 0, and otherwise the unit
            // price times quantity, without add-ons.
            if (item.getPrice() == 0.0)
                viewHolder.price.setText(CacheUtil.getInstance().getTranslations("free_caps", "FREE"));
            else
                viewHolder.price.setText(Utils.getFormattedPrice(item.getPrice() * item.getAttributes().getQuantity()));
        }

        //Modifiers
        boolean isFirst = true;

        // isFirst spans all the sections below, so ", " falls only between entries across sauces,
        // free modifiers, free extras, group items and single items. Each entry reads
        // Name(quantity).
        StringBuilder modifiersBuilder = new StringBuilder();
        //Sauces
        for (ModifierItem modifierItem : item.getSauces()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!isFirst)
                    modifiersBuilder.append(", ");
                else
                    isFirst = false;
                modifiersBuilder.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        //Free modifiers
        for (ModifierItem modifierItem : item.getFreeModifiers()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!isFirst)
                    modifiersBuilder.append(", ");
                else
                    isFirst = false;
                modifiersBuilder.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        //Free extras
        for (ModifierItem modifierItem : item.getFreeExtras()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!isFirst)
                    modifiersBuilder.append(", ");
                else
                    isFirst = false;
                modifiersBuilder.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        boolean hasStore = CacheUtil.getInstance().getOrderStore() != null;

        //modifier items
        for (ModifierGroup modifierGroup : item.getModifierGroups()) {
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            // Groups whose location ids include the cached store's id, and groups that start
            // hidden, are left out of the list. Items inside a group are filtered the same way by
            // their own location ids.
            if ((hasStore && modifierGroup.getLocationIds().contains(CacheUtil.getInstance().getOrderStore().getId())) || (visibilityConfig != null && visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")))
                continue;
            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                if (((hasStore && modifierItem.getLocationIds().contains(CacheUtil.getInstance().getOrderStore().getId()))))
                    continue;

                if (modifierItem.getAttributes().isSelected()) {
                    if (!isFirst)
                        modifiersBuilder.append(", ");
                    else
                        isFirst = false;
                    modifiersBuilder.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
                }
            }
        }
        //modifier single items
        for (ModifierItem modifierItem : item.getModifierItems()) {
            // Single items are filtered by store and by selection here, while getOrderBody sends
            // them with neither check.
            if (((hasStore && modifierItem.getLocationIds().contains(CacheUtil.getInstance().getOrderStore().getId()))))
                continue;

            if (modifierItem.getAttributes().isSelected()) {
                if (!isFirst)
                    modifiersBuilder.append(", ");
                else
                    isFirst = false;
                modifiersBuilder.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        //Check if has any modifiers
        if (modifiersBuilder.toString().length() > 0) {
            viewHolder.modifierItems.setText(modifiersBuilder.toString());
            viewHolder.modifierItems.setVisibility(View.VISIBLE);
        } else {
            viewHolder.modifierItems.setVisibility(View.GONE);
        }

        //Remove
        int removedIngredients = 0;
        StringBuilder ingredientsBuilder = new StringBuilder();

        //Ingredients
        if (item.getIngredients().size() > 0) {
            // The remove label, with any colon stripped, is added whenever the item has
            // ingredients. The line is shown only if at least one ingredient is deselected.
            ingredientsBuilder.append(CacheUtil.getInstance().getTranslations("remove").replace(":", "") + " ");
        }
        for (Ingredient ingredient : item.getIngredients()) {
            if (!ingredient.getAttributes().isSelected()) {
                removedIngredients += 1;
                ingredientsBuilder.append(ingredient.getAttributes().getName());
                if (item.getIngredients().indexOf(ingredient) != item.getIngredients().size() - 1)
                    ingredientsBuilder.append(", ");
            }
        }

        //Check if has any removed ingredients
        if (removedIngredients > 0) {
            viewHolder.ingredients.setText(ingredientsBuilder.toString());
            viewHolder.ingredients.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ingredients.setVisibility(View.GONE);
        }
    }
}
