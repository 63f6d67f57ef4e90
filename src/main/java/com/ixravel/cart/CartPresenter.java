/*
 * Drives the cart screen for CartContract. It reads cart, coupon, campaign, store and address
 * state from the CacheUtil singleton, binds each cart row, and reports results back through
 * CartContract.View calls. Prices per item are computed locally, then a JSON order body is posted
 * to the coupons API, and the view shows the subtotal, discount, VAT and total that the reply
 * returns. Three similar body builders exist: validateOrder for coupon checks, totals and
 * checkout, getDigitalCoupons for listing campaigns, and validateDigitalCoupon for applying one
 * campaign. Checkout runs proceed, then an optional store-open check or address lookup, then
 * validateOrder(true, ...), then upsells or payment.
 */
package com.ixravel.cart;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.ConceptsApiCall;
import com.ixravel.solosdk.api.calls.CouponsApiCall;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.IntegrationsApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Coupon;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.Integration;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemAttributes;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Keeps a working copy of the cart in menuItems but treats the CacheUtil cart as authoritative.
 * Pricing and request-building methods overwrite menuItems from the cache first, so an edit to
 * menuItems must be written back with setCart or it is lost on the next reload.
 */
public class CartPresenter implements CartContract.Presenter {

    /**
     * Receives every view update; it is also the fragment that the constructor links back to this
     * presenter.
     */
    public final CartContract.View cartView;
    /**
     * Working cart list. Row positions from the adapter index into it, so it must be the list the
     * view is showing, which is why getMenuItems and removeCoupon hand the reloaded list straight
     * to showMenuItems.
     */
    public LinkedList<MenuItem> menuItems = new LinkedList<>();
    /**
     * Keyed by menu item id, as deleteUnavailableItems compares keys with getId. When it is not
     * empty it takes precedence over unavailableMenuItems in deleteUnavailableItems,
     * getUnavailableMenuItems and getUnavailableMenuItemsMessage.
     */
    public HashMap<String, MenuItem> disabledMenuItems = new HashMap<>();
    /**
     * Also keyed by menu item id; it is consulted only when disabledMenuItems is empty.
     */
    public HashMap<String, MenuItem> unavailableMenuItems = new HashMap<>();
    /**
     * Campaigns from the last getDigitalCoupons reply, after eligibility filtering. The success
     * callback clears this list and then replaces the object with a fresh Gson result, so a
     * reference taken earlier from getDigitalCouponsList ends up empty and never sees later
     * results.
     */
    public List<Campaign> digitalCoupons = new ArrayList<>();
    /**
     * Handle of the latest campaign-listing request. It is kept so changeQuantity and
     * deleteCartItem can cancel it once the cart it was built from has changed.
     */
    public Call<ResponseBody> digitalCall = null;

    /**
     * The view must be a CartFragment: the cast that stores this presenter in the fragment's
     * cartPresenter field throws ClassCastException for any other CartContract.View
     * implementation.
     */
    public CartPresenter(CartContract.View cartView) {
        this.digitalCall = null;
        this.cartView = cartView;
        ((CartFragment) cartView).cartPresenter = this;
    }

