/*
 * Persists session state such as translations, the cart, order location and delivery details,
 * payment, coupons, promotions and campaigns in one private SharedPreferences file. Objects are
 * stored as Gson JSON strings, and every getter parses a new copy, so changing a returned object
 * saves nothing until it is passed back to a setter. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a read right after a write sees
 * the new value. addToCart merges a new item into a matching cart line through compareMenuItem or
 * appends it. getCart and getCartQuantity read the cart back and add a promotion item when a
 * coupon, a promotion and a promotion item are all stored.
 */
package com.ixravel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Application;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Coupon;
import com.ixravel.solosdk.api.models.objects.Financial;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.Integration;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtil {

    /**
     * Every key in this class lives in this one file, so key names must stay distinct; for example
     * addToCart, setCart, getCart, compareMenuItem and getCartQuantity all share "CartMenuItems".
     */
    public SharedPreferences cacheSharedPreferences;

    /**
     * No code in this class assigns this field. It must hold a CacheUtil before getCart or
     * getCartQuantity run, because they read the coupon and the promotion through getInstance()
     * rather than through this.
     */
    public static CacheUtil instance;

    /**
     * Only reads the static field and creates nothing, so it returns null until instance has been
     * assigned.
     */
    public synchronized static CacheUtil getInstance() {
        return instance;
    }

    /**
     * Context.getSharedPreferences hands out one shared object per file name, so every CacheUtil
     * built with a Context of the same app reads and writes the same "Cache" entries.
     */
    public CacheUtil(Context context) {
        cacheSharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
    }

    /**
     * Data Shared Preferences
     **/
    public String getTranslations(String key) {
        // Looks the key up in the stored translations map and returns its en_US or ar_SA text,
        // depending on LocaleUtil. The key itself comes back when nothing is stored, when the key
        // is absent, or when parsing throws. Example: with {"hello":{"en_US":"Hello", ...}} stored
        // and an English locale, "hello" gives "Hello" and "bye" gives "bye".
        String translations = cacheSharedPreferences.getString("Translations", null);
        if (translations != null) {
            try {
                JSONObject translationObject = new JSONObject(translations);
                if (translationObject.has(key)) {
                    JSONObject values = translationObject.getJSONObject(key);
                    if (values != null) {
                        // Any locale other than English reads the ar_SA entry. If that entry is
                        // missing, getString throws before key is reassigned, so the catch leaves
                        // the original key to be returned.
                        if (LocaleUtil.getInstance().isEnglish())
                            key = values.getString("en_US");
                        else
                            key = values.getString("ar_SA");
                    }
                }
            } catch (JSONException i) {
                // Parse errors are only logged; the method never throws and still returns a usable
                // string.
                i.printStackTrace();
            }
        }
        return key;
    }

    /**
     * Does the same lookup as the one-argument form, but a miss returns _default instead of the
     * key, so callers can choose the text shown when no translation exists.
     */
    public String getTranslations(String key, String _default) {
        String translations = cacheSharedPreferences.getString("Translations", null);
        if (translations != null) {
            try {
                JSONObject translationObject = new JSONObject(translations);
                if (translationObject.has(key)) {
                    JSONObject values = translationObject.getJSONObject(key);
                    if (values != null) {
                        // The locale choice matches the one-argument form; a throw from getString
                        // here leaves _default untouched.
                        if (LocaleUtil.getInstance().isEnglish())
                            _default = values.getString("en_US");
                        else
                            _default = values.getString("ar_SA");
                    }
                }
            } catch (JSONException i) {
                i.printStackTrace();
            }
        }
        return _default;
    }

    /**
     * The translations map as fetched (key to {"en_US", "ar_SA"}), read back by getTranslations.
     */
    public void setTranslationsString(String translations) {
        // The string is stored as given and is parsed only on each getTranslations call, so
        // malformed JSON surfaces later as logged JSONExceptions, and lookups then return their
        // fallback.
        cacheSharedPreferences.edit().putString("Translations", translations).apply();
    }

    public void setColorMain(String colorMain) {
        cacheSharedPreferences.edit().putString("ColorMain", colorMain).apply();
    }

    public String getColorMain() {
        // Returns this fixed colour string when ColorMain was never stored, and also after
        // setColorMain(null), because putString with null removes the key.
        return cacheSharedPreferences.getString("ColorMain", "#F26224");
    }

    public void setFavoriteMenuCategory(MenuCategory menuCategory) {
        Gson gson = new Gson();
        // Gson turns a null argument into the JSON literal null, which getFavoriteMenuCategory
        // parses back to null.
        String json = gson.toJson(menuCategory);
        cacheSharedPreferences.edit().putString("FavoriteMenuCategory", json).apply();
    }

    public MenuCategory getFavoriteMenuCategory() {
        MenuCategory menuCategory = null;
        String json = cacheSharedPreferences.getString("FavoriteMenuCategory", null);
        if (json != null) {
            Gson gson = new Gson();
            // Each call builds a new MenuCategory from the stored JSON, so edits to the result are
            // lost unless it is passed to setFavoriteMenuCategory.
            menuCategory = gson.fromJson(json, new TypeToken<MenuCategory>() {
            }.getType());
        }
        return menuCategory;
    }

    public void setFavoriteMenuItem(MenuItem menuItem) {
        Gson gson = new Gson();
        String json = gson.toJson(menuItem);
        cacheSharedPreferences.edit().putString("FavoriteMenuItem", json).apply();
    }

    public MenuItem getFavoriteMenuItem() {
        MenuItem menuItem = null;
        String json = cacheSharedPreferences.getString("FavoriteMenuItem", null);
        if (json != null) {
            Gson gson = new Gson();
            // Returns a fresh MenuItem per call, or null when the key was never written or holds
            // JSON null.
            menuItem = gson.fromJson(json, new TypeToken<MenuItem>() {
            }.getType());
        }
        return menuItem;
    }

    public void setFinancial(Financial financial) {
        Gson gson = new Gson();
        String json = gson.toJson(financial);
        // Stored as Gson JSON under "Financial"; FinancialTypeToken describes the same type for
        // reading it back.
        cacheSharedPreferences.edit().putString("Financial", json).apply();
    }

    public void setIntegration(Integration integration) {
        Gson gson = new Gson();
        String json = gson.toJson(integration);
        cacheSharedPreferences.edit().putString("Integration", json).apply();
    }

    public Integration getIntegration() {
        Integration integration = null;
        String json = cacheSharedPreferences.getString("Integration", null);
        if (json != null) {
            // IntegrationTypeToken carries the Integration type, so this gives the same result as
            // an inline TypeToken<Integration>.
            integration = new Gson().fromJson(json, new IntegrationTypeToken().getType());
        }
        return integration;
    }

    /**
     * The order just placed, kept for tracking it.
     */
    public void setTrackOrderID(String orderId) {
        cacheSharedPreferences.edit().putString("TrackOrderID", orderId).apply();
    }

    /**
     * Whether an order placed is still on its way (a delivery).
     */
    public void setIsOrdering(boolean isOrdering) {
        cacheSharedPreferences.edit().putBoolean("IsOrdering", isOrdering).apply();
    }

    public void setConcept(Concept concept) {
        Gson gson = new Gson();
        String json = gson.toJson(concept);
        cacheSharedPreferences.edit().putString("Concept", json).apply();
    }

    public String getConceptKey() {
        // Falls back to this literal placeholder when "Concept_Key" has not been stored.
        return cacheSharedPreferences.getString("Concept_Key", "YOUR_CONCEPT_KEY");
    }

    public Concept getConcept() {
        Concept concept = null;
        String json = cacheSharedPreferences.getString("Concept", null);
        if (json != null) {
            Gson gson = new Gson();
            // Deserialises a new Concept each time; returns null when nothing or JSON null is
            // stored.
            concept = gson.fromJson(json, new TypeToken<Concept>() {
            }.getType());
        }
        return concept;
    }

    public void setApplication(Application application) {
        cacheSharedPreferences.edit().putString("Application", new Gson().toJson(application)).apply();
    }

    public Application getApplication() {
        Application application = null;
        String json = cacheSharedPreferences.getString("Application", null);
        if (json != null) {
            Gson gson = new Gson();
            // Like the other object getters, this returns a new Application per call rather than a
            // shared cached one.
            application = gson.fromJson(json, new TypeToken<Application>() {
            }.getType());
        }
        return application;
    }

    public void setMenuCategories(HashMap<String, Pair<MenuCategory, Set<String>>> menuCategories) {
        Gson gson = new Gson();
        // The whole map, including each Pair's MenuCategory and its string set, goes into one JSON
        // string, so any category change means rewriting the full map.
        String json = gson.toJson(menuCategories);
        cacheSharedPreferences.edit().putString("MenuCategories", json).apply();
    }

    public HashMap<String, Pair<MenuCategory, Set<String>>> getMenuCategories() {
        // Returns an empty map when the key is absent, but null when the stored JSON is the
        // literal null.
        HashMap<String, Pair<MenuCategory, Set<String>>> menuCategories = new HashMap<>();
        String json = cacheSharedPreferences.getString("MenuCategories", null);
        if (json != null) {
            Gson gson = new Gson();
            menuCategories = gson.fromJson(json, new TypeToken<HashMap<String, Pair<MenuCategory, Set<String>>>>() {
            }.getType());
        }
        return menuCategories;
    }

    public void setFavorites(Set<String> favorites) {
        Gson gson = new Gson();
        String json = gson.toJson(favorites);
        cacheSharedPreferences.edit().putString("Favorites", json).apply();
    }

    public Set<String> getFavorites() {
        Set<String> favorites = new HashSet<>();
        String json = cacheSharedPreferences.getString("Favorites", null);
        if (json != null) {
            Gson gson = new Gson();
            // Returns an empty HashSet when nothing is stored. The deserialised set is a new
            // object, so adding a favourite to it only sticks after setFavorites is called with
            // it.
            favorites = gson.fromJson(json, new TypeToken<Set<String>>() {
            }.getType());
        }
        return favorites;
    }

    public void setOrderRatings(boolean ratings) {
        cacheSharedPreferences.edit().putBoolean("OrderRatings", ratings).apply();
    }

    /**
     * Looks for a cart item (other than the one at the given index) with the same selections as the given item
     * and adds the given item's quantity to it. Returns whether a match was merged, together with the cart items.
     */
    public final Pair<Boolean, LinkedList<MenuItem>> compareMenuItem(int index, MenuItem menuItem) {
        // At the start of each loop pass this is false, because any pass that sets it true breaks
        // out. After the loop it is therefore true only when a cart line was merged.
        boolean mustInclude = false;
        LinkedList<MenuItem> menuItems = new LinkedList<>();

        // Reads the stored list directly rather than through getCart, so the promotion item that
        // getCart appends is never compared with or merged into.
        String json = cacheSharedPreferences.getString("CartMenuItems", null);
        if (json != null) {
            Gson gson = new Gson();
            menuItems = gson.fromJson(json, new TypeToken<LinkedList<MenuItem>>() {
            }.getType());
        }

        // Cart lines are checked in order, and the first one that matches wins.
        for (MenuItem cartItem : menuItems) {
            // Skips the line being edited so an item is not merged with itself. addToCart passes
            // -1, which matches no position. indexOf gives the first element equal to cartItem.
            if (index == menuItems.indexOf(cartItem))
                continue;

            // Different ids never merge: mustInclude stays false and none of the stages below
            // runs. Matching ids pass through sizes, drinks, fries, modifier groups and
            // ingredients in turn, and each stage runs only while the earlier ones still report a
            // match.
            if (menuItem.getId().equals(cartItem.getId())) {
                // if the item is not available in either list, we consider it as a duplicate (in other words, in case the item is not available in both lists, we always merge them)
                if ((GeneratedOutlineSupport.sizesCount(menuItem) == 0) && (GeneratedOutlineSupport.sizesCount(cartItem) == 0)) {
                    mustInclude = true;
                } else {
                    // Sets mustInclude only when both sides have the same non-empty set of
                    // selected modifier ids.
                    HashSet<String> menuSelectedIds = new HashSet<>();
                    HashSet<String> cartSelectedIds = new HashSet<>();
                    Iterator menuModifiers = GeneratedOutlineSupport.sizesIterator(menuItem);
                    while (menuModifiers.hasNext()) {
                        ModifierItem menuModifier = (ModifierItem) menuModifiers.next();
                        if (menuModifier.getAttributes().isSelected()) {
                            menuSelectedIds.add(menuModifier.getId());
                        }
                    }
                    Iterator cartModifiers = GeneratedOutlineSupport.sizesIterator(cartItem);
                    while (cartModifiers.hasNext()) {
                        ModifierItem cartModifier = (ModifierItem) cartModifiers.next();
                        if (cartModifier.getAttributes().isSelected()) {
                            cartSelectedIds.add(cartModifier.getId());
                        }
                    }
                    // Example: a menu item with size s1 selected against a cart line with s1
                    // selected gives {s1} on both sides and a match; s1 against s2 gives false and
                    // ends the later stages.
                    mustInclude = !menuSelectedIds.isEmpty() && menuSelectedIds.equals(cartSelectedIds);
                }

                if (mustInclude) {
                    // if the item is not available in either list, we consider it as a duplicate (in other words, in case the item is not available in both lists, we always merge them)
                    if ((menuItem.getDrinks().getModifierItems().size() == 0) && (cartItem.getDrinks().getModifierItems().size() == 0)) {
                        mustInclude = true;
                    } else {
                        // sameSelection also returns false when both lists have items but neither
                        // side has one selected, so such items never merge.
                        mustInclude = sameSelection(menuItem.getDrinks().getModifierItems(), cartItem.getDrinks().getModifierItems());
                    }
                }

                if (mustInclude) {
                    // if the item is not available in either list, we consider it as a duplicate (in other words, in case the item is not available in both lists, we always merge them)
                    if ((menuItem.getFries().getModifierItems().size() == 0) && (cartItem.getFries().getModifierItems().size() == 0)) {
                        mustInclude = true;
                    } else {
                        // Example: menu fries selected {f2} against cart fries selected {f1} gives
                        // false, and the group and ingredient stages are skipped.
                        mustInclude = sameSelection(menuItem.getFries().getModifierItems(), cartItem.getFries().getModifierItems());
                    }
                }

                if (mustInclude) {
                    // if the item is not available in either list, we consider it as a duplicate (in other words, in case the item is not available in both lists, we always merge them)
                    if ((menuItem.getModifierGroups().size() == 0) && (cartItem.getModifierGroups().size() == 0)) {
                        mustInclude = true;
                    } else {
                        // Collects each side's selected modifiers keyed by id, leaving out groups
                        // whose visibility config starts as hidden, so selections in hidden groups
                        // never affect the match.
                        HashMap<String, ModifierItem> menuModifiersMap = new HashMap<>();
                        HashMap<String, ModifierItem> cartModifiersMap = new HashMap<>();
                        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                            VisibilityConfig config = modifierGroup.getAttributes().getVisibilityConfig();
                            // A null config counts as visible, and the "hidden" check ignores
                            // case.
                            if ((config == null) || (!config.getInitialValue().equalsIgnoreCase("hidden"))) {
                                for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                    if (modifierItem.getAttributes().isSelected()) {
                                        // If the same modifier id is selected in two visible
                                        // groups, the map keeps only the last ModifierItem put.
                                        menuModifiersMap.put(modifierItem.getId(), modifierItem);
                                    }
                                }
                            }
                        }
                        for (ModifierGroup modifierGroup : cartItem.getModifierGroups()) {
                            VisibilityConfig config = modifierGroup.getAttributes().getVisibilityConfig();
                            if ((config == null) || (!config.getInitialValue().equalsIgnoreCase("hidden"))) {
                                for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                    if (modifierItem.getAttributes().isSelected()) {
                                        cartModifiersMap.put(modifierItem.getId(), modifierItem);
                                    }
                                }
                            }
                        }

                        // first step of comparison is compare the keys (case no modifiers or different selected modifiers then we have different items)
                        // second step compare the quantities (case same modifiers but different quantities then we have different items)
                        if ((menuModifiersMap.size() != cartModifiersMap.size()) ||
                                (!menuModifiersMap.keySet().containsAll(cartModifiersMap.keySet())) ||
                                (!cartModifiersMap.keySet().containsAll(menuModifiersMap.keySet()))) {
                            mustInclude = false;
                        } else {
                            // Also reached when both maps are empty, so items whose groups have no
                            // visible selection still match here, unlike in the size, drink and
                            // fry stages.
                            mustInclude = true;
                        }

                        if (mustInclude) {
                            // The key sets are equal at this point, so cartModifiersMap.get never
                            // returns null. Example: m1 with quantity 2 against m1 with quantity 1
                            // sets false and stops the loop.
                            for (String menuModifierKey : menuModifiersMap.keySet()) {
                                ModifierItem menuModifier = menuModifiersMap.get(menuModifierKey);
                                ModifierItem cartModifier = cartModifiersMap.get(menuModifierKey);

                                if (menuModifier.getAttributes().getQuantity() == cartModifier.getAttributes().getQuantity()) {
                                    mustInclude = true;
                                } else {
                                    mustInclude = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (mustInclude) {
                    // if the item is not available in either list, we consider it as a duplicate (in other words, in case the item is not available in both lists, we always merge them)
                    if ((menuItem.getIngredients().size() == 0) && (cartItem.getIngredients().size() == 0)) {
                        mustInclude = true;
                    } else {
                        // Compares the ingredients each side has deselected rather than those
                        // kept. Example: a menu item without onion against a cart line with every
                        // ingredient selected gives {onion} against {} and no merge; two lines
                        // with everything selected give {} against {} and a match.
                        HashSet<String> menuExcludedIngredientsKeyset = new HashSet<>();
                        HashSet<String> cartExcludedIngredientsKeyset = new HashSet<>();
                        for (Ingredient menuIngredient : menuItem.getIngredients()) {
                            if (!menuIngredient.getAttributes().isSelected()) {
                                menuExcludedIngredientsKeyset.add(menuIngredient.getId());
                            }
                        }
                        for (Ingredient cartIngredient : cartItem.getIngredients()) {
                            if (!cartIngredient.getAttributes().isSelected()) {
                                cartExcludedIngredientsKeyset.add(cartIngredient.getId());
                            }
                        }

                        if ((menuExcludedIngredientsKeyset.size() != cartExcludedIngredientsKeyset.size()) ||
                                (!menuExcludedIngredientsKeyset.containsAll(cartExcludedIngredientsKeyset)) ||
                                (!cartExcludedIngredientsKeyset.containsAll(menuExcludedIngredientsKeyset))) {
                            mustInclude = false;
                        } else {
                            mustInclude = true;
                        }
                    }
                }
            }

            if (mustInclude) {
                // The cart line's quantity grows by the new item's quantity; for example, 2
                // already in the cart plus 3 added gives 5.
                int cartQuantity = cartItem.getAttributes().getQuantity();
                int menuQuantity = menuItem.getAttributes().getQuantity();

                // get(indexOf(cartItem)) gives the first element equal to cartItem, which is the
                // element of menuItems that gets updated, so the returned list carries the new
                // total.
                MenuItem newCartItem = menuItems.get(menuItems.indexOf(cartItem));
                newCartItem.getAttributes().setQuantity(cartQuantity + menuQuantity);

                // A cart line marked upsell also has its upsell quantity raised by the new item's
                // quantity; other lines keep their upsell fields unchanged.
                if (cartItem.getAttributes().isUpsell()) {
                    if (!cartItem.getAttributes().isUpsell()) {
                        cartItem.getAttributes().setUpsellQuantity(menuItem.getAttributes().getQuantity());
                    } else {
                        cartItem.getAttributes().setUpsellQuantity(cartItem.getAttributes().getUpsellQuantity() + menuItem.getAttributes().getQuantity());
                    }
                    cartItem.getAttributes().setUpsell(true);
                }

                // At most one cart line is merged per call.
                break;
            }
        }

        // compareMenuItem never writes preferences, so the merged quantity exists only in this
        // returned list, and the caller must store pair.second for it to stick.
        return new Pair<>(mustInclude, menuItems);
    }

    public void addToCart(MenuItem menuItem){
        // -1 skips no cart line, so the new item is compared with every stored line.
        Pair<Boolean, LinkedList<MenuItem>> pair = compareMenuItem(-1, menuItem);
        // When a merge happened, a line's quantity already includes the item, so the item is
        // appended only when nothing matched. Either way, the whole list is saved below.
        if (!pair.first)
            pair.second.add(menuItem);

        Gson gson = new Gson();
        String json = gson.toJson(pair.second);
        cacheSharedPreferences.edit().putString("CartMenuItems", json).apply();
    }

    public void setCart(LinkedList<MenuItem> menuItems){
        Gson gson = new Gson();
        // Replaces the stored cart as a whole. Passing getCart's result here would save the
        // promotion item as an ordinary cart line.
        String json = gson.toJson(menuItems);
        cacheSharedPreferences.edit().putString("CartMenuItems", json).apply();
    }

    public LinkedList<MenuItem> getCart(){
        LinkedList<MenuItem> menuItems = new LinkedList<>();
        String json = cacheSharedPreferences.getString("CartMenuItems", null);
        if (json != null) {
            Gson gson = new Gson();
            menuItems = gson.fromJson(json, new TypeToken<LinkedList<MenuItem>>() {
            }.getType());
            // The promotion item is appended only when a coupon, a promotion and a promotion item
            // are all stored, and only when a cart JSON exists. It lives under its own key and
            // never becomes part of "CartMenuItems".
            if (CacheUtil.getInstance().getCoupon() != null && CacheUtil.getInstance().getPromotion() != null && CacheUtil.getInstance().getPromotionMenuItem() != null)
                menuItems.add(CacheUtil.getInstance().getPromotionMenuItem());
        }
        return menuItems;
    }

    public void setUpsell(boolean upsell){
        cacheSharedPreferences.edit().putBoolean("Upsell", upsell).apply();
    }

    public boolean getUpsell(){
        // Defaults to true when unset, the same value clearOrder writes back.
        return cacheSharedPreferences.getBoolean("Upsell", true);
    }

    public void setUpMode(int index){
        cacheSharedPreferences.edit().putInt("MODE_KEY", index).apply();
    }

    public void clearLocationOnly(){
        // Resets the order type and every store, location, curbside and delivery key, but leaves
        // the cart, upsell, payment, coupon, promotions and campaign untouched; clearOrder is the
        // wider reset. Null arguments remove the string keys, so getOrderLatitude and
        // getOrderLongitude fall back to their defaults afterwards.
        setOrderType(OrderType.NONE);
        setOrderLatitude(null);
        setOrderLongitude(null);
        setOrderStore(null);
        setCurbsideCar(null);
        setOrderAddress(null);
        setOrderDeliveryAddress(null);
        setOrderDeliveryLatitude(null);
        setOrderDeliveryLongitude(null);
        setOrderDeliveryTelephone(null);
        setOrderDeliveryLabel(null);
        setOrderDeliveryInstructions(null);
    }

    public void clearOrder(){
        // Writes an empty JSON array rather than removing the key, so getCart and getCartQuantity
        // parse it and return an empty list and 0.
        setCart(new LinkedList<>());
        setUpsell(true);

        setOrderType(OrderType.NONE);
        setOrderLatitude(null);
        setOrderLongitude(null);
        setOrderStore(null);
        setOrderAddress(null);

        setCurbsideCar(null);
        setOrderDeliveryAddress(null);
        setOrderDeliveryLatitude(null);
        setOrderDeliveryLongitude(null);
        setOrderDeliveryTelephone(null);
        setOrderDeliveryLabel(null);
        setOrderDeliveryInstructions(null);

        setOrderPayment(PaymentType.NONE);
        // With coupon, promotion and promotion item stored as JSON null, getCart and
        // getCartQuantity stop adding the promotion item.
        setCoupon(null);
        setPromotion(null);
        setPromotionMenuItem(null);

        setCampaign(null);

        SharedPreferences.Editor editor = cacheSharedPreferences.edit();
        // Writes "DigitalCoupons" through its own editor, storing an empty string rather than
        // removing the key.
        editor.putString("DigitalCoupons", "");
        editor.apply();

        setCampaignPromotion(null);
        setCampaignPromotionMenuItem(null);
    }

    public void setOrderType(OrderType orderType){
        SharedPreferences.Editor editor = cacheSharedPreferences.edit();
        // Stores the enum's numeric value, which getOrderType maps back case by case.
        editor.putInt("OrderType", orderType.getValue());
        editor.apply();
    }

    public OrderType getOrderType(){
        OrderType orderType = OrderType.NONE;
        int orderTypeValue = cacheSharedPreferences.getInt("OrderType", OrderType.NONE.getValue());
        // Unset or unknown values give NONE: a stored 3 gives DELIVERY, while a stored 9 gives
        // NONE. These case numbers must match what OrderType.getValue returns for each constant,
        // or a stored type reads back wrong.
        switch (orderTypeValue){
            case 1:
                orderType = OrderType.PICKUP;
                break;
            case 2:
                orderType = OrderType.DINE_IN;
                break;
            case 3:
                orderType = OrderType.DELIVERY;
                break;
            case 4:
                orderType = OrderType.CURBSIDE;
                break;
            default:
                orderType = OrderType.NONE;
                break;
        }
        return orderType;
    }

    public void setOrderLatitude(String latitude){
        cacheSharedPreferences.edit().putString("OrderLatitude", latitude).apply();
    }

    public String getOrderLatitude(){
        // Returns this fixed coordinate text when no latitude is stored, including after
        // setOrderLatitude(null) or either clear method, since a null put removes the key.
        return cacheSharedPreferences.getString("OrderLatitude", String.valueOf(24.7193534));
    }

    public void setOrderLongitude(String longitude){
        cacheSharedPreferences.edit().putString("OrderLongitude", longitude).apply();
    }

    public String getOrderLongitude(){
        // Follows the same fallback rule as getOrderLatitude, with its own fixed longitude.
        return cacheSharedPreferences.getString("OrderLongitude", String.valueOf(46.4861749));
    }

    public void setOrderStore(Store store){
        if (getCampaign() != null && store != null) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(new Gson().toJson(getCampaign())).getAsJsonObject();
            jsonObject.addProperty("location", store.getId());
        }

        Gson gson = new Gson();
        // A null store is saved as the JSON literal null, and getOrderStore reads it back as null.
        String json = gson.toJson(store);
        cacheSharedPreferences.edit().putString("OrderStore", json).apply();
    }

    public Store getOrderStore(){
        Store store = null;
        String json = cacheSharedPreferences.getString("OrderStore", null);
        if (json != null) {
            Gson gson = new Gson();
            store = gson.fromJson(json, new TypeToken<Store>() {
            }.getType());
        }

        return store;
    }

    public void setOrderAddress(Address orderAddress){
        Gson gson = new Gson();
        String json = gson.toJson(orderAddress);
        cacheSharedPreferences.edit().putString("OrderAddress", json).apply();
    }

    public Address getOrderAddress(){
        Address address = null;
        String json = cacheSharedPreferences.getString("OrderAddress", null);
        if (json != null) {
            Gson gson = new Gson();
            address = gson.fromJson(json, new TypeToken<Address>() {
            }.getType());
        }
        return address;
    }

    public void setCurbsideCar(CustomerCar curbsideCar){
        Gson gson = new Gson();
        String json = gson.toJson(curbsideCar);
        cacheSharedPreferences.edit().putString("CurbsideCar", json).apply();
    }

    public CustomerCar getCurbsideCar(){
        CustomerCar car = null;
        String json = cacheSharedPreferences.getString("CurbsideCar", null);
        if (json != null) {
            Gson gson = new Gson();
            car = gson.fromJson(json, new TypeToken<CustomerCar>() {
            }.getType());
        }
        return car;
    }

    public void setOrderDeliveryAddress(String orderDeliveryAddress){
        cacheSharedPreferences.edit().putString("OrderDeliveryAddress", orderDeliveryAddress).apply();
    }

    public String getOrderDeliveryAddress(){
        // Unlike the order latitude and longitude, every delivery field defaults to null, so
        // callers must check for null after clearLocationOnly or clearOrder.
        return cacheSharedPreferences.getString("OrderDeliveryAddress", null);
    }

    public void setOrderDeliveryLatitude(String latitude){
        cacheSharedPreferences.edit().putString("OrderDeliveryLatitude", latitude).apply();
    }

    public String getOrderDeliveryLatitude(){
        return cacheSharedPreferences.getString("OrderDeliveryLatitude", null);
    }

    public void setOrderDeliveryLongitude(String longitude){
        cacheSharedPreferences.edit().putString("OrderDeliveryLongitude", longitude).apply();
    }

    public String getOrderDeliveryLongitude(){
        return cacheSharedPreferences.getString("OrderDeliveryLongitude", null);
    }

    public void setOrderDeliveryTelephone(String telephone) {
        // Stores the telephone; a null argument removes the key.
        cacheSharedPreferences.edit().putString("OrderDeliveryTelephone", telephone).apply();
    }

    public String getOrderDeliveryTelephone() {
        return cacheSharedPreferences.getString("OrderDeliveryTelephone", null);
    }

    public void setOrderDeliveryLabel(String label) {
        // Stores the label; a null argument clears the stored value.
        cacheSharedPreferences.edit().putString("OrderDeliveryLabel", label).apply();
    }

    public String getOrderDeliveryLabel() {
        return cacheSharedPreferences.getString("OrderDeliveryLabel", null);
    }

    public void setOrderDeliveryInstructions(String label) {
        // Stores the instructions; a null argument clears the stored value.
        cacheSharedPreferences.edit().putString("OrderDeliveryInstructions", label).apply();
    }

    public String getOrderDeliveryInstructions() {
        return cacheSharedPreferences.getString("OrderDeliveryInstructions", null);
    }

    public void setOrderPayment(PaymentType orderPayment){
        SharedPreferences.Editor editor = cacheSharedPreferences.edit();
        // Stores the payment type's string value; getOrderPayment matches it back without regard
        // to case.
        editor.putString("OrderPayment", orderPayment.getValue());
        editor.apply();
    }

    public PaymentType getOrderPayment(){
        PaymentType paymentType = PaymentType.NONE;
        String paymentValue = cacheSharedPreferences.getString("OrderPayment", PaymentType.NONE.getValue());
        // Checks CASH, CARD, CARD_ON_DELIVERY and CARD_ON_PICKUP in that order; an unset key or
        // any other string yields NONE.
        if(paymentValue.equalsIgnoreCase(PaymentType.CASH.getValue()))
            paymentType = PaymentType.CASH;
        else if(paymentValue.equalsIgnoreCase(PaymentType.CARD.getValue()))
            paymentType = PaymentType.CARD;
        else if(paymentValue.equalsIgnoreCase(PaymentType.CARD_ON_DELIVERY.getValue()))
            paymentType = PaymentType.CARD_ON_DELIVERY;
        else if(paymentValue.equalsIgnoreCase(PaymentType.CARD_ON_PICKUP.getValue()))
            paymentType = PaymentType.CARD_ON_PICKUP;
        return paymentType;
    }

    public void setDigitalCoupons(String digitalCoupons){
        cacheSharedPreferences.edit().putString("DigitalCoupons", digitalCoupons).apply();
    }

    public void setCoupon(Coupon coupon){
        Gson gson = new Gson();
        String json = gson.toJson(coupon);
        // The coupon, the promotion and the promotion item together decide whether getCart and
        // getCartQuantity add the promotion item; setting any one of them to null turns that off.
        cacheSharedPreferences.edit().putString("Coupon", json).apply();
    }

    public Coupon getCoupon(){
        Coupon coupon = null;
        String json = cacheSharedPreferences.getString("Coupon", null);
        if (json != null) {
            Gson gson = new Gson();
            coupon = gson.fromJson(json, new TypeToken<Coupon>() {
            }.getType());
        }

        return coupon;
    }

    public void setPromotion(Promotion promotion){
        Gson gson = new Gson();
        String json = gson.toJson(promotion);
        cacheSharedPreferences.edit().putString("Promotion", json).apply();
    }

    public Promotion getPromotion(){
        Promotion promotion = null;
        String json =cacheSharedPreferences.getString("Promotion", null);
        if (json != null) {
            Gson gson = new Gson();
            promotion = gson.fromJson(json, new TypeToken<Promotion>() {
            }.getType());
        }

        return promotion;
    }

    public void setPromotionMenuItem(MenuItem menuItem){
        Gson gson = new Gson();
        String json = gson.toJson(menuItem);
        cacheSharedPreferences.edit().putString("PromotionMenuItem", json).apply();
    }

    public MenuItem getPromotionMenuItem(){
        MenuItem menuItem = null;
        String json = cacheSharedPreferences.getString("PromotionMenuItem", null);
        if (json != null) {
            Gson gson = new Gson();
            menuItem = gson.fromJson(json, new TypeToken<MenuItem>() {
            }.getType());
        }

        return menuItem;
    }

    public void setCampaign(Campaign campaign){
        Gson gson = new Gson();
        String json = gson.toJson(campaign);
        // Uses the key "CampaignPromo", separate from "CampaignPromotion" and
        // "CampaignPromotionMenuItem", so each can be cleared on its own.
        cacheSharedPreferences.edit().putString("CampaignPromo", json).apply();
    }

    public Campaign getCampaign(){
        Campaign campaign = null;
        String json = cacheSharedPreferences.getString("CampaignPromo", null);
        if (json != null) {
            Gson gson = new Gson();
            // setOrderStore also calls this each time it gets a non-null store, so every such call
            // parses the stored campaign JSON.
            campaign = gson.fromJson(json, new TypeToken<Campaign>() {
            }.getType());
        }

        return campaign;
    }

    public void setCampaignPromotion(Promotion promotion){
        Gson gson = new Gson();
        String json = gson.toJson(promotion);
        // Kept apart from the "Promotion" key; getCart and getCartQuantity look only at "Coupon",
        // "Promotion" and "PromotionMenuItem", never at these campaign keys.
        cacheSharedPreferences.edit().putString("CampaignPromotion", json).apply();
    }

    public Promotion getCampaignPromotion(){
        Promotion promotion = null;
        String json =cacheSharedPreferences.getString("CampaignPromotion", null);
        if (json != null) {
            Gson gson = new Gson();
            promotion = gson.fromJson(json, new TypeToken<Promotion>() {
            }.getType());
        }

        return promotion;
    }

    public void setCampaignPromotionMenuItem(MenuItem menuItem){
        Gson gson = new Gson();
        String json = gson.toJson(menuItem);
        cacheSharedPreferences.edit().putString("CampaignPromotionMenuItem", json).apply();
    }

    public MenuItem getCampaignPromotionMenuItem(){
        MenuItem menuItem = null;
        String json = cacheSharedPreferences.getString("CampaignPromotionMenuItem", null);
        if (json != null) {
            Gson gson = new Gson();
            menuItem = gson.fromJson(json, new TypeToken<MenuItem>() {
            }.getType());
        }

        return menuItem;
    }

    public void setMenuId(String menuId){
        cacheSharedPreferences.edit().putString("MenuId", menuId).apply();
    }

    public String getMenuId(){
        return cacheSharedPreferences.getString("MenuId", "");
    }

    public void setMenuCached(long menuCached){
        cacheSharedPreferences.edit().putLong("MenuCached", menuCached).apply();
    }

    public long getMenuCached(){
        // Returns 0 when no menu cache time has been stored.
        return cacheSharedPreferences.getLong("MenuCached", 0);
    }

    /**
     * Id of the home slider, read by HomePresenter.getSlider.
     */
    public void setSliderId(String sliderId){
        cacheSharedPreferences.edit().putString("SliderId", sliderId).apply();
    }

    public String getSliderId(){
        return cacheSharedPreferences.getString("SliderId", "");
    }

    /**
     * The top slider's slides stored under "Slides", or an empty list when none are stored.
     */
    public LinkedList<Slide> getSlides(){
        String json = cacheSharedPreferences.getString("Slides", null);
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<LinkedList<Slide>>() {
            }.getType());
        }
        return new LinkedList<>();
    }

    public String getSliderMenuCategory(){
        return cacheSharedPreferences.getString("SliderMenuCategory", "");
    }

    public int getCartQuantity(){
        int quantity = 0;
        String json = cacheSharedPreferences.getString("CartMenuItems", null);
        if(json != null) {
            try {
                // Parsed as an ArrayList here but as a LinkedList elsewhere; both read the same
                // stored JSON array.
                List<MenuItem> cartMenuItems = new Gson().fromJson(json, new TypeToken<ArrayList<MenuItem>>() {
                }.getType());
                // Sums the line quantities, not the number of lines. Example: lines of 2 and 3
                // plus a promotion item of 1 give 6.
                for (MenuItem cartMenuItem : cartMenuItems)
                    quantity += cartMenuItem.getAttributes().getQuantity();

                if (CacheUtil.getInstance().getCoupon() != null && CacheUtil.getInstance().getPromotion() != null && CacheUtil.getInstance().getPromotionMenuItem() != null)
                    quantity += CacheUtil.getInstance().getPromotionMenuItem().getAttributes().getQuantity();
            } catch(Exception e){
                // Any exception in the block, such as unparseable cart JSON, is logged and the
                // stored cart is replaced by an empty one, so this call and later ones count 0.
                e.printStackTrace();
                setCart(new LinkedList<>());
                quantity = 0;
            }
        }

        return quantity;
    }

    /**
     * Whether both lists have the same non-empty set of selected ids, as compareMenuItem asks of
     * sizes; it compares drinks and fries with this.
     */
    private static boolean sameSelection(List<ModifierItem> menuModifiers, List<ModifierItem> cartModifiers) {
        HashSet<String> menuSelectedIds = new HashSet<>();
        HashSet<String> cartSelectedIds = new HashSet<>();
        for (ModifierItem menuModifier : menuModifiers) {
            if (menuModifier.getAttributes().isSelected()) {
                menuSelectedIds.add(menuModifier.getId());
            }
        }
        for (ModifierItem cartModifier : cartModifiers) {
            if (cartModifier.getAttributes().isSelected()) {
                cartSelectedIds.add(cartModifier.getId());
            }
        }
        // Example: {a} against {a} gives true, {a} against {a, b} gives false, and two lists with
        // nothing selected give false, which blocks a merge.
        return !menuSelectedIds.isEmpty() && menuSelectedIds.equals(cartSelectedIds);
    }
}
