/*
 * Presenter for the favorites screen. It pages the customer's favorites from the server into one
 * list, filters that list by a search text, and removes favorites both on the server and in the
 * cached favorite ids. To add a favorite to the cart, it fetches the item's current details and
 * rebuilds its sizes, modifier groups, ingredients and allergens. It restores the options saved in
 * the favorite and works out group visibility. It then either adds the item to the cart with a
 * computed price or sends the user to the item screen. The `fromSearch` flag decides whether the
 * adapter methods read the full list or the search results.
 */
package com.ixravel.favorites;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierGroupType;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.VisibilityConfigRule;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.Getter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two lists. `favorites` is the full paged set and `searchFavorites` is the filtered subset.
 * `fromSearch` picks which one the adapter callbacks and the count read. Network callbacks change
 * these lists and then push the result to the view.
 */
public class FavoritesPresenter implements FavoritesContract.Presenter {

    /**
     * View this presenter drives. It must be a `FavoritesActivity`, because the constructor casts
     * it to one.
     */
    public final FavoritesContract.View favoritesView;
    /**
     * Every favorite loaded so far, across all pages. Page 1 clears it, later pages append, and a
     * successful delete removes an entry.
     */
    @Getter public LinkedList<Favorite> favorites = new LinkedList<>();
    /**
     * Favorites whose name contains `currentSearchText`. `searchFavorites` replaces it with a new
     * list on each search.
     */
    public LinkedList<Favorite> searchFavorites = new LinkedList<>();

    /**
     * Image view passed to the last `addToCartFavorite` call. It is kept so the asynchronous
     * success callback can hand it back to the view.
     */
    public ImageView imageView;

    /**
     * When true, the adapter methods and the refresh after a delete use `searchFavorites` instead
     * of `favorites`.
     */
    public boolean fromSearch;
    /**
     * Last text given to `searchFavorites`. After a delete in search mode, the search is run again
     * with it.
     */
    public String currentSearchText;

    /**
     * Registers itself on the activity as a back-reference. Passing a view that is not a
     * `FavoritesActivity` throws `ClassCastException`.
     */
    public FavoritesPresenter(FavoritesContract.View favoritesView) {
        this.favoritesView = favoritesView;
        ((FavoritesActivity)this.favoritesView).favoritesPresenter = this;
    }

    /**
     * Sets up the view in this order: views, fonts, translations.
     */
    @Override
    public void start() {
        favoritesView.setupViews();
        favoritesView.setupFonts();
        favoritesView.setupTranslations();
    }


