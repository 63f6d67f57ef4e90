/*
 * Shows upsell menu items before checkout. It loads them from the menu API, tracks the quantity
 * chosen for each, binds them into list rows, and adds the chosen items to the cart when the user
 * continues. The view calls start to set itself up, and getUpsells fills the shared upsells list
 * that the quantity, binding, count and checkout methods all read. Those methods need that list to
 * be assigned first. When items were chosen and a campaign is cached, continueCheckout prices the
 * whole cart, sends it for promotion validation and reports the result through
 * upsellPromotionSucess; otherwise it passes control straight to the view's own checkout step.
 */
package com.ixravel.upsell;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CouponsApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemAttributes;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpsellPresenter implements UpsellContract.Presenter {

    /**
     * The view this presenter drives; the constructor also registers the presenter back on it.
     */
    public final UpsellContract.View upsellView;
    /**
     * Upsell items in list order, indexed by adapter position. It stays null until a getUpsells
     * callback assigns it, so count, bind, quantity and checkout calls made earlier throw
     * NullPointerException; an error response sets it to an empty list instead.
     */
    public LinkedList<MenuItem> upsells;
    ArrayList<LinkedList<ModifierItem>> list = new ArrayList<>();
    /**
     * Set in continueCheckout to the cart list read from the cache, not to a copy made here.
     */
    public LinkedList<MenuItem> menuItems = new LinkedList<>();

    /**
     * The view must be an UpsellActivity, because the cast throws ClassCastException otherwise;
     * the cast lets the activity reach this presenter through its upsellPresenter field.
     */
    public UpsellPresenter(UpsellContract.View upsellView) {
        this.upsellView = upsellView;
        ((UpsellActivity) upsellView).upsellPresenter = this;
    }

    @Override
    public void start() {
        // Only asks the view to build itself; loading the upsells is a separate getUpsells call.
        upsellView.setupViews();
        upsellView.setupFonts();
        upsellView.setupTranslations();
    }

    @Override
    public void changeQuantity(int position, boolean plus) {
        // The item is changed in place, and quantity and upsell quantity move together by one. A
        // minus press at quantity zero changes nothing, so the count never drops below zero, while
        // plus has no upper limit.
        MenuItem item = upsells.get(position);
        if (!plus && item.getAttributes().getQuantity() != 0) {
            item.getAttributes().setQuantity(item.getAttributes().getQuantity() - 1);
            item.getAttributes().setUpsellQuantity(item.getAttributes().getUpsellQuantity() - 1);
        } else if (plus) {
            item.getAttributes().setQuantity(item.getAttributes().getQuantity() + 1);
            item.getAttributes().setUpsellQuantity(item.getAttributes().getUpsellQuantity() + 1);
        }
        // Writing the same object back leaves the list as it was apart from the change above; the
        // whole list is then redrawn.
        upsells.set(position, item);
        upsellView.showUpsells(upsells);

        // The running total uses only each item's base price times its quantity, so sizes and
        // modifiers are not in it. For example, an item at 4.0 with quantity 2 and one at 3.5 with
        // quantity 1 give 11.5.
        double p = 0;
        for (MenuItem mi : upsells){
            p += (mi.getAttributes().getPrice() * mi.getAttributes().getQuantity());
        }
        upsellView.setUpsellTotalPrice(p);
    }

    @Override
    public void changeToZero(int position) {
        // Clears both counters at once instead of stepping down, then redraws and recomputes the
        // total the same way changeQuantity does.
        MenuItem item = upsells.get(position);
        item.getAttributes().setQuantity(0);
        item.getAttributes().setUpsellQuantity(0);
        upsells.set(position, item);
        upsellView.showUpsells(upsells);

        double p = 0;
        for (MenuItem mi : upsells){
            p += (mi.getAttributes().getPrice() * mi.getAttributes().getQuantity());
        }
        upsellView.setUpsellTotalPrice(p);
    }

    @Override
    public void onBindUpsellViewAtPosition(int position, UpsellViewHolder holder) {
        MenuItem item = upsells.get(position);
        // A new listener is set on every bind, replacing the one left by a previous binding of a
        // recycled holder.
        holder.container.setOnClickListener(new ContainerClickListener(holder, item));
        // A chosen item shows its quantity controls and an outline in the cached main color; an
        // unchosen one hides them and gets a transparent outline. Both branches set both views so
        // a recycled row loses its old state. Color.parseColor throws IllegalArgumentException on
        // a color string it can't parse.
        if (item.getAttributes().getQuantity() != 0) {
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.container.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        } else {
            holder.quantityLayout.setVisibility(View.GONE);
            holder.container.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
        }
        holder.plus.setOnClickListener(new PlusClickListener(holder));
        holder.minus.setOnClickListener(new MinusClickListener(holder));

        String image = item.getAttributes().getImage();
        // Null, the literal text "null", empty, or any path that already names the default image
        // all fall back to one fixed placeholder address.
        if (image == null || image.equalsIgnoreCase("null") || image.isEmpty() || image.toLowerCase().contains("default-image.png")) {
            image = "https://cdn.menu-platform.example/system/default-image.png";
        }
        // Glide keeps the memory cache on, stores both source and transformed images on disk,
        // center-crops into the row image, and reports load events to a listener that gets this
        // holder.
        Glide.with(holder.context).
                asDrawable().
                load(image).
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                apply(RequestOptions.centerCropTransform()).
                listener(new ImageLoadListener(holder)).into(holder.image);
        // Quantity text goes through Utils.localize and the price through Utils.getFormattedPrice
        // before display.
        holder.quantity.setText(Utils.localize(String.valueOf(item.getAttributes().getQuantity())));
        holder.name.setText(item.getAttributes().getName());
        holder.price.setText(Utils.getFormattedPrice(item.getAttributes().getPrice()));
    }

    @Override
    public int getUpsellsCount() {
        // Throws NullPointerException if called before upsells has been assigned.
        return upsells.size();
    }

    @Override
    public void getUpsells(){

        // Requests the upsells for the cached menu id with the shared API headers; the listener
        // below is the only place that assigns the list from a server reply.
        MenuApiCall.getInstance().call(MenuApiCall.getInstance().handler
                        .getUpsells(ApiHeaders.instance.getHeaders(), CacheUtil.getInstance().getMenuId())
                , new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Any reply that isn't an org.json JSONObject is treated as an error,
                        // which shows an empty list.
                        if (!(response instanceof JSONObject)) {
                            onError("");
                            return;
                        }
                        try {
                             JSONObject reply = (JSONObject) response;
                             // getJSONArray throws JSONException when "data" is missing, and the
                             // catch below turns that into onError.
                             JSONArray dataArray = reply.getJSONArray("data");

                             LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
                             LinkedList<ModifierItem> modifierItems = new LinkedList<>();

                             // The optional "included" section holds the full modifier and
                             // modifier-group records that menu items refer to only by id. An
                             // entry of type "modifier" goes to modifierItems, one of type
                             // "modifier-group" goes to modifierGroups, and any other type is
                             // skipped.
                             if (reply.has("included") && !reply.isNull("included")) {

                                 JSONArray includedObject = reply.getJSONArray("included");
                                 for (int i =0; i < includedObject.length();i++) {
                                     JSONObject jsonObject1 = includedObject.getJSONObject(i);
                                     if ("modifier".equals(jsonObject1.getString("type"))) {
                                         Gson gson = new Gson();
                                         ModifierItem children = gson.fromJson(jsonObject1.toString(), new TypeToken<ModifierItem>() {
                                         }.getType());
                                         modifierItems.add(children);
                                     } else if ("modifier-group".equals(jsonObject1.getString("type"))) {
                                         Gson gson = new Gson();
                                         ModifierGroup parent = gson.fromJson(jsonObject1.toString(), new TypeToken<ModifierGroup>() {
                                         }.getType());
                                         modifierGroups.add(parent);

                                     }
                                 }
                            }

                             Gson gson = new Gson();
                             // Gson maps the raw data array onto MenuItem objects, replacing any
                             // list held before.
                             upsells = gson.fromJson(dataArray.toString(), new TypeToken<LinkedList<MenuItem>>() {
                             }.getType());

                             for (MenuItem menuItem : upsells) {
                                 // Every fetched item starts at quantity zero, whatever the server
                                 // sent, which is why the view is later given a total of 0.
                                 menuItem.getAttributes().setQuantity(0);
                                 LinkedList<ModifierGroup> modifierGroupsTemp = new LinkedList<>
                                         ();
                                 // For each group id the item refers to, the matching full group
                                 // from included is looked up. The same group instance is used for
                                 // every item that refers to it, so its item list and selected
                                 // flags are shared among those items.
                                 for (ModifierGroup modifierGroup : menuItem.getRelationships().getModifierGroups().getModifierGroups()) {

                                         for (ModifierGroup mg : modifierGroups) {

                                             if (modifierGroup.getId().equals(mg.getId())) {
                                                 try {
                                                     final ArrayList<ModifierItem> modifierGroupItem =
                                                             mg.getRelationships().getModifiers().getModifierItems();

                                                      // Items are gathered in the order of the group's own
                                                      // references, not the order of included; an id that
                                                      // matches several included entries adds each of
                                                      // them.
                                                      LinkedList<ModifierItem> itemsTempPerModifierGroup = new LinkedList<>();

                                                     for (ModifierItem modifierItem_default : modifierGroupItem) {

                                                         for (ModifierItem modifierItem : modifierItems) {
                                                             if (modifierItem_default.getId().equals(modifierItem.getId())) {
                                                                 itemsTempPerModifierGroup.add(modifierItem);
                                                             }
                                                         }
                                                     }

                                                     //preselect the first `minimum` items of the group, hidden or not
                                                     try {
                                                         // Example: minimum 2 with items A, B and C selects A
                                                         // and B; minimum 2 with only A selects A, and then
                                                         // the index error ends the loop.
                                                         for (int m = 0; m < mg.getAttributes().getMinimum(); m++) {
                                                             itemsTempPerModifierGroup.get(m).getAttributes().setSelected(true);
                                                         }
                                                     } catch (IndexOutOfBoundsException e) {
                                                         // fewer items than the group minimum
                                                     }
                                                     // When a NullPointerException skips this step, the
                                                     // group keeps whatever item list it already had.
                                                     mg.setModifierItems(itemsTempPerModifierGroup);
                                                 } catch (NullPointerException e) {
                                                     // group without modifier relationships
                                                 }

                                                 // The group coded "sizes" becomes the item's sizes,
                                                 // with its first option preselected, and is kept out
                                                 // of the ordinary groups; every other matched group
                                                 // goes into the item's modifier group list.
                                                 if ("sizes".equals(mg.getAttributes().getCode())) {
                                                     if (mg.getModifierItems().isEmpty() == false) {
                                                         mg.getModifierItems().get(0).getAttributes().setSelected(true);
                                                     }
                                                     menuItem.setSizes(mg);
                                                 } else {
                                                     modifierGroupsTemp.add(mg);
                                                 }
                                            }
                                         }
                                   }
                                 // Replaces the item's groups with only those that matched an
                                 // included record, so a referenced id with no included group is
                                 // dropped.
                                 menuItem.setModifierGroups(modifierGroupsTemp);
                                 menuItem.toCdn();
                             }

                             Collections.sort(UpsellPresenter.this.upsells, new Comparator<MenuItem>() {
                                 @Override
                                 public int compare(MenuItem menuItem, MenuItem menuItem_2) {
                                     // Sorts by display order, lowest first; the subtraction gives
                                     // the right sign as long as the difference of two orders fits
                                     // in an int.
                                     return menuItem.getAttributes().getDisplayOrder() - menuItem_2.getAttributes().getDisplayOrder();
                                 }
                             });
                             upsellView.showUpsells(upsells);
                             // Resets the shown total to 0 to match the quantities cleared above.
                             upsellView.setUpsellTotalPrice(0);

                      } catch (JSONException e) {
                         e.printStackTrace();
                         this.onError(e);
                     }
                 }

                 @Override
                 public void onError(Object error) {
                     Utils.printRetrofitError(error);
                     // Any failure, including a JSONException while parsing, leaves an empty list
                     // so the count and bind methods still work.
                     upsells = new LinkedList<>();
                     upsellView.showUpsells(upsells);
                 }
             }
       );
 }

    @Override
    public boolean checkIfHasNoUpsellSelected() {
        // Returns false at the first item with a positive quantity, and true when no item has one,
        // including when the list is empty.
        boolean noUpsellSelected = true;
        for (int i = 0 , size = upsells.size(); i < size; i++) {
            if (upsells.get(i).getAttributes().getQuantity() > 0){
                return false;
            }
        }
        return noUpsellSelected;
    }

    // selected modifier price times its quantity, added to the given base
    private double getUnitPrice(ModifierItem modifierItem, double base) {
        // Example: price 2.5, quantity 2 and base 10 give 15; with base 0 the result is just the
        // option's own total.
        return modifierItem.getAttributes().getPrice() * modifierItem.getAttributes().getQuantity() + base;
    }

    @Override
    public void continueCheckout() {

        boolean isSelected = false;
        // Every chosen item is written under the same key, so the event map ends up holding only
        // the last chosen name.
        HashMap<String, String> upsellItems = new HashMap<>();
        double upsellPrice = 0;
        for (MenuItem item : upsells) {
            if (item.getAttributes().getQuantity() > 0) {
                isSelected = true;
                upsellItems.put("Item Name",item.getAttributes().getName());
                // Adds the base price once per chosen item, not times its quantity; two units at
                // 3.0 add 3.0.
                upsellPrice += item.getAttributes().getPrice();
                item.getAttributes().setUpsell(true);
                // Chosen upsells go into the cart before validation, so they are part of the cart
                // totals priced below.
                CacheUtil.getInstance().addToCart(item);
            }
        }
        upsellView.logEvent("Upsell", upsellItems,"Price",upsellPrice);

        if (isSelected) {
            // Promotion validation runs only when a campaign is cached.
            if (CacheUtil.getInstance().getCampaign() != null) {

                Campaign campaignObject = CacheUtil.getInstance().getCampaign();
                Customer customer = AuthUtil.instance.getCustomer();
                Concept concept = CacheUtil.getInstance().getConcept();
                Store locationSelected = CacheUtil.getInstance().getOrderStore();

                LinkedList<MenuItem> itemsInCart = CacheUtil.getInstance().getCart();
                // menuItems now refers to the cached cart list itself.
                menuItems = itemsInCart;

                double subtotal = 0, discount = 0, total = 0;
                double vatExclusive = 0;

                //subtotal over the items in the cart
                for (MenuItem menuItem : itemsInCart) {

                    double itemSubTotal = 0;

                    boolean minObtained = false;

                    //if item not promoted and with sizes (price of the selected size)
                    if (!menuItem.isPromo() && menuItem.getSizes().getModifierItems().size() > 0) {
                        // For an item that isn't a promo and has sizes, only the first selected
                        // size counts, priced as its price times quantity; if no size is selected
                        // the item subtotal stays 0 instead of falling back to the base price.
                        // Promo items and items without sizes use the base price.
                        for (ModifierItem sizeItem : menuItem.getSizes().getModifierItems()) {
                            if (sizeItem.getAttributes().isSelected() && !minObtained) {
                                minObtained = true;
                                itemSubTotal = getUnitPrice(sizeItem, 0);
                            }
                        }
                    } else {
                        itemSubTotal = menuItem.getAttributes().getPrice(); // default price
                    }

                    //modifier min
                    for (ModifierItem minItem : menuItem.getMinimum().getModifierItems()) {
                        // Only the first selected option of the minimum group, and below of the
                        // maximum group, is added, each as price times quantity.
                        if (minItem.getAttributes().isSelected()) {
                            itemSubTotal = getUnitPrice(minItem, itemSubTotal);
                            break;
                        }
                    }

                    //modifier max
                    for (ModifierItem maxItem : menuItem.getMaximum().getModifierItems()) {
                        if (maxItem.getAttributes().isSelected()) {
                            itemSubTotal = getUnitPrice(maxItem, itemSubTotal);
                            break;
                        }
                    }

                    //ingredients
                    for (Ingredient ingredient : menuItem.getIngredients()) {
                        if (ingredient.getAttributes().isSelected()) {
                            // A selected ingredient adds its price once, without its quantity.
                            itemSubTotal += ingredient.getAttributes().getPrice();
                        }
                    }

                    //modifiers
                    for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {

                        VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                        // Groups whose visibility config starts as "hidden" are left out of the
                        // price, and groups with no config count; a visible selected option at 1.5
                        // with quantity 2 adds 3.0.
                        if (visibilityConfig == null || visibilityConfig.getInitialValue().equalsIgnoreCase("hidden") == false) {

                            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                if (modifierItem.getAttributes().isSelected()) {
                                    itemSubTotal += (modifierItem.getAttributes().getPrice() * modifierItem.getAttributes().getQuantity());
                                }
                            }
                        }
                    }
                    // Example: a size at 8.0 plus a modifier at 1.5 with quantity 2 gives 11.0,
                    // and an item quantity of 2 makes 22.0.
                    itemSubTotal *= menuItem.getAttributes().getQuantity();
                    subtotal += itemSubTotal;

                }
                // The concept's delivery charge applies unless a nonzero free-delivery threshold
                // is reached, in which case the special delivery price is used; a threshold of 30
                // and a subtotal of 32 pick the special price. An exception in this check is
                // printed and leaves the default charge.
                double deliveryCharge = concept.getDeliveryCharge();
                try {

                    if (concept.getMinimumOrderAmountFreeDelivery() != 0) {

                        if (subtotal >= concept.getMinimumOrderAmountFreeDelivery()) {

                            deliveryCharge = concept.getSpecialDeliveryPrice();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //request body for promotion validation
                JsonObject jsonObject = new JsonObject();
                if (customer != null) {
                    // The customer id is sent only when a customer is logged in.
                    jsonObject.addProperty("customer", customer.getId());
                }
                jsonObject.addProperty("campaign-id", campaignObject.getId());
                jsonObject.addProperty("source", "Android");

                // Amounts are formatted with Locale.ENGLISH so the decimal separator is a dot that
                // parseDouble can read back; this rounds to two decimals, so 12.3456 becomes
                // 12.35.
                jsonObject.addProperty("subtotal", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", subtotal)));

                // coupon/promotion non menu item
                if (CacheUtil.getInstance().getCoupon() != null && CacheUtil.getInstance().getPromotion() != null) {
                    Promotion promotion = CacheUtil.getInstance().getPromotion();

                    // A discount is computed only when both a coupon and a promotion are cached
                    // and the promotion type is "discount". A fixed discount uses the value as
                    // given; a percentage takes that share of the subtotal and caps it at
                    // discountMax unless that is -1. Example: subtotal 50 at 20 percent gives 10,
                    // and a maximum of 8 lowers it to 8.
                    if (promotion.getAttributes().getType().equalsIgnoreCase("discount")) {
                        if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("fixed")) {
                            discount = promotion.getAttributes().getDiscountValue();
                        } else if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("percentage")) {
                            discount = (subtotal * (promotion.getAttributes().getDiscountValue() / 100));
                            if (promotion.getAttributes().getDiscountMax() != -1 && discount > promotion.getAttributes().getDiscountMax()) {
                                discount = promotion.getAttributes().getDiscountMax();
                            }
                        }
                    }
                    // The coupon code is sent whenever both are cached, even if the promotion type
                    // gave no discount.
                    jsonObject.addProperty("coupon-code", CacheUtil.getInstance().getCoupon().getAttributes().getCode());
                }

                total = subtotal - discount;
                // Example: a subtotal of 5 with a fixed discount of 8 gives a total of 0 and
                // reports a discount of 5, so the discount sent never exceeds the subtotal.
                if (total < 0) {
                    total = 0;
                    discount = subtotal;
                }

                jsonObject.addProperty("discount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", discount)));

                //order type
                boolean includeAddress = false;
                boolean includeLocation = false;

                // Delivery needs a cached address, and the store-based types need a cached store,
                // before their order fields are written.
                if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && CacheUtil.getInstance().getOrderAddress() != null) {
                    includeAddress = true;

                }
                if ((CacheUtil.getInstance().getOrderType() == OrderType.PICKUP || CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN || CacheUtil.getInstance().getOrderType() == OrderType.CURBSIDE) && CacheUtil.getInstance().getOrderStore() != null) {
                    includeLocation = true;
                }

                // When neither flag is set, no type, address or location fields are sent and
                // deliveryCharge keeps its concept value, so it still goes into the VAT and total
                // below.
                if (includeAddress || includeLocation) {

                    switch (CacheUtil.getInstance().getOrderType()) {

                        case DELIVERY:
                            jsonObject.addProperty("type", "deliver");
                            double deliverCharge = deliveryCharge;

                            // Only delivery orders send the charge, together with the address id
                            // and its instructions as notes.
                            jsonObject.addProperty("delivery-charge", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", deliverCharge)));
                            Address address = CacheUtil.getInstance().getOrderAddress();
                            jsonObject.addProperty("address", address.getId());
                            jsonObject.addProperty("notes", address.getAttributes().getInstructions());
                            break;

                        case PICKUP:
                            // Pickup is sent as "to-go" when the application offers three order
                            // types or includes dine-in, and as "pickup" otherwise.
                            if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().size() == 3
                                    || CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DINE_IN)) {
                                jsonObject.addProperty("type", "to-go");
                            } else {
                                jsonObject.addProperty("type", "pickup");
                            }
                            jsonObject.addProperty("location", locationSelected.getId());
                            // The store-based types set the charge to zero so it stays out of the
                            // VAT and the total.
                            deliveryCharge = 0;
                            break;

                        case DINE_IN:
                            jsonObject.addProperty("type", "eat-in");
                            jsonObject.addProperty("location", locationSelected.getId());
                            deliveryCharge = 0;
                            break;

                        case CURBSIDE:

                            // Curbside sends location, car and type only when a car is cached; the
                            // charge is set to zero either way.
                            if (CacheUtil.getInstance().getCurbsideCar() != null) {
                                jsonObject.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                                jsonObject.addProperty("car-id", CacheUtil.getInstance().getCurbsideCar().id);
                                jsonObject.addProperty("type", "curbside");
                            }
                            deliveryCharge = 0;
                            break;

                    }

                }

                //vatExclusive(after delivery info)
                if (concept.getVatType().equalsIgnoreCase("exclusive")) {
                    // Exclusive VAT is charged on the discounted total plus delivery; a total of
                    // 20, delivery of 5 and a rate of 15 give 3.75. Other VAT types add nothing
                    // here.
                    vatExclusive = (total + deliveryCharge) * (concept.getVatRate() / 100);
                    jsonObject.addProperty("vat-amount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", vatExclusive)));
                }

                //total
                total = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", total + deliveryCharge + vatExclusive));

                // The total sent is the discounted total plus delivery and exclusive VAT, rounded
                // to two decimals; 20 + 5 + 3.75 gives 28.75.
                if (total < 0) {
                    total = 0;
                }
                jsonObject.addProperty("total", total);

                // The items section lists every cart item with its price, quantity and reorder
                // flag, plus nested modifiers and ingredients.
                JsonArray items = new JsonArray();
                for (MenuItem menuItem : itemsInCart) {
                    JsonObject item = new JsonObject();
                    JsonArray modifiers = new JsonArray();
                    JsonArray ingredients = new JsonArray();

                    item.addProperty("id", menuItem.getId());
                    // The item price sent is the base price, not the item subtotal computed above.
                    item.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", menuItem.getAttributes().getPrice())));
                    item.addProperty("quantity", menuItem.getAttributes().getQuantity());
                    item.addProperty("is-reorder", menuItem.getAttributes().isReorder());

                    // itemModifiers(sizes,min,max,modifiers,default)
                    //size modifiers
                    for (ModifierItem sizeItem : menuItem.getSizes().getModifierItems()) {
                        // Every selected size is listed, not only the first one used in pricing;
                        // promo items send 0 as the price of each option here and below.
                        if (sizeItem.getAttributes().isSelected()) {

                            JsonObject size = new JsonObject();
                            size.addProperty("id", sizeItem.getId());
                            double priceSelected = 0;
                            if (!menuItem.isPromo()) {
                                priceSelected = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", sizeItem.getAttributes().getPrice()));
                            }
                            size.addProperty("price", priceSelected);
                            size.addProperty("quantity", sizeItem.getAttributes().getQuantity());

                            modifiers.add(size);
                        }
                    }

                    //min modifiers
                    for (ModifierItem minItem : menuItem.getMinimum().getModifierItems()) {
                        // For the minimum and maximum groups every selected option is listed,
                        // while pricing above added only the first.
                        if (minItem.getAttributes().isSelected()) {
                            JsonObject minSelected = new JsonObject();
                            minSelected.addProperty("id", minItem.getId());
                            double priceSelected = 0;

                            if (!menuItem.isPromo()) {
                                priceSelected = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", minItem.getAttributes().getPrice()));
                            }
                            minSelected.addProperty("price", priceSelected);
                            minSelected.addProperty("quantity", minItem.getAttributes().getQuantity());

                            modifiers.add(minSelected);
                        }
                    }

                    //max modifiers
                    for (ModifierItem maxItem : menuItem.getMaximum().getModifierItems()) {
                        if (maxItem.getAttributes().isSelected()) {
                            JsonObject maxSelected = new JsonObject();
                            maxSelected.addProperty("id", maxItem.getId());
                            double priceSelected = 0;

                            if (!menuItem.isPromo()) {
                                priceSelected = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", maxItem.getAttributes().getPrice()));
                            }
                            maxSelected.addProperty("price", priceSelected);
                            maxSelected.addProperty("quantity", maxItem.getAttributes().getQuantity());

                            modifiers.add(maxSelected);
                        }
                    }

                    //modifiers
                    for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {

                        VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                        // Uses the same hidden-group filter as pricing, so hidden groups send no
                        // modifiers.
                        if (visibilityConfig == null || visibilityConfig.getInitialValue().equalsIgnoreCase("hidden") == false) {

                            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                if (modifierItem.getAttributes().isSelected()) {
                                    JsonObject modifier = new JsonObject();

                                    modifier.addProperty("id", modifierItem.getId());
                                    double price = 0;
                                    if (!menuItem.isPromo()) {
                                        price = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice()));
                                    }
                                    modifier.addProperty("price", price);
                                    modifier.addProperty("quantity", modifierItem.getAttributes().getQuantity());

                                    modifiers.add(modifier);
                                }
                            }
                        }
                    }

                    //default modifiers
                    for (ModifierItem modifierItem : menuItem.getModifierItems()) {
                        // Entries from the item's own modifier list are sent without checking
                        // whether they are selected.
                        JsonObject modifier = new JsonObject();

                        modifier.addProperty("id", modifierItem.getId());
                        double price = 0;
                        if (!menuItem.isPromo()) {
                            price = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getAttributes().getPrice()));
                        }
                        modifier.addProperty("price", price);
                        modifier.addProperty("quantity", modifierItem.getAttributes().getQuantity());

                        modifiers.add(modifier);
                    }

                    // not selected ingredients
                    for (Ingredient ingredient : menuItem.getIngredients()) {
                        // Ingredients are sent when they are not selected, so this list names what
                        // was left out, while pricing above counted only the selected ones.
                        if (ingredient.getAttributes().isSelected() == false) {

                            JsonObject ingredientObject = new JsonObject();
                            ingredientObject.addProperty("id", ingredient.getId());
                            double ingredientAtt = 0;
                            if (menuItem.isPromo() == false) {
                                ingredientAtt = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ingredient.getAttributes().getPrice()));
                            }

                            ingredientObject.addProperty("price", ingredientAtt);
                            ingredientObject.addProperty("quantity", ingredient.getAttributes().getQuantity());

                            ingredients.add(ingredientObject);
                        }
                    }

                    item.add("ingredients", ingredients);
                    item.add("modifiers", modifiers);

                    items.add(item);
                }

                jsonObject.add("items", items);

                CouponsApiCall couponsApiCall = new CouponsApiCall();
                // The listener gets the validation reply, and every outcome except an empty cart
                // ends in one call to upsellPromotionSucess.
                couponsApiCall.validatePromotion(jsonObject, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {

                        JSONObject reply = null;
                        OrderData orderData = null;
                        try {
                            // The campaign and its promotion are cached again and the promotion
                            // menu item is cleared first, so a reply with no promotion items
                            // leaves none cached.
                            CacheUtil.getInstance().setCampaign(campaignObject);
                            CacheUtil.getInstance().setCampaignPromotion(campaignObject.getPromotion());
                            CacheUtil.getInstance().setCampaignPromotionMenuItem(null);
                            orderData  = OrderData.parse(new JSONObject(response.toString()));
                            // A negative total on the parsed order data is raised to 0.
                            if (orderData.getTotal() < 0) {
                                orderData.setTotal(0);
                            }

                            reply = new JSONObject(response.toString());
                            // With an empty cart it returns without calling back the view.
                            if(CacheUtil.getInstance().getCartQuantity()<=0){
                                return;
                            }

                            String cart = "";
                            if(!reply.isNull("items")){
                                cart = reply.optString("items");
                            }

                            try {
                                Gson gson = new Gson();
                                // The reply's items text is mapped onto MenuItem objects with
                                // Gson.
                                List<MenuItem> cartData = gson.fromJson(cart, new TypeToken<List<MenuItem>>() {
                                }.getType());

                                for (int j = 0, sizeCart = cartData.size(); j < sizeCart; j++) {
                                    // Each reply item flagged as a promotion gets new attributes
                                    // built from the campaign: its image, the promotion's item
                                    // name and price, and the campaign description, or the
                                    // promotion name when that description is null or empty. When
                                    // several are flagged, the last one is the one left cached.
                                    if (cartData.get(j).getIsPromotion() == true) {

                                        MenuItem menuItem = cartData.get(j);
                                        MenuItemAttributes attributes = new MenuItemAttributes();

                                        attributes.setImage(campaignObject.getAttributes().getImageUri());
                                        attributes.setName(campaignObject.getPromotion().getAttributes().getItemName());
                                        attributes.setPrice(campaignObject.getPromotion().getAttributes().getItemPrice());


                                        if (campaignObject.getAttributes().getDescription() != null) {
                                            if (!campaignObject.getAttributes().getDescription().isEmpty()) {
                                                attributes.setDescription(campaignObject.getAttributes().getDescription());
                                            } else {
                                                attributes.setDescription(campaignObject.getPromotion().getAttributes().getName());
                                            }
                                        } else {
                                            attributes.setDescription(campaignObject.getPromotion().getAttributes().getName());
                                        }

                                        menuItem.setAttributes(attributes);

                                        CacheUtil.getInstance().setCampaignPromotionMenuItem(menuItem);
                                    }
                                }
                            } catch (Exception e) {
                                // Errors while reading the reply items are printed and ignored, so
                                // the view is still told the validation succeeded.
                                e.printStackTrace();
                            }

                            Log.e("AAAAASubtotal:", "AA:" + orderData.getSubtotal());
                            Log.e("AAAAADiscount:", "AA:" + orderData.getDiscount());
                            Log.e("AAAAATotal:", "AA:" + orderData.getTotal());

                            upsellView.upsellPromotionSucess(true);
                            return;

                        } catch (JSONException e) {
                            // A reply that can't be parsed as JSON is reported to the view as a
                            // failure.
                            upsellView.upsellPromotionSucess(false);


                            e.printStackTrace();
                        }

                        upsellView.upsellPromotionSucess(false);

                    }

                    @Override
                    public void onError(Object error) {
                        // Any request failure is reported to the view as a failure.
                        upsellView.upsellPromotionSucess(false);

                    }
                });

            } else{
                // At least one upsell was chosen but no campaign is cached, so validation is
                // skipped and the view continues checkout.
                upsellView.continueCheckout();}
        } else{
            // Nothing was chosen, so the view continues directly; the analytics event above was
            // still logged, with an empty map and a price of 0.
            upsellView.continueCheckout();}

                }
    }