    /**
     * Works out what the coupon banner shows for a cached coupon whose cached promotion has type
     * "discount". Any other type, or a missing coupon or promotion, leaves the view untouched. The
     * base is the full cart price from menuItems, so callers must refresh menuItems first. The
     * view gets the value as text plus highestMax, which is true only for a percentage discount
     * that has no cap or does not exceed its cap.
     */
    public final void initCouponDetails() {
        double upsellCartPrice = 0.0;
        upsellCartPrice += getMenuItemsTotalPrice();
        if (CacheUtil.getInstance().getCoupon() != null) {
            if (CacheUtil.getInstance().getPromotion() != null) {
                Promotion promotion = CacheUtil.getInstance().getPromotion();
                if (promotion.getAttributes().getType().equalsIgnoreCase("discount")) {
                    boolean highestMax = false;
                    String discountValue = "";
                    // A fixed discount passes the promotion's value through unchanged and keeps
                    // highestMax false. A discount type that matches neither branch sends an empty
                    // string.
                    if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("fixed")) {
                        discountValue = String.valueOf(promotion.getAttributes().getDiscountValue());
                    } else if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("percentage")) {
                        // percentageValue is the discount value taken as a percentage of the cart
                        // price. With a fraction of 0.1 on a 250 cart it is 25; against a cap of
                        // 20 the cap is sent and highestMax is false. On a 150 cart it is 15,
                        // within the cap, so the promotion's own value is sent with highestMax
                        // true.
                        double discountRateValue = promotion.getAttributes().getDiscountValue() / 100;
                        double percentageValue = discountRateValue * upsellCartPrice;
                        discountValue = String.valueOf(promotion.getAttributes().getDiscountValue());

                        // A discountMax of -1 is treated as no cap, so highestMax becomes true
                        // whatever the cart price.
                        if (promotion.getAttributes().getDiscountMax() != -1) {
                            if (percentageValue > promotion.getAttributes().getDiscountMax()) {
                                highestMax = false;
                                discountValue = String.valueOf(promotion.getAttributes().getDiscountMax());
                            } else {
                                highestMax = true;
                            }
                        } else {
                            highestMax = true;
                        }
                    }
                    this.cartView.showCouponDetails(discountValue, highestMax);

                }
            }
        }
    }

    @Override
    public void start() {
        // Runs the view setup in a fixed order: views first, then fonts, then translations.
        this.cartView.setupViews();
        this.cartView.setupFonts();
        this.cartView.setupTranslations();
    }

    @Override
    public void getMenuItems() {
        // Reloads the working list from the cached cart before showing it, so the adapter and
        // getMenuItemsCount see the same list.
        this.menuItems = CacheUtil.getInstance().getCart();
        this.cartView.showMenuItems(this.menuItems);
    }

    @Override
    public int getMenuItemsCount() {
        return this.menuItems.size();
    }

    @Override
    public void onBindMenuItemViewAtPosition(int position, CartMenuItemViewHolder cartMenuItemViewHolder) {
        // Binds one cart row. The click handlers go back through the holder's cartPresenter rather
        // than capturing the position passed to this call.
        MenuItem menuItem = this.menuItems.get(position);
        FrameLayout plus = cartMenuItemViewHolder.plus;
        // Promotional rows cannot change quantity. INVISIBLE, unlike GONE, keeps the space of the
        // buttons, so promo rows keep the same layout as the others.
        plus.setVisibility(menuItem.isPromo() ? View.INVISIBLE : View.VISIBLE);
        cartMenuItemViewHolder.minus.setVisibility(menuItem.isPromo() ? View.INVISIBLE : View.VISIBLE);
        // getAdapterPosition is read at click time. After earlier rows are deleted or inserted, a
        // click still targets the row's current index in menuItems, not the position it was first
        // bound at.
        cartMenuItemViewHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartMenuItemViewHolder.cartPresenter.changeQuantity(cartMenuItemViewHolder.getAdapterPosition(), true);
            }
        });
        cartMenuItemViewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartMenuItemViewHolder.cartPresenter.changeQuantity(cartMenuItemViewHolder.getAdapterPosition(), false);
            }
        });

        String image = menuItem.getImage();
        // Missing images fall back to one fixed default image. A null value, the literal text
        // "null" in any case, an empty string, or any URL that already names default-image.png all
        // map to the same default address.
        String imageUrl = image == null || image.equalsIgnoreCase("null") || image.isEmpty() || image.toLowerCase().contains("default-image.png") ? "https://cdn.menu-assets.example/system/default-image.png" : image;
        RequestBuilder<Drawable> requestBuilder = Glide.with(cartMenuItemViewHolder.context).asDrawable().load(imageUrl);
        // Caches both the source and the transformed image on disk and keeps memory caching on.
        // Both listener callbacks return false, which leaves Glide's default handling in place, so
        // Glide still updates the target itself.
        requestBuilder.skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(cartMenuItemViewHolder.image);

        cartMenuItemViewHolder.quantity.setText(Utils.localize(String.valueOf(menuItem.getAttributes().getQuantity())));
        Log.e("--==AAAAAss", "AAAA" + cartMenuItemViewHolder.cartPresenter.getMenuItemTotalPrice(menuItem) + " = " + menuItem.getPrice());
        // Row price. A normal item shows its computed unit price times quantity: a unit total of
        // 7.50 at quantity 2 shows 15. A promotional item shows the translated FREE label when its
        // base price is 0. Otherwise it shows its base price times quantity, with no modifier or
        // ingredient costs added.
        if (!menuItem.isPromo()) {
            cartMenuItemViewHolder.totalPrice.setText(Utils.getNewFormattedPrice(cartMenuItemViewHolder.cartPresenter.getMenuItemTotalPrice(menuItem) * menuItem.getAttributes().getQuantity()));
        } else if (menuItem.getPrice() == 0.0) {
            cartMenuItemViewHolder.totalPrice.setText(CacheUtil.getInstance().getTranslations("free_caps", "FREE"));
        } else {
            cartMenuItemViewHolder.totalPrice.setText(Utils.getNewFormattedPrice(menuItem.getPrice() * menuItem.getAttributes().getQuantity()));
        }
        cartMenuItemViewHolder.name.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));

        // Builds one comma-separated line of selected modifiers, each as name(quantity), in this
        // order: sizes, drinks, fries, visible modifier groups, then top-level modifiers.
        // firstModifier is shared across all five loops, so a separator goes only between entries
        // and never before the first.
        StringBuilder modifiersText = new StringBuilder();
        boolean firstModifier = true;
        for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!firstModifier) {
                    modifiersText.append(", ");
                } else {
                    firstModifier = false;
                }
                modifiersText.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity()) + ")"));
            }
        }
        for (ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!firstModifier) {
                    modifiersText.append(", ");
                } else {
                    firstModifier = false;
                }
                modifiersText.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity()) + ")"));
            }
        }
        for (ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!firstModifier) {
                    modifiersText.append(", ");
                } else {
                    firstModifier = false;
                }
                modifiersText.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity()) + ")"));
            }
        }
        // Groups whose visibility config starts as "hidden" are left out, matching how
        // getMenuItemTotalPrice and the request bodies skip them; a null config counts as visible.
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        if (!firstModifier) {
                            modifiersText.append(", ");
                        } else {
                            firstModifier = false;
                        }
                        modifiersText.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity()) + ")"));
                    }
                }
            }
        }
        for (ModifierItem modifierItem : menuItem.getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                if (!firstModifier) {
                    modifiersText.append(", ");
                } else {
                    firstModifier = false;
                }
                modifiersText.append(modifierItem.getAttributes().getName() + "(" + Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
            }
        }
        cartMenuItemViewHolder.modifierItems.setText(modifiersText.toString());

        // Ingredients that were deselected are listed as removed
        StringBuilder ingredientsText = new StringBuilder();
        boolean firstIngredient = true;
        // removedIngredients counts the deselected ingredients so the line can be hidden when none
        // were removed. Deselecting onion and pickles, for example, shows the translated remove
        // word followed by "onion, pickles".
        int removedIngredients = 0;
        for (Ingredient ingredient : menuItem.getIngredients()) {
            if (!ingredient.getAttributes().isSelected()) {
                removedIngredients++;
                if (!firstIngredient) {
                    ingredientsText.append(", ");
                } else {
                    firstIngredient = false;
                }
                ingredientsText.append(ingredient.getAttributes().getName());
            }
        }
        if (removedIngredients > 0) {
            cartMenuItemViewHolder.ingredients.setText(CacheUtil.getInstance().getTranslations("remove") + " " + ingredientsText.toString());
            cartMenuItemViewHolder.ingredients.setVisibility(View.VISIBLE);
        } else {
            cartMenuItemViewHolder.ingredients.setVisibility(View.GONE);
        }
        cartMenuItemViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false only asks the view to confirm. The actual removal happens in
                // deleteCartItem with confirm set to true.
                cartMenuItemViewHolder.cartPresenter.deleteCartItem(false, cartMenuItemViewHolder.getAdapterPosition());
            }
        });
        // Promotional rows hide the edit button, matching their hidden quantity controls.
        cartMenuItemViewHolder.edit.setVisibility(!menuItem.isPromo() ? View.VISIBLE : View.INVISIBLE);
        cartMenuItemViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartMenuItemViewHolder.cartPresenter.editCartItem(cartMenuItemViewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Returns the price of one unit of the item, before multiplying by quantity. For a
     * non-promotional item with size options, the base price is replaced by the price of the first
     * selected size, and becomes 0 if no size is selected. Promotional items keep their base price
     * but still add the extras below.
     */
    @Override
    public double getMenuItemTotalPrice(MenuItem menuItem) {
        double itemPrice = menuItem.getPrice();
        if (!menuItem.isPromo()) {
            if (menuItem.getSizes().getModifierItems().size() > 0) {
                itemPrice = 0.0;
                for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        itemPrice += modifierItem.getPrice();
                        break;
                    }
                }
            }
        }
        // Only the first selected drink and the first selected fries option are added; the break
        // skips any further selected entry in the same list.
        for (ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                itemPrice += modifierItem.getPrice();
                break;
            }
        }
        for (ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                itemPrice += modifierItem.getPrice();
                break;
            }
        }
        // Selected ingredients add their price here, while the request bodies list only the
        // deselected ones.
        for (Ingredient ingredient : menuItem.getIngredients()) {
            if (ingredient.getAttributes().isSelected()) {
                itemPrice += ingredient.getAttributes().getPrice();
            }
        }
        // In each visible group, freeModifiers counts units, measured in cart quantity, that the
        // group's free allowance covers. With an allowance of 2, item A at cart quantity 1 brings
        // the count to 1 at no cost. Item B at cart quantity 2 reaches 3, so 1 unit of B is
        // charged and the count caps at 2. A selection landing exactly on the allowance is charged
        // for 0 units.
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                int freeModifiers = 0;
                for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        // Only the modifiers beyond the group's free allowance are charged
                        if (modifierGroup.getAttributes().getFreeModifiersCount() > 0 && freeModifiers < modifierGroup.getAttributes().getFreeModifiersCount()) {
                            if (freeModifiers + modifierItem.getAttributes().getCartQuantity() < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                freeModifiers += modifierItem.getAttributes().getCartQuantity();
                            } else {
                                itemPrice += (modifierItem.getAttributes().getPrice() * (freeModifiers + modifierItem.getAttributes().getCartQuantity() - modifierGroup.getAttributes().getFreeModifiersCount()));
                                freeModifiers = modifierGroup.getAttributes().getFreeModifiersCount();
                            }
                        } else {
                            // Beyond the allowance, or in a group without one, the charge uses the
                            // item's quantity rather than its cart quantity.
                            itemPrice += (modifierItem.getAttributes().getPrice() * modifierItem.getAttributes().getQuantity());
                        }
                    }
                }
            }
        }
        return itemPrice;
    }

    /**
     * Sums unit price times quantity over menuItems: a 7.50 item twice plus a 3.00 item once gives
     * 18.00. It reads whatever menuItems holds at that moment, without reloading from the cache.
     */
    public double getMenuItemsTotalPrice() {
        double upsellCartPrice = 0.0;
        for (MenuItem menuItem : this.menuItems) {
            upsellCartPrice += (getMenuItemTotalPrice(menuItem) * menuItem.getAttributes().getQuantity());
        }

        return upsellCartPrice;
    }

    @Override
    public void getStore() {
        // Refreshes the cached order store from the API when one is cached, and does nothing
        // otherwise. On success the parsed store replaces the cached one and is shown. A parse
        // failure or a non-JSON reply goes to onError, which shows the store captured before the
        // request, so once a request is made the view is always given a store.
        final Store store = CacheUtil.getInstance().getOrderStore();

        if (store != null) {
            new LocationApiCall().getStoreDetails(store.getId(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject storeJson = ((JSONObject) response).getJSONObject("data");
                            Store store = Store.parseStore(storeJson);
                            CacheUtil.getInstance().setOrderStore(store);
                            cartView.showStore(store);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            onError(e);
                        }
                    } else {
                        onError("");
                    }
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    cartView.showStore(store);
                }
            });
        }
    }

    @Override
    public void getTotalPrice(boolean getPromotion) {
        // The flag is ignored; this call goes through validateOrder without checkout, which also
        // posts the cached coupon and campaign to the server.
        validateOrder(false, null);
    }

    @Override
    public void getAddress() {
        final Address address = CacheUtil.getInstance().getOrderAddress();
        if (AuthUtil.instance.isSignedIn() && address != null) {
            new CustomersApiCall().getCustomerAddress(AuthUtil.instance.getCustomer().getId(), address.getId(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject addressJson = ((JSONObject) response).getJSONObject("data");

                            Address newAddress = Address.parseAddress(addressJson);
                            CacheUtil.getInstance().setOrderAddress(newAddress);
                            cartView.showAddress(address.getAttributes().getLine1());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    } else {
                        onError("");
                    }
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    cartView.showAddress(address.getAttributes().getLine1());
                }
            });
        } else if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
            cartView.showAddress(CacheUtil.getInstance().getOrderDeliveryAddress());
        }
    }

    @Override
    public void getConcept() {
        // Loads the concept by the cached concept key and caches it, then calls showCoupon, which
        // ends in a validateOrder refresh that reads that concept.
        ConceptsApiCall conceptsApiCall = new ConceptsApiCall();
        String conceptKey = CacheUtil.getInstance().getConceptKey();
        conceptsApiCall.call(conceptsApiCall.handler.getConcept(conceptKey, ApiHeaders.instance.getHeaders()), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Concept concept = Concept.parse(new JSONObject(response.toString()).getJSONObject("data"));
                    CacheUtil.getInstance().setConcept(concept);

                    ConceptsApiCall financialsApiCall = new ConceptsApiCall();
                    String financialsConceptKey = CacheUtil.getInstance().getConceptKey();
                    financialsApiCall.call(financialsApiCall.handler.getFinancials(financialsConceptKey, ApiHeaders.instance.getHeaders()), new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                        }

                        @Override
                        public void onError(Object error) {
                            Utils.printRetrofitError(error);
                        }
                    });
                    // showCoupon runs right away and does not wait for the financials request to
                    // return.
                    showCoupon();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // showCoupon also runs on failure, using whichever concept was cached before.
                showCoupon();
            }
        });
    }

    @Override
    public void getCoupon(final String couponCode) {
        // Looks up a typed coupon code together with its promotion. An empty code only shows the
        // "coupon required" message.
        if (!couponCode.isEmpty()) {
            CouponsApiCall couponsApiCall = new CouponsApiCall();
            couponsApiCall.call(couponsApiCall.handler.getCoupon(ApiHeaders.instance.getHeaders(), couponCode, "promotion"), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject couponJson = new JSONObject(response.toString());
                        // A usable reply needs a non-null, non-empty "data" array and a non-null,
                        // non-empty "included" array; any shortfall goes to onError. Only the
                        // first coupon and the first included promotion are used.
                        if (couponJson.has("data") && !couponJson.isNull("data")) {
                            JSONArray couponArray = couponJson.getJSONArray("data");

                            if (couponArray.length() > 0) {
                                if (couponJson.has("included") && !couponJson.isNull("included")) {
                                    JSONArray promotionArray = couponJson.getJSONArray("included");

                                    if (promotionArray.length() > 0) {
                                        Gson gson = new Gson();
                                        Coupon coupon = gson.fromJson(couponArray.getJSONObject(0).toString(), new TypeToken<Coupon>() {
                                        }.getType());

                                        Promotion promotion = gson.fromJson(promotionArray.getJSONObject(0).toString(), new TypeToken<Promotion>() {
                                        }.getType());
                                        // Both are cached before validating, so validateOrder
                                        // sends the code in "coupons" and can find the promotion
                                        // when the server accepts it.
                                        CacheUtil.getInstance().setCoupon(coupon);
                                        CacheUtil.getInstance().setPromotion(promotion);
                                        validateOrder(false, null);
                                    } else {
                                        onError("");
                                    }
                                } else {
                                    onError("");
                                }
                            } else {
                                onError("");
                            }
                        } else {
                            onError("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                    }
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    // Any failure still caches a coupon that carries only the typed code, then
                    // validates. The request then includes that code, and if the server replies
                    // with an error, validateOrder sees a cached coupon, removes it and shows the
                    // server's message. The promotion cached earlier is not replaced here.
                    Coupon coupon = new Coupon();
                    coupon.getAttributes().setCode(couponCode);
                    CacheUtil.getInstance().setCoupon(coupon);
                    validateOrder(false, null);
                }
            });
        } else {
            this.cartView.showMessage(CacheUtil.getInstance().getTranslations("please_input_a_coupon_code_first", "Coupon code is required"));
        }
    }

    @Override
    public void getDigitalCoupons(boolean show) {
        // Builds an order body from the current cart and asks the campaigns endpoint which digital
        // coupons apply, then stores the eligible ones; show controls whether the list is
        // presented. Nothing is sent unless the order is a delivery with an address or a store
        // order with a cached store. isDelivery accepts either a saved address or a typed delivery
        // address string; isStore covers pickup, dine-in and curbside.
        boolean isDelivery = CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && (CacheUtil.getInstance().getOrderAddress() != null || CacheUtil.getInstance().getOrderDeliveryAddress() != null);
        boolean isStore = (CacheUtil.getInstance().getOrderType() == OrderType.PICKUP || CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN || CacheUtil.getInstance().getOrderType() == OrderType.CURBSIDE) && CacheUtil.getInstance().getOrderStore() != null;

        Customer customer = AuthUtil.instance.getCustomer();
        Concept concept = CacheUtil.getInstance().getConcept();
        Store store = CacheUtil.getInstance().getOrderStore();

        this.menuItems = CacheUtil.getInstance().getCart();
        double cartTotal = 0, deliveryCharge = concept.getDeliveryCharge();
        double subtotal = getMenuItemsTotalPrice();
        cartTotal += subtotal;

        // The delivery charge starts at the concept's default and drops to the special delivery
        // price once the subtotal reaches a non-zero free-delivery minimum. With a minimum of 50,
        // a 60 subtotal uses the special price and a 40 subtotal keeps the default. Failures while
        // reading these values are logged and the default stays.
        try {
            if (concept.getMinimumOrderAmountFreeDelivery() != 0) {
                double value = concept.getMinimumOrderAmountFreeDelivery();
                if (subtotal >= value) {
                    deliveryCharge = concept.getSpecialDeliveryPrice();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // discount stays 0 in this method, so the clamp below leaves cartTotal equal to the
        // subtotal and "discount" is always sent as 0.
        double discount = 0.0;


        JsonObject object = new JsonObject();

        // The customer id is added only for signed-in users.
        if (AuthUtil.instance.isSignedIn()) {
            object.addProperty("customer", customer.getId());
        }


        object.addProperty("source", "Android");
        // Money fields are rounded to two decimals by formatting and then reparsing; 18.456
        // becomes 18.46. Locale.ENGLISH fixes the decimal point as '.', which parseDouble
        // requires, so devices whose locale writes ',' do not throw.
        object.addProperty("subtotal", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", subtotal)));

        // The cached coupon's code is sent as a one-element "coupons" array. This includes a
        // placeholder coupon left by a failed getCoupon lookup.
        if (CacheUtil.getInstance().getCoupon() != null) {
            JsonArray array = new JsonArray();
            array.add(CacheUtil.getInstance().getCoupon().getAttributes().getCode());

            object.add("coupons", array);
        }
        // campaign-id is sent only when both the chosen campaign and its promotion are cached.
        if (CacheUtil.getInstance().getCampaign() != null) {
            if (CacheUtil.getInstance().getCampaignPromotion() != null) {
                object.addProperty("campaign-id", CacheUtil.getInstance().getCampaign().getId());
            }
        }


        // Clamps the discount so it never exceeds the cart: a 30 discount on a 20 cart is cut to
        // 20 and leaves a cart total of 0.
        if (cartTotal - discount < 0) {
            discount = cartTotal;
            cartTotal = 0;
        } else {
            cartTotal -= discount;
        }
        object.addProperty("discount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", discount)));
        // Order-type fields go in only when the request will be sent. Store order types set the
        // delivery charge to zero here, before VAT, so pickup, dine-in and curbside totals carry
        // no delivery charge.
        if (isDelivery || isStore) {
            switch (CacheUtil.getInstance().getOrderType()) {
                case DELIVERY:
                    object.addProperty("type", "deliver");
                    object.addProperty("delivery-charge", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", deliveryCharge)));
                    Address address = CacheUtil.getInstance().getOrderAddress();

                    if (address != null) {
                        object.addProperty("address", address.getId());
                        object.addProperty("notes", address.getAttributes().getInstructions());
                    }
                    break;
                case PICKUP:
                    // Pickup is sent as "to-go" when the application offers three order types or
                    // offers dine-in, and as plain "pickup" otherwise.
                    if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().size() == 3 || CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DINE_IN)) {
                        object.addProperty("type", "to-go");
                    } else {
                        object.addProperty("type", "pickup");
                    }
                    if (store != null) {
                        object.addProperty("location", store.getId());
                    }
                    deliveryCharge = 0.0;
                    break;
                case DINE_IN:
                    object.addProperty("type", "eat-in");
                    if (store != null) {
                        object.addProperty("location", store.getId());
                    }
                    deliveryCharge = 0.0;
                    break;
                case CURBSIDE:
                    if (CacheUtil.getInstance().getOrderStore() != null) {
                        object.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                    }
                    if (CacheUtil.getInstance().getCurbsideCar() != null) {
                        object.addProperty("car-id", CacheUtil.getInstance().getCurbsideCar().id);
                    }
                    object.addProperty("type", "curbside");
                    deliveryCharge = 0.0;
                    break;
            }
        }
        double vatAmount = 0.0;
        // Only an "exclusive" VAT type adds VAT on top, computed on the cart after discount plus
        // the delivery charge. With a rate fraction of 0.05, a 100 cart and a delivery charge of
        // 10 give 5.50 VAT and a 115.50 total. Any other VAT type sends no "vat-amount" and adds
        // nothing.
        if (concept.getVatType().equalsIgnoreCase("exclusive")) {
            vatAmount = (cartTotal + deliveryCharge) * (concept.getVatRate() / 100);

            object.addProperty("vat-amount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", vatAmount)));
        }

        // The total is rounded to cents, then floored at 0.
        double total = cartTotal + deliveryCharge + vatAmount;
        total = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", total));
        if (total < 0) {
            total = 0.0;
        }
        object.addProperty("total", total);


        // Holds one entry per cart item, promotional items included. Each entry has the id, base
        // price, quantity, reorder and promotion flags, plus its modifiers and ingredients arrays.
        JsonArray itemsArray = new JsonArray();

        for (MenuItem menuItem : this.menuItems) {
            JsonObject itemObject = new JsonObject();
            JsonArray modifiers = new JsonArray();
            JsonArray ingredients = new JsonArray();

            itemObject.addProperty("id", menuItem.getId());
            itemObject.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", menuItem.getPrice())));
            itemObject.addProperty("quantity", menuItem.getAttributes().getQuantity());
            itemObject.addProperty("is-reorder", menuItem.getAttributes().isReorder());
            itemObject.addProperty("is-promotion", menuItem.isPromo());

            for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    // Promotional items send each modifier and ingredient at price 0; other items
                    // send the rounded price.
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierGroup group : menuItem.getModifierGroups()) {
                VisibilityConfig visibilityConfig = group.getAttributes().getVisibilityConfig();
                if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    for (ModifierItem modifierItem : group.getModifierItems()) {
                        if (modifierItem.getAttributes().isSelected()) {
                            JsonObject modifierObject = new JsonObject();
                            double modifierPrice = 0.0;
                            if (menuItem.isPromo()) {
                                modifierPrice = 0.0;
                            } else {
                                modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                            }
                            modifierObject.addProperty("id", modifierItem.getId());
                            modifierObject.addProperty("price", modifierPrice);
                            modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                            modifiers.add(modifierObject);
                        }
                    }
                }
            }
            // Top-level modifiers are sent without an isSelected filter.
            for (ModifierItem modifierItem : menuItem.getModifierItems()) {
                JsonObject modifierObject = new JsonObject();
                double modifierPrice = 0.0;
                if (menuItem.isPromo()) {
                    modifierPrice = 0.0;
                } else {
                    modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                }
                modifierObject.addProperty("id", modifierItem.getId());
                modifierObject.addProperty("price", modifierPrice);
                modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                modifiers.add(modifierObject);
            }

            // Only deselected ingredients are sent, matching the removed list shown on the row.
            for (Ingredient ingredient : menuItem.getIngredients()) {
                if (!ingredient.getAttributes().isSelected()) {
                    JsonObject ingredientObject = new JsonObject();
                    ingredientObject.addProperty("id", ingredient.getId());

                    double ingredientPrice = 0.0;
                    if (menuItem.isPromo()) {
                        ingredientPrice = 0.0;
                    } else {
                        ingredientPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ingredient.getAttributes().getPrice()));
                    }
                    ingredientObject.addProperty("price", ingredientPrice);
                    ingredientObject.addProperty("quantity", ingredient.getAttributes().getQuantity());

                    ingredients.add(ingredientObject);
                }
            }
            itemObject.add("ingredients", ingredients);

            itemObject.add("modifiers", modifiers);


            itemsArray.add(itemObject);
        }
        object.add("items", itemsArray);
        if (isDelivery || isStore) {
            // The returned call is stored in digitalCall so that later cart changes can cancel it.
            digitalCall = new CouponsApiCall().getCampaignsCancelable(object, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        digitalCoupons.clear();
                        Gson gson = new Gson();
                        digitalCoupons = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<Campaign>>() {
                        }.getType());
                        // Promotions are joined to campaigns by promotion id. Filtering runs only
                        // when "included" is present, so without it every returned campaign is
                        // kept as is.
                        if (object.has("included")) {
                            LinkedList<Promotion> promotions = gson.fromJson(object.getJSONArray("included").toString(), new TypeToken<LinkedList<Promotion>>() {
                            }.getType());
                            HashMap<String, Promotion> promotionsById = new HashMap<>();
                            for (Promotion promotion : promotions) {
                                promotionsById.put(promotion.getId(), promotion);
                            }
                            for (Campaign campaign : digitalCoupons) {
                                campaign.setPromotion(promotionsById.get(campaign.getAttributes().getPromotionId()));
                            }
                            // Keep eligible campaigns; delivery promotions only for delivery orders
                            ArrayList<Campaign> eligibleCoupons = new ArrayList<>();
                            for (Campaign campaign : digitalCoupons) {
                                if (campaign.getAttributes().isEligible()) {
                                    if (campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("delivery")) {
                                        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
                                            eligibleCoupons.add(campaign);
                                        }
                                    } else {
                                        eligibleCoupons.add(campaign);
                                    }
                                }
                            }
                            digitalCoupons.clear();
                            digitalCoupons.addAll(eligibleCoupons);
                        }
                        // The final list is cached as a JSON string through CacheUtil.
                        String couponString = new Gson().toJson(digitalCoupons);
                        CacheUtil.getInstance().setDigitalCoupons(couponString);
                        // The list is shown only when asked for and when no campaign is already
                        // chosen, with -1 meaning no selection. changeQuantity passes false for a
                        // silent refresh.
                        if (show && CacheUtil.getInstance().getCampaign() == null) {
                            cartView.showDigitalCoupons(show, digitalCoupons, -1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError("");
                    }
                }

                @Override
                public void onError(Object error) {
                    // A failed listing drops the chosen campaign, its promotion and its promotion
                    // item, and the view shows no campaign.
                    Utils.printRetrofitError(error);
                    CacheUtil.getInstance().setCampaign(null);
                    CacheUtil.getInstance().setCampaignPromotion(null);
                    CacheUtil.getInstance().setCampaignPromotionMenuItem(null);

                    cartView.showDigitalCoupon(null);
                }
            });
        }

    }

    @Override
    public List<Campaign> getDigitalCouponsList() {
        // Returns the live field, not a copy; see digitalCoupons for how a refresh affects it.
        return digitalCoupons;
    }

    @Override
    public int getDigitalCouponsSelected() {
        // Returns the index of the cached campaign in digitalCoupons, matched by id ignoring case.
        // It is -1 when no campaign is cached or the campaign is not in the current list.
        if (CacheUtil.getInstance().getCampaign() != null) {
            for (int x = 0; x < digitalCoupons.size(); x++) {
                if (digitalCoupons.get(x).getId().equalsIgnoreCase(CacheUtil.getInstance().getCampaign().getId()))
                    return x;
            }
        }
        return -1;
    }

    @Override
    public void getIntegrations() {
        // Runs only for the "checkout" payment gateway, in any case. It fetches the gateway keys
        // with application headers and caches them as an Integration. A missing or null "data"
        // caches nothing, and failures are only logged.
        if (CacheUtil.getInstance().getApplication().getAttributes().getPaymentGateway().equalsIgnoreCase("checkout")) {
            IntegrationsApiCall integrationsApiCall = new IntegrationsApiCall();
            integrationsApiCall.call(integrationsApiCall.handler.getCheckoutKeys(ApiHeaders.instance.getApplicationHeaders()), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                            Integration integration = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), Integration.class);
                            CacheUtil.getInstance().setIntegration(integration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error.toString());
                }
            });
        }
    }

    @Override
    public void validateDigitalCoupon(Campaign campaign) {
        // Checks a chosen campaign against the current cart. The body matches getDigitalCoupons
        // except for the campaign-id, a delivery discount, no coupons array, no VAT, and
        // order-type fields added for any order type. On success the campaign is stored in the
        // cache and the totals are pushed to the view; on a server error the campaign and coupon
        // selections are cleared.
        Customer customer = AuthUtil.instance.getCustomer();
        Concept concept = CacheUtil.getInstance().getConcept();
        Store store = CacheUtil.getInstance().getOrderStore();

        this.menuItems = CacheUtil.getInstance().getCart();
        double cartTotal = 0, deliveryCharge = concept.getDeliveryCharge();
        double subtotal = getMenuItemsTotalPrice();
        cartTotal += subtotal;

        try {
            if (concept.getMinimumOrderAmountFreeDelivery() != 0) {
                double value = concept.getMinimumOrderAmountFreeDelivery();
                if (subtotal >= value) {
                    deliveryCharge = concept.getSpecialDeliveryPrice();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double discount = 0.0;


        JsonObject object = new JsonObject();

        // Checks for a non-null customer here, where the other builders check the signed-in state.
        if (customer != null) {
            object.addProperty("customer", customer.getId());
        }

        object.addProperty("campaign-id", campaign.getId());
        object.addProperty("source", "Android");

        object.addProperty("subtotal", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", subtotal)));


        // The campaign can discount delivery when its promotion type is exactly "delivery"; this
        // comparison is case-sensitive. A percentage of 100 or more makes delivery free, and so
        // does a fixed value at or above the charge. Missing promotion data is caught and leaves
        // the charge unchanged.
        if (deliveryCharge != 0.0) {
            boolean isFree = false;
            try {
                if (campaign.getPromotion().getAttributes().getType().equals("delivery")) {
                    if (campaign.getPromotion().getAttributes().getDiscountType().equals("percentage")) {
                        if (campaign.getPromotion().getAttributes().getDiscountValue() >= 100) {
                            isFree = true;
                        } else {
                            // Below 100 percent the charge is multiplied by the value as a
                            // fraction: a charge of 10 with a fraction of 0.3 becomes 3.
                            deliveryCharge = deliveryCharge * (campaign.getPromotion().getAttributes().getDiscountValue() / 100);
                        }
                    } else {
                        if (campaign.getPromotion().getAttributes().getDiscountValue() >= deliveryCharge) {
                            isFree = true;
                        } else {
                            // A fixed value below the charge is subtracted from it: a charge of 10
                            // with a value of 4 becomes 6.
                            deliveryCharge = deliveryCharge - campaign.getPromotion().getAttributes().getDiscountValue();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isFree) {
                deliveryCharge = 0.0;
            }
        }

        if (cartTotal - discount < 0) {
            discount = cartTotal;
            cartTotal = 0;
        } else {
            cartTotal -= discount;
        }


        object.addProperty("discount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", discount)));

        // The switch runs for any order type here. Store order types reset the delivery charge to
        // 0 after the discount above, so a delivery promotion changes only delivery totals.
        switch (CacheUtil.getInstance().getOrderType()) {
            case DELIVERY:
                object.addProperty("type", "deliver");
                object.addProperty("delivery-charge", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", deliveryCharge)));
                Address address = CacheUtil.getInstance().getOrderAddress();

                if (address != null) {
                    object.addProperty("address", address.getId());
                    object.addProperty("notes", address.getAttributes().getInstructions());
                }
                break;
            case PICKUP:
                if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().size() == 3 || CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DINE_IN)) {
                    object.addProperty("type", "to-go");
                } else {
                    object.addProperty("type", "pickup");
                }
                if (store != null) {
                    object.addProperty("location", store.getId());
                }
                deliveryCharge = 0.0;
                break;
            case DINE_IN:
                object.addProperty("type", "eat-in");
                if (store != null) {
                    object.addProperty("location", store.getId());
                }
                deliveryCharge = 0.0;
                break;
            case CURBSIDE:
                if (CacheUtil.getInstance().getOrderStore() != null) {
                    object.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                }
                if (CacheUtil.getInstance().getCurbsideCar() != null) {
                    object.addProperty("car-id", CacheUtil.getInstance().getCurbsideCar().id);
                }
                object.addProperty("type", "curbside");
                deliveryCharge = 0.0;
                break;
        }


        // No VAT is computed here. The total sent is the cart plus the delivery charge, rounded
        // and floored at 0.
        double total = cartTotal + deliveryCharge + 0.00;
        total = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", total));
        if (total < 0) {
            total = 0.0;
        }
        object.addProperty("total", total);


        JsonArray itemsArray = new JsonArray();

        // Promotional items are included, with their extras priced at 0.
        for (MenuItem menuItem : this.menuItems) {
            JsonObject itemObject = new JsonObject();
            JsonArray modifiers = new JsonArray();
            JsonArray ingredients = new JsonArray();

            itemObject.addProperty("id", menuItem.getId());
            itemObject.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", menuItem.getPrice())));
            itemObject.addProperty("quantity", menuItem.getAttributes().getQuantity());
            itemObject.addProperty("is-reorder", menuItem.getAttributes().isReorder());
            itemObject.addProperty("is-promotion", menuItem.isPromo());

            for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }
            }
            for (ModifierGroup group : menuItem.getModifierGroups()) {
                VisibilityConfig visibilityConfig = group.getAttributes().getVisibilityConfig();
                if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    for (ModifierItem modifierItem : group.getModifierItems()) {
                        if (modifierItem.getAttributes().isSelected()) {
                            JsonObject modifierObject = new JsonObject();
                            double modifierPrice = 0.0;
                            if (menuItem.isPromo()) {
                                modifierPrice = 0.0;
                            } else {
                                modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                            }
                            modifierObject.addProperty("id", modifierItem.getId());
                            modifierObject.addProperty("price", modifierPrice);
                            modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                            modifiers.add(modifierObject);

                        }
                    }


                }
            }
            for (ModifierItem modifierItem : menuItem.getModifierItems()) {
                JsonObject modifierObject = new JsonObject();
                double modifierPrice = 0.0;
                if (menuItem.isPromo()) {
                    modifierPrice = 0.0;
                } else {
                    modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                }
                modifierObject.addProperty("id", modifierItem.getId());
                modifierObject.addProperty("price", modifierPrice);
                modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                modifiers.add(modifierObject);

            }

            for (Ingredient ingredient : menuItem.getIngredients()) {
                if (!ingredient.getAttributes().isSelected()) {
                    JsonObject ingredientObject = new JsonObject();
                    ingredientObject.addProperty("id", ingredient.getId());

                    double ingredientPrice = 0.0;
                    if (menuItem.isPromo()) {
                        ingredientPrice = 0.0;
                    } else {
                        ingredientPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ingredient.getAttributes().getPrice()));
                    }
                    ingredientObject.addProperty("price", ingredientPrice);
                    ingredientObject.addProperty("quantity", ingredient.getAttributes().getQuantity());

                    ingredients.add(ingredientObject);
                }
            }
            itemObject.add("ingredients", ingredients);

            itemObject.add("modifiers", modifiers);


            itemsArray.add(itemObject);
        }
        object.add("items", itemsArray);

        // This success callback is the only path that stores this campaign as the chosen one.
        new CouponsApiCall().validatePromotion(object, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A server "error" field rejects the campaign. The cached list and its stored
                    // string are blanked, and the campaign, its promotion and its promotion item
                    // are cleared. removeCoupon then drops any coupon and starts a fresh total
                    // refresh before the error is shown.
                    if (jsonObject.has("error") && !jsonObject.isNull("error")) {
                        digitalCoupons.clear();
                        SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                        editor.putString("DigitalCoupons", "");
                        editor.apply();
                        CacheUtil.getInstance().setCampaign(null);
                        CacheUtil.getInstance().setCampaignPromotion(null);
                        CacheUtil.getInstance().setCampaignPromotionMenuItem(null);

                        removeCoupon();
                        cartView.showPromoError(jsonObject.getString("error"));
                    } else {


                        // The campaign is stored before the rest of the reply is read. Its
                        // promotion item is reset, so only an item from this reply can fill it.
                        CacheUtil.getInstance().setCampaign(campaign);
                        CacheUtil.getInstance().setCampaignPromotion(campaign.getPromotion());
                        CacheUtil.getInstance().setCampaignPromotionMenuItem(null);


                        OrderData data = OrderData.parse(new JSONObject(response.toString()));
                        // A negative total from the server is floored at 0.
                        if (data.getTotal() < 0) {
                            data.setTotal(0.0);
                        }

                        // The cart was emptied meanwhile, so the campaign no longer applies
                        if (CacheUtil.getInstance().getCartQuantity() <= 0) {
                            digitalCoupons.clear();
                            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                            editor.putString("DigitalCoupons", "");
                            editor.apply();
                            CacheUtil.getInstance().setCampaign(null);
                            CacheUtil.getInstance().setCampaignPromotion(null);
                            CacheUtil.getInstance().setCampaignPromotionMenuItem(null);
                            removeCoupon();
                            // Returning here skips the totals update; removeCoupon above has
                            // already requested fresh totals for the empty cart.
                            return;
                        }

                        try {
                            // A null "items" becomes an empty string. Any failure while reading
                            // the list, including one caused by that, is caught and logged, and
                            // the promotion item stays cleared.
                            String items = jsonObject.isNull("items") ? "" : jsonObject.optString("items");
                            List<MenuItem> items1 = new Gson().fromJson(items, new TypeToken<List<MenuItem>>() {
                            }.getType());
                            int size = items1.size();
                            for (int i = 0; i < size; i++) {
                                // Each promotional item gets fresh attributes from the campaign:
                                // its image, the promotion's item name and item price, and a
                                // description. If several items are promotional, the last one
                                // processed is the one cached.
                                if (items1.get(i).getIsPromotion()) {
                                    MenuItem promoItem = items1.get(i);
                                    MenuItemAttributes attributes = new MenuItemAttributes();
                                    attributes.setImage(campaign.getAttributes().getImageUri());
                                    attributes.setName(campaign.getPromotion().getAttributes().getItemName());
                                    attributes.setPrice(campaign.getPromotion().getAttributes().getItemPrice());
                                    // The description is the campaign's own when it is non-null
                                    // and non-empty; otherwise it is the promotion's name.
                                    attributes.setDescription(campaign.getAttributes().getDescription() != null ? !campaign.getAttributes().getDescription().isEmpty() ? campaign.getAttributes().getDescription() : campaign.getPromotion().getAttributes().getName() : campaign.getPromotion().getAttributes().getName());
                                    promoItem.setAttributes(attributes);
                                    // Uses the promotion's item quantity when it is positive,
                                    // otherwise 1.
                                    if (campaign.getPromotion().getAttributes().getItemQuantity() > 0) {
                                        promoItem.getAttributes().setQuantity(campaign.getPromotion().getAttributes().getItemQuantity());
                                    } else {
                                        promoItem.getAttributes().setQuantity(1);
                                    }
                                    promoItem.toCdn();
                                    CacheUtil.getInstance().setCampaignPromotionMenuItem(promoItem);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        Log.e("AAAAASubtotal:", "AA:" + data.getSubtotal());
                        Log.e("AAAAADiscount:", "AA:" + data.getDiscount());
                        Log.e("AAAAATotal:", "AA:" + data.getTotal());

                        // The view is told whether prices already include VAT. The amounts shown
                        // come from the server's reply, not from local pricing.
                        cartView.setTax(concept.getVatType().equalsIgnoreCase("inclusive"), Utils.getFormattedPrice(data.getVatAmount()), data.getVatAmount());

                        cartView.setTotalPrice(data.getSubtotal(), data.getDiscount(), data.getTotal(), CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY, data.getDeliverCharge());
                        cartView.showDigitalCoupon(campaign);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("");
                }
            }

            @Override
            public void onError(Object error) {
                // A failed request shows no campaign and leaves the cached selection as it was.
                // The message is the first "detail" of the body's "error" object or array, or the
                // an_error_occurred translation when "error" is neither. It is the sign_in_error
                // translation when the body is not JSON or has no "error" to read.
                Utils.printRetrofitError(error);
                cartView.showDigitalCoupon(null);
                if (error instanceof JSONObject) {
                    try {
                        JSONObject errorJSONObject = (JSONObject) error;
                        Object errorObject = errorJSONObject.get("error");

                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) errorObject;

                            errorMessage = jsonArray.getJSONObject(0).getString("detail");
                        }
                        cartView.showError(errorMessage);

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        cartView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                } else {
                    cartView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                }
            }
        });
    }

    @Override
    public void removeCoupon() {
        // Clears the coupon, its promotion and its promotion item, reloads and reshows the cart,
        // then refreshes totals. The coupon is cleared first, so a server error during that
        // refresh cannot call removeCoupon again: validateOrder's error branch requires a cached
        // coupon.
        CacheUtil.getInstance().setCoupon(null);
        CacheUtil.getInstance().setPromotion(null);
        CacheUtil.getInstance().setPromotionMenuItem(null);
        this.cartView.removeCoupon();
        this.menuItems = CacheUtil.getInstance().getCart();
        this.cartView.showMenuItems(this.menuItems);
        getTotalPrice(true);
    }

    @Override
    public void editCartItem(int position) {
        this.cartView.editCartItem(position);

    }

    @Override
    public void changeQuantity(int position, boolean add) {
        // Changes the quantity of one cart row by one unit. The minus button leaves quantity 1
        // unchanged and runs neither refresh path below. In every case the cart is written back
        // and any started campaign listing is cancelled.
        boolean refresh = false;
        boolean removed = false;
        MenuItem menuItem = this.menuItems.get(position);
        if (!add && menuItem.getAttributes().getQuantity() != 1) {
            removed = true;
            menuItem.getAttributes().setQuantity(menuItem.getAttributes().getQuantity() - 1);

            // Upsell items track an upsell quantity alongside the quantity; on a decrease it also
            // stops at 1.
            if (menuItem.getAttributes().isUpsell() && menuItem.getAttributes().getUpsellQuantity() != 1) {
                menuItem.getAttributes().setUpsellQuantity(menuItem.getAttributes().getUpsellQuantity() - 1);
            }
        } else if (add) {
            refresh = true;
            menuItem.getAttributes().setQuantity(menuItem.getAttributes().getQuantity() + 1);

            if (menuItem.getAttributes().isUpsell()) {
                menuItem.getAttributes().setUpsellQuantity(menuItem.getAttributes().getUpsellQuantity() + 1);
            }
        }

        // The cart is persisted before the requests below, since each of them reloads menuItems
        // from the cache.
        CacheUtil.getInstance().setCart(this.menuItems);
        // isExecuted is true once the request has been started, so only a started request is
        // cancelled.
        if (digitalCall != null && digitalCall.isExecuted()) {
            digitalCall.cancel();
        }
        // Adding a unit keeps the chosen campaign. Totals are refreshed, the row is redrawn, the
        // campaign list is fetched again without showing it, and the chosen campaign is checked
        // again against the larger cart.
        if (refresh) {
            this.getTotalPrice(false);
            this.cartView.refreshMenuItems(position, true);
            getDigitalCoupons(false);
            if (CacheUtil.getInstance().getCampaign() != null) {
                validateDigitalCoupon(CacheUtil.getInstance().getCampaign());
            }
        } else if (removed) {
            // Removing a unit drops any chosen campaign, blanks the cached list and its stored
            // string, and only refreshes totals, so a campaign has to be picked again.
            digitalCoupons.clear();
            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor.putString("DigitalCoupons", "");
            editor.apply();
            CacheUtil.getInstance().setCampaign(null);
            CacheUtil.getInstance().setCampaignPromotion(null);
            CacheUtil.getInstance().setCampaignPromotionMenuItem(null);

            cartView.showDigitalCoupon(null);
            this.getTotalPrice(false);
            this.cartView.refreshMenuItems(position, true);
        }
        // Runs last so the coupon banner uses menuItems after the change.
        initCouponDetails();
    }


    @Override
    public void proceed(String time) {
        // Runs checks in this order: cart not empty, user signed in, an order type chosen, a store
        // or address for that type, and the minimum order amount. Each failure shows its own
        // message, the sign-in screen or the order-type screen. time is an optional scheduled time
        // passed on to validateOrder.
        if (CacheUtil.getInstance().getCartQuantity() > 0) {
            if (AuthUtil.instance.isSignedIn()) {
                if (CacheUtil.getInstance().getOrderType() != OrderType.NONE) {
                    // Store order types need a cached store; delivery needs a saved or a typed
                    // address.
                    if ((CacheUtil.getInstance().getOrderType() == OrderType.PICKUP || CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN || CacheUtil.getInstance().getOrderType() == OrderType.CURBSIDE) && CacheUtil.getInstance().getOrderStore() != null || CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && (CacheUtil.getInstance().getOrderAddress() != null || CacheUtil.getInstance().getOrderDeliveryAddress() != null)) {
                        // Store orders must reach the pickup minimum: with a minimum of 20, a cart
                        // of 15 shows the order_minimum text followed by 20, formatted.
                        if (CacheUtil.getInstance().getOrderType() != OrderType.PICKUP && CacheUtil.getInstance().getOrderType() != OrderType.DINE_IN && CacheUtil.getInstance().getOrderType() != OrderType.CURBSIDE || getMenuItemsTotalPrice() >= CacheUtil.getInstance().getConcept().getPickUpMinimum()) {
                            // Delivery orders must reach the delivery minimum in the same way.
                            if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY || getMenuItemsTotalPrice() >= CacheUtil.getInstance().getConcept().getDeliveryMinimum()) {
                                // Given the checks above, only a delivery order with a typed
                                // address and no saved one reaches this branch. getAddresses then
                                // looks for a saved address at the same coordinates, or saves the
                                // typed one first.
                                if (CacheUtil.getInstance().getOrderType() != OrderType.PICKUP && CacheUtil.getInstance().getOrderType() != OrderType.DINE_IN && CacheUtil.getInstance().getOrderType() != OrderType.CURBSIDE && (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY || CacheUtil.getInstance().getOrderAddress() == null)) {
                                    if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
                                        getAddresses(false);
                                    } else {
                                        this.cartView.showOrderType();
                                    }
                                } else {
                                    // When advance ordering is allowed, the store must be open at
                                    // the chosen time, or at the current UTC minute when no time
                                    // was given, before validation. Otherwise validation runs at
                                    // once.
                                    if (CacheUtil.getInstance().getConcept().isAllowAdvanceOrder()) {
                                        String date = time;
                                        if (date == null || date.isEmpty()) {
                                            // The fallback time is formatted in GMT+0 with an
                                            // English locale, as yyyy-MM-dd HH:mm.
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                                            format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                                            date = format.format(new Date());
                                        }
                                        new LocationApiCall().isOpen(CacheUtil.getInstance().getOrderStore().getId(), date, new ApiRequestListener() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.toString());
                                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("attributes");
                                                    boolean isOpen = false;
                                                    if (jsonObject1.has("open")) {
                                                        isOpen = jsonObject1.getBoolean("open");
                                                    } else if (jsonObject1.has("isOpen")) {
                                                        isOpen = jsonObject1.getBoolean("isOpen");
                                                    }
                                                    // Only an open store continues to validation; the
                                                    // store's "open" attribute (or "isOpen") is read, and
                                                    // if neither is present the store counts as closed.
                                                    if (isOpen) {
                                                        validateOrder(true, time);
                                                    } else {
                                                        cartView.showMessage(CacheUtil.getInstance().getTranslations("store_is_closed_for_time"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    onError(e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(Object error) {
                                                // A failed open check is only logged; checkout does
                                                // not continue and no message is shown.
                                                Utils.printRetrofitError(error);
                                            }
                                        });
                                    } else {
                                        validateOrder(true, time);
                                    }
                                }
                            } else {
                                // The message names the minimum for the current type: the delivery
                                // minimum for delivery, the pickup minimum otherwise.
                                Concept concept = CacheUtil.getInstance().getConcept();
                                double value = CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY ? concept.getDeliveryMinimum() : concept.getPickUpMinimum();

                                this.cartView.showMessage(CacheUtil.getInstance().getTranslations("order_minimum") + " " + Utils.getFormattedPrice(value));
                            }
                        } else {
                            Concept concept2 = CacheUtil.getInstance().getConcept();
                            double value2 = CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY ? concept2.getDeliveryMinimum() : concept2.getPickUpMinimum();

                            this.cartView.showMessage(CacheUtil.getInstance().getTranslations("order_minimum") + " " + Utils.getFormattedPrice(value2));
                        }
                    } else {
                        this.cartView.showOrderType();
                    }
                } else {
                    this.cartView.showOrderType();
                }
            } else {
                this.cartView.showSignIn();
            }
        } else {
            this.cartView.showMessage(CacheUtil.getInstance().getTranslations("cart_is_empty"));
        }
    }

    public void getUpsells() {
        // Fetches upsell items for the cached menu id and picks the next checkout screen. It shows
        // the upsell screen when any items exist, and payment when the list is empty or null, when
        // the reply is not JSON, or when the request fails.
        MenuApiCall menuApiCall = MenuApiCall.getInstance();
        String menuId = CacheUtil.getInstance().getMenuId();
        menuApiCall.call(menuApiCall.handler.getUpsells(ApiHeaders.instance.getHeaders(), menuId), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONArray menuItemJsonArray = ((JSONObject) response).getJSONArray("data");

                        Gson gson = new Gson();
                        LinkedList<MenuItem> upsellItems = gson.fromJson(menuItemJsonArray.toString(), new TypeToken<LinkedList<MenuItem>>() {
                        }.getType());

                        if (upsellItems != null && upsellItems.size() > 0) {
                            for (MenuItem menuItem : upsellItems) {
                                // Quantities are set to zero and the list is sorted by ascending
                                // display order; the view is then only told to show the upsell
                                // screen.
                                menuItem.getAttributes().setQuantity(0);
                            }

                            Collections.sort(upsellItems, new Comparator() {
                                @Override
                                public int compare(Object item1, Object item2) {
                                    return ((MenuItem) item1).getAttributes().getDisplayOrder() - ((MenuItem) item2).getAttributes().getDisplayOrder();
                                }
                            });

                            cartView.showUpsell();
                        } else {
                            cartView.showPayment();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(Object error) {
                // A failed upsell request moves on to payment rather than stopping checkout.
                Utils.printRetrofitError(error);
                cartView.showPayment();
            }
        });
    }

    @Override
    public void deleteCartItem(boolean confirm, int position) {
        // With confirm false, this only asks the view to confirm. With confirm true, a promotional
        // row is handled by dropping its coupon; removeCoupon also reloads and reshows the cart
        // and refreshes totals.
        LinkedList<MenuItem> cartItems;
        if (!confirm) {
            this.cartView.deleteCartItem(position);
        } else {
            if (this.menuItems.get(position).isPromo()) {
                removeCoupon();
            } else {
                // Any other row is removed by index from menuItems, which must match the index the
                // view passed in.
                this.menuItems.remove(position);

                cartItems = new LinkedList<>();
                // While a coupon, its promotion and its promotion item are all cached, the
                // promotional rows are dropped as well, so only regular items are saved.
                if (CacheUtil.getInstance().getCoupon() != null && CacheUtil.getInstance().getPromotion() != null && CacheUtil.getInstance().getPromotionMenuItem() != null) {

                    for (MenuItem menuItem : this.menuItems) {
                        if (!menuItem.isPromo())
                            cartItems.add(menuItem);
                    }

                } else {
                    cartItems = this.menuItems;
                }

                CacheUtil.getInstance().setCart(cartItems);

                this.menuItems = cartItems;
                // An emptied cart turns the upsell step back on and clears the coupon, and
                // removeCoupon reshows the empty list. Otherwise all rows are redrawn.
                if (this.menuItems.size() == 0) {
                    CacheUtil.getInstance().setUpsell(true);

                    removeCoupon();
                } else {
                    this.cartView.refreshMenuItems(-1, false);
                }
                // A campaign listing built from the old cart is cancelled, and the chosen campaign
                // is dropped as in a quantity decrease.
                if (digitalCall != null && digitalCall.isExecuted()) {
                    digitalCall.cancel();
                }

                digitalCoupons.clear();
                SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                editor.putString("DigitalCoupons", "");
                editor.apply();
                CacheUtil.getInstance().setCampaign(null);
                CacheUtil.getInstance().setCampaignPromotion(null);
                CacheUtil.getInstance().setCampaignPromotionMenuItem(null);

                cartView.showDigitalCoupon(null);
                // The banner and the totals are computed after menuItems is replaced, so they
                // reflect the shorter cart.
                initCouponDetails();
                this.getTotalPrice(false);
            }
        }
    }

    @Override
    public void scheduleOrder(Calendar originalCalendar, Calendar calendar, boolean checkingOnly) {
        // Accepts a scheduled time between 15 minutes and 1 day after originalCalendar. The
        // seconds of the chosen calendar are set to 59 before the comparison. With
        // originalCalendar at 12:00:00, 12:10 is too early, 12:20 passes, and 12:05 the next day
        // is too late.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(originalCalendar.getTime());
        cal1.add(Calendar.MINUTE, 15);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(originalCalendar.getTime());
        cal2.add(Calendar.DATE, 1);

        calendar.set(Calendar.SECOND, 59);
        if (calendar.before(cal1) && !calendar.equals(cal1)) {
            this.cartView.showMessage(CacheUtil.getInstance().getTranslations("scheduled_order_minimum"));
        } else if (calendar.after(cal2)) {
            this.cartView.showMessage(CacheUtil.getInstance().getTranslations("scheduled_order_maximum"));
        } else {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new Date());
            currentDate.add(Calendar.MINUTE, 15);
            currentDate.add(Calendar.SECOND, 30);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The local time is formatted and converted to UTC by Utils.convertTimeUtc before it
            // goes to the view.
            String selectedDate = Utils.convertTimeUtc(format.format(calendar.getTime()));
            // A choice exactly at the earliest slot is replaced by the current time plus 15
            // minutes 30 seconds, so that slot is measured from now rather than from
            // originalCalendar.
            if (calendar.equals(cal1)) {
                selectedDate = Utils.convertTimeUtc(format.format(currentDate.getTime()));
            }
            this.cartView.setSchedule(true, selectedDate);
        }
    }

    @Override
    public void showCoupon() {
        // Shows the cached coupon when both it and its promotion are cached, and otherwise clears
        // the coupon from the view; totals are refreshed either way. An item promotion reloads and
        // reshows the cart.
        Coupon coupon = CacheUtil.getInstance().getCoupon();
        Promotion promotion = CacheUtil.getInstance().getPromotion();

        if (coupon != null && promotion != null) {
            String description = coupon.getAttributes().getDescription();
            if (promotion.getAttributes().getType().equalsIgnoreCase("item")) {
                this.menuItems = CacheUtil.getInstance().getCart();
                this.cartView.showMenuItems(this.menuItems);
            } else if (promotion.getAttributes().getType().equalsIgnoreCase("discount")) {
                if (promotion.getAttributes().getDiscountType().equalsIgnoreCase("percentage")) {
                    if (promotion.getAttributes().getDiscountMax() != -1) {
                        // A capped percentage discount appends the translated maximum, with its
                        // "(x)" placeholder replaced by the formatted cap.
                        description += " - " + CacheUtil.getInstance().getTranslations("maximum_discount_amount", "Maximum discount amount (x)").replace("(x)", Utils.getFormattedPrice(promotion.getAttributes().getDiscountMax()));
                    }
                }
            }
            initCouponDetails();
            this.cartView.showCoupon(coupon.getAttributes().getCode(), description);
        } else {
            this.cartView.removeCoupon();
        }
        this.getTotalPrice(true);
    }

    public void getAddresses(final boolean fromSave) {
        // Loads the customer's saved addresses, page "1", and picks the order address. With
        // fromSave false it looks for an address at the cached delivery coordinates; with fromSave
        // true it takes the first address returned. Once an address is picked, checkout moves on
        // to upsells, when the upsell flag is set, or to payment.
        if (AuthUtil.instance.isSignedIn()) {
            new CustomersApiCall().getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray addressesJson = jsonObject.getJSONArray("data");
                        LinkedList<Address> addresses = new LinkedList<>();

                        for (int i = 0; i < addressesJson.length(); i++) {
                            Address address = Address.parseAddress(addressesJson.getJSONObject(i));

                            addresses.add(address);
                        }
                        if (!fromSave) {
                            for (Address addressItem : addresses) {
                                // Coordinates are compared with equals against the cached delivery
                                // latitude and longitude, and the first match is cached as the
                                // order address.
                                if (addressItem.getAttributes().getLat().equals(CacheUtil.getInstance().getOrderDeliveryLatitude()) && addressItem.getAttributes().getLongt().equals(CacheUtil.getInstance().getOrderDeliveryLongitude())) {
                                    CacheUtil.getInstance().setOrderAddress(addressItem);
                                    break;
                                }
                            }
                            // This reads the cache, so an order address cached before the call
                            // would also count as found; proceed calls here only when none is
                            // cached.
                            if (CacheUtil.getInstance().getOrderAddress() != null) {
                                if (CacheUtil.getInstance().getUpsell()) {
                                    getUpsells();
                                } else {
                                    cartView.showPayment();
                                }

                            } else if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
                                // With no match but a typed address, addAddress saves the address
                                // and then calls back here with fromSave true.
                                addAddress();
                            } else {
                                cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        } else if (addresses.size() > 0) {
                            // With fromSave true, an empty list shows the generic error instead.
                            Address address = addresses.get(0);
                            CacheUtil.getInstance().setOrderAddress(address);
                            if (CacheUtil.getInstance().getUpsell()) {
                                getUpsells();
                            } else {
                                cartView.showPayment();
                            }
                        } else {
                            cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(Object error) {
                    // Shows the first "detail" of the error body's object or array; every other
                    // case, including a body that is not JSON, shows the an_error_occurred
                    // translation.
                    Utils.printRetrofitError(error);

                    if (error instanceof JSONObject) {
                        try {
                            JSONObject errorJSONObject = (JSONObject) error;
                            Object errorObject = errorJSONObject.get("error");

                            String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                            if (errorObject instanceof JSONObject) {
                                errorMessage = ((JSONObject) errorObject).getString("detail");
                            } else if (errorObject instanceof JSONArray) {
                                JSONArray jsonArray = (JSONArray) errorObject;

                                errorMessage = jsonArray.getJSONObject(0).getString("detail");
                            }
                            cartView.showMessage(errorMessage);

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    } else {
                        cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                }
            });
        }
    }

    public void addAddress() {
        // Saves the typed delivery address to the signed-in customer's addresses. It uses the
        // cached label, address text, coordinates, phone and instructions, with empty strings for
        // the other fields; the coordinates pass through Double.valueOf before the request is
        // made.
        CreateCustomerAddressBody body = new CreateCustomerAddressBody("", CacheUtil.getInstance().getOrderDeliveryLabel(), "", "", "", "", "", CacheUtil.getInstance().getOrderDeliveryAddress(), Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLatitude()), Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLongitude()), CacheUtil.getInstance().getOrderDeliveryTelephone(), CacheUtil.getInstance().getOrderDeliveryInstructions(), "");

        new CustomersApiCall().addCustomerAddress(body, AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                // On success the list is reloaded with fromSave true so that an address is picked
                // from it.
                getAddresses(true);
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                if (error instanceof JSONObject) {
                    try {
                        JSONObject errorJSONObject = (JSONObject) error;
                        Object errorObject = errorJSONObject.get("error");

                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObject).getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) errorObject;

                            errorMessage = jsonArray.getJSONObject(0).getString("detail");
                        }
                        cartView.showMessage(errorMessage);

                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                } else {
                    cartView.showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            }
        });
    }

    @Override
    public void deleteUnavailableItems() {
        // Removes disabled items from the cart when any are known, and otherwise the unavailable
        // ones. It persists the result, turns the upsell step back on for an empty cart, and
        // passes the new cart quantity to the view.
        HashSet<String> disabledItemsSet = new HashSet<>(this.disabledMenuItems.keySet());
        HashSet<String> unavailableItemsSet = new HashSet<>(this.unavailableMenuItems.keySet());
        LinkedList<MenuItem> cartItems = new LinkedList<>();
        if (disabledItemsSet.size() > 0) {
            for (MenuItem menuItem : this.menuItems) {
                if (!disabledItemsSet.contains(menuItem.getId())) {
                    cartItems.add(menuItem);
                }
            }
        } else {
            for (MenuItem menuItem : this.menuItems) {
                if (!unavailableItemsSet.contains(menuItem.getId())) {
                    cartItems.add(menuItem);
                }
            }
        }

        CacheUtil.getInstance().setCart(cartItems);

        this.menuItems = cartItems;
        if (this.menuItems.size() == 0) {
            CacheUtil.getInstance().setUpsell(true);
        }


        this.cartView.deleteUnavailableItems(CacheUtil.getInstance().getCartQuantity());
    }

    @Override
    public LinkedList<MenuItem> getUnavailableMenuItems() {
        // Returns a fresh list of the disabled items, or of the unavailable ones when none are
        // disabled.
        if (this.disabledMenuItems.size() > 0) {
            return new LinkedList<>(this.disabledMenuItems.values());
        }

        return new LinkedList<>(this.unavailableMenuItems.values());
    }

    @Override
    public String getUnavailableMenuItemsMessage() {
        // The disabled-items text wins when any item is disabled. Otherwise the message depends on
        // the order type: one text for delivery, another for every other type.
        String deliveryError = CacheUtil.getInstance().getTranslations("disabled_items_delivery");
        String message = CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY ? deliveryError : CacheUtil.getInstance().getTranslations("disabled_items_pickup");

        if (this.disabledMenuItems.size() > 0) {
            message = CacheUtil.getInstance().getTranslations("disabled_items", "Sorry, the items listed below are no longer available. Kindly remove them to proceed to checkout.");
        }

        return message;
    }

    public void validateOrder(final boolean isCheckout, final String scheduledDate) {

        // Posts the current cart, coupon and campaign for validation and applies the totals from
        // the reply. With isCheckout true it also moves checkout on to upsells or payment and
        // reports errors. Unlike getDigitalCoupons, it sends for any order type, leaves
        // promotional rows out of "items", omits address notes, and splits modifier groups into
        // free and paid entries.
        Customer customer = AuthUtil.instance.getCustomer();
        Concept concept = CacheUtil.getInstance().getConcept();

        this.menuItems = CacheUtil.getInstance().getCart();
        double cartTotal = 0, deliveryCharge = concept.getDeliveryCharge();
        double subtotal = getMenuItemsTotalPrice();
        cartTotal += subtotal;

        try {
            if (concept.getMinimumOrderAmountFreeDelivery() != 0) {
                double value = concept.getMinimumOrderAmountFreeDelivery();
                if (subtotal >= value) {
                    deliveryCharge = concept.getSpecialDeliveryPrice();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double discount = 0.0;


        JsonObject object = new JsonObject();

        if (AuthUtil.instance.isSignedIn()) {
            object.addProperty("customer", customer.getId());
        }

        // scheduled-time is sent only at checkout, and only when a time was given.
        if (isCheckout) {
            if (scheduledDate != null) {
                object.addProperty("scheduled-time", scheduledDate);
            }
        }

        object.addProperty("source", "Android");
        object.addProperty("subtotal", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", subtotal)));

        if (CacheUtil.getInstance().getCoupon() != null) {
            JsonArray array = new JsonArray();
            array.add(CacheUtil.getInstance().getCoupon().getAttributes().getCode());

            object.add("coupons", array);
        }
        if (CacheUtil.getInstance().getCampaign() != null) {
            if (CacheUtil.getInstance().getCampaignPromotion() != null) {
                object.addProperty("campaign-id", CacheUtil.getInstance().getCampaign().getId());
            }
        }


        // The order-type switch runs for any type here; delivery sends the address id but not its
        // notes.
        switch (CacheUtil.getInstance().getOrderType()) {
            case DELIVERY:
                object.addProperty("type", "deliver");
                object.addProperty("delivery-charge", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", deliveryCharge)));
                Address address = CacheUtil.getInstance().getOrderAddress();

                if (address != null) {
                    object.addProperty("address", address.getId());
                }
                break;
            case PICKUP:
                if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().size() == 3 || CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DINE_IN)) {
                    object.addProperty("type", "to-go");
                } else {
                    object.addProperty("type", "pickup");
                }

                if (CacheUtil.getInstance().getOrderStore() != null) {
                    object.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                }
                deliveryCharge = 0.0;
                break;
            case DINE_IN:
                object.addProperty("type", "eat-in");
                if (CacheUtil.getInstance().getOrderStore() != null) {
                    object.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                }
                deliveryCharge = 0.0;
                break;
            case CURBSIDE:
                if (CacheUtil.getInstance().getOrderStore() != null) {
                    object.addProperty("location", CacheUtil.getInstance().getOrderStore().getId());
                }
                if (CacheUtil.getInstance().getCurbsideCar() != null) {
                    object.addProperty("car-id", CacheUtil.getInstance().getCurbsideCar().id);
                }
                object.addProperty("type", "curbside");
                deliveryCharge = 0.0;
                break;
        }


        Log.e("AAAAAASs", "AAAADiscount:" + discount);

        if (cartTotal - discount < 0) {
            discount = cartTotal;
            cartTotal = 0;
        } else {
            cartTotal -= discount;
        }

        object.addProperty("discount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", discount)));


        double vatAmount = 0.0;
        // VAT follows the same rule as in getDigitalCoupons: it applies only for an exclusive VAT
        // type, on the discounted cart plus delivery.
        if (concept.getVatType().equalsIgnoreCase("exclusive")) {
            vatAmount = (cartTotal + deliveryCharge) * (concept.getVatRate() / 100);

            object.addProperty("vat-amount", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", vatAmount)));
        }
        Log.e("AAAASs", "AAAA:" + vatAmount + " - false");

        double total = cartTotal + deliveryCharge + vatAmount + 0.00;
        total = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", total));
        if (total < 0) {
            total = 0.0;
        }
        object.addProperty("total", total);


        JsonArray itemsArray = new JsonArray();

        for (MenuItem menuItem : this.menuItems) {
            // Promotional rows are not sent here; their prices are updated from the reply further
            // down.
            if (!menuItem.isPromo()) {
                JsonObject itemObject = new JsonObject();
                JsonArray modifiers = new JsonArray();
                JsonArray ingredients = new JsonArray();

                itemObject.addProperty("id", menuItem.getId());
                itemObject.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", menuItem.getPrice())));
                itemObject.addProperty("quantity", menuItem.getAttributes().getQuantity());
                itemObject.addProperty("is-reorder", menuItem.getAttributes().isReorder());
                itemObject.addProperty("is-promotion", menuItem.isPromo());

                for (ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        JsonObject modifierObject = new JsonObject();
                        double modifierPrice = 0.0;
                        if (menuItem.isPromo()) {
                            modifierPrice = 0.0;
                        } else {
                            modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                        }
                        modifierObject.addProperty("id", modifierItem.getId());
                        modifierObject.addProperty("price", modifierPrice);
                        modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                        modifiers.add(modifierObject);
                    }
                }
                for (ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        JsonObject modifierObject = new JsonObject();
                        double modifierPrice = 0.0;
                        if (menuItem.isPromo()) {
                            modifierPrice = 0.0;
                        } else {
                            modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                        }
                        modifierObject.addProperty("id", modifierItem.getId());
                        modifierObject.addProperty("price", modifierPrice);
                        modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                        modifiers.add(modifierObject);
                    }
                }
                for (ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        JsonObject modifierObject = new JsonObject();
                        double modifierPrice = 0.0;
                        if (menuItem.isPromo()) {
                            modifierPrice = 0.0;
                        } else {
                            modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                        }
                        modifierObject.addProperty("id", modifierItem.getId());
                        modifierObject.addProperty("price", modifierPrice);
                        modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                        modifiers.add(modifierObject);
                    }
                }
                for (ModifierGroup group : menuItem.getModifierGroups()) {
                    VisibilityConfig visibilityConfig = group.getAttributes().getVisibilityConfig();
                    if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                        // The free allowance counter starts again for each group.
                        int freeModifiers = 0;
                        for (ModifierItem modifierItem : group.getModifierItems()) {
                            JsonObject modifierObject = null;
                            JsonObject modifierObject2 = null;
                            if (modifierItem.getAttributes().isSelected()) {
                                // Free modifiers are sent at price 0, any excess as a separate paid entry
                                if (group.getAttributes().getFreeModifiersCount() > 0 && freeModifiers < group.getAttributes().getFreeModifiersCount()) {
                                    // selectedModifiers is the running unit count including this
                                    // item. With an allowance of 2, take a first selection whose
                                    // quantity and cart quantity are both 3. Three exceeds 2, so 2
                                    // units are sent at price 0 and 1 unit as a paid entry, and
                                    // the counter caps at 2. Each later selection in the group is
                                    // sent as one paid entry at its full quantity.
                                    int selectedModifiers = freeModifiers + modifierItem.getAttributes().getCartQuantity();
                                    if (selectedModifiers <= group.getAttributes().getFreeModifiersCount()) {
                                        freeModifiers = selectedModifiers;
                                        modifierObject = new JsonObject();
                                        modifierObject.addProperty("id", modifierItem.getId());
                                        modifierObject.addProperty("price", 0);
                                        modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                                    } else {
                                        freeModifiers = group.getAttributes().getFreeModifiersCount();
                                        modifierObject = new JsonObject();
                                        modifierObject.addProperty("id", modifierItem.getId());
                                        modifierObject.addProperty("price", 0);
                                        modifierObject.addProperty("quantity", (modifierItem.getAttributes().getQuantity() - (selectedModifiers - group.getAttributes().getFreeModifiersCount())));

                                        modifierObject2 = new JsonObject();
                                        modifierObject2.addProperty("id", modifierItem.getId());
                                        modifierObject2.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice())));
                                        modifierObject2.addProperty("quantity", (selectedModifiers - group.getAttributes().getFreeModifiersCount()));

                                    }
                                } else {
                                    modifierObject2 = new JsonObject();
                                    modifierObject2.addProperty("id", modifierItem.getId());
                                    modifierObject2.addProperty("price", Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice())));
                                    modifierObject2.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                                }
                                if (modifierObject != null)
                                    modifiers.add(modifierObject);
                                if (modifierObject2 != null)
                                    modifiers.add(modifierObject2);
                            }
                        }


                    }
                }
                // Top-level modifiers are sent without an isSelected filter, as in the other
                // builders.
                for (ModifierItem modifierItem : menuItem.getModifierItems()) {
                    JsonObject modifierObject = new JsonObject();
                    double modifierPrice = 0.0;
                    if (menuItem.isPromo()) {
                        modifierPrice = 0.0;
                    } else {
                        modifierPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", modifierItem.getPrice()));
                    }
                    modifierObject.addProperty("id", modifierItem.getId());
                    modifierObject.addProperty("price", modifierPrice);
                    modifierObject.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                    modifiers.add(modifierObject);
                }

                for (Ingredient ingredient : menuItem.getIngredients()) {
                    if (!ingredient.getAttributes().isSelected()) {
                        JsonObject ingredientObject = new JsonObject();
                        ingredientObject.addProperty("id", ingredient.getId());

                        double ingredientPrice = 0.0;
                        if (menuItem.isPromo()) {
                            ingredientPrice = 0.0;
                        } else {
                            ingredientPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", ingredient.getAttributes().getPrice()));
                        }
                        ingredientObject.addProperty("price", ingredientPrice);
                        ingredientObject.addProperty("quantity", ingredient.getAttributes().getQuantity());

                        ingredients.add(ingredientObject);
                    }
                }
                itemObject.add("ingredients", ingredients);

                itemObject.add("modifiers", modifiers);


                itemsArray.add(itemObject);
            }
        }
        object.add("items", itemsArray);
        new CouponsApiCall().validatePromotion(object, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                // showError marks a rejected coupon, and handledFreeMenuItem marks that a nested
                // item lookup will dismiss the progress dialog. Either one skips the dismissal at
                // the end of this callback.
                boolean handledFreeMenuItem = false, showError = false;
                try {
                    JSONObject jsonObject = (JSONObject) response;

                    // A server error counts as a coupon rejection only while a coupon is cached.
                    // removeCoupon then starts a new validation, and the callback of that
                    // validation dismisses the progress dialog.
                    if (jsonObject.has("error") && !jsonObject.isNull("error") && CacheUtil.getInstance().getCoupon() != null) {
                        showError = true;
                        CartPresenter.this.removeCoupon();

                        cartView.showPromoError(jsonObject.getString("error"));
                    } else {
                        // Sync prices of promotional cart items with the validated prices
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        // For each returned item, the first promotional cart row with the same id
                        // gets the returned price. Then only the first modifier whose id matches,
                        // searched through sizes, drinks, fries and modifier groups in that order,
                        // gets its returned price.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJson = jsonArray.getJSONObject(i);
                            MenuItem item = new Gson().fromJson(itemJson.toString(), MenuItem.class);

                            boolean validated = false;

                            for (MenuItem cartItem : CartPresenter.this.menuItems) {
                                if (cartItem.getIsPromotion()) {
                                    if (item.getId().equalsIgnoreCase(cartItem.getId())) {
                                        validated = true;

                                        if (item.getPrice() != cartItem.getPrice()) {
                                            CartPresenter.this.menuItems.get(CartPresenter.this.menuItems.indexOf(cartItem)).getAttributes().setPrice(item.getPrice());
                                        }

                                        boolean modifierFound = false;
                                        for (ModifierItem cartModifierItem : cartItem.getSizes().getModifierItems()) {
                                            for (ModifierItem modifierItem : item.getModifiers()) {
                                                if (modifierItem.getId().equalsIgnoreCase(cartModifierItem.getId())) {
                                                    modifierFound = true;

                                                    cartItem.getSizes().getModifierItems().get(cartItem.getSizes().getModifierItems().indexOf(cartModifierItem)).getAttributes().setPrice(modifierItem.getPrice());
                                                    break;
                                                }
                                            }

                                            if (modifierFound) {
                                                break;
                                            }
                                        }

                                        if (!modifierFound) {
                                            for (ModifierItem cartModifierItem : cartItem.getDrinks().getModifierItems()) {
                                                for (ModifierItem modifierItem : item.getModifiers()) {
                                                    if (modifierItem.getId().equalsIgnoreCase(cartModifierItem.getId())) {
                                                        modifierFound = true;

                                                        cartItem.getDrinks().getModifierItems().get(cartItem.getDrinks().getModifierItems().indexOf(cartModifierItem)).getAttributes().setPrice(modifierItem.getPrice());
                                                        break;
                                                    }
                                                }

                                                if (modifierFound) {
                                                    break;
                                                }
                                            }
                                        }

                                        if (!modifierFound) {
                                            for (ModifierItem cartModifierItem : cartItem.getFries().getModifierItems()) {
                                                for (ModifierItem modifierItem : item.getModifiers()) {
                                                    if (modifierItem.getId().equalsIgnoreCase(cartModifierItem.getId())) {
                                                        modifierFound = true;

                                                        cartItem.getFries().getModifierItems().get(cartItem.getFries().getModifierItems().indexOf(cartModifierItem)).getAttributes().setPrice(modifierItem.getPrice());
                                                        break;
                                                    }
                                                }

                                                if (modifierFound) {
                                                    break;
                                                }
                                            }
                                        }

                                        if (!modifierFound) {
                                            for (ModifierGroup cartModifierGroup : cartItem.getModifierGroups()) {
                                                for (ModifierItem cartModifierItem : cartModifierGroup.getModifierItems()) {
                                                    for (ModifierItem modifierItem : item.getModifiers()) {
                                                        if (modifierItem.getId().equalsIgnoreCase(cartModifierItem.getId())) {
                                                            modifierFound = true;

                                                            cartItem.getModifierGroups().get(cartItem.getModifierGroups().indexOf(cartModifierGroup)).getModifierItems().get(cartModifierGroup.getModifierItems().indexOf(cartModifierItem)).getAttributes().setPrice(modifierItem.getPrice());
                                                            break;
                                                        }
                                                    }

                                                    if (modifierFound) {
                                                        break;
                                                    }
                                                }

                                                if (modifierFound) {
                                                    break;
                                                }
                                            }
                                        }

                                        break;
                                    }
                                }
                            }

                            // Each matched item persists the whole cart and pushes it to the view.
                            if (validated) {
                                CacheUtil.getInstance().setCart(CartPresenter.this.menuItems);

                                CartPresenter.this.cartView.updateMenuItems(CartPresenter.this.menuItems);
                            }
                        }
                    }
                    // Totals are read from the reply even after a coupon rejection. If anything in
                    // this block throws, the error is logged and the totals shown stay as before.
                    OrderData data = OrderData.parse((JSONObject) response);

                    cartView.setTax(concept.getVatType().equalsIgnoreCase("inclusive"), Utils.getFormattedPrice(data.getVatAmount()), data.getVatAmount());
                    cartView.setTotalPrice(data.getSubtotal(), data.getDiscount(), data.getTotal(), CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY, data.getDeliverCharge());

                    if (CacheUtil.getInstance().getCoupon() != null) {
                        Promotion promotion = CacheUtil.getInstance().getPromotion();
                        if (promotion != null) {
                            handledFreeMenuItem = false;

                            // An item promotion with an item id loads that item, with allergens
                            // included, and caches it as the promotion item. The coupon
                            // description is empty when the item loads and is the
                            // coupon_coming_soon text when it does not.
                            if (promotion.getAttributes().getType().toLowerCase().equalsIgnoreCase("item") && promotion.getAttributes().getItemId() != null) {
                                handledFreeMenuItem = true;

                                MenuApiCall menuApiCall = MenuApiCall.getInstance();
                                menuApiCall.call(menuApiCall.handler.callItem(ApiHeaders.instance.getHeaders(), promotion.getAttributes().getItemId(), "allergen"), new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        boolean itemFound = false;
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.toString());
                                            JSONObject jsonData = jsonObject.getJSONObject("data");
                                            MenuItem item = new Gson().fromJson(jsonData.toString(), MenuItem.class);

                                            itemFound = true;
                                            CacheUtil.getInstance().setPromotionMenuItem(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        cartView.showCoupon(CacheUtil.getInstance().getCoupon().getAttributes().getCode(), itemFound ? "" : CacheUtil.getInstance().getTranslations("coupon_coming_soon"));

                                        cartView.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Object error) {
                                        Utils.printRetrofitError(error);

                                        if (error instanceof JSONObject) {
                                            try {
                                                JSONObject jsonObject = (JSONObject) error;
                                                // A 404 for the promotion item shows no promo error;
                                                // any other status in a JSON error shows
                                                // cart_coupon_error.
                                                if (jsonObject.optInt("status") != 404) {
                                                    cartView.showPromoError(CacheUtil.getInstance().getTranslations("cart_coupon_error"));
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        cartView.showCoupon(CacheUtil.getInstance().getCoupon().getAttributes().getCode(), CacheUtil.getInstance().getTranslations("coupon_coming_soon"));

                                        cartView.dismissProgressDialog();
                                    }
                                });
                            } else {
                                cartView.showCoupon(CacheUtil.getInstance().getCoupon().getAttributes().getCode(), "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // At checkout the next screen is chosen whatever the coupon outcome, and even
                // after a parse failure: upsells when the upsell flag is set, otherwise payment.
                if (isCheckout) {
                    if (CacheUtil.getInstance().getUpsell()) {
                        getUpsells();
                    } else {
                        cartView.showPayment();
                    }
                } else if (!showError && !handledFreeMenuItem) {
                    cartView.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // The progress dialog is always dismissed here, but a message is shown only at
                // checkout.
                cartView.dismissProgressDialog();

                if (isCheckout) {
                    if (error instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) error;
                            // A "messages" object yields every string from its array-valued keys,
                            // and they are shown as a list. The "error" array is read only when
                            // "messages" is present but is not an object; a body without
                            // "messages" gets the generic message.
                            if (jsonObject.has("messages") && !jsonObject.isNull("messages")) {
                                Object messagesObject = jsonObject.get("messages");

                                if (messagesObject instanceof JSONObject) {
                                    List<String> errors = new ArrayList<>();
                                    JSONObject jsonObject1 = (JSONObject) messagesObject;

                                    Iterator<String> itr = jsonObject1.keys();
                                    while (itr.hasNext()) {
                                        String key = itr.next();
                                        if (jsonObject1.get(key) instanceof JSONArray) {
                                            JSONArray jsonArray = (JSONArray) jsonObject1.get(key);
                                            Type listType = new TypeToken<List<String>>() {
                                            }.getType();
                                            errors.addAll(new Gson().fromJson(jsonArray.toString(), listType));
                                        }
                                    }

                                    cartView.showValidateOrderError(errors);
                                } else if (jsonObject.has("error") && !jsonObject.isNull("error")) {
                                    JSONArray errorJsonArray = jsonObject.optJSONArray("error");
                                    String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                    if (errorJsonArray != null && errorJsonArray.length() > 0) {
                                        JSONObject errorJsonObject = errorJsonArray.getJSONObject(0);
                                        if (errorJsonObject.has("detail") && !errorJsonObject.isNull("detail")) {
                                            errorMessage = errorJsonObject.getString("detail");
                                        }
                                    }

                                    cartView.showError(errorMessage);
                                }
                            } else {
                                cartView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            cartView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                        }
                    } else {
                        cartView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                    }
                }
            }
        });
    }
}