    /**
     * Loads one page and then requests the next from inside the success callback, until the last
     * page is reached. Only then does the view receive the whole list. With 3 total pages, page 1
     * clears the list, pages 1, 2 and 3 are appended in order, and `showFavorites` runs once after
     * page 3.
     */
    @Override
    public void getFavorites(final int page) {
        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.getAllCustomerFavoriteItems(AuthUtil.instance.getCustomer().getId(), String.valueOf(page), new ApiRequestListener() {
            // On failure, including a parse failure on a later page, the view still gets whatever
            // has been collected so far.
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                favoritesView.showFavorites(favorites);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    Pagination pagination = Pagination.parse(jsonObject);

                    // Only the first page resets the list, so a reload from page 1 does not
                    // duplicate entries. Later pages append to what earlier pages added.
                    if(page == 1) {
                        favorites.clear();
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cartArray = jsonArray.getJSONObject(i);
                        // This local shadows the field only inside the loop body. That is why the
                        // next line names the field through `FavoritesPresenter.this`, and why the
                        // later `favorites` refers to the field again.
                        Favorite favorites = Favorite.parseFavorites(cartArray);
                        FavoritesPresenter.this.favorites.add(favorites);
                    }

                    // Stops when the page number reaches the reported total. A total of 0 or 1
                    // ends the chain at page 1.
                    if(page >= pagination.getTotalPages()) {
                        favoritesView.showFavorites(favorites);
                    } else {
                        // The recursion goes through the network callback, so each page waits for
                        // the previous one.
                        getFavorites(page + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
        });
    }

    /**
     * Deletes the favorite on the server. On success it updates the cached id set, the in-memory
     * list and the displayed list. On failure it shows the server's error detail when one can be
     * read.
     */
    @Override
    public void deleteFavorite(final Favorite favorite) {
        CustomersApiCall customersApiCall = new CustomersApiCall();
        String customerId = AuthUtil.instance.getCustomer().getId();
        String itemId = favorite.getItemId();
        ApiRequestListener apiRequestListener = new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                String errorMessage;

                // The error detail is read from `error`, which may be an object or an array. With
                // an array, the first entry's `detail` is used. Any other shape keeps the
                // translated default message.
                if(error instanceof JSONObject) {
                    try {
                        JSONObject errorObj = (JSONObject) error;
                        Object data = errorObj.get("error");

                        errorMessage = CacheUtil.getInstance().getTranslations("error_remove_from_favorites");
                        if(data instanceof JSONObject) {
                            errorMessage = ((JSONObject)data).getString("detail");
                        } else if(data instanceof JSONArray) {
                            errorMessage = ((JSONArray)data).getJSONObject(0).getString("detail");
                        }
                        favoritesView.showMessage(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FavoritesPresenter.this.favoritesView.showMessage(CacheUtil.getInstance().getTranslations("error_remove_from_favorites"));
                    }
                } else {
                    FavoritesPresenter.this.favoritesView.showMessage(CacheUtil.getInstance().getTranslations("error_remove_from_favorites"));
                }
            }

            @Override
            public void onSuccess(Object object) {
                // Writes the id set back after removing the item, so the cached favorite ids agree
                // with the server.
                Set<String> favoritesSet = CacheUtil.getInstance().getFavorites();
                favoritesSet.remove(favorite.getItemId());
                CacheUtil.getInstance().setFavorites(favoritesSet);
                FavoritesPresenter.this.favoritesView.deleteFavoriteSuccess();
                // Removes the `Favorite` object passed in from the full list before refreshing, so
                // the refreshed display no longer contains it.
                FavoritesPresenter.this.favorites.remove(favorite);

                // In search mode the filter is run again on the updated full list, so the removed
                // favorite also leaves the search results.
                if (fromSearch) {
                    searchFavorites(currentSearchText);
                } else {
                    favoritesView.showFavorites(FavoritesPresenter.this.favorites);
                }
                FavoritesPresenter.this.favoritesView.showMessage(CacheUtil.getInstance().getTranslations("item_removed_from_favorites"));
            }
        };
        customersApiCall.call(customersApiCall.handler.deleteItemFromFavorites(ApiHeaders.instance.getHeaders(), customerId, itemId), apiRequestListener);
    }

    /**
     * Called by the view to switch which list the adapter reads. It should be set before the
     * adapter asks for the count or binds rows.
     */
    @Override
    public void setToSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    /**
     * The position indexes whichever list `fromSearch` selects. It must be below the size
     * `getFavoritesCount` returned for the same mode.
     */
    @Override
    public void onBindFavoriteViewAtPosition(int position, FavoriteViewHolder favoriteViewHolder) {
        if (fromSearch) {
            favoriteViewHolder.setFavorite(searchFavorites.get(position));
        } else {
            favoriteViewHolder.setFavorite(favorites.get(position));
        }
    }

    /**
     * Returns the size of the same list that `onBindFavoriteViewAtPosition` indexes, so count and
     * binding stay consistent.
     */
    @Override
    public int getFavoritesCount() {
        if (fromSearch) {
            return searchFavorites.size();
        } else {
            return favorites.size();
        }
    }

    /**
     * Pushes the cached cart item count to the view. It is also called after a successful add to
     * cart.
     */
    @Override
    public void getCartQuantity() {
        favoritesView.setCartQuantity(CacheUtil.getInstance().getCartQuantity());
    }



    /**
     * The saved favorite is turned into a `MenuItem`, and its modifier items and ingredients are
     * indexed by id. These maps let the fresh server data be matched against what the favorite
     * recorded. Outcomes: fetch failure or an empty result shows "no longer available". A disabled
     * or order-type-blocked item shows an error. An item disabled at the selected store shows a
     * location message. An item that needs customising or has an unmet minimum opens the item
     * screen. Otherwise the item goes straight into the cart.
     */
    @Override
    public void addToCartFavorite(Favorite favorite, ImageView imageView) {
        this.imageView = imageView;

        MenuItem addMenuItem = Utils.getFavoriteMenuItem(favorite);

        // Modifier items saved in the favorite, keyed by id. Matching server modifiers get their
        // selection and quantity restored from this map.
        final HashMap<String,ModifierItem> favoriteModifierItems = new HashMap<>();
        for(ModifierItem i : addMenuItem.getModifierItems()) {
            favoriteModifierItems.put(i.getId(),i);
        }
        // Ingredients saved in the favorite, keyed by id. Matching server ingredients are marked
        // unselected.
        final HashMap<String, Ingredient> favoriteIngredients = new HashMap<>();
        for(Ingredient i : addMenuItem.getIngredients()) {
            favoriteIngredients.put(i.getId(),i);
        }

        MenuApiCall menuApiCall = MenuApiCall.getInstance();

        String menuId = CacheUtil.getInstance().getMenuId();

        String itemId = String.valueOf(addMenuItem.getId());

        ApiRequestListener apiRequestListener = new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                favoritesView.showMessage(CacheUtil.getInstance().getTranslations("item_no_longer_available"));
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    JSONArray data = jsonObject.getJSONArray("data");

                    // An empty `data` array falls through to `onError("")`, which shows the "no
                    // longer available" message.
                    if(data.length() > 0) {
                        Gson gson = new Gson();

                        JSONObject itemObject = data.getJSONObject(0);

                        MenuItem menuItem = gson.fromJson(itemObject.toString(), MenuItem.class);

                        // Convert to Cdn
                        menuItem.toCdn();

                        // Looked up before the checks so the category id is ready for
                        // `showMenuItem`. It is "" when no category holds the item.
                        String menuCategoryId = getMenuCategory(menuItem.getId());

                        // Check if item is enabled
                        if(menuItem.getAttributes().getEnabled() == 0) {
                            favoritesView.showError(CacheUtil.getInstance().getTranslations("item_no_longer_available"));
                        } else if(CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && menuItem.getAttributes().getDisableForDelivery() == 1) {
                            // The translation falls back to the given English text when the key is
                            // absent. "(x)" is replaced with the item name.
                            favoritesView.showError(CacheUtil.getInstance().getTranslations("item_not_available_for_delivery", "(x) is not available for Delivery.").replace("(x)", menuItem.getAttributes().getName()));
                        } else if((CacheUtil.getInstance().getOrderType() == OrderType.PICKUP || CacheUtil.getInstance().getOrderType() == OrderType.DINE_IN) && menuItem.getAttributes().getDisableForPickup() == 1) {
                            favoritesView.showError(CacheUtil.getInstance().getTranslations("item_not_available_for_pickup", "(x) is not available for Pickup.").replace("(x)", menuItem.getAttributes().getName()));
                        } else {
                            // Every `included` entry of type "location" is recorded as a disabled
                            // store, keyed by store id. This runs before the store check further
                            // down.
                            if(jsonObject.has("included") && !jsonObject.isNull("included")) {
                                JSONArray included = jsonObject.getJSONArray("included");
                                for(int j=0;j<included.length();j++) {
                                    if(!included.getJSONObject(j).optString("type").equalsIgnoreCase("location")) {
                                        continue;
                                    }
                                    Store disabledStore = Store.parseStore(included.getJSONObject(j));
                                    menuItem.getDisabledStores().put(disabledStore.getId(), disabledStore);
                                }
                            }

                            // First pass over `included`: builds modifier groups, ingredients and
                            // allergens, and keeps only those the item lists by id. Groups must
                            // exist before the second pass, which attaches modifier items to them,
                            // whatever order the JSON uses.
                            if(jsonObject.has("included") && !jsonObject.isNull("included")) {
                                JSONArray includedArray = jsonObject.getJSONArray("included");

                                for(int j = 0; j<includedArray.length();j++) {
                                    JSONObject includedObject = includedArray.getJSONObject(j);

                                    // Entries without a non-null `id` and `type` are skipped in
                                    // both passes.
                                    if(includedObject.has("id") && !includedObject.isNull("id") && includedObject.has("type") && !includedObject.isNull("type")) {
                                        String id = includedObject.getString("id");
                                        String type = includedObject.getString("type");

                                        // Type names are compared case-insensitively, so
                                        // "Modifier-Group" matches too.
                                        if(type.equalsIgnoreCase("modifier-group")) {
                                            if(menuItem.getModifierGroupsIds().contains(id)) {
                                                // Only enabled groups are kept. A group counts as
                                                // the size group when its trimmed, lower-cased code,
                                                // type or label equals "sizes", e.g. label " Sizes
                                                // ". Every other enabled group becomes an options
                                                // group. If several groups qualify as sizes, the
                                                // last one set wins.
                                                ModifierGroup modifierGroup = new Gson().fromJson(includedObject.toString(), new TypeToken<ModifierGroup>(){}.getType());

                                                if(modifierGroup.getAttributes().getEnabled() == 1) {
                                                    String code = (modifierGroup.getAttributes().getCode() != null) ? modifierGroup.getAttributes().getCode().trim().toLowerCase() : "";
                                                    String mgType = (modifierGroup.getAttributes().getType() != null) ? modifierGroup.getAttributes().getType().trim().toLowerCase() : "";
                                                    String label = (modifierGroup.getAttributes().getLabel() != null) ? modifierGroup.getAttributes().getLabel().trim().toLowerCase() : "";
                                                    if(code.equals("sizes") || mgType.equals("sizes") || label.equals("sizes")) {
                                                        modifierGroup.setType(ModifierGroupType.SIZES);
                                                        menuItem.setSizes(modifierGroup);
                                                    }
                                                    else {
                                                        modifierGroup.setType(ModifierGroupType.OPTIONS);
                                                        menuItem.getModifierGroups().add(modifierGroup);
                                                    }
                                                }
                                            }
                                        } else if(type.equalsIgnoreCase("ingredient")) {
                                            if(menuItem.getIngredientsIds().contains(id)) {
                                                Ingredient ingredient = new Gson().fromJson(includedObject.toString(), new TypeToken<Ingredient>(){}.getType());
                                                // An ingredient that appears in the saved favorite
                                                // is marked unselected. The price step later adds
                                                // the price of every unselected ingredient.
                                                if(favoriteIngredients.containsKey(ingredient.getId())) {
                                                    ingredient.getAttributes().setSelected(false);
                                                }
                                                if(ingredient.getAttributes().getEnabled() == 1) {
                                                    menuItem.getIngredients().add(ingredient);
                                                }
                                            }
                                        } else if(type.equalsIgnoreCase("allergen")) {
                                            if(menuItem.getAllergenIds().contains(id)) {
                                                Allergen allergen = new Gson().fromJson(includedObject.toString(), new TypeToken<Allergen>(){}.getType());

                                                if(allergen.getAttributes().getEnabled() == 1) {
                                                    menuItem.getAllergens().add(allergen);
                                                }
                                            }
                                        } else if(type.equalsIgnoreCase("location")) {
                                            // Location entries here are added only when the item
                                            // lists that id. The earlier loop already added every
                                            // location entry, and re-adding puts the same key into
                                            // the map again.
                                            if(menuItem.getLocationIds().contains(id)) {
                                                Store disabledStore = Store.parseStore(includedArray.getJSONObject(j));
                                                menuItem.getDisabledStores().put(disabledStore.getId(), disabledStore);
                                            }
                                        }
                                    }
                                }

                                // Second pass: attaches enabled modifier items to the size group
                                // if it lists the id, otherwise to every options group that lists
                                // it. A modifier listed by two groups is added to both.
                                for(int j = 0; j<includedArray.length();j++) {
                                    JSONObject includedObject = includedArray.getJSONObject(j);

                                    if(includedObject.has("id") && !includedObject.isNull("id") && includedObject.has("type") && !includedObject.isNull("type")) {
                                        String id = includedObject.getString("id");
                                        String type = includedObject.getString("type");

                                        if (type.equalsIgnoreCase("modifier")) {
                                            ModifierItem modifierItem = new Gson().fromJson(includedObject.toString(), new TypeToken<ModifierItem>(){}.getType());

                                            // Restores the favorite's choice, e.g. a saved extra
                                            // cheese with quantity 2 comes back selected with
                                            // quantity 2. This happens before the enabled check,
                                            // so only enabled items carry the restored state into
                                            // the menu item.
                                            if (favoriteModifierItems.containsKey(modifierItem.getId())) {
                                                modifierItem.getAttributes().setSelected(true);
                                                modifierItem.getAttributes().setQuantity(favoriteModifierItems.get(modifierItem.getId()).getAttributes().getQuantity());
                                            }

                                            if (modifierItem.getAttributes().getEnabled() == 1) {
                                                if (menuItem.getSizes().getModifierItemsIds().contains(id)) {
                                                    menuItem.getSizes().getModifierItems().add(modifierItem);
                                                } else {
                                                    for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                                        if (modifierGroup.getModifierItemsIds().contains(id)) {
                                                            modifierGroup.getModifierItems().add(modifierItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Groups left with no enabled modifier items are dropped. They are
                                // then neither shown nor counted in the minimum check.
                                LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
                                for(ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                    if(modifierGroup.getModifierItems().size() > 0) {
                                        modifierGroups.add(modifierGroup);
                                    }
                                }

                                // Sorts ascending by `displayOrder`, e.g. orders 3, 1, 2 become 1,
                                // 2, 3. `Collections.sort` is stable, so equal orders keep their
                                // previous relative order.
                                Collections.sort(modifierGroups, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        ModifierGroup m1 = (ModifierGroup)o1;
                                        ModifierGroup m2 = (ModifierGroup)o2;
                                        return m1.getAttributes().getDisplayOrder() - m2.getAttributes().getDisplayOrder();
                                    }
                                });

                                menuItem.setModifierGroups(modifierGroups);

                                // The first size is preselected only when no size is already
                                // selected, such as a size saved in the favorite.
                                boolean sizeSelected = false;
                                for(ModifierItem m : menuItem.getSizes().getModifierItems()) {
                                    if(m.getAttributes().isSelected()) {
                                        sizeSelected = true;
                                    }
                                }
                                if(!sizeSelected && menuItem.getSizes().getModifierItems().size() > 0) {
                                    menuItem.getSizes().getModifierItems().get(0).getAttributes().setSelected(true);
                                }

                                // A group with a minimum of exactly 1 gets its first item
                                // selected. If a saved favorite option in that group is already
                                // selected, a second item may end up selected too. Groups with a
                                // higher minimum are left as they are.
                                for(ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                    if(modifierGroup.getAttributes().getMinimum() == 1 && modifierGroup.getModifierItems().size() > 0) {
                                        modifierGroup.getModifierItems().get(0).getAttributes().setSelected(true);
                                    }
                                }

                                // The sizes group is hidden until the group its rule targets has a selection
                                VisibilityConfig visibilityConfig = menuItem.getSizes().getAttributes().getVisibilityConfig();
                                // Only the first rule is used, and only when it targets a modifier
                                // group and asks whether that group is "selected". "" marks the
                                // sizes group visible and "hidden" hides it. E.g. if the rule
                                // targets a sauce group with one selected item, the initial value
                                // becomes "". The scan stops at the first matching group.
                                if (visibilityConfig != null) {
                                    List<VisibilityConfigRule> rules = visibilityConfig.getRules();
                                    if (rules != null && rules.size() > 0) {
                                        VisibilityConfigRule visibilityConfigRule = rules.get(0);

                                        if (visibilityConfigRule.getTargetType() != null && visibilityConfigRule.getTargetType().equalsIgnoreCase("modifier-group")) {
                                            for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                                if (menuItem.getSizes().getAttributes().getId().equals(modifierGroup.getAttributes().getId())) {
                                                    continue;
                                                }
                                                if (visibilityConfigRule.getTargetId().equals(modifierGroup.getAttributes().getId())) {
                                                    if (visibilityConfigRule.getTargetIs() != null && visibilityConfigRule.getTargetIs().equalsIgnoreCase("selected")) {
                                                        int selectedCounter = 0;
                                                        for (ModifierItem m : modifierGroup.getModifierItems()) {
                                                            if (m.getAttributes().isSelected()) {
                                                                selectedCounter++;
                                                            }
                                                        }

                                                        if (selectedCounter > 0) {
                                                            menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("");
                                                        } else {
                                                            menuItem.getSizes().getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Sets each options group's visibility from the first rule in its
                                // config. A group that depends on the size group is visible only
                                // when some size is selected. A group that depends on another
                                // options group is visible only when that group has a selected
                                // item. The second scan runs after the size check, so if it finds
                                // a match, its result replaces the size result.
                                for(ModifierGroup parentModifierGroup : menuItem.getModifierGroups()) {
                                    VisibilityConfig visibilityConfig1 = parentModifierGroup.getAttributes().getVisibilityConfig();
                                    if (visibilityConfig1 != null) {
                                        List<VisibilityConfigRule> rules = visibilityConfig1.getRules();
                                        if (rules != null && rules.size() > 0) {
                                            VisibilityConfigRule visibilityConfigRule = rules.get(0);
                                            if (visibilityConfigRule.getTargetType() != null && visibilityConfigRule.getTargetType().equalsIgnoreCase("modifier-group")) {
                                                if (!parentModifierGroup.getAttributes().getId().equals(menuItem.getSizes().getAttributes().getId())
                                                        && visibilityConfigRule.getTargetId().equals(menuItem.getSizes().getAttributes().getId())) {
                                                    if (visibilityConfigRule.getTargetIs() != null && visibilityConfigRule.getTargetIs().equalsIgnoreCase("selected")) {
                                                        int selectedCounter = 0;
                                                        for (ModifierItem m : menuItem.getSizes().getModifierItems()) {
                                                            if (m.getAttributes().isSelected()) {
                                                                selectedCounter++;
                                                            }
                                                        }

                                                        if (selectedCounter > 0) {
                                                            parentModifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                        } else {
                                                            parentModifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
                                                        }
                                                    }
                                                }

                                                for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                                    // A group is never compared with itself, even if its
                                                    // rule names its own id.
                                                    if (parentModifierGroup.getAttributes().getId().equals(modifierGroup.getAttributes().getId())) {
                                                        continue;
                                                    } else if (visibilityConfigRule.getTargetId().equals(modifierGroup.getAttributes().getId())) {
                                                        if (visibilityConfigRule.getTargetIs() != null && visibilityConfigRule.getTargetIs().equalsIgnoreCase("selected")) {
                                                            int selectedCounter = 0;
                                                            for (ModifierItem m : modifierGroup.getModifierItems()) {
                                                                if (m.getAttributes().isSelected()) {
                                                                    selectedCounter++;
                                                                }
                                                            }

                                                            if (selectedCounter > 0) {
                                                                parentModifierGroup.getAttributes().getVisibilityConfig().setInitialValue("");
                                                            } else {
                                                                parentModifierGroup.getAttributes().getVisibilityConfig().setInitialValue("hidden");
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

                            // The store check comes before any cart change. If the current order
                            // store is listed among the item's disabled stores, only the message
                            // is shown and nothing is added.
                            Store selectedStore = CacheUtil.getInstance().getOrderStore();
                            if(selectedStore != null && menuItem.getDisabledStores().containsKey(selectedStore.getId())) {
                                favoritesView.showMessage(CacheUtil.getInstance().getTranslations("location_available").replace("(x)", selectedStore.getAttributes().getName()));
                            }
                            else {
                                // Items flagged as needing customisation always open the item
                                // screen, whatever options are already selected.
                                if(!menuItem.getAttributes().isMustBeCustomized()) {
                                    // Only groups not marked "hidden" count toward minimums. A
                                    // group without a visibility config always counts.
                                    LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
                                    for(ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                        VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                                        if (visibilityConfig != null) {
                                            if (!visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                                                modifierGroups.add(modifierGroup);
                                            }
                                        } else {
                                            modifierGroups.add(modifierGroup);
                                        }
                                    }

                                    boolean minNotMet = false;

                                    // Selected quantities are summed per group and compared with
                                    // the group's minimum. E.g. a minimum of 2 with one selected
                                    // item of quantity 1 gives 1 < 2, so the item screen is opened
                                    // instead of adding the item.
                                    for(ModifierGroup modifierGroup : modifierGroups) {
                                        int selectedCounter = 0;

                                        for(ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                            if(modifierItem.getAttributes().isSelected()) {
                                                selectedCounter += modifierItem.getAttributes().getQuantity();
                                            }
                                        }

                                        if(selectedCounter < modifierGroup.getAttributes().getMinimum()) {
                                            minNotMet = true;
                                            break;
                                        }
                                    }

                                    if(minNotMet) {
                                        favoritesView.showMenuItem(menuCategoryId, menuItem.getId());
                                    } else {

                                        // Keys repeat across the loops below, so the map keeps
                                        // only the last modifier and ingredient name and quantity
                                        // written.
                                        HashMap<String, String> analyticsData = new HashMap<>();
                                        analyticsData.put("Item Name", menuItem.getAttributes().getName());
                                            analyticsData.put("Item Quantity", String.valueOf(menuItem.getAttributes().getQuantity()));


                                        // Price for the analytics event: base price, plus each
                                        // selected size, drink and fries item once, plus visible
                                        // selected group items times their quantity, plus every
                                        // item-level modifier, plus unselected ingredients, all
                                        // times the item quantity. E.g. base 5, size 1, two of a
                                        // 0.5 option and quantity 2 give (5 + 1 + 1) × 2 = 14.
                                        double totalPrice = menuItem.getAttributes().getPrice();

                                        for(ModifierItem modifierItem : menuItem.getSizes().getModifierItems()) {
                                            if(modifierItem.getAttributes().isSelected()) {
                                                analyticsData.put("Modifier Name", modifierItem.getAttributes().getName());
                                                analyticsData.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                                                totalPrice += modifierItem.getAttributes().getPrice();
                                            }
                                        }

                                        for(ModifierItem modifierItem : menuItem.getDrinks().getModifierItems()) {
                                            if(modifierItem.getAttributes().isSelected()) {
                                                analyticsData.put("Modifier Name", modifierItem.getAttributes().getName());
                                                analyticsData.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                                                totalPrice += modifierItem.getAttributes().getPrice();
                                            }
                                        }

                                        for(ModifierItem modifierItem : menuItem.getFries().getModifierItems()) {
                                            if(modifierItem.getAttributes().isSelected()) {
                                                analyticsData.put("Modifier Name", modifierItem.getAttributes().getName());
                                                analyticsData.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                                                totalPrice += modifierItem.getAttributes().getPrice();
                                            }
                                        }

                                        // Hidden groups add nothing, matching the groups that were
                                        // skipped in the minimum check.
                                        for(ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
                                            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
                                            if (visibilityConfig != null && visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                                                continue;
                                            }
                                            for(ModifierItem modifierItem : modifierGroup.getModifierItems()) {
                                                if(modifierItem.getAttributes().isSelected()) {
                                                    analyticsData.put("Modifier Name", modifierItem.getAttributes().getName());
                                                    analyticsData.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                                                    totalPrice += (modifierItem.getAttributes().getPrice() * modifierItem.getAttributes().getQuantity());
                                                }
                                            }
                                        }

                                        // Every item-level modifier is counted, whether or not it
                                        // is selected.
                                        for(ModifierItem modifierItem : menuItem.getModifierItems()) {
                                            analyticsData.put("Modifier Name", modifierItem.getAttributes().getName());
                                            analyticsData.put("Modifier Quantity", String.valueOf(modifierItem.getAttributes().getQuantity()));
                                            totalPrice += modifierItem.getAttributes().getPrice();
                                        }

                                        for(Ingredient ingredient : menuItem.getIngredients()) {
                                            if(!ingredient.getAttributes().isSelected()) {
                                                analyticsData.put("Ingredient Name", ingredient.getAttributes().getName());
                                                analyticsData.put("Ingredient Quantity", String.valueOf(ingredient.getAttributes().getQuantity()));
                                                totalPrice += ingredient.getAttributes().getPrice();
                                            }
                                        }

                                        totalPrice *= menuItem.getAttributes().getQuantity();

                                        favoritesView.logEvent("AddToCartFromFavorites", analyticsData, "Price", totalPrice);

                                        // Marks the item as a reorder before it is stored in the
                                        // cart.
                                        menuItem.getAttributes().setReorder(true);

                                        // The count is read before the add, so the cart expiry is
                                        // started only when this item is the first one in an empty
                                        // cart.
                                        int count = CacheUtil.getInstance().getCartQuantity();
                                        CacheUtil.getInstance().addToCart(menuItem);
                                        if(count == 0) {
                                            favoritesView.setCartExpiry();
                                        }

                                        // The view receives the image view stored when this call
                                        // began, then the cart badge is refreshed from the cache.
                                        favoritesView.addToCartFavorite(menuItem, FavoritesPresenter.this.imageView);
                                        getCartQuantity();
                                    }
                                } else {
                                    favoritesView.showMenuItem(menuCategoryId, menuItem.getId());
                                }
                            }
                        }
                    } else {
                        // An empty result is handled like a failed fetch.
                        onError("");
                    }
                } catch (JSONException e) {
                    // A malformed response goes through the same error path, showing "no longer
                    // available".
                    e.printStackTrace();
                    onError(e);
                }
            }
        };
        menuApiCall.call(menuApiCall.handler.callAllItemDetails(ApiHeaders.instance.getHeaders(), menuId, itemId), apiRequestListener);
    }

    // Returns the key of the menu category that contains the item, or "" if none does
    public String getMenuCategory(String id) {
        // Each category value holds a collection in `second` that is checked for the item id. Null
        // values are skipped. The first matching key in the map's iteration order is returned.
        for(String key : CacheUtil.getInstance().getMenuCategories().keySet()) {
            if(CacheUtil.getInstance().getMenuCategories().get(key) != null && CacheUtil.getInstance().getMenuCategories().get(key).second.contains(id)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Replaces the results with a new list and records the text, then keeps favorites whose name
     * contains the text, ignoring case. E.g. "taco" matches "Fish Tacos". An empty text leaves the
     * results empty and does not call the view, so it never shows an empty search list.
     */
    @Override
    public void searchFavorites(String search) {
        searchFavorites = new LinkedList<>();
        currentSearchText = search;
        int size = favorites.size();
        if (!search.isEmpty()) {

            for (int i = 0; i < size; i++) {
                if (favorites.get(i).getAttributes().getName().toLowerCase().contains(search.toLowerCase()))
                    searchFavorites.add(favorites.get(i));
            }
            favoritesView.showSearchFavorites(searchFavorites);
        }
    }
}
