/*
 * Runs the menu screens as the presenter behind MenuContract.View. It loads the menu from the
 * local database while the cache is under five minutes old, and otherwise from a downloaded menu
 * JSON. Categories and items are filtered by enabled flags and by the order store's exclusions,
 * then handed to the view sorted by display order. One item at a time is held in `menuItem`, where
 * its allergens, ingredients and modifier groups are rebuilt from database rows, visibility rules
 * between groups are applied and the price is recomputed after every selection change. Cart,
 * favourites, best sellers, recent orders, offers, search, store and address requests go through
 * API call classes, whose listeners write into the shared public fields and then call the view, so
 * a later response overwrites what an earlier one stored.
 */
package com.ixravel.menu;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseView;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.models.AllergenDb;
import com.ixravel.database.models.IngredientDb;
import com.ixravel.database.models.MenuCategoryDb;
import com.ixravel.database.models.MenuItemDb;
import com.ixravel.database.models.ModifierGroupDb;
import com.ixravel.database.models.ModifierItemDb;
import com.ixravel.menu.adapters.ModifierItemsRecyclerViewAdapter;
import com.ixravel.menu.viewholders.IngredientViewHolder;
import com.ixravel.menu.viewholders.IngredientToggleClickListener;
import com.ixravel.menu.viewholders.IngredientCheckClickListener;
import com.ixravel.menu.viewholders.IngredientImageListener;
import com.ixravel.menu.viewholders.MenuCategoryViewHolder;
import com.ixravel.menu.viewholders.MenuCategoryClickListener;
import com.ixravel.menu.viewholders.MenuCategoryImageListener;
import com.ixravel.menu.viewholders.MenuItemViewHolder;
import com.ixravel.menu.viewholders.ModifierGroupViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.viewholders.ModifierItemClickListener;
import com.ixravel.menu.viewholders.ModifierItemCheckListener;
import com.ixravel.menu.viewholders.ModifierItemImageListener;
import com.ixravel.menu.viewholders.ModifierItemMinusListener;
import com.ixravel.menu.viewholders.ModifierItemPlusListener;
import com.ixravel.menu.viewholders.SizeViewHolder;
import com.ixravel.menu.viewholders.SizeClickListener;
import com.ixravel.menu.viewholders.SizeCheckListener;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;
import com.ixravel.newmenu.viewholder.MenuFavoriteImageListener;
import com.ixravel.newmenu.viewholder.MenuFavoriteFavoriteClickListener;
import com.ixravel.newmenu.viewholder.MenuFavoriteItemClickListener;
import com.ixravel.newmenu.viewholder.MenuPopularViewHolder;
import com.ixravel.newmenu.viewholder.MenuPopularImageListener;
import com.ixravel.newmenu.viewholder.MenuPopularFavoriteClickListener;
import com.ixravel.newmenu.viewholder.MenuPopularClickListener;
import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;
import com.ixravel.newmenu.viewholder.MenuRecentImageListener;
import com.ixravel.newmenu.viewholder.MenuRecentClickListener;
import com.ixravel.newmenu.viewholder.MenuRecentFavoriteClickListener;
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolderClickListener;
import com.ixravel.newmenu.viewholder.MenuPopularViewHolderClickListener;
import com.ixravel.newmenu.viewholder.MenuRecentViewHolderClickListener;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.ResponseCallback;
import com.ixravel.solosdk.api.calls.CouponsApiCall;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.calls.ReportsApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.AllergenCdn;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.FavoriteModifier;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.IngredientCdn;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierGroupCdn;
import com.ixravel.solosdk.api.models.objects.ModifierGroupType;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.ModifierItemCdn;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.VisibilityConfigRule;
import com.ixravel.solosdk.api.models.requestbodies.AddFavoriteItemBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;
import com.ixravel.util.LocaleUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every collection and selection field is public, so view holders and the view see the very
 * objects these methods mutate. `menuItem` is the single item being shown or customised:
 * getMenuItem replaces it, and the price, selection and visibility methods edit its groups in
 * place. Listeners for network calls write straight into these fields when responses arrive, and
 * then hand the same objects to the view.
 */
public class MenuPresenter implements MenuContract.Presenter {

    //region Attributes
    public MenuContract.View menuView;

    /**
     * Categories the view lists, in display order, each carrying its visible items.
     * getMenuCategories(String, String) assigns a new list object to this field. getMenuCdn,
     * parseMenu, reloadMenu and the refresh path clear and refill it in place instead. Adapter
     * positions index into it directly, for example in getMenuCategoryByPosition and
     * onBindMenuCategoryViewAtPosition.
     */
    public LinkedList<MenuCategory> menuCategories = new LinkedList<>();
    /**
     * Second sorted copy of the categories, filled only on the database path of getMenuCategories
     * and passed to showMenuCategories there instead of `menuCategories`. Both lists hold the same
     * category objects, so edits to one category appear through either list.
     */
    public LinkedList<MenuCategory> preloadedMenuCategories = new LinkedList<>();
    /**
     * Results of the last search. onBindMenuItemViewAtPosition and getMenuItemsCount read from
     * this list whenever they receive a null category, so a null category stands for search mode.
     */
    public LinkedList<MenuItem> searchedMenuItems = new LinkedList<>();

    /**
     * Starts true, so refreshMenuCategories does nothing until a loading path has shown a menu and
     * cleared it. Those paths are the database load in getMenuCategories, the cached rebuild in
     * getMenuCdn and reloadMenu. parseMenu does not change this flag.
     */
    public boolean isRefreshing = true;
    /**
     * Categories fetched by a refresh. getRefreshMenuCategoryItems fills each slot with items at
     * the index that was given when its request was sent.
     */
    public LinkedList<MenuCategory> refreshMenuCategories = new LinkedList<>();
    /**
     * Counts item responses parsed during a refresh. When it equals the size of
     * `refreshMenuCategories`, the fetched categories replace the contents of `menuCategories`.
     */
    public int refreshMenuCategoryItems = 0;

    /**
     * Category of the item being shown. It starts as an empty object, not null.
     * setMenuCategory(MenuCategory) can set it to null, and addCartMenuItem then resolves it from
     * the cached category map or from the loaded categories.
     */
    public MenuCategory menuCategory = new MenuCategory();
    /**
     * Item currently shown or being added. getMenuItem replaces it with a fresh object parsed from
     * the database, so selections made on an earlier object are not carried over.
     */
    public MenuItem menuItem = new MenuItem();

    /**
     * Image the view animates into the cart. addCartMenuItem(ImageView) stores it, and addCartItem
     * uses it once and then resets it to null.
     */
    public ImageView currentImageViewToAnimate = null;

    /**
     * Best sellers and recent orders as returned by their API calls. Each successful response
     * clears the old list object and then assigns the newly parsed one.
     */
    public LinkedList<MenuItem> bestSellers = new LinkedList<>();
    public LinkedList<MenuItem> recentOrders = new LinkedList<>();
    /**
     * Campaigns shown as offers. When the response includes promotions, getDigitalCoupons keeps
     * only those matching their promotion and the current order type.
     */
    public List<Campaign> digitalCoupons = new ArrayList<>();

    /**
     * Favourite entries built up page by page by getFavorites. A request for page 1 empties the
     * list first.
     */
    public LinkedList<Favorite> favorites = new LinkedList<>();
    //endregion

    //region Presenter
    public MenuPresenter(BaseView menuView) {
        // The view must implement `MenuContract.View`, otherwise the cast throws. The view gets
        // this presenter back straight away.
        this.menuView = (MenuContract.View) menuView;
        this.menuView.setPresenter(this);
    }

    /**
     * Only prepares the view, in the fixed order widgets, fonts, translated texts. No data is
     * requested here, so the loading methods are called separately.
     */
    @Override
    public void start() {
        menuView.setupViews();
        menuView.setupFonts();
        menuView.setupTranslations();
    }

    /**
     * Binds one offer row. The description is hidden when it is null or empty. A price is shown
     * only for promotions of type "item", compared without regard to case. A zero item price shows
     * the "free" translation upper-cased. Any other price shows a plus sign, the coupon price
     * formatted by Utils and the upper-cased "only" translation, so 2.5 becomes "+", the formatted
     * 2.5, then " ONLY" with the fallback text. The row reads coupon.getPromotion(), so it expects
     * getDigitalCoupons to have linked a promotion.
     */
    @Override
    public void onBindDigitalCouponsViewAtPosition(int position, MenuCouponViewHolder couponViewHolder) {
        Campaign coupon = digitalCoupons.get(position);
        if (coupon.getAttributes().getDescription() == null || coupon.getAttributes().getDescription().isEmpty()) {
            couponViewHolder.desc.setVisibility(View.GONE);
        } else {
            couponViewHolder.desc.setText(coupon.getAttributes().getDescription());
            couponViewHolder.desc.setVisibility(View.VISIBLE);
        }
        if (coupon.getPromotion().getAttributes().getType().equalsIgnoreCase("item")) {
            couponViewHolder.price.setVisibility(View.VISIBLE);
            if (coupon.getPromotion().getAttributes().getItemPrice().doubleValue() == 0.0) {
                couponViewHolder.price.setText(CacheUtil.getInstance().getTranslations("free", "FREE").toUpperCase());
            } else {
                couponViewHolder.price.setText("+" + Utils.getDigitalCouponPrice(coupon.getPromotion().getAttributes().getItemPrice().doubleValue(), false) + " " + CacheUtil.getInstance().getTranslations("only", "ONLY").toUpperCase());
            }
        } else {
            couponViewHolder.price.setVisibility(View.GONE);
        }
        couponViewHolder.name.setText(coupon.getAttributes().getName());
    }

    /**
     * Count used by the offers adapter. It reads whatever list the field holds now, which
     * getDigitalCoupons replaces on each successful response.
     */
    @Override
    public int latestOffersCount() {
        return digitalCoupons.size();
    }

    /**
     * Returns the field's current list object itself. getDigitalCoupons clears the old list before
     * assigning a new one, so a list obtained before a response arrives ends up empty.
     */
    @Override
    public List<Campaign> getLatestOffersList() {
        return digitalCoupons;
    }

    /**
     * Fetches campaigns through the cancelable call, sending an empty JSON body. Failures are only
     * logged, so the view keeps whatever offers it already showed.
     */
    @Override
    public void getDigitalCoupons() {
        new CouponsApiCall().getCampaignsCancelable(new JsonObject(), new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                Utils.printRetrofitError(response);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());
                    // The old list is emptied before the field moves to the newly parsed list, so
                    // anything still holding the previous list sees no entries.
                    digitalCoupons.clear();
                    digitalCoupons = new Gson().fromJson(responseObject.getJSONArray("data").toString(), new TypeToken<List<Campaign>>() {
                    }.getType());
                    // Promotions arrive under "included" and are matched to campaigns by each
                    // campaign's promotion id. A campaign whose id has no match gets a null
                    // promotion. Without "included", nothing is linked or filtered and every
                    // parsed campaign reaches the view.
                    if (responseObject.has("included")) {
                        LinkedList<Promotion> promotions = new Gson().fromJson(responseObject.getJSONArray("included").toString(), new TypeToken<LinkedList<Promotion>>() {
                        }.getType());
                        // Keyed by promotion id. If two promotions share an id, the one later in
                        // the array wins.
                        HashMap<String, Promotion> promotionsMap = new HashMap<>();
                        for (Promotion promotion : promotions) {
                            promotionsMap.put(promotion.getId(), promotion);
                        }
                        for (Campaign campaign : digitalCoupons) {
                            campaign.setPromotion(promotionsMap.get(campaign.getAttributes().getPromotionId()));
                        }

                        // keep only coupons usable for the current order type
                        List<Campaign> availableCoupons = new ArrayList<>();
                        // A campaign survives only if it has both a promotion and promotion
                        // attributes. Delivery promotions are kept only when the cached order type
                        // is DELIVERY, and every other promotion type is kept. An exception
                        // partway through stops the loop, leaving only the campaigns collected
                        // before it.
                        try {
                            for (Campaign campaign : digitalCoupons) {
                                if (campaign.getPromotion() != null && campaign.getPromotion().getAttributes() != null) {
                                    if (campaign.getPromotion().getAttributes().getType().equalsIgnoreCase("delivery")) {
                                        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {
                                            availableCoupons.add(campaign);
                                        }
                                    } else {
                                        availableCoupons.add(campaign);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Refills the same list object instead of assigning `availableCoupons`, so
                        // the field and the list handed to the view below are one object.
                        digitalCoupons.clear();
                        digitalCoupons.addAll(availableCoupons);
                    }
                    // Runs whether or not promotions were included, passing the field's list to
                    // the view.
                    menuView.showLatestOffers(digitalCoupons);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.printRetrofitError("");
                }
            }
        });
    }
    //endregion

    //region Cart
    @Override
    public void addCartMenuItem() {
        // Resolves a null category from the cached map of category id to a pair of category and
        // item-id set, built when the menu was loaded. The loop has no break, so if several
        // categories list the item, the one visited last in the map's iteration order wins.
        if (menuCategory == null) {
            for (String key : CacheUtil.getInstance().getMenuCategories().keySet()) {
                if (CacheUtil.getInstance().getMenuCategories().get(key) != null && CacheUtil.getInstance().getMenuCategories().get(key).second.contains(menuItem.getId())) {
                    menuCategory = CacheUtil.getInstance().getMenuCategories().get(key).first;
                }
            }
        }
        // Items that must be customised open the item screen with the resolved category. All
        // others are loaded through getMenuItem(true, ...). That call fills the modifiers,
        // preselects defaults and adds the item to the cart at once when every visible group meets
        // its minimum.
        if (menuItem.isMustBeCustomized()) {
            // Second fallback over the loaded categories when the cache gave no match. The loop
            // variables shadow the fields, which is why the assignment and the outer break check
            // go through `this`. The first category containing the item id wins.
            if (menuCategory == null) {
                for (MenuCategory menuCategory : menuCategories) {
                    for (MenuItem menuItem : menuCategory.getMenuItems()) {
                        if (menuItem.getId().equals(this.menuItem.getId())) {
                            this.menuCategory = menuCategory;
                            break;
                        }
                    }
                    if (this.menuCategory != null) break;
                }
            }
            menuView.selectMenuItem(menuCategory, menuItem);
        } else {
            getMenuItem(true, menuItem.getId());
        }
    }

