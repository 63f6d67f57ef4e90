/*
 * Declares the two sides of the menu screens' model-view-presenter pairing. View takes finished
 * data to display: categories, items, search results, favourites, prices and store state.
 * Presenter holds the current category and item and answers the view's requests. Many Presenter
 * calls return void and have a View method that takes the matching result type, such as getStore
 * and showStore(Store). Lists are filled through count methods paired with onBind…ViewAtPosition
 * methods, which take a position and a view holder, so adapters hand row binding to the presenter.
 */
package com.ixravel.menu;

import android.widget.ImageView;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.menu.viewholders.IngredientViewHolder;
import com.ixravel.menu.viewholders.MenuCategoryViewHolder;
import com.ixravel.menu.viewholders.MenuItemViewHolder;
import com.ixravel.menu.viewholders.ModifierGroupViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.viewholders.SizeViewHolder;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;
import com.ixravel.newmenu.viewholder.MenuPopularViewHolder;
import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The menu screens: categories, items, item details, search, favourites and the cart actions.
 */
public interface MenuContract {

    /**
     * Typed through BaseView to this contract's own Presenter, so a view can only be paired with a
     * menu presenter.
     */
    interface View extends BaseView<Presenter> {



        /* Address */
        void showAddress(String address);

        /**
         * The parameter is a plain String despite its name, so callers pass the message text or
         * key as a string, not an Android resource int.
         */
        void showMessage(String messageResource);

        void showError(String errorCode);

        /* Search */
        void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems);

        void showBestSellers(LinkedList<MenuItem> menuItems);

        void showLatestOffers(List<Campaign> campaignList);

        /**
         * Takes the category to return to after the search results are hidden, while
         * Presenter.hideSearchedMenuItems takes no argument.
         */
        void hideSearchedMenuItems(MenuCategory menuCategory);

        /* Favorites */
        void showFavorites(LinkedList<Favorite> menuItems);
        void setFavorite(MenuItem menuItem);

        /* Recent Order */

        void showRecentOrders(LinkedList<MenuItem> menuItems);

        /* Menu Category List Functions */
        void showMenuCategories(boolean isMenuListVisible,
                                LinkedList<MenuCategory> menuCategories);

        /**
         * Has the same signature as Presenter.selectMenuCategory(int, MenuCategory), so the
         * position and category can be passed straight between the two sides.
         */
        void selectMenuCategory(final int position,
                                final MenuCategory menuCategory);

        /* Menu Item List Functions */
        void selectMenuItem(final MenuCategory menuCategory,
                            final MenuItem menuItem);

        /* Menu Item Details Functions */
        void showMenuItem(final String id,
                          final String name);

        /**
         * Carries the category together with the item, so the view knows which category the shown
         * item belongs to.
         */
        void setMenuItem(final MenuCategory menuCategory,
                         final MenuItem menuItem);

        void selectSize();

        void setMenuItemQuantity(final int quantity);

        /**
         * Both inputs are passed in, so the view can decide price visibility without calling back
         * into the presenter.
         */
        void showHideModifierItemPrice(boolean isMenuItemTypeFixed,
                                       int menuItemQuantity);



        /**
         * Prices are doubles here and in getMenuItemsTotalPrice, so totals are binary
         * floating-point values and may need rounding for display.
         */
        void setMenuItemTotalPrice(double totalPrice);

        void addCartItem(MenuItem menuItem);

        /**
         * The overload with an ImageView matches Presenter.addCartMenuItem(ImageView), which
         * passes the same view along for the add-to-cart animation.
         */
        void addCartItem(MenuItem menuItem,
                         ImageView imageViewAnimation);

        void updateCartItem();

        void showStore(Store store);

        void showStoreOpen(boolean storeOpen,
                           String message);

        void setCartExpiry();

