package com.ixravel.menu;

import android.widget.ImageView;

import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;
import java.util.List;

/**
 * View side of the menu screen; the presenter calls these to update the screen.
 */
public interface MenuContract$View extends BaseView<MenuContract$Presenter> {



    /* Address */
    void showAddress(String address);

    /**
     * Argument is a message string, shown as given.
     */
    void showMessage(String messageResource);

    /**
     * Argument is an error code, shown as an error.
     */
    void showError(String errorCode);

    /* Search */
    void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems);

    void showBestSellers(LinkedList<MenuItem> menuItems);

    void showLatestOffers(List<Campaign> campaignList);

    /**
     * Leaves search mode and returns to the given category.
     */
    void hideSearchedMenuItems(MenuCategory menuCategory);

    /* Favorites */
    void showFavorites(LinkedList<Favorite> menuItems);
    /**
     * Updates the favorite mark of the given item.
     */
    void setFavorite(MenuItem menuItem);

    /* Recent Order */

    void showRecentOrders(LinkedList<MenuItem> menuItems);

    /* Menu Category List Functions */
    void showMenuCategories(boolean isMenuListVisible,
                            LinkedList<MenuCategory> menuCategories);

    void selectMenuCategory(final int position,
                            final MenuCategory menuCategory);

    /* Menu Item List Functions */
    void selectMenuItem(final MenuCategory menuCategory,
                        final MenuItem menuItem);

    /* Menu Item Details Functions */
    void showMenuItem(final String id,
                      final String name);

    void setMenuItem(final MenuCategory menuCategory,
                     final MenuItem menuItem);

    void selectSize();

    void setMenuItemQuantity(final int quantity);

    /**
     * Item type and quantity decide whether modifier prices are shown.
     */
    void showHideModifierItemPrice(boolean isMenuItemTypeFixed,
                                   int menuItemQuantity);



    /**
     * Total for the item being built, including quantity.
     */
    void setMenuItemTotalPrice(double totalPrice);

    void addCartItem(MenuItem menuItem);

    /**
     * Variant that also plays the add-to-cart animation from the given image.
     */
    void addCartItem(MenuItem menuItem,
                     ImageView imageViewAnimation);

    void updateCartItem();

    void showStore(Store store);

    /**
     * message holds the text shown when the store is closed.
     */
    void showStoreOpen(boolean storeOpen,
                       String message);


}