    /**
     * Adds `menuItem` to the cart unless the order store's id is a key in the item's
     * disabled-store map. In that case the "location_available" text is shown with "(x)" replaced
     * by the store name, and nothing else happens. Otherwise a price is computed only for the
     * AddToCart analytics event, and the cart receives the item object itself through
     * CacheUtil.addToCart.
     */
    @Override
    public void addCartItem(boolean currentItem, boolean isOnDemand) {
        Store orderStore = CacheUtil.getInstance().getOrderStore();
        if (orderStore != null && menuItem.getDisabledStores().containsKey(orderStore.getId())) {
            menuView.showError(CacheUtil.getInstance().getTranslations("location_available").replace("(x)", orderStore.getAttributes().getName()));
        } else {
            // analytics event properties
            HashMap<String, String> properties = new HashMap<>();
            properties.put("Item Name", menuItem.getName(LocaleUtil.getInstance().getLanguage()));
            properties.put("Item Quantity", String.valueOf(menuItem.getAttributes().getQuantity()));
            // Starts from the item's own price, and a selected size is added on top of it. For a
            // 5.00 item with a selected 1.00 size, the logged unit price starts at 6.00 before
            // drinks, fries and groups.
            double price = menuItem.getPrice();
            // Size, and the modifier sets read by `drinksIterator` and `friesIterator`: every selected
            // entry is logged and priced. Each later entry overwrites the single "Modifier Name"
            // property.
            Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
            while (sizesIterator.hasNext()) {
                ModifierItem modifierItem = sizesIterator.next();
                if (modifierItem.getAttributes().isSelected()) {
                    properties.put("Modifier Name", modifierItem.getAttributes().getName());
                    properties.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                    price += modifierItem.getAttributes().getPrice();
                }
            }
            Iterator<ModifierItem> iterator40 = GeneratedOutlineSupport.drinksIterator(menuItem);
            while (iterator40.hasNext()) {
                ModifierItem modifierItem = iterator40.next();
                if (modifierItem.getAttributes().isSelected()) {
                    properties.put("Modifier Name", modifierItem.getAttributes().getName());
                    properties.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                    price += modifierItem.getAttributes().getPrice();
                }
            }
            Iterator<ModifierItem> iterator41 = GeneratedOutlineSupport.friesIterator(menuItem);
            while (iterator41.hasNext()) {
                ModifierItem modifierItem = iterator41.next();
                if (modifierItem.getAttributes().isSelected()) {
                    properties.put("Modifier Name", modifierItem.getAttributes().getName());
                    properties.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                    price += modifierItem.getAttributes().getPrice();
                }
            }
            // Hidden groups, whose visibility initial value is "hidden" in any case, are skipped.
            // In a group with free modifiers, a selected item costs nothing while the running
            // count before it is still below the free count, whatever its own quantity. Once the
            // count reaches the free count, each later item adds price times quantity. With no
            // free modifiers, every selected item adds price times quantity.
            for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                if (mgVisibilityConfig != null) {
                    if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                        continue;
                    }
                }
                int selectedFreeModifierItem = 0;
                for (ModifierItem item : modifierGroup.getModifierItems()) {
                    if (item.getAttributes().isSelected()) {
                        properties.put("Modifier Name", item.getAttributes().getName());
                        properties.put("Modifier Quantity", String.valueOf(item.getAttributes().getQuantity()));
                        if (modifierGroup.getAttributes().getFreeModifiersCount() > 0) {
                            if (selectedFreeModifierItem < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                selectedFreeModifierItem = GeneratedOutlineSupport.addQuantity(item, selectedFreeModifierItem);
                            } else {
                                double modifierItemTotalPrice = item.getAttributes().getPrice() * item.getAttributes().getQuantity();
                                price += modifierItemTotalPrice;
                            }
                        } else {
                            double modifierItemTotalPrice = item.getAttributes().getPrice() * item.getAttributes().getQuantity();
                            price += modifierItemTotalPrice;
                        }
                    }
                }
            }
            // Every entry of the item's flat modifier list is logged and priced, with no check of
            // its selected flag.
            for (ModifierItem modifierItem : menuItem.getModifierItems()) {
                properties.put("Modifier Name", modifierItem.getAttributes().getName());
                properties.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                price += modifierItem.getAttributes().getPrice();
            }
            // Ingredients whose selected flag is false are the ones logged and priced here. Each
            // adds its price once, not its price times its quantity.
            for (Ingredient ingredient : menuItem.getIngredients()) {
                if (!ingredient.getAttributes().isSelected()) {
                    properties.put("Ingredient Name", ingredient.getAttributes().getName());
                    properties.put("Ingredient Quantity", String.valueOf(ingredient.getAttributes().getQuantity()));
                    price += ingredient.getAttributes().getPrice();
                }
            }
            // The unit price is scaled by the item quantity, so a unit price of 6.00 with quantity
            // 2 is logged as 12.00 under "Price".
            price = price * menuItem.getAttributes().getQuantity();
            menuView.logEvent("AddToCart", properties, "Price", price);