        /**
         * Takes one string-to-string attribute map plus a single named numeric metric for each
         * event.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        /**
         * The menu was fetched again in the background and menuCategories (the list the view
         * already shows) was refilled in place; views that show the menu may redraw it.
         */
        default void resetMenuData(LinkedList<MenuCategory> menuCategories) {
        }

    }

    /**
     * Extends BasePresenter, so any lifecycle methods it declares also apply to menu presenters.
     */
    interface Presenter extends BasePresenter {

        /**
         * Returns the held list itself; resetMenuData describes this list being refilled in place,
         * so a view holding the reference sees the new contents.
         */
        LinkedList<MenuCategory> getMenuCategories();

        /**
         * Three overloads pick the current category from an item, a category object or a category
         * id.
         */
        void setMenuCategory(MenuItem menuItem);

        void setMenuCategory(MenuCategory menuCategory);

        void setMenuCategory(String menuCategoryId);

        void selectMenuCategory(String menuCategoryId);

        /**
         * Unlike the no-argument overload, this returns a String, looked up from a menu item id,
         * not a MenuCategory.
         */
        String getMenuCategory(String menuItemId);

        MenuCategory getMenuCategory();

        MenuCategory getMenuCategoryByPosition(int position);

        int getMenuCategoriesCount();

        int getMenuItemsCount(MenuCategory menuCategory);

        void setMenuItem(MenuItem menuItem);

        MenuItem getMenuItem();

        MenuCategory getMenuCategoryFromSearch(MenuItem menuItem);

        /**
         * Returns nothing, unlike the no-argument overload; it takes a page-or-path string and a
         * store id.
         */
        void getMenuCategories(String nextPageOrPath, String storeId);

        void refreshMenuCategories();

        /* Menu Category List Functions */
        void selectMenuCategory(final int position,
                                final MenuCategory menuCategory);

        /**
         * The selected flag comes from the caller, so the adapter decides which category row is
         * highlighted.
         */
        void onBindMenuCategoryViewAtPosition(final int position,
                                              final MenuCategoryViewHolder menuCategoryViewHolder,
                                              final boolean selected);
        /* Menu Item List Functions */
        void selectMenuItem(final MenuCategory menuCategory,
                            final MenuItem menuItem);

        /**
         * Opens the current item (setMenuItem) in the current category.
         */
        void showMenuItem();

        /**
         * The position counts within the given category's items; getMenuItemsCount for the same
         * category gives the bound.
         */
        void onBindMenuItemViewAtPosition(final MenuCategory menuCategory,
                                          final int position,
                                          final MenuItemViewHolder menuItemViewHolder);

        /* Search */
        void search(final String searchText);

        LinkedList<MenuItem> getBestSellers();

        int bestSellersCount();
        /**
         * A void call beside getBestSellers and bestSellersCount; View.showBestSellers takes the
         * same LinkedList<MenuItem> type.
         */
        void getBestSeller();

        int latestOffersCount();
        List<Campaign> getLatestOffersList();

        /**
         * Clearing and hiding are separate calls, so results can be dropped without changing what
         * the view shows, or the reverse.
         */
        void clearSearchedMenuItems();

        void hideSearchedMenuItems();

        int getSearchItemsSize();

        double getMenuItemsTotalPrice();

        /* Address */
        void getAddress();

        /* Favorites */

        void getFavorites(int currentPage);
        /**
         * Only a flag is passed: true and false choose between adding and removing.
         */
        void addRemoveFavorite(boolean isAdded);
        LinkedList<Favorite> getFavorites();
        int getFavoritesCount();

        /* recent order */

        void getRecentOrder();

        LinkedList<MenuItem> getRecentOrders();

        /* Get coupons */

        void getDigitalCoupons();

        int recentOrdersCount();

        /**
         * The parameter is a Favorite despite being named menuItem.
         */
        void getFavoriteItem(Favorite menuItem);

        void getPopularItem(MenuItem menuItem);

        /**
         * The byId flag selects how value is read, so one method serves two lookups.
         */
        void getMenuItem(boolean byId, String value);

        /* Quantity */

        void changeMenuItemQuantity(boolean isIncrease);

        /* Size */

        void selectSize(String sizeId);

        int getSizesCount();

        /* Ingredient */

        void selectIngredient(boolean isChecked,
                              Ingredient ingredient);

        int getIngredientsCount();

        /* Modifier Group */

        int getModifierGroupsCount();

        int getModifierGroupSelectedModifierItemsCount(ModifierGroup modifierGroup);

        /* Modifier Item */

        int getModifierItemsCount(ModifierGroup modifierGroup);

        /**
         * Both the positions and the objects are passed, so an implementation can use either form
         * without looking them up.
         */
        void selectModifierItem(boolean isChecked,
                                int modifierGroupPosition,
                                ModifierGroup modifierGroup,
                                int modifierItemPosition,
                                ModifierItem modifierItem);


        void changeModifierItemQuantity(boolean isIncrease,
                                        int modifierGroupPosition,
                                        ModifierGroup modifierGroup,
                                        int modifierItemPosition,
                                        ModifierItem modifierItem);

        /* Add Cart Item */

        void getMenuItemTotalPrice(int menuItemQuantity);

        /**
         * Two flags are passed in: whether the item passed validation, and whether an existing
         * cart line is edited instead of a new one added.
         */
        void addCartItem(boolean isMenuItemValid,
                         boolean isEdit);

        void addCartMenuItem();

        void addCartMenuItem(ImageView imageViewAnimation);

        /**
         * Takes the quantity, while View.updateCartItem takes nothing.
         */
        void updateCartItem(int menuItemQuantity);

        void getCartMenuItem();




        void onBindSizeViewAtPosition(int position, SizeViewHolder sizeViewHolder);

        void onBindIngredientViewAtPosition(int position, IngredientViewHolder ingredientViewHolder);

        void onBindModifierGroupViewAtPosition(int position, ModifierGroupViewHolder modifierGroupViewHolder, boolean isSelected );

        /**
         * Two positions are passed: the first, position, comes before the group, and itemPosition
         * comes after isSelected. This order differs from selectModifierItem.
         */
        void onBindModifierItemViewAtPosition(int position, ModifierGroup modifierGroup, boolean isSelected,int itemPosition, ModifierItemViewHolder modifierItemViewHolder);

        /**
         * The no-argument form; View.showHideModifierItemPrice takes the fixed-type flag and
         * quantity that this call supplies.
         */
        void showHideModifierItemPrice();

        /**
         * View counterparts are showStore(Store) and showStoreOpen(boolean, String).
         */
        void getStore();

        void getStoreOpen();

        /**
         * Bind methods for the favourite, popular, recent and coupon rows, each taking a position
         * and its section's view holder.
         */
        void onBindFavoriteViewAtPosition(int position, MenuFavoriteViewHolder menuFavoriteViewHolder);

        void onBindPopularViewAtPosition(int position, MenuPopularViewHolder menuPopularViewHolder);

        void onBindRecentOrderViewAtPosition(int position, MenuRecentViewHolder menuRecentViewHolder);

        void onBindDigitalCouponsViewAtPosition(int position, MenuCouponViewHolder menuCouponViewHolder);

        /* Menu Items Refresh */

        void reloadMenu();



    }
}