            //check if cart was empty to set expiry date after adding item to cart
            int tempQuantity = CacheUtil.getInstance().getCartQuantity();
            //add item to cart
            CacheUtil.getInstance().addToCart(menuItem);
            //set expiry date
            if (tempQuantity == 0) {
                menuView.setCartExpiry();
            }
            // The stored image is used once. The view animates it into the cart and the field is
            // cleared, so a later add without an image uses the plain call.
            if (currentImageViewToAnimate != null) {
                menuView.addCartItem(menuItem, currentImageViewToAnimate);
                currentImageViewToAnimate = null;
            } else {
                menuView.addCartItem(menuItem);
            }
        }
    }

    /**
     * Stores the tapped image and then runs the normal flow. The image is consumed only when that
     * flow reaches addCartItem, and otherwise stays stored until a later add does reach it.
     */
    @Override
    public void addCartMenuItem(ImageView image) {
        currentImageViewToAnimate = image;
        addCartMenuItem();
    }

    /**
     * Replaces the cart entry at `index` with the edited `menuItem`, after the same per-group
     * minimum check used before adding. Hidden groups are not checked. The first failing group
     * shows the minimum message with (x) as its minimum and (y) as its name, and the cart is left
     * untouched.
     */
    @Override
    public void updateCartItem(int index) {
        boolean itemValid = true;
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null && mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                continue;
            }
            int selectedModifierItem = 0;
            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    selectedModifierItem = GeneratedOutlineSupport.addQuantity(modifierItem, selectedModifierItem);
                }
            }
            // Every visible modifier group must meet its minimum before the cart entry is
            // replaced.
            if (selectedModifierItem < modifierGroup.getAttributes().getMinimum()) {
                itemValid = false;
                menuView.showMessage(CacheUtil.getInstance().getTranslations("modifier_minimum_limit", "Minimum number of extras (x) not reached for (y)")
                        .replace("(x)", String.valueOf(modifierGroup.getAttributes().getMinimum()))
                        .replace("(y)", modifierGroup.getAttributes().getName()));
                break;
            }
        }
        if (itemValid) {
            CacheUtil cacheUtil = CacheUtil.getInstance();
            MenuItem changedMenuItem = menuItem;
            // compareMenuItem returns a flag and a cart list. The entry at `index` is removed by
            // position. The edited item goes back into that same slot only when the flag is false,
            // so with a true flag the list is saved without it. `index` must be a valid position
            // in that list, or remove throws.
            Pair<Boolean, LinkedList<MenuItem>> comparison = cacheUtil.compareMenuItem(index, changedMenuItem);
            comparison.second.remove(index);
            if (!comparison.first) {
                comparison.second.add(index, changedMenuItem);
            }
            // The whole list is serialised with Gson and written under "CartMenuItems", and then
            // the view is told to redraw the cart.
            String json = new Gson().toJson(comparison.second);
            GeneratedOutlineSupport.putString(cacheUtil.cacheSharedPreferences, "CartMenuItems", json);
            menuView.updateCartItem();
        }
    }
    //endregion

    //region Favorites
    @Override
    public LinkedList<Favorite> getFavorites() {
        // Returns the live list that getFavorites fills page by page.
        return favorites;
    }

    @Override
    public int getFavoritesCount() {
        return favorites.size();
    }

    /**
     * Binds one favourite card. The image falls back to the default image when the URI is null,
     * the text "null", empty, or already names the default image, so Glide always gets an address.
     * Name and price come from the favourite itself. The heart and add-to-bag buttons work on a
     * MenuItem rebuilt from the favourite by Utils.
     */
    @Override
    public void onBindFavoriteViewAtPosition(int position, MenuFavoriteViewHolder favoriteViewHolder) {
        Favorite currentFavorite = favorites.get(position);
        MenuItem favoriteMenuItem = Utils.getFavoriteMenuItem(currentFavorite);
        String imageUri = currentFavorite.getAttributes().getImageUri();
        String imageUrl = imageUri == null || imageUri.equalsIgnoreCase("null") || imageUri.isEmpty()
                || imageUri.toLowerCase().contains("default-image.png")
                ? "https://cdn.menu-platform.example/system/default-image.png" : imageUri;
        Glide.with(favoriteViewHolder.context).load(imageUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new MenuFavoriteImageListener(favoriteViewHolder))
                .into(favoriteViewHolder.image);
        favoriteViewHolder.name.setText(currentFavorite.getAttributes().getName());
        favoriteViewHolder.price.setText(Utils.getFormattedPrice(currentFavorite.getAttributes().getPrice().doubleValue()));
        StringBuilder modifiersText = new StringBuilder();
        for (FavoriteModifier modifier : currentFavorite.getAttributes().getModifiers()) {
            if (!modifier.getName().isEmpty()) {
                if (TextUtils.isEmpty(modifiersText)) {
                    modifiersText.append(modifier.getName());
                } else {
                    modifiersText.append(", ");
                    modifiersText.append(modifier.getName());
                }
            }
        }
        // Tapping the card goes through a listener that receives the Favorite object, not the
        // rebuilt item.
        favoriteViewHolder.container.setOnClickListener(new MenuFavoriteFavoriteClickListener(favoriteViewHolder, currentFavorite));
        // Card style follows the application's home screen design. "option-2" hides the bottom
        // buttons and uses a stroke width of 1. "option-3" shows them with a stroke width of 1.
        // "option-1" and any other value hide them, remove the stroke and clear the background. A
        // null design value makes the string switch throw.
        String homeScreenDesign = CacheUtil.getInstance().getApplication().getAttributes().getHomeScreenDesign();
        switch (homeScreenDesign) {
            case "option-2":
                favoriteViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                favoriteViewHolder.container.setStrokeWidth(1);
                break;
            case "option-3":
                favoriteViewHolder.menuItemBottomButtons.setVisibility(View.VISIBLE);
                favoriteViewHolder.container.setStrokeWidth(1);
                break;
            case "option-1":
            default:
                favoriteViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                favoriteViewHolder.container.setStrokeWidth(0);
                favoriteViewHolder.container.setBackground(null);
                break;
        }
        favoriteViewHolder.setFavorite(favoriteMenuItem);
        favoriteViewHolder.cardFav.setOnClickListener(new MenuFavoriteItemClickListener(favoriteViewHolder, favoriteMenuItem));
        favoriteViewHolder.addToBag.setOnClickListener(new MenuFavoriteViewHolderClickListener(favoriteViewHolder, favoriteMenuItem));
    }

    /**
     * Removes the current item from favourites only when `add` is false and the cached favourite
     * ids contain it. Every other case sends an add request, including a removal request for an
     * item that is not cached as a favourite. Both paths read the signed-in customer's id before
     * the call, so a customer must be present.
     */
    @Override
    public void addRemoveFavorite(boolean add) {
        if (!add && CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
            // remove favorite
            CustomersApiCall customersApiCall = new CustomersApiCall();
            String customerId = AuthUtil.instance.getCustomer().getId();
            String itemId = menuItem.getId();
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    // An error body in JSON shows the server's "detail", taken from an "error"
                    // object or from the first element of an "error" array. A JSON body without a
                    // usable detail falls back to the translated removal error, and so does any
                    // non-JSON response.
                    Utils.printRetrofitError(response);
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject errorObject = (JSONObject) response;
                            Object error = errorObject.get("error");
                            String errorMessage = CacheUtil.getInstance().getTranslations("error_remove_from_favorites");
                            if (error instanceof JSONObject) {
                                errorMessage = ((JSONObject) error).getString("detail");
                            } else if (error instanceof JSONArray) {
                                errorMessage = ((JSONArray) error).getJSONObject(0).getString("detail");
                            }
                            menuView.showMessage(errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            menuView.showMessage(CacheUtil.getInstance().getTranslations("error_remove_from_favorites"));
                        }
                    } else {
                        menuView.showMessage(CacheUtil.getInstance().getTranslations("error_remove_from_favorites"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    //get updated favorite items
                    getFavorites(1);

                    // The cached id set is edited and written back at once, independent of the
                    // refetch started above. That refetch adds the ids of every favourite it
                    // receives to the same set.
                    Set<String> favorites = CacheUtil.getInstance().getFavorites();
                    favorites.remove(menuItem.getId());
                    CacheUtil.getInstance().setFavorites(favorites);

                    menuView.setFavorite(menuItem);
                    menuView.showMessage(CacheUtil.getInstance().getTranslations("item_removed_from_favorites"));
                }
            };
            // Sends the delete request with the shared API headers. The outcome arrives in the
            // listener above.
            customersApiCall.call(customersApiCall.handler.deleteItemFromFavorites(ApiHeaders.instance.getHeaders(), customerId, itemId), listener);
        } else {
            CustomersApiCall customersApiCall = new CustomersApiCall();
            String customerId = AuthUtil.instance.getCustomer().getId();
            // The add request body is built by AddFavoriteItemBody.getCdn from the current
            // language and the whole menu item.
            JsonObject body = AddFavoriteItemBody.getCdn(LocaleUtil.getInstance().getLanguage(), menuItem);
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    // Same error handling as for removal, with the add-error translation as the
                    // fallback.
                    Utils.printRetrofitError(response);
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject errorObject = (JSONObject) response;
                            Object error = errorObject.get("error");
                            String errorMessage = CacheUtil.getInstance().getTranslations("error_add_to_favorites");
                            if (error instanceof JSONObject) {
                                errorMessage = ((JSONObject) error).getString("detail");
                            } else if (error instanceof JSONArray) {
                                errorMessage = ((JSONArray) error).getJSONObject(0).getString("detail");
                            }
                            menuView.showMessage(errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            menuView.showMessage(CacheUtil.getInstance().getTranslations("error_add_to_favorites"));
                        }
                    } else {
                        menuView.showMessage(CacheUtil.getInstance().getTranslations("error_add_to_favorites"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    //get updated favorite items
                    getFavorites(1);

                    // The new id is cached at once. The analytics event that follows records the
                    // item's id and name with no amount key and an amount of 0.0.
                    Set<String> favorites = CacheUtil.getInstance().getFavorites();
                    favorites.add(menuItem.getId());
                    CacheUtil.getInstance().setFavorites(favorites);
                    // analytics event properties
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("Item ID", menuItem.getId());
                    properties.put("Item Name", menuItem.getAttributes().getName());
                    menuView.logEvent("AddToFavorites", properties, null, 0.0);

                    menuView.setFavorite(menuItem);
                    menuView.showMessage(CacheUtil.getInstance().getTranslations("item_added_to_favorites"));
                }
            };
            customersApiCall.call(customersApiCall.handler.addCustomerFavoriteItem(ApiHeaders.instance.getHeaders(), customerId, body), listener);
        }
    }

    /**
     * Builds a MenuItem from the favourite only to read its id. Navigation uses the category id
     * stored on the favourite itself.
     */
    @Override
    public void getFavoriteItem(Favorite currentFavorite) {
        MenuItem menuItem = Utils.getFavoriteMenuItem(currentFavorite);
        menuView.showMenuItem(currentFavorite.getCategoryId(), menuItem.getId());
    }

    /**
     * Loads the signed-in customer's favourites one page at a time, calling itself for each next
     * page and showing the list only after the last. With 3 total pages, page 1 clears the list,
     * pages 1, 2 and 3 are appended in turn, and the view is called after page 3. A first call
     * with a page above 1 appends without clearing. A failure shows whatever has been collected so
     * far.
     */
    @Override
    public void getFavorites(int page) {
        CustomersApiCall customersApiCall = new CustomersApiCall();
        String customerId = AuthUtil.instance.getCustomer().getId();
        customersApiCall.getAllCustomerFavoriteItems(customerId, String.valueOf(page), new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                Utils.printRetrofitError(response);
                menuView.showFavorites(favorites);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());

                    Pagination pagination = Pagination.parse(responseObject);

                    if (page == 1)
                        favorites.clear();

                    JSONArray jsonFavorites = responseObject.getJSONArray("data");

                    // This local set of cached favourite ids shadows the field of the same name,
                    // which is why the list is reached through MenuPresenter.this. Ids are only
                    // added here, never removed.
                    Set<String> favorites = CacheUtil.getInstance().getFavorites();
                    for (int i = 0; i < jsonFavorites.length(); i++) {
                        Favorite favorite = Favorite.parseFavorites(jsonFavorites.getJSONObject(i));

                        MenuPresenter.this.favorites.add(favorite);
                        favorites.add((favorite).getAttributes().getItemId());
                    }
                    CacheUtil.getInstance().setFavorites(favorites);
                    // Once the current page reaches or passes the total page count, the favorites
                    // are shown.
                    if (page >= pagination.getTotalPages()) {
                        menuView.showFavorites(MenuPresenter.this.favorites);
                    } else {
                        getFavorites(page + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error goes down the same path as a failed request, so the partly
                    // filled list is shown.
                    onError(e);
                }
            }
        });
    }
    //endregion

    //region Best Sellers
    @Override
    public LinkedList<MenuItem> getBestSellers() {
        return bestSellers;
    }

    @Override
    public int bestSellersCount() {
        return bestSellers.size();
    }

    /**
     * Binds one best-seller card with the same default-image fallback and the same
     * home-screen-design styling as the favourite cards. The heart, add-to-bag and card listeners
     * all receive the MenuItem from the list.
     */
    @Override
    public void onBindPopularViewAtPosition(int position, MenuPopularViewHolder popularViewHolder) {
        MenuItem popularItem = bestSellers.get(position);
        String image = popularItem.getAttributes().getImage();
        String imageUrl = image == null || image.equalsIgnoreCase("null") || image.isEmpty()
                || image.toLowerCase().contains("default-image.png")
                ? "https://cdn.menu-platform.example/system/default-image.png" : image;
        Glide.with(popularViewHolder.context).load(imageUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new MenuPopularImageListener(popularViewHolder))
                .into(popularViewHolder.image);
        popularViewHolder.name.setText(popularItem.getAttributes().getName());
        popularViewHolder.price.setText(Utils.getFormattedPrice(popularItem.getAttributes().getPrice()));
        popularViewHolder.setFavorite(popularItem);
        popularViewHolder.cardFav.setOnClickListener(new MenuPopularFavoriteClickListener(popularViewHolder, popularItem));
        popularViewHolder.addToBag.setOnClickListener(new MenuPopularViewHolderClickListener(popularViewHolder, popularItem));
        popularViewHolder.container.setOnClickListener(new MenuPopularClickListener(popularViewHolder, popularItem));
        String homeScreenDesign = CacheUtil.getInstance().getApplication().getAttributes().getHomeScreenDesign();
        switch (homeScreenDesign) {
            case "option-2":
                popularViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                popularViewHolder.container.setStrokeWidth(1);
                break;
            case "option-3":
                popularViewHolder.menuItemBottomButtons.setVisibility(View.VISIBLE);
                popularViewHolder.container.setStrokeWidth(1);
                break;
            case "option-1":
            default:
                popularViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                popularViewHolder.container.setStrokeWidth(0);
                popularViewHolder.container.setBackground(null);
                break;
        }
    }

    /**
     * Finds the category whose cached item-id set contains the item. The whole map is scanned
     * without a break, so the last match in iteration order wins. With no match, an empty category
     * id goes to the view.
     */
    @Override
    public void getPopularItem(MenuItem bestSellerModel) {
        String categoryId = "";
        for (String key : CacheUtil.getInstance().getMenuCategories().keySet()) {
            if (CacheUtil.getInstance().getMenuCategories().get(key) != null && CacheUtil.getInstance().getMenuCategories().get(key).second.contains(bestSellerModel.getId())) {
                categoryId = key;
            }
        }
        menuView.showMenuItem(categoryId, bestSellerModel.getId());
    }

    /**
     * Requests best sellers with the shared headers. The list is replaced only after a successful
     * parse. Failures are logged and the view is not told.
     */
    @Override
    public void getBestSeller() {
        MenuApiCall menuApiCall = MenuApiCall.getInstance();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                Utils.printRetrofitError(response);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());

                    JSONArray menuCategoriesArray = responseObject.getJSONArray("data");
                    // Empties the old list before the parsed one is assigned, as with the other
                    // lists.
                    bestSellers.clear();
                    bestSellers = new Gson().fromJson(menuCategoriesArray.toString(), new TypeToken<LinkedList<MenuItem>>() {
                    }.getType());
                    menuView.showBestSellers(bestSellers);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        menuApiCall.call(menuApiCall.handler.bestSellers(ApiHeaders.instance.getHeaders()), listener);
    }
    //endregion

    //region Recent Orders
    @Override
    public LinkedList<MenuItem> getRecentOrders() {
        return recentOrders;
    }

    @Override
    public int recentOrdersCount() {
        return recentOrders.size();
    }

    @Override
    public void onBindRecentOrderViewAtPosition(int position, MenuRecentViewHolder recentViewHolder) {
        // Binds one recent-order card with the same image fallback and design styling as the
        // best-seller cards, wiring the card, heart and add-to-bag listeners to the same MenuItem.
        MenuItem item = recentOrders.get(position);
        String image = item.getAttributes().getImage();
        String imageUrl = image == null || image.equalsIgnoreCase("null") || image.isEmpty()
                || image.toLowerCase().contains("default-image.png")
                ? "https://cdn.menu-platform.example/system/default-image.png" : image;
        Glide.with(recentViewHolder.context).load(imageUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new MenuRecentImageListener(recentViewHolder))
                .into(recentViewHolder.image);
        recentViewHolder.name.setText(item.getAttributes().getName());
        recentViewHolder.price.setText(Utils.getFormattedPrice(item.getAttributes().getPrice()));
        recentViewHolder.container.setOnClickListener(new MenuRecentClickListener(recentViewHolder, item));
        recentViewHolder.setFavorite(item);
        recentViewHolder.cardFav.setOnClickListener(new MenuRecentFavoriteClickListener(recentViewHolder, item));
        recentViewHolder.addToBag.setOnClickListener(new MenuRecentViewHolderClickListener(recentViewHolder, item));
        String homeScreenDesign = CacheUtil.getInstance().getApplication().getAttributes().getHomeScreenDesign();
        switch (homeScreenDesign) {
            case "option-2":
                recentViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                recentViewHolder.container.setStrokeWidth(1);
                break;
            case "option-3":
                recentViewHolder.menuItemBottomButtons.setVisibility(View.VISIBLE);
                recentViewHolder.container.setStrokeWidth(1);
                break;
            case "option-1":
            default:
                recentViewHolder.menuItemBottomButtons.setVisibility(View.GONE);
                recentViewHolder.container.setStrokeWidth(0);
                recentViewHolder.container.setBackground(null);
                break;
        }
    }

    /**
     * Creates the shared ReportsApiCall instance on first use, then requests the items from its
     * previouslyOfferedItems endpoint. A successful parse replaces `recentOrders` and shows it.
     * Failures are only logged.
     */
    @Override
    public void getRecentOrder() {
        if (ReportsApiCall.instance == null) {
            ReportsApiCall.instance = new ReportsApiCall();
        }
        ReportsApiCall reportsApiCall = ReportsApiCall.instance;
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                Utils.printRetrofitError(response);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());

                    JSONArray menuCategoriesArray = responseObject.getJSONArray("data");
                    recentOrders.clear();
                    recentOrders = new Gson().fromJson(menuCategoriesArray.toString(), new TypeToken<LinkedList<MenuItem>>() {
                    }.getType());
                    menuView.showRecentOrders(recentOrders);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        reportsApiCall.call(reportsApiCall.handler.previouslyOfferedItems(ApiHeaders.instance.getHeaders()), listener);
    }
    //endregion

    //region Menu Category
    @Override
    public LinkedList<MenuCategory> getMenuCategories() {
        // Returns the current list object. getMenuCategories(String, String) may later assign a
        // different one to the field.
        return menuCategories;
    }

    /**
     * Uses the local database when it holds categories and the cache time is less than 300000 ms
     * old. Otherwise every menu table is wiped and the menu is downloaded. A cache written 299999
     * ms ago is read from the database, and one written 300000 ms ago is downloaded again.
     */
    @Override
    public void getMenuCategories(String menuCategoryId, String menuItemId) {
        menuCategories.clear();
        AppDatabase db = AppDatabase.getInstance();
        boolean customizeOrder = CacheUtil.getInstance().getOrderStore() != null;
        if (db.menuCategoryDao().has() && new Date().getTime() - CacheUtil.getInstance().getMenuCached() < 300000) {
            // Each row holds one category's JSON. When an order store is set, a category that
            // lists it as excluded skips the item query below but is still added. It keeps
            // whatever item list its stored JSON gives it.
            for (MenuCategoryDb menuCategoryDb : db.menuCategoryDao().getAll()) {
                MenuCategory menuCategory = new Gson().fromJson(menuCategoryDb.data, MenuCategory.class);
                if (!customizeOrder || !menuCategory.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                    // Items are read by category id. When an order store is set, items that
                    // exclude it are dropped.
                    List<MenuItemDb> menuItemsDb = db.menuItemDao().findAllByMenuCategoryId(menuCategory.getId());
                    LinkedList<MenuItem> menuItems = new LinkedList<>();
                    for (MenuItemDb menuItemDb : menuItemsDb) {
                        MenuItem menuItem = new Gson().fromJson(menuItemDb.data, MenuItem.class);
                        if (!customizeOrder || !menuItem.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                            menuItems.add(menuItem);
                        }
                    }

                    //sort menu items array
                    Collections.sort(menuItems, new Comparator<MenuItem>() {
                        @Override
                        public int compare(MenuItem menuItem1, MenuItem menuItem2) {
                            return (menuItem1).getDisplayOrder() - (menuItem2).getDisplayOrder();
                        }
                    });

                    menuCategory.setMenuItems(menuItems);
                }
                menuCategories.add(menuCategory);
            }

            //remove menu category with no items
            LinkedList<MenuCategory> menuCategories = new LinkedList<>();
            for (MenuCategory menuCategory : this.menuCategories) {
                if (menuCategory.getMenuItems().size() > 0) {
                    menuCategories.add(menuCategory);
                }
            }
            this.menuCategories = menuCategories;
            // The preloaded copy is taken before sorting and then sorted separately by the same
            // rule, so both lists end up in the same order.
            preloadedMenuCategories.clear();
            preloadedMenuCategories.addAll(menuCategories);

            Collections.sort(this.menuCategories, new Comparator<MenuCategory>() {
                @Override
                public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                    return (menuCategory1).getDisplayOrder() - (menuCategory2).getDisplayOrder();
                }
            });

            Collections.sort(preloadedMenuCategories, new Comparator<MenuCategory>() {
                @Override
                public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                    return (menuCategory1).getDisplayOrder() - (menuCategory2).getDisplayOrder();
                }
            });

            // Rebuilds the cache map from category id to the category and the ids of its items.
            // addCartMenuItem and getPopularItem find an item's category through this map.
            HashMap<String, Pair<MenuCategory, Set<String>>> categoriesMap = new HashMap<>();
            for (MenuCategory category : menuCategories) {
                Set<String> categoryItems = new HashSet<>();
                for (MenuItem categoryItem : category.getMenuItems()) {
                    categoryItems.add(categoryItem.getId());
                }
                Pair<MenuCategory, Set<String>> pair = new Pair<>(category, categoryItems);
                categoriesMap.put(category.getId(), pair);
            }
            CacheUtil.getInstance().setMenuCategories(categoriesMap);

            // Shows the preloaded list and clears `isRefreshing`, which lets refreshMenuCategories
            // run from now on.
            menuView.showMenuCategories(false, preloadedMenuCategories);
            isRefreshing = false;
        } else {
            // Stale or empty cache: all seven tables are emptied first, so that getMenuCdn sees an
            // empty category table and takes its download branch.
            db.menuCategoryDao().deleteAll();
            db.menuItemDao().deleteAll();
            db.modifierGroupDao().deleteAll();
            db.modifierItemDao().deleteAll();
            db.ingredientDao().deleteAll();
            db.allergenDao().deleteAll();
            db.storeDao().deleteAll();
            // get menu from cdn
            getMenuCdn(null, null);
        }
    }

    @Override
    public int getMenuCategoriesCount() {
        return menuCategories.size();
    }

    /**
     * Binds a category tab. A usable image is requested through Utils at 450 by 450, and anything
     * else falls back to the default image. The selection indicator uses INVISIBLE rather than
     * GONE, so its space stays reserved whether or not the tab is selected.
     */
    @Override
    public void onBindMenuCategoryViewAtPosition(int position, MenuCategoryViewHolder menuCategoryViewHolder, boolean isSelected) {
        MenuCategory menuCategory = menuCategories.get(position);
        menuCategoryViewHolder.setupFonts();
        menuCategoryViewHolder.container.setOnClickListener(new MenuCategoryClickListener(menuCategoryViewHolder, menuCategory));
        String image = menuCategory.getAttributes().getImage();
        String imageUrl = image != null && !image.equalsIgnoreCase("null") && !image.isEmpty()
                && !image.toLowerCase().contains("default-image.png")
                ? Utils.getCloudflareUrl(450, 450, image)
                : "https://cdn.menu-platform.example/system/default-image.png";
        Glide.with(menuCategoryViewHolder.context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerInsideTransform())
                .listener(new MenuCategoryImageListener(menuCategoryViewHolder))
                .into(menuCategoryViewHolder.image);
        menuCategoryViewHolder.name.setText(menuCategory.getAttributes().getName());
        if (isSelected) {
            menuCategoryViewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            menuCategoryViewHolder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MenuCategory getMenuCategory() {
        return menuCategory;
    }

    @Override
    public void setMenuCategory(MenuCategory menuCategory) {
        this.menuCategory = menuCategory;
    }

    /**
     * Compares ids without regard to case and acts on the first match only. An unknown id changes
     * nothing and the view is not called.
     */
    @Override
    public void selectMenuCategory(String categoryId) {
        for (MenuCategory menuCategory : menuCategories) {
            if (menuCategory.getId().equalsIgnoreCase(categoryId)) {
                this.menuCategory = menuCategory;
                menuView.selectMenuCategory(menuCategories.indexOf(menuCategory), menuCategory);
                return;
            }
        }
    }

    /**
     * Only forwards the choice to the view. The `menuCategory` field is left as it is.
     */
    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {
        menuView.selectMenuCategory(position, menuCategory);
    }

    /**
     * The position must lie within `menuCategories`, or get throws.
     */
    @Override
    public MenuCategory getMenuCategoryByPosition(int menuCategoryPosition) {
        return menuCategories.get(menuCategoryPosition);
    }
    //endregion

    //region MenuItems
    @Override
    public void onBindMenuItemViewAtPosition(MenuCategory menuCategory, final int menuItemPosition, MenuItemViewHolder menuItemsViewHolder) {
        if (menuCategory != null) {
            MenuItem menuItem = menuCategory.getMenuItems().get(menuItemPosition);
            menuItemsViewHolder.setMenuItem(menuCategory, menuItem);
        } else {
            MenuItem menuItem = searchedMenuItems.get(menuItemPosition);
            menuItemsViewHolder.setMenuItem(null, menuItem);
        }
    }

    /**
     * Follows the same rule as binding, so a null category counts search results.
     */
    @Override
    public int getMenuItemsCount(MenuCategory menuCategory) {
        if (menuCategory != null)
            return menuCategory.getMenuItems().size();
        else
            return searchedMenuItems.size();
    }

    /**
     * Shows the current item with the current category. A null category is resolved inside
     * selectMenuItem.
     */
    @Override
    public void showMenuItem() {
        selectMenuItem(menuCategory, menuItem);
    }

    /**
     * When no category is given, the first loaded category containing the item id is used, and the
     * category stays null if none contains it. Only the parameter is reassigned, so the
     * `menuCategory` field does not change here.
     */
    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {
        if (menuCategory == null) {
            for (MenuCategory category : menuCategories) {
                for (MenuItem item : category.getMenuItems()) {
                    if (item.getId().equals(menuItem.getId())) {
                        menuCategory = category;
                        break;
                    }
                }
                if (menuCategory != null) break;
            }
        }
        menuView.selectMenuItem(menuCategory, menuItem);
    }

    /**
     * Recomputes the price of `menuItem` from its current selections and sends it to the view. A
     * non-negative `modifierGroupPosition` also updates whether that one group shows modifier
     * prices. A value of -1 recomputes the price without touching price visibility. Ingredients
     * and the item quantity are applied at the end.
     */
    @Override
    public void getMenuItemTotalPrice(int modifierGroupPosition) {
        double price = menuItem.getPrice();

        // When the item has sizes, the selected size price replaces the base price, and only the
        // first selected size counts. With no size selected, the price is 0 before the other
        // additions.
        if (GeneratedOutlineSupport.sizesCount(menuItem) > 0) {
            price = 0;
            Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
            while (sizesIterator.hasNext()) {
                ModifierItem modifierItem = sizesIterator.next();
                if (modifierItem.getAttributes().isSelected()) {
                    price += modifierItem.getAttributes().getPrice();
                    break;
                }
            }
        }
        // From the drinks iterator and the fries iterator, only the first selected entry of each
        // is priced, and then its loop stops.
        Iterator<ModifierItem> iterator40 = GeneratedOutlineSupport.drinksIterator(menuItem);
        while (iterator40.hasNext()) {
            ModifierItem modifierItem = iterator40.next();
            if (modifierItem.getAttributes().isSelected()) {
                price += modifierItem.getAttributes().getPrice();
                break;
            }
        }
        Iterator<ModifierItem> iterator41 = GeneratedOutlineSupport.friesIterator(menuItem);
        while (iterator41.hasNext()) {
            ModifierItem modifierItem = iterator41.next();
            if (modifierItem.getAttributes().isSelected()) {
                price += modifierItem.getAttributes().getPrice();
                break;
            }
        }
        // Hidden groups add nothing. For the group at `modifierGroupPosition`, a group without
        // free modifiers always shows its prices.
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null) {
                if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    continue;
                }
            }
            if (modifierGroup.getAttributes().getFreeModifiersCount() == 0) {
                if (modifierGroupPosition >= 0) {
                    if (modifierGroupPosition == menuItem.getModifierGroups().indexOf(modifierGroup))
                        menuView.showHideModifierItemPrice(true, modifierGroupPosition);
                }
            }
            // While the running count is under the free count, selected items are free and their
            // prices stay hidden. The item whose count reaches or passes the free count pins the
            // count at the free count, so every later item pays price times quantity. With a free
            // count of 2, an item at 1.50 whose running count reaches 3 adds 1.50 × (3 − 2) =
            // 1.50, and a following item at 1.00 with quantity 2 adds 2.00.
            int selectedFreeModifierItem = 0;
            for (ModifierItem item : modifierGroup.getModifierItems()) {
                if (item.getAttributes().isSelected()) {
                    if (modifierGroup.getAttributes().getFreeModifiersCount() > 0) {
                        if (selectedFreeModifierItem < modifierGroup.getAttributes().getFreeModifiersCount()) {
                            int selectedQuantity = GeneratedOutlineSupport.addQuantity(item, selectedFreeModifierItem);
                            if (selectedQuantity < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                if (modifierGroupPosition >= 0) {
                                    if (modifierGroupPosition == menuItem.getModifierGroups().indexOf(modifierGroup))
                                        menuView.showHideModifierItemPrice(false, modifierGroupPosition);
                                }
                                selectedFreeModifierItem = selectedQuantity;
                            } else {
                                if (modifierGroupPosition >= 0) {
                                    if (modifierGroupPosition == menuItem.getModifierGroups().indexOf(modifierGroup))
                                        menuView.showHideModifierItemPrice(true, modifierGroupPosition);
                                }
                                selectedFreeModifierItem = modifierGroup.getAttributes().getFreeModifiersCount();
                                // only the quantity above the free count is charged
                                price += item.getAttributes().getPrice() * (selectedQuantity - modifierGroup.getAttributes().getFreeModifiersCount());
                            }
                        } else {
                            double modifierItemTotalPrice = item.getAttributes().getPrice() * item.getAttributes().getQuantity();
                            price += modifierItemTotalPrice;
                        }
                    } else {
                        double modifierItemTotalPrice = item.getAttributes().getPrice() * item.getAttributes().getQuantity();
                        price += modifierItemTotalPrice;
                    }
                }
            }
            // A free-modifier group with nothing selected hides its prices.
            if (selectedFreeModifierItem == 0) {
                if (modifierGroup.getAttributes().getFreeModifiersCount() > 0) {
                    if (modifierGroupPosition >= 0) {
                        if (modifierGroupPosition == menuItem.getModifierGroups().indexOf(modifierGroup))
                            menuView.showHideModifierItemPrice(false, modifierGroupPosition);
                    }
                }
            }
        }
        // Each selected ingredient adds its price once.
        for (Ingredient ingredient : menuItem.getIngredients()) {
            if (ingredient.getAttributes().isSelected()) {
                price += ingredient.getAttributes().getPrice();
            }
        }
        // The total is scaled by the item quantity, so a unit total of 7.25 with quantity 3 gives
        // 21.75.
        price = price * menuItem.getAttributes().getQuantity();
        menuView.setMenuItemTotalPrice(price);
    }

    /**
     * The quantity never drops below 1, and a decrement at 1 is ignored. Increments have no upper
     * bound here. The price is then recomputed with -1, so group price visibility is not touched.
     */
    @Override
    public void changeMenuItemQuantity(boolean isIncrement) {
        if (!isIncrement) {
            if (menuItem.getAttributes().getQuantity() != 1)
                menuItem.getAttributes().setQuantity(menuItem.getAttributes().getQuantity() - 1);
        } else {
            menuItem.getAttributes().setQuantity(menuItem.getAttributes().getQuantity() + 1);
        }
        menuView.setMenuItemQuantity(menuItem.getAttributes().getQuantity());
        getMenuItemTotalPrice(-1); // reset modifier group price to default
    }
    //endregion

    //region Menu Item & Favorite
    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Rebuilds `menuItem` from database rows on a new single-thread executor, so this method
     * returns at once. The work runs on that worker thread, including the view calls made through
     * setMenuItemTransientProperties. The item's row must exist, since its data is parsed
     * directly. Allergens, ingredients and modifier groups are loaded by id, converted to the
     * current language and sorted by display order.
     */
    @Override
    public void getMenuItem(final boolean addItemToBag, final String menuItemId) {
        Executor myExecutor = Executors.newSingleThreadExecutor();
        final AppDatabase db = AppDatabase.getInstance();

        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MenuItemDb menuItemDb = db.menuItemDao().findById(menuItemId);
                // Replaces the field with a fresh object, so selections on the previous item
                // object are gone. Anything still holding that previous object is not updated.
                menuItem = new Gson().fromJson(menuItemDb.data, MenuItem.class);

                // allergens
                LinkedList<Allergen> allergenList = new LinkedList<>();
                // Allergen rows are fetched in one query using the item's allergen ids, and each
                // is converted for the current language before sorting.
                List<AllergenDb> allergens = db.allergenDao().findAllByIds(menuItem.getAllergensIds().toArray(new String[menuItem.getAllergensIds().size()]));
                for (AllergenDb allergenDb : allergens) {
                    allergenList.add(AllergenCdn.convert(new Gson().fromJson(allergenDb.data, AllergenCdn.class), LocaleUtil.getInstance().getLanguage()));
                }
                Collections.sort(allergenList, new Comparator<Allergen>() {
                    public int compare(Allergen allergen1, Allergen allergen2) {
                        return (allergen1).getAttributes().getDisplayOrder() - (allergen2).getAttributes().getDisplayOrder();
                    }
                });
                menuItem.setAllergens(allergenList);

                // ingredients
                LinkedList<Ingredient> ingredientList = new LinkedList<>();
                // The item's ingredient links are keyed by ingredient id, so duplicate links
                // collapse to the last one. After conversion, each ingredient takes its id from
                // the matching link rather than from the catalog row.
                HashMap<String, Ingredient> ingredientMap = new HashMap<>();
                for (Ingredient ingredient : menuItem.getIngredientIds()) {
                    ingredientMap.put(ingredient.getIngredientId(), ingredient);
                }
                List<IngredientDb> ingredients = db.ingredientDao().findAllByIds(ingredientMap.keySet().toArray(new String[ingredientMap.size()]));
                for (IngredientDb ingredientDb : ingredients) {
                    IngredientCdn ingredientCdn = new Gson().fromJson(ingredientDb.data, IngredientCdn.class);
                    Ingredient ingredient = IngredientCdn.convert(ingredientCdn, LocaleUtil.getInstance().getLanguage());
                    ingredient.setId(ingredientMap.get(ingredientCdn.getId()).getId());
                    ingredientList.add(ingredient);
                }
                Collections.sort(ingredientList, new Comparator<Ingredient>() {
                    public int compare(Ingredient ingredient1, Ingredient ingredient2) {
                        return (ingredient1).getAttributes().getDisplayOrder() - (ingredient2).getAttributes().getDisplayOrder();
                    }
                });
                menuItem.setIngredients(ingredientList);

                // modifiers
                ModifierGroup sizeModifierGroup = new ModifierGroup();
                LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
                // Item-level group links are keyed by group id, and each group's position in the
                // item's link list is recorded. That position, not the catalog order, becomes the
                // group's display order further down.
                HashMap<String, ModifierGroup> groupDisplayOrderMap = new HashMap<>();
                HashMap<String, Integer> groupIdOrder = new HashMap<>();
                for (ModifierGroup modifierGroup : menuItem.getModifierGroupIds()) {
                    groupDisplayOrderMap.put(modifierGroup.getId(), modifierGroup);
                    groupIdOrder.put(modifierGroup.getId(), menuItem.getModifierGroupIds().indexOf(modifierGroup));
                }

                List<ModifierGroupDb> dbModifierGroups = db.modifierGroupDao().findAllByIds(groupDisplayOrderMap.keySet().toArray(new String[groupDisplayOrderMap.size()]));
                for (ModifierGroupDb modifierGroupDb : dbModifierGroups) {

                    ModifierGroupCdn modifierGroupCdn = new Gson().fromJson(modifierGroupDb.data, ModifierGroupCdn.class);
                    LinkedList<ModifierItem> modifierItemList = new LinkedList<>();
                    // Modifiers listed on this item's link for the group. Their order here becomes
                    // their display order.
                    List<ModifierItem> modifierItems = groupDisplayOrderMap.get(modifierGroupCdn.getId()).getModifiers();

                    List<String> modifierItemsIds = new ArrayList<>();
                    HashMap<String, Integer> modifierDisplayOrder = new HashMap<>();

                    // Excluded modifiers are numbers on the link. They are turned into strings so
                    // they can be compared with modifier ids.
                    ArrayList<Integer> excludedModifiersOfGroup = groupDisplayOrderMap.get(modifierGroupCdn.getId()).getExcludeModifiers();

                    Set<String> stringExcludedModifiersOfGroup = new HashSet<>(); //excluded modifiers to string
                    for (Integer integer : excludedModifiersOfGroup) {
                        stringExcludedModifiersOfGroup.add(String.valueOf(integer));
                    }
                    //exclude filtered modifier
                    Store myOrderStore = CacheUtil.getInstance().getOrderStore();

                    // The ids of the items that getModifierItemsFiltered returns for the order
                    // store are added to the excluded set. blockingGet runs the chain
                    // synchronously on this worker thread.
                    ModifierGroup[] modifierGroups1 = {groupDisplayOrderMap.get(modifierGroupCdn.getId())};
                    Observable<ModifierItem> filteredModifierItems = Observable.just(modifierGroups1[0])
                            .map(mGroup -> mGroup.getModifierItemsFiltered(myOrderStore))
                            .flatMap(Observable::fromIterable);

                    stringExcludedModifiersOfGroup.addAll(filteredModifierItems
                            .map(ModifierItem::getId).toList().blockingGet());

                    //add used modifier order in group
                    for (ModifierItem item : modifierItems) {
                        if (!stringExcludedModifiersOfGroup.contains(item.getId())) {
                            modifierItemsIds.add(item.getId());
                            modifierDisplayOrder.put(item.getId(), modifierItems.indexOf(item));
                        }
                    }

                    // Only modifiers that survived both kinds of exclusion are fetched.
                    List<ModifierItemDb> modifierItemDbs = db.modifierItemDao().findAllByIds(modifierItemsIds.toArray(new String[modifierItemsIds.size()]));

                    for (ModifierItemDb modifierItemDb : modifierItemDbs) {
                        ModifierItemCdn modifierItemCdn = new Gson().fromJson(modifierItemDb.data, ModifierItemCdn.class);
                        ModifierItem modifierItem = ModifierItemCdn.convert(modifierItemCdn, LocaleUtil.getInstance().getLanguage());

                        // Display order is taken from the position in the link list, so a modifier
                        // listed third sorts after the first two.
                        if (modifierDisplayOrder.containsKey(modifierItem.getId()) && (modifierDisplayOrder.get(modifierItem.getId()) != null)) {
                            modifierItem.getAttributes().setDisplayOrder(modifierDisplayOrder.get(modifierItem.getId()));
                        }
                        // Without an order store, no modifier is dropped here. With one, a
                        // modifier whose excluded locations include the store's id is left out.
                        boolean isExcludedLocation = (myOrderStore != null &&
                                Observable.fromIterable(modifierItem.getAttributes().getExcludedLocations())
                                        .any(locationId -> locationId.equals(myOrderStore.getId())).blockingGet()); //check if is excluded location modifier item

                        if (!isExcludedLocation) {
                            modifierItemList.add(modifierItem);
                        }
                    }

                    Collections.sort(modifierItemList, new Comparator<ModifierItem>() {
                        public int compare(ModifierItem modifierItem1, ModifierItem modifierItem2) {
                            return (modifierItem1).getAttributes().getDisplayOrder() - (modifierItem2).getAttributes().getDisplayOrder();
                        }
                    });
                    // Conversion gives the catalog values. Minimum, maximum, free count and
                    // default modifiers are then overwritten from this item's link, so the same
                    // group can carry different limits on different items.
                    ModifierGroup modifierGroup = ModifierGroupCdn.convert(modifierGroupCdn, LocaleUtil.getInstance().getLanguage());

                    ModifierGroup localModGroup = groupDisplayOrderMap.get(modifierGroup.getId());
                    if (localModGroup != null) {
                        modifierGroup.getAttributes().setMinimum(localModGroup.getMin());
                        modifierGroup.getAttributes().setMaximum(localModGroup.getMax());
                        modifierGroup.getAttributes().setFreeModifiersCount(localModGroup.getFreeModifiersCount());
                        modifierGroup.setDefaultModifiers(new ArrayList<>(localModGroup.getDefaultModifiers()));
                    }

                    // Display order comes from the link position recorded earlier.
                    if (groupIdOrder.containsKey(modifierGroup.getId()) && (groupIdOrder.get(modifierGroup.getId()) != null)) {
                        modifierGroup.getAttributes().setDisplayOrder(groupIdOrder.get(modifierGroup.getId()));
                    }

                    modifierGroup.setModifierItems(modifierItemList);
                    // A group stored with the SIZES type becomes the item's size group instead of
                    // joining the list. If there are several, the last one processed wins. If
                    // there are none, the item keeps the empty group created above.
                    if (modifierGroupDb.type == ModifierGroupType.SIZES.getValue())
                        sizeModifierGroup = modifierGroup;
                    else
                        modifierGroups.add(modifierGroup);
                }
                menuItem.setSizes(sizeModifierGroup);

                Collections.sort(modifierGroups, new Comparator<ModifierGroup>() {
                    public int compare(ModifierGroup modifierGroup1, ModifierGroup modifierGroup2) {
                        return (modifierGroup1).getAttributes().getDisplayOrder() - (modifierGroup2).getAttributes().getDisplayOrder();
                    }
                });
                menuItem.setModifierGroups(modifierGroups);

                // The transient pass runs on this same worker thread with the sorted groups.
                setMenuItemTransientProperties(modifierGroups, addItemToBag);
            }
        });
    }

    /**
     * Finishes a freshly loaded `menuItem`. It drops groups without modifiers, preselects the
     * first size and any default modifiers, and evaluates visibility rules. Then it either tries
     * to add the item to the cart or hands it to the view. It relies on getMenuItem having just
     * replaced the field.
     */
    private void setMenuItemTransientProperties(LinkedList<ModifierGroup> menuModifierGroups, boolean addItemToBag) {
        // add only modifier groups with modifiers
        LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
        for (ModifierGroup modifierGroup : menuModifierGroups) {
            if (modifierGroup.getModifierItems().size() > 0)
                modifierGroups.add(modifierGroup);
        }

        //pre select size
        if (GeneratedOutlineSupport.sizesCount(menuItem) > 0)
            menuItem.getSizes().getModifierItems().get(0).getAttributes().setSelected(true);

        // The filtered list replaces the item's groups before preselection, so every later loop
        // here sees only groups that have modifiers.
        menuItem.setModifierGroups(modifierGroups);
        // pre select modifiers
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            // Defaults apply only to groups with a minimum above 0. Default ids are selected in
            // list order until the group maximum is reached: with maximum 2 and defaults a, b, c
            // in that order, a and b are selected and the loop stops. Without defaults, a group
            // whose minimum is exactly 1 gets its first modifier selected, and a higher minimum
            // gets nothing.
            Set<String> defaultModifiers = modifierGroup.getDefaultModifiers();
            if (modifierGroup.getModifierItems().size() > 0 && modifierGroup.getAttributes().getMinimum() > 0) {
                if (defaultModifiers.size() > 0) {
                    int preselectedModifiersCount = 0;

                    for (int i = 0; i < modifierGroup.getModifierItems().size(); i++) {
                        ModifierItem modifierItem = modifierGroup.getModifierItems().get(i);
                        // preselect default modifiers up to the group maximum
                        if (modifierGroup.getAttributes().getMaximum() > preselectedModifiersCount) {
                            if (defaultModifiers.contains(modifierItem.getId())) {
                                modifierGroup.getModifierItems().get(i).getAttributes().setSelected(true);
                                preselectedModifiersCount++;
                            }
                        } else break;
                    }
                } else if (modifierGroup.getAttributes().getMinimum() == 1) {
                    modifierGroup.getModifierItems().get(0).getAttributes().setSelected(true);
                }
            }
        }

        // Only the first rule of the size group's config is read. When it targets another modifier
        // group with "selected", the size group is shown only if that group has at least one
        // selected modifier, and hidden otherwise. An empty initial value counts as visible,
        // because the other methods check only for "hidden".
        VisibilityConfig sizeVisibilityConfig = menuItem.getSizes().getAttributes().getVisibilityConfig();
        if (sizeVisibilityConfig != null) {
            List<VisibilityConfigRule> rules = sizeVisibilityConfig.getRules();
            if (rules != null && rules.size() > 0) {
                VisibilityConfigRule rule = rules.get(0);
                if (rule.getTargetType() != null) {
                    if (rule.getTargetType().equalsIgnoreCase("modifier-group")) {
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            if (!menuItem.getSizes().getId().equals(modifierGroup.getId())) {
                                if (rule.getTargetId().equals(modifierGroup.getId())) {
                                    if (rule.getTargetIs() != null) {
                                        if (rule.getTargetIs().equalsIgnoreCase("selected")) {
                                            int selectedModifiersCount = 0;
                                            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                                if (modifierItem.getAttributes().isSelected()) {
                                                    selectedModifiersCount++;
                                                }
                                            }
                                            if (selectedModifiersCount > 0) {
                                                menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("");
                                            } else {
                                                menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each group's first rule is evaluated against the selections made above. A
        // "modifier-group" rule aimed at the size group shows the group when any size is selected.
        // A rule aimed at another group shows it when that group has a selected modifier, and the
        // scan stops at the first group carrying the target id.
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null) {
                List<VisibilityConfigRule> rules = mgVisibilityConfig.getRules();
                if (rules != null && rules.size() > 0) {
                    VisibilityConfigRule rule = rules.get(0);
                    if (rule.getTargetType() != null) {
                        if (rule.getTargetType().equalsIgnoreCase("modifier-group")) {
                            if (!modifierGroup.getId().equals(menuItem.getSizes().getId())
                                    && rule.getTargetId().equals(menuItem.getSizes().getId())
                                    && rule.getTargetIs() != null
                                    && rule.getTargetIs().equalsIgnoreCase("selected")) {
                                int selectedModifiersCount = 0;
                                Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
                                while (sizesIterator.hasNext()) {
                                    if (sizesIterator.next().getAttributes().isSelected()) {
                                        selectedModifiersCount++;
                                    }
                                }
                                if (selectedModifiersCount > 0) {
                                    modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                } else {
                                    modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                }
                            }
                            for (ModifierGroup modifierGroup1 : menuItem.getModifierGroups()) {
                                if (!modifierGroup.getId().equals(modifierGroup1.getId())) {
                                    if (rule.getTargetId().equals(modifierGroup1.getId())) {
                                        if (rule.getTargetIs() != null) {
                                            if (rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                int selectedModifiersCount = 0;
                                                for (ModifierItem modifierItem : modifierGroup1.getModifierItems()) {
                                                    if (modifierItem.getAttributes().isSelected()) {
                                                        selectedModifiersCount++;
                                                    }
                                                }
                                                if (selectedModifiersCount > 0) {
                                                    modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                } else {
                                                    modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (rule.getTargetType().equalsIgnoreCase("modifier")) {
                            // A "modifier" rule collects the first selected size and the selected
                            // modifiers of every other group. The group is shown when that set
                            // contains the target id and the rule says "selected". It is hidden
                            // when the target is selected but the rule says anything else, and
                            // also when a non-empty target id is not selected. The decision
                            // repeats once per other group with the same result, so a group with
                            // no other groups keeps its initial value.
                            Set<String> selectedModifierItems = new HashSet<>();
                            Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
                            while (sizesIterator.hasNext()) {
                                ModifierItem modifierItem = sizesIterator.next();
                                if (modifierItem.getAttributes().isSelected()) {
                                    selectedModifierItems.add(modifierItem.getId());
                                    break;
                                }
                            }
                            for (ModifierGroup modifierGroup1 : menuItem.getModifierGroups()) {
                                if (modifierGroup.getId().equals(modifierGroup1.getId())) {
                                    continue;
                                }
                                for (ModifierItem modifierItem : modifierGroup1.getModifierItems()) {
                                    if (modifierItem.getAttributes().isSelected()) {
                                        selectedModifierItems.add(modifierItem.getId());
                                    }
                                }
                            }
                            for (ModifierGroup modifierGroup1 : menuItem.getModifierGroups()) {
                                if (modifierGroup.getId().equals(modifierGroup1.getId())) {
                                    continue;
                                }
                                if ((rule.getTargetId() != null) && selectedModifierItems.contains(rule.getTargetId())) {
                                    if (rule.getTargetIs() != null && rule.getTargetIs().equalsIgnoreCase("selected")) {
                                        modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                    } else {
                                        modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                    }
                                } else if (!(rule.getTargetId().isEmpty())) {
                                    modifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                }
                            }
                        }
                    }
                }
            }
        }

        // On the add-to-bag path, only visible groups are checked against their minimums. The item
        // is added when every group passes. Otherwise the item screen opens with the current
        // category.
        if (addItemToBag) {
            boolean itemValid = true;
            LinkedList<ModifierGroup> mgs = new LinkedList<>();
            ModifierGroup modifierGroup;
            for (ModifierGroup mg : menuItem.getModifierGroups()) {
                VisibilityConfig mgVisibilityConfig = mg.getAttributes().getVisibilityConfig();
                if (mgVisibilityConfig != null) {
                    if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                        continue;
                    }
                }
                mgs.add(mg);
            }
            Iterator<ModifierGroup> modifierGroupIterator = mgs.iterator();
            while (modifierGroupIterator.hasNext()) {
                modifierGroup = modifierGroupIterator.next();
                int selectedModifierItem = 0;
                for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                    if (modifierItem.getAttributes().isSelected()) {
                        selectedModifierItem = GeneratedOutlineSupport.addQuantity(modifierItem, selectedModifierItem);
                    }
                }
                // The first group under its minimum shows the message with (x) as the minimum and
                // (y) as the group name, and checking stops there.
                if (selectedModifierItem < modifierGroup.getAttributes().getMinimum()) {
                    itemValid = false;
                    menuView.showMessage(CacheUtil.getInstance().getTranslations("modifier_minimum_limit", "Minimum number of extras (x) not reached for (y)")
                            .replace("(x)", String.valueOf(modifierGroup.getAttributes().getMinimum()))
                            .replace("(y)", modifierGroup.getAttributes().getName()));
                    break;
                }
            }
            if (itemValid) {
                addCartItem(false, false);
            } else {
                menuView.selectMenuItem(menuCategory, menuItem);
            }
        } else
            menuView.setMenuItem(menuCategory, menuItem);
    }

    /**
     * Two-stage loader. With an empty category table, it downloads the menu JSON and passes it to
     * parseMenu; the address depends on whether the environment URL contains "staging" and on the
     * cached menu id. With data less than five minutes old, it rebuilds the categories from the
     * database. Older data is wiped and the method calls itself once, which then reaches the
     * download branch.
     */
    public void getMenuCdn(String menuCategoryId, String menuItemId) {
        final AppDatabase db = AppDatabase.getInstance();
        if (!db.menuCategoryDao().has()) {
            String menuCdn = "https://cdn.menu-platform.example/apps/" + (EnvUtil.getEnvironmentUrl().contains("staging") ? "staging/" : "production/") + "YOUR_APP_ID" + "-menu-" + CacheUtil.getInstance().getMenuId() + ".json";
            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
            ApiRequestListener menuListener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    // A JSON error body shows its "detail". Every other failure falls back to the
                    // "sign_in_error" translation.
                    Utils.printRetrofitError(response.toString());
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject errorObject = (JSONObject) response;
                            Object error = errorObject.get("error");
                            String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                            if (error instanceof JSONObject) {
                                errorMessage = ((JSONObject) error).getString("detail");
                            } else if (error instanceof JSONArray) {
                                errorMessage = ((JSONArray) error).getJSONObject(0).getString("detail");
                            }
                            menuView.showError(errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            menuView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                        }
                    } else {
                        menuView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.toString());
                        parseMenu(responseObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that does not parse is reported as an empty-string error, which
                        // takes the non-JSON branch above.
                        onError("");
                    }
                }
            };
            // The call is stored on the UtilitiesApiCall and then enqueued, so the result arrives
            // later through ResponseCallback.
            utilitiesApiCall.call = utilitiesApiCall.handler.getMenuCategories(menuCdn);
            utilitiesApiCall.call.enqueue(new ResponseCallback(utilitiesApiCall, menuListener));
        } else {
            if ((new Date().getTime() - CacheUtil.getInstance().getMenuCached()) < 300000) { // 5 minutes
                // Wraps each stored category with all of its stored items, so that the same
                // filters used for a fresh download can run below.
                ArrayList<MenuCategoryItem> menuCategoriesCdn = new ArrayList<>();
                for (MenuCategoryDb menuCategoryDb : db.menuCategoryDao().getAll()) {
                    MenuCategory menuCategory = new Gson().fromJson(menuCategoryDb.data, MenuCategory.class);

                    List<MenuItemDb> menuItemsDb = db.menuItemDao().findAllByMenuCategoryId(menuCategory.getId());
                    ArrayList<MenuItem> menuItems = new ArrayList<>();
                    for (MenuItemDb menuItemDb : menuItemsDb) {
                        MenuItem menuItem = new Gson().fromJson(menuItemDb.data, MenuItem.class);
                        menuItems.add(menuItem);
                    }

                    MenuCategoryItem menuCategoryItem = new MenuCategoryItem();
                    menuCategoryItem.getAttributes().setMenuCategory(menuCategory);
                    menuCategoryItem.getAttributes().setMenuItems(menuItems);

                    menuCategoriesCdn.add(menuCategoryItem);
                }
                boolean customizeOrder = CacheUtil.getInstance().getOrderStore() != null;

                menuCategories.clear();
                for (MenuCategoryItem item : menuCategoriesCdn) {
                    MenuCategory menuCategory = item.getAttributes().getMenuCategory();
                    LinkedList<MenuItem> menuItems = new LinkedList<>(item.getAttributes().getMenuItems());
                    menuCategory.setMenuItems(menuItems);

                    // A category is kept only if its enabled value is 1, it has stored items and
                    // it does not exclude the order store. With no order store, the location
                    // checks pass.
                    if (menuCategory.getEnabled() == 1 && (item.getAttributes().getMenuItems().size() > 0 && (!customizeOrder || !menuCategory.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())))) {
                        // Items are kept only when enabled; the location check here uses the
                        // item's exclusions.
                        LinkedList<MenuItem> menuCategoryVisibleItems = new LinkedList<>();
                        for (MenuItem myItem : menuItems) {
                            if (myItem.getEnabled() == 1) {
                                if (!customizeOrder || !myItem.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                                    menuCategoryVisibleItems.add(myItem);
                                }
                            }
                        }

                        //sort menu items array
                        Collections.sort(menuCategoryVisibleItems, new Comparator<MenuItem>() {
                            public int compare(MenuItem menuItem1, MenuItem menuItem2) {
                                return (menuItem1).getDisplayOrder() - (menuItem2).getAttributes().getDisplayOrder();
                            }
                        });

                        menuCategory.setMenuItems(menuCategoryVisibleItems);

                        menuCategories.add(menuCategory);
                    }
                }
                // With a category id, this call only finds that category, makes it current and
                // loads the requested item for display. Categories are not shown and
                // `isRefreshing` is left unchanged. An unknown id shows
                // "item_no_longer_available".
                if (menuCategoryId != null) {
                    boolean exists = false;
                    for (MenuCategory item : menuCategories) {
                        if (menuCategoryId.equals(item.getId())) {
                            menuCategory = item;
                            exists = true;
                            getMenuItem(false, menuItemId);
                            break;
                        }
                    }
                    if (!exists)
                        menuView.showError(CacheUtil.getInstance().getTranslations("item_no_longer_available"));
                } else {
                    Collections.sort(menuCategories, new Comparator<MenuCategory>() {
                        public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                            return (menuCategory1).getDisplayOrder() - (menuCategory2).getDisplayOrder();
                        }
                    });

                    // Same category map as in getMenuCategories, built here from the filtered
                    // lists.
                    HashMap<String, Pair<MenuCategory, Set<String>>> categoriesMap = new HashMap<>();
                    for (MenuCategory category : menuCategories) {
                        Set<String> categoryItems = new HashSet<>();
                        for (MenuItem categoryItem : category.getMenuItems()) {
                            categoryItems.add(categoryItem.getId());
                        }
                        Pair<MenuCategory, Set<String>> pair = new Pair<>(category, categoryItems);
                        categoriesMap.put(category.getId(), pair);
                    }
                    CacheUtil.getInstance().setMenuCategories(categoriesMap);

                    // Shows the categories and opens the gate for refreshMenuCategories.
                    menuView.showMenuCategories(false, menuCategories);
                    isRefreshing = false;
                }
            } else {
                // refresh menu cache if older than 5 minutes
                db.menuCategoryDao().deleteAll();
                db.menuItemDao().deleteAll();
                db.modifierGroupDao().deleteAll();
                db.modifierItemDao().deleteAll();
                db.ingredientDao().deleteAll();
                db.allergenDao().deleteAll();
                db.storeDao().deleteAll();
                getMenuCdn(menuCategoryId, menuItemId);
            }
        }
    }

    /**
     * Sums the prices of every cart item using the rules of getMenuItemTotalPrice, except that
     * promo items keep their own price even when they have sizes. A non-promo item with a selected
     * 4.00 size, one selected 0.50 ingredient and quantity 2 adds (4.00 + 0.50) × 2 = 9.00.
     */
    @Override
    public double getMenuItemsTotalPrice() {
        double itemsTotalPrice = 0;
        for (MenuItem menuItem : CacheUtil.getInstance().getCart()) {
            double price = menuItem.getPrice();
            if (!menuItem.isPromo()) {
                if (GeneratedOutlineSupport.sizesCount(menuItem) > 0) {
                    price = 0;
                    Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
                    while (sizesIterator.hasNext()) {
                        ModifierItem modifierItem = sizesIterator.next();
                        if (modifierItem.getAttributes().isSelected()) {
                            price += modifierItem.getAttributes().getPrice();
                            break;
                        }
                    }
                }
            }
            Iterator<ModifierItem> iterator40 = GeneratedOutlineSupport.drinksIterator(menuItem);
            while (iterator40.hasNext()) {
                ModifierItem modifierItem = iterator40.next();
                if (modifierItem.getAttributes().isSelected()) {
                    price += modifierItem.getAttributes().getPrice();
                    break;
                }
            }
            Iterator<ModifierItem> iterator41 = GeneratedOutlineSupport.friesIterator(menuItem);
            while (iterator41.hasNext()) {
                ModifierItem modifierItem = iterator41.next();
                if (modifierItem.getAttributes().isSelected()) {
                    price += modifierItem.getAttributes().getPrice();
                    break;
                }
            }
            for (Ingredient ingredient : menuItem.getIngredients()) {
                if (ingredient.getAttributes().isSelected()) {
                    price += ingredient.getAttributes().getPrice();
                }
            }
            for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                if (mgVisibilityConfig != null) {
                    if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                        continue;
                    }
                }
                int selectedFreeModifierItem = 0;
                for (ModifierItem item : modifierGroup.getModifierItems()) {
                    if (item.getAttributes().isSelected()) {
                        // While the group still has free slots, an item is charged only for the
                        // part above the free count, and `continue` skips the full-price line.
                        // Once the count is pinned at the free count, every later item falls
                        // through to price times quantity.
                        if (modifierGroup.getAttributes().getFreeModifiersCount() > 0
                                && selectedFreeModifierItem < modifierGroup.getAttributes().getFreeModifiersCount()) {
                            int selectedQuantity = GeneratedOutlineSupport.addQuantity(item, selectedFreeModifierItem);
                            if (selectedQuantity < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                selectedFreeModifierItem = selectedQuantity;
                                continue;
                            }
                            selectedFreeModifierItem = modifierGroup.getAttributes().getFreeModifiersCount();
                            // only the quantity above the free count is charged
                            price += item.getAttributes().getPrice() * (selectedQuantity - modifierGroup.getAttributes().getFreeModifiersCount());
                            continue;
                        }
                        double modifierItemTotalPrice = item.getAttributes().getPrice() * item.getAttributes().getQuantity();
                        price += modifierItemTotalPrice;
                    }
                }
            }
            // Each item's unit price is multiplied by that item's own quantity before it is added
            // to the total.
            itemsTotalPrice += (price * menuItem.getAttributes().getQuantity());
        }
        return itemsTotalPrice;
    }

    /**
     * Adds the current item to the cart after checking that every visible group has at least its
     * minimum selected. A failing group produces one message, and the cart is left as it was.
     */
    @Override
    public void getCartMenuItem() {
        LinkedList<ModifierGroup> mgs = new LinkedList<>();
        for (ModifierGroup mg : menuItem.getModifierGroups()) { //add only visible modifier groups
            VisibilityConfig mgVisibilityConfig = mg.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null) {
                if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    continue;
                }
            }
            mgs.add(mg);
        }

        boolean itemValid = true;
        for (ModifierGroup modifierGroup : mgs) {
            int selectedModifierItem = 0;
            for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                if (modifierItem.getAttributes().isSelected()) {
                    selectedModifierItem = GeneratedOutlineSupport.addQuantity(modifierItem, selectedModifierItem);
                }
            }
            if (selectedModifierItem < modifierGroup.getAttributes().getMinimum()) {
                itemValid = false;
                menuView.showMessage(CacheUtil.getInstance().getTranslations("modifier_minimum_limit", "Minimum number of extras (x) not reached for (y)")
                        .replace("(x)", String.valueOf(modifierGroup.getAttributes().getMinimum()))
                        .replace("(y)", modifierGroup.getAttributes().getName()));
                break;
            }
        }
        if (itemValid) {
            addCartItem(false, false);
        }
    }

    @Override
    public int getSizesCount() {
        return GeneratedOutlineSupport.sizesCount(menuItem);
    }

    /**
     * Binds one size row. The check mirrors the size's selected flag, and both the row and its
     * check box get click listeners for the same size.
     */
    @Override
    public void onBindSizeViewAtPosition(int position, SizeViewHolder sizeViewHolder) {
        ModifierGroup modifierGroup = menuItem.getSizes();
        ModifierItem size = menuItem.getSizes().getModifierItems().get(position);
        sizeViewHolder.check.setChecked(size.getAttributes().isSelected());
        sizeViewHolder.container.setOnClickListener(new SizeClickListener(sizeViewHolder, size));
        sizeViewHolder.check.setOnClickListener(new SizeCheckListener(sizeViewHolder, size));
        sizeViewHolder.name.setText(size.getAttributes().getName());
    }

    /**
     * Selects exactly the size with the given id and clears every other size, so an unknown id
     * leaves no size selected. Then it asks the view to redraw the sizes and recomputes the price
     * with -1.
     */
    @Override
    public void selectSize(String modifierItemId) {
        Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
        while (sizesIterator.hasNext()) {
            ModifierItem modifierItem = sizesIterator.next();
            modifierItem.getAttributes().setSelected(modifierItem.getId().equals(modifierItemId));
        }
        menuView.selectSize();
        getMenuItemTotalPrice(-1); // reset modifier group price to default
    }

    @Override
    public int getModifierGroupsCount() {
        return menuItem.getModifierGroups().size();
    }

    /**
     * Binds a group header and builds a new adapter for the group's items on every bind. Prices
     * are shown when the group has no free modifiers or when the caller asks for them. A hidden
     * group gets a GONE name and list, and no count, hint or free label.
     */
    @Override
    public void onBindModifierGroupViewAtPosition(int position, ModifierGroupViewHolder modifierGroupViewHolder, boolean showModifierItemPrice) {
        ModifierGroup modifierGroup = menuItem.getModifierGroups().get(position);
        boolean modifierGroupDefaultPriceStatus = menuItem.getModifierGroups().get(position).getAttributes().getFreeModifiersCount() == 0;
        boolean showPrice = modifierGroupDefaultPriceStatus || showModifierItemPrice;
        boolean isVisible = true;
        VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
        if (mgVisibilityConfig != null && mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
            modifierGroupViewHolder.name.setVisibility(View.GONE);
            modifierGroupViewHolder.recyclerView.setVisibility(View.GONE);
            isVisible = false;
        } else {
            modifierGroupViewHolder.name.setVisibility(View.VISIBLE);
            modifierGroupViewHolder.recyclerView.setVisibility(View.VISIBLE);
        }
        modifierGroupViewHolder.name.setText(modifierGroup.getAttributes().getName());
        if (isVisible) {
            // With a minimum above 0, the counter shows the selected count over the maximum, such
            // as "1/3", with a backslash instead of a slash when the language is not English. The
            // hint says "at least" the minimum when the maximum is larger, and names the exact
            // count when the two are equal. It is INVISIBLE when the maximum is smaller.
            int minimum = modifierGroup.getAttributes().getMinimum();
            int maximum = modifierGroup.getAttributes().getMaximum();
            if (minimum > 0) {
                String selectedCount = Utils.localize(String.valueOf(modifierGroupViewHolder.menuPresenter.getModifierGroupSelectedModifierItemsCount(modifierGroup)));
                if (LocaleUtil.getInstance().isEnglish()) {
                    modifierGroupViewHolder.minimumMaximum.setText("(x)/(y)"
                            .replace("(x)", selectedCount)
                            .replace("(y)", Utils.localize(String.valueOf(maximum))));
                } else {
                    modifierGroupViewHolder.minimumMaximum.setText("(x)\\(y)"
                            .replace("(x)", selectedCount)
                            .replace("(y)", Utils.localize(String.valueOf(maximum))));
                }
                modifierGroupViewHolder.minimumMaximum.setVisibility(View.VISIBLE);
                if (maximum > minimum) {
                    modifierGroupViewHolder.select.setText(CacheUtil.getInstance()
                            .getTranslations("select_atleast", "(Select at least (x))")
                            .replace("(x)", Utils.localize(String.valueOf(minimum))));
                    modifierGroupViewHolder.select.setVisibility(View.VISIBLE);
                } else if (maximum == minimum) {
                    modifierGroupViewHolder.select.setText(CacheUtil.getInstance()
                            .getTranslations("select_x", "(Select (x))")
                            .replace("(x)", Utils.localize(String.valueOf(maximum))));
                    modifierGroupViewHolder.select.setVisibility(View.VISIBLE);
                } else {
                    modifierGroupViewHolder.select.setVisibility(View.INVISIBLE);
                }
            } else if (minimum == 0) {
                // With a minimum of 0, the counter is hidden. The hint says "up to" the maximum,
                // or is INVISIBLE when the maximum is 0 or less. A negative minimum leaves only an
                // INVISIBLE hint.
                modifierGroupViewHolder.minimumMaximum.setVisibility(View.GONE);
                if (maximum > 0) {
                    modifierGroupViewHolder.select.setText(CacheUtil.getInstance()
                            .getTranslations("select_up_to_x", "(Select up to (x))")
                            .replace("(x)", Utils.localize(String.valueOf(maximum))));
                    modifierGroupViewHolder.select.setVisibility(View.VISIBLE);
                } else {
                    modifierGroupViewHolder.select.setVisibility(View.INVISIBLE);
                }
            } else {
                modifierGroupViewHolder.select.setVisibility(View.INVISIBLE);
            }
            // The free label, showing the free count, appears only when that count is above 0.
            if (modifierGroup.getAttributes().getFreeModifiersCount() > 0) {
                modifierGroupViewHolder.free.setText(CacheUtil.getInstance()
                        .getTranslations("select_modifiers_for_free", "Select (x) modifiers for free")
                        .replace("(x)", Utils.localize(String.valueOf(modifierGroup.getAttributes().getFreeModifiersCount()))));
                modifierGroupViewHolder.free.setVisibility(View.VISIBLE);
            } else {
                modifierGroupViewHolder.free.setVisibility(View.GONE);
            }
        } else {
            modifierGroupViewHolder.minimumMaximum.setVisibility(View.GONE);
            modifierGroupViewHolder.select.setVisibility(View.INVISIBLE);
            modifierGroupViewHolder.free.setVisibility(View.GONE);
        }
        // The adapter receives the group position, the same index that selectModifierItem uses to
        // find the group in `menuItem`. It also shares the holder's action callback.
        modifierGroupViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(modifierGroupViewHolder.context));
        ModifierItemsRecyclerViewAdapter adapter = new ModifierItemsRecyclerViewAdapter(modifierGroupViewHolder.context,
                modifierGroupViewHolder.menuPresenter, position, modifierGroup, showPrice);
        adapter.onAction = modifierGroupViewHolder.onAction;
        modifierGroupViewHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * Totals one group's selected modifiers through GeneratedOutlineSupport.addQuantity. This is
     * the same running count that the minimum and maximum checks use.
     */
    @Override
    public int getModifierGroupSelectedModifierItemsCount(ModifierGroup modifierGroup) {
        int selectedModifiersItemsCount = 0;
        for (ModifierItem item : modifierGroup.getModifierItems()) {
            if (item.getAttributes().isSelected()) {
                selectedModifiersItemsCount = GeneratedOutlineSupport.addQuantity(item, selectedModifiersItemsCount);
            }
        }
        return selectedModifiersItemsCount;
    }

    /**
     * Applies a tap on a modifier and re-evaluates the visibility rules of sizes and groups. It
     * then recomputes the price for this group's position.
     */
    @Override
    public void selectModifierItem(boolean add, int modifierGroupPosition, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem) {
        // A group with maximum 1 behaves like radio buttons: every item is cleared and only the
        // tapped one is set when adding. When the minimum is also 1, `add` is forced to true, so
        // tapping the selected item keeps it selected instead of leaving the group empty.
        if (modifierGroup.getAttributes().getMaximum() == 1) {
            if (modifierGroup.getAttributes().getMinimum() == 1)
                add = true;
            for (ModifierItem item : menuItem.getModifierGroups().get(modifierGroupPosition).getModifierItems()) {
                item.getAttributes().setSelected(add && item.getId().equals(modifierItem.getId()));
            }
        } else {
            // For larger maximums, adding is refused with a message once the group's running count
            // is at or above the maximum. Removing is never refused. The change applies only if
            // the item at the given position has the tapped item's id.
            ModifierGroup currentModifierGroup = menuItem.getModifierGroups().get(modifierGroupPosition);
            if (currentModifierGroup != null) {
                int selectedModifierItemQuantity = 0;
                for (ModifierItem item : currentModifierGroup.getModifierItems()) {
                    if (item.getAttributes().isSelected()) {
                        selectedModifierItemQuantity = GeneratedOutlineSupport.addQuantity(item, selectedModifierItemQuantity);
                    }
                }
                if (add && selectedModifierItemQuantity >= modifierGroup.getAttributes().getMaximum()) {
                    menuView.showMessage(CacheUtil.getInstance().getTranslations("modifier_maximum_limit"));
                } else {
                    ModifierItem item = currentModifierGroup.getModifierItems().get(modifierItemPosition);
                    if (item.getId().equals(modifierItem.getId())) {
                        item.getAttributes().setSelected(add);
                        // reset quantity when deselected
                        if (!add) {
                            item.getAttributes().setQuantity(1);
                        }
                    }
                }
            }
        }

        // check sizes visibility config (sizes -> modifier group)
        VisibilityConfig sizeVisibilityConfig = menuItem.getSizes().getAttributes().getVisibilityConfig();
        if (sizeVisibilityConfig != null) {
            List<VisibilityConfigRule> rules = sizeVisibilityConfig.getRules();
            if (rules != null && rules.size() > 0) {
                VisibilityConfigRule rule = rules.get(0);
                if (rule.getTargetType() != null) {
                    if (rule.getTargetType().equalsIgnoreCase("modifier-group")) {
                        // Handles the size group's first rule when it targets another group. The
                        // size group is shown when that group has a selected modifier, and the
                        // scan stops at the first group with the target id.
                        for (ModifierGroup modifierGroup1 : menuItem.getModifierGroups()) {
                            if (!menuItem.getSizes().getAttributes().getId().equals(modifierGroup1.getAttributes().getId())) {
                                if (rule.getTargetId().equals(modifierGroup1.getAttributes().getId())) {
                                    if (rule.getTargetIs() != null) {
                                        if (rule.getTargetIs().equalsIgnoreCase("selected")) {
                                            int selectedModifiersCount = 0;
                                            for (ModifierItem modifierItem1 : modifierGroup1.getModifierItems()) {
                                                if (modifierItem1.getAttributes().isSelected()) {
                                                    selectedModifiersCount++;
                                                }
                                            }
                                            if (selectedModifiersCount > 0) {
                                                menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("");
                                            } else {
                                                menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // check modifier group visibility config (modifier group -> modifier group)
        for (ModifierGroup mg : menuItem.getModifierGroups()) {
            VisibilityConfig mgVisibilityConfig = mg.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null) {
                List<VisibilityConfigRule> rules = mgVisibilityConfig.getRules();
                if (rules != null && rules.size() > 0) {
                    VisibilityConfigRule rule = rules.get(0);
                    if (rule.getTargetType() != null) {
                        if (rule.getTargetType().equalsIgnoreCase("modifier-group")) {
                            // For each group with a "modifier-group" rule: a rule aimed at the
                            // size group ties visibility to any size being selected, and this is
                            // re-evaluated on every pass with the same result. A rule aimed at
                            // another group ties visibility to that group having a selected
                            // modifier, and the scan stops at the first match.
                            for (ModifierGroup modifierGroup1 : menuItem.getModifierGroups()) {
                                if (!mg.getAttributes().getId().equals(menuItem.getSizes().getAttributes().getId())) {
                                    if (rule.getTargetId().equals(menuItem.getSizes().getAttributes().getId())) {
                                        if (rule.getTargetIs() != null) {
                                            if (rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                int selectedModifiersCount = 0;
                                                Iterator<ModifierItem> sizesIterator = GeneratedOutlineSupport.sizesIterator(menuItem);
                                                while (sizesIterator.hasNext()) {
                                                    if (sizesIterator.next().getAttributes().isSelected()) {
                                                        selectedModifiersCount++;
                                                    }
                                                }
                                                if (selectedModifiersCount > 0) {
                                                    mg.getAttributes().getVisibilityConfig().setInitialValue("");
                                                } else {
                                                    mg.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!mg.getAttributes().getId().equals(modifierGroup1.getAttributes().getId())) {
                                    if (rule.getTargetId().equals(modifierGroup1.getAttributes().getId())) {
                                        if (rule.getTargetIs() != null) {
                                            if (rule.getTargetIs().equalsIgnoreCase("selected")) {
                                                int selectedModifiersCount = 0;
                                                for (ModifierItem modifierItem1 : modifierGroup1.getModifierItems()) {
                                                    if (modifierItem1.getAttributes().isSelected()) {
                                                        selectedModifiersCount++;
                                                    }
                                                }
                                                if (selectedModifiersCount > 0) {
                                                    mg.getAttributes().getVisibilityConfig().setInitialValue("");
                                                } else {
                                                    mg.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The price pass receives this group's position, so price visibility is updated for this
        // group alone.
        getMenuItemTotalPrice(modifierGroupPosition);
    }

    /**
     * With a group, returns that group's item count. With null, returns the total across all
     * groups of `menuItem`.
     */
    @Override
    public int getModifierItemsCount(ModifierGroup modifierGroup) {
        if (modifierGroup != null) {
            return modifierGroup.getModifierItems().size();
        } else {
            int modifierItemsCount = 0;
            for (ModifierGroup modifierGroupItem : menuItem.getModifierGroups())
                modifierItemsCount += modifierGroupItem.getModifierItems().size();
            return modifierItemsCount;
        }
    }

    /**
     * Binds one modifier row. A selected row is made neither clickable nor focusable and gets a
     * transparent background. An unselected row takes the theme's selectableItemBackground, so
     * only unselected rows react to row taps. The check box always keeps its own listener.
     */
    @Override
    public void onBindModifierItemViewAtPosition(int modifierGroupPosition, ModifierGroup modifierGroup, boolean showModifierItemPrice, int modifierItemPosition, ModifierItemViewHolder modifierItemViewHolder) {
        ModifierItem modifierItem = modifierGroup.getModifierItems().get(modifierItemPosition);
        modifierItemViewHolder.check.setChecked(modifierItem.getAttributes().isSelected());
        boolean isSelected = modifierItem.getAttributes().isSelected();
        modifierItemViewHolder.container.setFocusable(!isSelected);
        modifierItemViewHolder.container.setClickable(!modifierItem.getAttributes().isSelected());
        if (modifierItem.getAttributes().isSelected()) {
            modifierItemViewHolder.container.setBackgroundColor(ContextCompat.getColor(modifierItemViewHolder.itemView.getContext(), android.R.color.transparent));
        } else {
            TypedValue value = new TypedValue();
            modifierItemViewHolder.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            modifierItemViewHolder.container.setBackgroundResource(value.resourceId);
        }
        modifierItemViewHolder.container.setOnClickListener(new ModifierItemClickListener(modifierItemViewHolder, modifierItem,
                modifierGroupPosition, modifierGroup, modifierItemPosition));
        modifierItemViewHolder.check.setOnClickListener(new ModifierItemCheckListener(modifierItemViewHolder,
                modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem));
        // A usable image is loaded centre-cropped. Otherwise the image view is set to GONE.
        String image = modifierItem.getAttributes().getImage();
        if (image != null && !image.equalsIgnoreCase("null") && !image.isEmpty()
                && !image.toLowerCase().contains("default-image.png")) {
            Glide.with(modifierItemViewHolder.context).load(image)
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new ModifierItemImageListener(modifierItemViewHolder))
                    .into(modifierItemViewHolder.image);
        } else {
            modifierItemViewHolder.image.setVisibility(View.GONE);
        }
        modifierItemViewHolder.name.setText(modifierItem.getAttributes().getName());
        // English puts the plus sign before the price, and other languages put it after.
        if (LocaleUtil.getInstance().isEnglish()) {
            modifierItemViewHolder.price.setText("+" + Utils.getFormattedPrice(modifierItem.getAttributes().getPrice()));
        } else {
            modifierItemViewHolder.price.setText(Utils.getFormattedPrice(modifierItem.getAttributes().getPrice()) + "+");
        }
        modifierItemViewHolder.price.setVisibility(showModifierItemPrice ? View.VISIBLE : View.GONE);
        modifierItemViewHolder.quantity.setText(Utils.localize(String.valueOf(modifierItem.getAttributes().getQuantity())));
        // Quantity controls appear only when the group allows more than one, the item is selected
        // and the item's own maximum is above 1.
        modifierItemViewHolder.quantityContainer.setVisibility(modifierGroup.getAttributes().getMaximum() > 1
                && modifierItem.getAttributes().isSelected() && modifierItem.getAttributes().getMaximum() > 1 ? View.VISIBLE : View.GONE);
        // Minus is enabled and tinted with the main colour unless the quantity is 1. Plus is
        // enabled while the quantity is below the item's maximum. Disabled buttons are tinted
        // grey.
        modifierItemViewHolder.minus.setFocusable(modifierItem.getAttributes().getQuantity() != 1);
        modifierItemViewHolder.minus.setClickable(modifierItem.getAttributes().getQuantity() != 1);
        if (modifierItem.getAttributes().getQuantity() != 1) {
            modifierItemViewHolder.minus.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN);
        } else {
            modifierItemViewHolder.minus.setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_IN);
        }
        modifierItemViewHolder.minus.setOnClickListener(new ModifierItemMinusListener(modifierItemViewHolder,
                modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem));
        modifierItemViewHolder.plus.setFocusable(modifierItem.getAttributes().getQuantity() < modifierItem.getAttributes().getMaximum());
        modifierItemViewHolder.plus.setClickable(modifierItem.getAttributes().getQuantity() < modifierItem.getAttributes().getMaximum());
        if (modifierItem.getAttributes().getQuantity() < modifierItem.getAttributes().getMaximum()) {
            modifierItemViewHolder.plus.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN);
        } else {
            modifierItemViewHolder.plus.setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_IN);
        }
        modifierItemViewHolder.plus.setOnClickListener(new ModifierItemPlusListener(modifierItemViewHolder, modifierItem,
                modifierGroupPosition, modifierGroup, modifierItemPosition));
    }

    /**
     * Changes one modifier's quantity by 1. Decrementing at quantity 1 deselects the item and
     * leaves its quantity at 1. Incrementing is refused with a message when the group's running
     * count is already at or above the group maximum. The item's own maximum is enforced only
     * through the plus button state set in onBindModifierItemViewAtPosition.
     */
    @Override
    public void changeModifierItemQuantity(boolean isIncrement, int modifierGroupPosition, ModifierGroup modifierGroup, int currentModifierItemPosition, ModifierItem currentModifierItem) {
        if (!isIncrement) {
            if (currentModifierItem.getAttributes().getQuantity() == 1)
                menuItem.getModifierGroups().get(modifierGroupPosition).getModifierItems().get(currentModifierItemPosition).getAttributes().setSelected(false);
            else
                menuItem.getModifierGroups().get(modifierGroupPosition).getModifierItems().get(currentModifierItemPosition).getAttributes().setQuantity(currentModifierItem.getAttributes().getQuantity() - 1);
        } else {
            int selectedModifierItemQuantity = 0;
            for (ModifierItem item : menuItem.getModifierGroups().get(modifierGroupPosition).getModifierItems()) {
                if (item.getAttributes().isSelected()) {
                    selectedModifierItemQuantity = GeneratedOutlineSupport.addQuantity(item, selectedModifierItemQuantity);
                }
            }

            if (selectedModifierItemQuantity >= modifierGroup.getAttributes().getMaximum())
                menuView.showMessage(CacheUtil.getInstance().getTranslations("modifier_maximum_limit"));
            else {
                ModifierItem item = menuItem.getModifierGroups().get(modifierGroupPosition).getModifierItems().get(currentModifierItemPosition);
                // The new quantity is written only when the item at that position still has the
                // expected id.
                if (item.getId().equals(currentModifierItem.getId()))
                    item.getAttributes().setQuantity(currentModifierItem.getAttributes().getQuantity() + 1);
            }
        }
        // Recomputes the price for this group's position, which also updates that group's price
        // visibility.
        getMenuItemTotalPrice(modifierGroupPosition);
    }

    /**
     * Sets price visibility for every visible group using the free-count rules of
     * getMenuItemTotalPrice, without computing a price. Groups without free modifiers show prices.
     * A free group shows them once its running count reaches the free count, and hides them while
     * it is below that count or when nothing is selected.
     */
    @Override
    public void showHideModifierItemPrice() {
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig mgVisibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            if (mgVisibilityConfig != null) {
                if (mgVisibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                    continue;
                }
            }
            int modifierGroupPosition = menuItem.getModifierGroups().indexOf(modifierGroup);
            if (modifierGroup.getAttributes().getFreeModifiersCount() == 0) {
                menuView.showHideModifierItemPrice(true, modifierGroupPosition);
            } else {
                int selectedFreeModifierItem = 0;
                for (ModifierItem item : modifierGroup.getModifierItems()) {
                    if (item.getAttributes().isSelected()) {
                        if (modifierGroup.getAttributes().getFreeModifiersCount() > 0) {
                            if (selectedFreeModifierItem < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                selectedFreeModifierItem = GeneratedOutlineSupport.addQuantity(item, selectedFreeModifierItem);
                                if (selectedFreeModifierItem < modifierGroup.getAttributes().getFreeModifiersCount()) {
                                    if (modifierGroupPosition >= 0)
                                        menuView.showHideModifierItemPrice(false, modifierGroupPosition);
                                } else {
                                    if (modifierGroupPosition >= 0)
                                        menuView.showHideModifierItemPrice(true, modifierGroupPosition);
                                    selectedFreeModifierItem = modifierGroup.getAttributes().getFreeModifiersCount();
                                }
                            } else {
                                // Once the free count has been reached, the count is pinned and no
                                // later selection can change the outcome, so the rest are skipped.
                                continue;
                            }
                        }
                    }
                }
                // A free group with no selection ends with prices hidden. The position check
                // always holds here, because the position was taken from the same list.
                if ((selectedFreeModifierItem == 0) && (modifierGroup.getAttributes().getFreeModifiersCount() > 0)) {
                    if (modifierGroupPosition >= 0) {
                        if (modifierGroupPosition == menuItem.getModifierGroups().indexOf(modifierGroup))
                            menuView.showHideModifierItemPrice(false, modifierGroupPosition);
                    }
                }
            }
        }
    }

    @Override
    public int getIngredientsCount() {
        return menuItem.getIngredients().size();
    }

    /**
     * The check box is drawn as the inverse of the selected flag, so a checked box means the flag
     * is false. The price pass adds ingredients whose flag is true. The box is disabled for
     * ingredients whose minimum is exactly 1.
     */
    @Override
    public void onBindIngredientViewAtPosition(int position, IngredientViewHolder ingredientViewHolder) {
        Ingredient ingredient = menuItem.getIngredients().get(position);
        ingredientViewHolder.check.setChecked(!ingredient.getAttributes().isSelected());
        ingredientViewHolder.container.setOnClickListener(new IngredientToggleClickListener(ingredientViewHolder, ingredient));
        ingredientViewHolder.check.setEnabled(ingredient.getAttributes().getMinimum() != 1);
        ingredientViewHolder.check.setOnClickListener(new IngredientCheckClickListener(ingredientViewHolder, ingredient));
        String image = ingredient.getAttributes().getImage();
        if (image != null && !image.equalsIgnoreCase("null") && !image.isEmpty()
                && !image.toLowerCase().contains("default-image.png")) {
            Glide.with(ingredientViewHolder.context).load(image)
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new IngredientImageListener(ingredientViewHolder))
                    .into(ingredientViewHolder.image);
        } else {
            ingredientViewHolder.image.setVisibility(View.GONE);
        }
        ingredientViewHolder.name.setText(ingredient.getAttributes().getName());
        if (LocaleUtil.getInstance().isEnglish()) {
            ingredientViewHolder.price.setText("+" + Utils.getFormattedPrice(ingredient.getAttributes().getPrice()));
        } else {
            ingredientViewHolder.price.setText(Utils.getFormattedPrice(ingredient.getAttributes().getPrice()) + "+");
        }
    }

    /**
     * Stores the negation of the value passed in, matching the inverted check box. Then it
     * recomputes the price without touching price visibility.
     */
    @Override
    public void selectIngredient(boolean isSelected, Ingredient ingredient) {
        ingredient.getAttributes().setSelected(!isSelected);
        getMenuItemTotalPrice(-1);
    }

    /**
     * Returns the id of the first loaded category that contains the item, or an empty string if
     * none does.
     */
    @Override
    public String getMenuCategory(String menuItemId) {
        for (MenuCategory menuCategory : menuCategories) {
            for (MenuItem menuItem : menuCategory.getMenuItems()) {
                if (menuItem.getId().equals(menuItemId))
                    return menuCategory.getId();
            }
        }
        return "";
    }

    /**
     * Sends the query for the cached menu id. Each result is converted with toCdn before it is
     * stored in `searchedMenuItems` and shown.
     */
    @Override
    public void search(String query) {
        MenuApiCall menuApiCall = MenuApiCall.getInstance();
        String menuId = CacheUtil.getInstance().getMenuId();
        ApiRequestListener listener = new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                // On failure, the search is closed with the first loaded category, so at least one
                // category must be loaded or get(0) throws.
                Utils.printRetrofitError(response);
                menuView.hideSearchedMenuItems(menuCategories.get(0));
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());

                    JSONArray allMenuItems = responseObject.getJSONArray("data");
                    searchedMenuItems.clear();
                    LinkedList<MenuItem> menuItems = new Gson().fromJson(allMenuItems.toString(), new TypeToken<LinkedList<MenuItem>>() {
                    }.getType());
                    for (MenuItem item : menuItems) {
                        item.toCdn();
                        searchedMenuItems.add(item);
                    }
                    menuView.showSearchedMenuItems(searchedMenuItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        menuApiCall.call(menuApiCall.handler.searchItems(ApiHeaders.instance.getHeaders(), menuId, query), listener);
    }

    /**
     * Refreshes the order store from the API, caches and shows it, and then checks whether it is
     * open. On failure, the cached store is shown. With no order store, nothing happens.
     */
    @Override
    public void getStore() {
        final Store store = CacheUtil.getInstance().getOrderStore();
        if (store != null) {
            LocationApiCall locationApiCall = new LocationApiCall();
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                    menuView.showStore(store);
                }

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject myObject = ((JSONObject) response).getJSONObject("data");
                            Store store = Store.parseStore(myObject);
                            CacheUtil.getInstance().setOrderStore(store);
                            menuView.showStore(store);
                            getStoreOpen();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    } else {
                        onError("");
                    }
                }
            };
            locationApiCall.getStoreDetails(store.getId(), listener);
        }
    }

    /**
     * Asks whether the order store is open at the current time. The time is formatted as
     * "yyyy-MM-dd HH:mm" in UTC with an English locale, so 14:05 local time in a UTC+2 zone is
     * sent as 12:05. An open store shows its closing hours from Utils, and a closed one shows the
     * "closed" text. Any failure, or a missing store, shows closed with an empty text.
     */
    @Override
    public void getStoreOpen() {
        Store store = CacheUtil.getInstance().getOrderStore();
        if (store != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String time = sdf.format(new Date());
            LocationApiCall locationApiCall = new LocationApiCall();
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                    menuView.showStoreOpen(false, "");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject myObject = (JSONObject) response;
                        Store store = Store.parseStore(myObject.getJSONObject("data"));
                        if (store.getAttributes().getOpen()) {
                            String responseTime = Utils.getClosingHours(store);
                            menuView.showStoreOpen(true, responseTime);
                        } else {
                            menuView.showStoreOpen(false, CacheUtil.getInstance().getTranslations("closed","Closed"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                    }
                }
            };
            locationApiCall.isOpen(store.getId(), time, listener);
        } else {
            menuView.showStoreOpen(false, "");
        }
    }

    @Override
    public void getAddress() {
        Address address = CacheUtil.getInstance().getOrderAddress();
        if (AuthUtil.instance.isSignedIn() && address != null) {
            CustomersApiCall customersApiCall = new CustomersApiCall();
            String customerId = AuthUtil.instance.getCustomer().getId();
            customersApiCall.getCustomerAddress(customerId, address.getId(), new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                    menuView.showAddress(address.getAttributes().getLine1());
                }

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject myObject = (JSONObject) response;
                            Address updatedAddress = Address.parseAddress(myObject.getJSONObject("data"));
                            CacheUtil.getInstance().setOrderAddress(updatedAddress);
                            menuView.showAddress(address.getAttributes().getLine1());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    } else {
                        onError("");
                    }
                }
            });
        } else if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
            menuView.showAddress(CacheUtil.getInstance().getOrderDeliveryAddress());
        }
    }

    /**
     * Makes a placeholder category that carries only the given id and makes it current.
     */
    @Override
    public void setMenuCategory(String menuCategoryId) {
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setId(menuCategoryId);
        this.menuCategory = menuCategory;
    }

    /**
     * Makes current the first loaded category that contains the item. With no match, the field is
     * unchanged.
     */
    @Override
    public void setMenuCategory(MenuItem menuItem) {
        boolean menuCategoryFound = false;
        for (MenuCategory menuCategory : menuCategories) {
            if (menuCategoryFound) break;
            for (MenuItem menuItem1 : menuCategory.getMenuItems()) {
                if (menuItem1.getId().equals(menuItem.getId())) {
                    this.menuCategory = menuCategory;
                    menuCategoryFound = true;
                    break;
                }
            }
        }
    }

    /**
     * Like getMenuCategory(String), but returns the category object itself, or null when none
     * contains the item.
     */
    @Override
    public MenuCategory getMenuCategoryFromSearch(MenuItem menuItem) {
        for (MenuCategory menuCategory : menuCategories) {
            for (MenuItem menuItem1 : menuCategory.getMenuItems()) {
                if (menuItem1.getId().equals(menuItem.getId())) {
                    return menuCategory;
                }
            }
        }
        return null;
    }
    //endregion

    //region MenuPresenter parseMenu
    public void parseMenu(final JSONObject responseObject) {
        // Parses a downloaded menu. Every allergen, ingredient, modifier group, modifier, category
        // and item is queued for insertion on one new single-thread executor, which runs the
        // inserts in the order they were queued. Filtering, sorting and view updates happen on the
        // calling thread meanwhile. When parsing succeeds, the cache time is stored, which starts
        // the five-minute window the loaders check.
        boolean customizeOrder = CacheUtil.getInstance().getOrderStore() != null;

        Executor myExecutor = Executors.newSingleThreadExecutor();

        //reset categories array list
        menuCategories.clear();

        final AppDatabase db = AppDatabase.getInstance();

        try {
            JSONArray menuCategoriesArray = responseObject.getJSONArray("data");
            List<MenuCategoryItem> menuCategoriesCdn = new Gson().fromJson(menuCategoriesArray.toString(), new TypeToken<LinkedList<MenuCategoryItem>>() {
            }.getType());

            JSONArray allergensArray = new JSONArray();
            JSONArray ingredientsArray = new JSONArray();
            JSONArray modifierGroupsArray = new JSONArray();
            JSONArray modifiersArray = new JSONArray();
            // The "included" object is required. Without it, the JSONException is caught below,
            // nothing after this point runs and the cache time is not stored. Each of its four
            // arrays may be absent or null, which leaves an empty array.
            JSONObject allergensObject = responseObject.getJSONObject("included");
            if (allergensObject.has("allergens") && !allergensObject.isNull("allergens")) {
                allergensArray = allergensObject.getJSONArray("allergens");
            }
            List<AllergenCdn> onlineAllergens = new Gson().fromJson(allergensArray.toString(), new TypeToken<LinkedList<AllergenCdn>>() {
            }.getType());
            for (final AllergenCdn allergenItem : onlineAllergens) {
                final AllergenDb allergenDb = new AllergenDb();
                // Allergen rows use the allergen id for both id fields. Their data is the
                // re-serialised JSON that getMenuItem parses back.
                allergenDb.itemAllergenId = allergenItem.getId();
                allergenDb.id = allergenItem.getId();
                allergenDb.data = new Gson().toJson(allergenItem);
                myExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.allergenDao().insertAll(allergenDb);
                    }
                });
            }
            if (allergensObject.has("ingredients") && !allergensObject.isNull("ingredients")) {
                ingredientsArray = allergensObject.getJSONArray("ingredients");
            }
            List<IngredientCdn> onlineIngredients = new Gson().fromJson(ingredientsArray.toString(), new TypeToken<LinkedList<IngredientCdn>>() {
            }.getType());
            for (final IngredientCdn ingredientCdn : onlineIngredients) {
                final IngredientDb ingredientDb = new IngredientDb();
                // Ingredient rows take the top-level id as itemIngredientId and the id inside the
                // attributes as the row id.
                ingredientDb.itemIngredientId = ingredientCdn.getId();
                ingredientDb.id = ingredientCdn.getAttributes().getId();
                ingredientDb.data = new Gson().toJson(ingredientCdn);
                myExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.ingredientDao().insertAll(ingredientDb);
                    }
                });
            }
            if (allergensObject.has("modifierGroups") && !allergensObject.isNull("modifierGroups")) {
                modifierGroupsArray = allergensObject.getJSONArray("modifierGroups");
            }
            List<ModifierGroupCdn> modifierGroupsCdn = new Gson().fromJson(modifierGroupsArray.toString(), new TypeToken<LinkedList<ModifierGroupCdn>>() {
            }.getType());
            for (final ModifierGroupCdn modifierGroupCdn : modifierGroupsCdn) {
                // A group is treated as sizes when its code, type or label, trimmed and
                // lower-cased, equals "sizes". A label of " Sizes " qualifies and "Size" does not.
                // Every other group becomes OPTIONS, and the stored type value lets getMenuItem
                // pick out the size group.
                String groupCode = modifierGroupCdn.getAttributes().getCode() != null ? modifierGroupCdn.getAttributes().getCode().trim().toLowerCase() : "";
                String groupType = modifierGroupCdn.getAttributes().getType() != null ? modifierGroupCdn.getAttributes().getType().trim().toLowerCase() : "";
                String groupName = modifierGroupCdn.getAttributes().getLabel() != null ? modifierGroupCdn.getAttributes().getLabel().trim().toLowerCase() : "";
                if (groupCode.equals("sizes") || groupType.equals("sizes") || groupName.equals("sizes"))
                    modifierGroupCdn.setType(ModifierGroupType.SIZES);
                else
                    modifierGroupCdn.setType(ModifierGroupType.OPTIONS);

                final ModifierGroupDb modifierGroupDb = new ModifierGroupDb();
                modifierGroupDb.itemGroupId = modifierGroupCdn.getId();
                modifierGroupDb.id = modifierGroupCdn.getId();
                modifierGroupDb.type = modifierGroupCdn.getType().getValue();
                modifierGroupDb.data = new Gson().toJson(modifierGroupCdn);
                myExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.modifierGroupDao().insertAll(modifierGroupDb);
                    }
                });
            }
            if (allergensObject.has("modifiers") && !allergensObject.isNull("modifiers")) {
                modifiersArray = allergensObject.getJSONArray("modifiers");
            }
            List<ModifierItemCdn> onlineModifierItems = new Gson().fromJson(modifiersArray.toString(), new TypeToken<LinkedList<ModifierItemCdn>>() {
            }.getType());
            for (final ModifierItemCdn modifierItemCdn : onlineModifierItems) {
                final ModifierItemDb modifierItemDb = new ModifierItemDb();
                modifierItemDb.itemGroupModifierId = modifierItemCdn.getId();
                modifierItemDb.id = modifierItemCdn.getId();
                modifierItemDb.data = new Gson().toJson(modifierItemCdn);
                myExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.modifierItemDao().insertAll(modifierItemDb);
                    }
                });
            }

            // These lists collect each category's rows before they are queued for insertion.
            LinkedList<MenuCategoryDb> menuCategoryDbs = new LinkedList<>();
            LinkedList<MenuItemDb> menuItemDbs = new LinkedList<>();

            // Every category and every item is stored, whether enabled or not and whether excluded
            // or not. Filtering applies only to the visible list built here.
            for (MenuCategoryItem menuCategoryCdn : menuCategoriesCdn) {
                MenuCategory menuCategory = menuCategoryCdn.getAttributes().getMenuCategory();
                LinkedList<MenuItem> menuCategoryVisibleItems = new LinkedList<>();

                MenuCategoryDb menuCategoryDb = new MenuCategoryDb();
                menuCategoryDb.id = menuCategoryCdn.getAttributes().getMenuCategory().getId();
                menuCategoryDb.data = new Gson().toJson(menuCategoryCdn.getAttributes().getMenuCategory());
                menuCategoryDbs.add(menuCategoryDb);

                for (MenuItem myItem : menuCategoryCdn.getAttributes().getMenuItems()) {
                    if (myItem.getEnabled() == 1) {
                        if (!customizeOrder || !myItem.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                            menuCategoryVisibleItems.add(myItem);
                        }
                    }
                    MenuItemDb menuItemDb = new MenuItemDb();
                    menuItemDb.id = myItem.getId();
                    // Links the item row to its category, so that findAllByMenuCategoryId can load
                    // it.
                    menuItemDb.menuCategoryId = menuCategoryDb.id;
                    menuItemDb.data = new Gson().toJson(myItem);
                    menuItemDbs.add(menuItemDb);
                }

                // The rows collected for this category are copied on this thread and the lists
                // emptied, so each queued run inserts only its own rows.
                final MenuCategoryDb[] categoryRows = menuCategoryDbs.toArray(new MenuCategoryDb[menuCategoryDbs.size()]);
                final MenuItemDb[] itemRows = menuItemDbs.toArray(new MenuItemDb[menuItemDbs.size()]);
                menuCategoryDbs.clear();
                menuItemDbs.clear();
                myExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Inserts this category.
                        db.menuCategoryDao().insertAll(categoryRows);
                        // Inserts this category's items.
                        db.menuItemDao().insertAll(itemRows);
                    }
                });

                //add visible category to menu categories
                if (menuCategory.getEnabled() == 1 && menuCategoryVisibleItems.size() > 0 && (!customizeOrder || !menuCategory.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId()))) {
                    //sort menu items array
                    Collections.sort(menuCategoryVisibleItems, new Comparator<MenuItem>() {
                        public int compare(MenuItem menuItem1, MenuItem menuItem2) {
                            return (menuItem1).getDisplayOrder() - (menuItem2).getAttributes().getDisplayOrder();
                        }
                    });
                    menuCategory.setMenuItems(menuCategoryVisibleItems);

                    // Each visible category is appended, the whole list is re-sorted and shown
                    // again, so the view receives the growing list once per visible category.
                    menuCategories.add(menuCategory);

                    //sort categories array
                    Collections.sort(menuCategories, new Comparator<MenuCategory>() {
                        public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                            return (menuCategory1).getDisplayOrder() - (menuCategory2).getDisplayOrder();
                        }
                    });
                    menuView.showMenuCategories(false, menuCategories);
                }
            }

            // The cache time is written once the loop has queued every insert, not once the worker
            // has finished them.
            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor.putLong("MenuCached", new Date().getTime());
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Menu Refresh
    @Override
    public void refreshMenuCategories() {
        // `isRefreshing` starts true and is cleared only after a menu has been shown or a refresh
        // has finished or failed. This keeps refreshes from overlapping or running before the
        // first load.
        if (!isRefreshing) {
            // Marks a refresh as running and clears the previous refresh state before requesting
            // the category list for the cached menu id.
            isRefreshing = true;
            refreshMenuCategories.clear();
            refreshMenuCategoryItems = 0;
            MenuApiCall menuApiCall = MenuApiCall.getInstance();
            String menuId = CacheUtil.getInstance().getMenuId();
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                    isRefreshing = false;
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.toString());

                        JSONArray menuCategoriesArray = responseObject.getJSONArray("data");
                        refreshMenuCategories = new Gson().fromJson(menuCategoriesArray.toString(), new TypeToken<LinkedList<MenuCategory>>() {
                        }.getType());

                        LinkedList<MenuCategory> specificStoreMenuCategories;
                        // With an order store, categories whose location ids contain the store id
                        // are dropped.
                        if (CacheUtil.getInstance().getOrderStore() != null) {
                            specificStoreMenuCategories = new LinkedList<>();
                            for (MenuCategory menuCategory : refreshMenuCategories) {
                                if (!menuCategory.getLocationIds().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                                    specificStoreMenuCategories.add(menuCategory);
                                }
                            }
                            refreshMenuCategories = specificStoreMenuCategories;
                        }

                        // Categories are sorted by attribute display order before any item request
                        // is sent, so each index used below matches the category's final position.
                        Collections.sort(refreshMenuCategories, new Comparator<MenuCategory>() {
                            public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                                return menuCategory1.getAttributes().getDisplayOrder() - menuCategory2.getAttributes().getDisplayOrder();
                            }
                        });

                        // Sends one item request per category, each carrying its index as a
                        // string. Responses can then arrive in any order and still fill the right
                        // slot; three categories send "0", "1" and "2".
                        for (int i = 0; i < refreshMenuCategories.size(); i++) {
                            final String id = refreshMenuCategories.get(i).getId();
                            getRefreshMenuCategoryItems(id, String.valueOf(i));
                        }
                        // With no category there is no item request to finish the refresh.
                        if (refreshMenuCategories.isEmpty()) {
                            isRefreshing = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isRefreshing = false;
                    }
                }
            };
            menuApiCall.call(menuApiCall.handler.getCategories(menuId, ApiHeaders.instance.getHeaders()), listener);
        }
    }

    /**
     * Fetches only the first page of a category's items and stores them in `refreshMenuCategories`
     * at `order`. Any failure clears `isRefreshing`.
     */
    private void getRefreshMenuCategoryItems(String id, String order) {
        MenuApiCall menuApiCall = MenuApiCall.getInstance();
        String menuId = CacheUtil.getInstance().getMenuId();
        ApiRequestListener categoryListener = new ApiRequestListener() {
            @Override
            public void onError(Object response) {
                Utils.printRetrofitError(response);
                isRefreshing = false;
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = new JSONObject(response.toString());

                    // The counter rises only on successful parses. The old menu is replaced only
                    // once every category has answered; a failed category means no replacement,
                    // and its failure allows the next refresh.
                    refreshMenuCategoryItems++;
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    JSONObject attributesObject = dataObject.getJSONObject("attributes");
                    JSONArray menuItemsArray = attributesObject.getJSONArray("menuItems");
                    LinkedList<MenuItem> menuItems = new Gson().fromJson(menuItemsArray.toString(), new TypeToken<LinkedList<MenuItem>>() {
                    }.getType());

                    //add menu items to category
                    refreshMenuCategories.get(Integer.parseInt(order)).setMenuItems(menuItems);

                    //check if menu items added(not visible)
                    if (refreshMenuCategoryItems == refreshMenuCategories.size()) {
                        //end of list replace old menu data
                        for (MenuCategory menuCategory : menuCategories) {
                            // The old category objects lose their item lists before
                            // `menuCategories` is refilled in place with the fetched ones.
                            // Anything holding the list object therefore sees the new menu.
                            menuCategory.setMenuItems(null);
                        }
                        menuCategories.clear();
                        menuCategories.addAll(refreshMenuCategories);
                        // The view receives the same list object the presenter keeps.
                        menuView.resetMenuData(menuCategories);
                        isRefreshing = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isRefreshing = false;
                }
            }
        };
        menuApiCall.call(menuApiCall.handler.getCategoryItems(ApiHeaders.instance.getHeaders(), menuId, id, "1"), categoryListener); // get first page
    }

    /**
     * Rebuilds the visible menu from the database for the current order store, whatever the cache
     * age, and does nothing when there is no order store. Categories must be enabled and must not
     * exclude the store. Items must not exclude the store. Categories left without items are
     * dropped.
     */
    @Override
    public void reloadMenu() {
        if (CacheUtil.getInstance().getOrderStore() != null) {
            isRefreshing = true;
            AppDatabase db = AppDatabase.getInstance();
            LinkedList<MenuCategory> parsedMenuCategories = new LinkedList<>();
            for (MenuCategoryDb menuCategoryDb : db.menuCategoryDao().getAll()) {
                MenuCategory menuCategory = new Gson().fromJson(menuCategoryDb.data, MenuCategory.class);
                List<MenuItemDb> menuItemsDb = db.menuItemDao().findAllByMenuCategoryId(menuCategory.getId());
                LinkedList<MenuItem> menuItems = new LinkedList<>();
                for (MenuItemDb menuItemDb : menuItemsDb) {
                    MenuItem menuItem = new Gson().fromJson(menuItemDb.data, MenuItem.class);
                    menuItems.add(menuItem);
                }
                menuCategory.setMenuItems(menuItems);
                parsedMenuCategories.add(menuCategory);
            }

            //remove menu items excluded locations
            LinkedList<MenuCategory> specificStoreMenuCategories = new LinkedList<>();
            for (MenuCategory menuCategory : parsedMenuCategories) {
                if (menuCategory.getEnabled() == 1 && !menuCategory.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                    LinkedList<MenuItem> menuItems = new LinkedList<>();
                    for (MenuItem menuItem : menuCategory.getMenuItems()) {
                        if (!menuItem.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())) {
                            menuItems.add(menuItem);
                        }
                    }
                    //sort menu items array
                    Collections.sort(menuItems, new Comparator<MenuItem>() {
                        public int compare(MenuItem menuItem1, MenuItem menuItem2) {
                            return (menuItem1).getDisplayOrder() - (menuItem2).getDisplayOrder();
                        }
                    });
                    menuCategory.setMenuItems(menuItems);
                    specificStoreMenuCategories.add(menuCategory);
                }
            }

            //remove menu categories with no items
            LinkedList<MenuCategory> menuCategories = new LinkedList<>();
            for (MenuCategory menuCategory : specificStoreMenuCategories) {
                if (menuCategory.getMenuItems().size() > 0)
                    menuCategories.add(menuCategory);
            }

            // Refilled in place, so the field keeps the same list object.
            this.menuCategories.clear();
            this.menuCategories.addAll(menuCategories);
            //sort category array
            Collections.sort(this.menuCategories, new Comparator<MenuCategory>() {
                public int compare(MenuCategory menuCategory1, MenuCategory menuCategory2) {
                    return (menuCategory1).getDisplayOrder() - (menuCategory2).getDisplayOrder();
                }
            });

            // Same category map as the other loaders build, here from the rebuilt list.
            HashMap<String, Pair<MenuCategory, Set<String>>> categoriesMap = new HashMap<>();
            for (MenuCategory category : this.menuCategories) {
                Set<String> categoryItems = new HashSet<>();
                for (MenuItem categoryItem : category.getMenuItems()) {
                    categoryItems.add(categoryItem.getId());
                }
                Pair<MenuCategory, Set<String>> pair = new Pair<>(category, categoryItems);
                categoriesMap.put(category.getId(), pair);
            }
            CacheUtil.getInstance().setMenuCategories(categoriesMap);

            menuView.showMenuCategories(false, this.menuCategories);
            isRefreshing = false;
        }
    }

    @Override
    public void clearSearchedMenuItems() {
        searchedMenuItems.clear();
    }

    @Override
    public int getSearchItemsSize() {
        return searchedMenuItems.size();
    }

    @Override
    public void hideSearchedMenuItems() {
        // Passes the first loaded category to the view, so at least one category must be loaded or
        // get(0) throws.
        menuView.hideSearchedMenuItems(menuCategories.get(0));
    }
    //endregion
}
