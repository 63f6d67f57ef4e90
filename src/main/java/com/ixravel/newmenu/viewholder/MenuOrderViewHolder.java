/*
 * Implements the menu view contract with an empty body for every method, so a presenter using this
 * object as its view sees no effect from any call. The class keeps no fields, views or presenter.
 * Its only constructor is protected, so only code in this package or a subclass can create an
 * instance.
 */
package com.ixravel.newmenu.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuOrderViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    protected MenuOrderViewHolder() {
        super(null);
    }

    /**
     * The presenter is not stored, so nothing here can call back into it later.
     */
    @Override
    public void setPresenter(MenuContract.Presenter presenter) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupTranslations() {

    }

    /**
     * No views are bound in this class, so there is nothing to set a font on.
     */
    @Override
    public void setupFonts() {

    }

    /**
     * This and every method below ignore their arguments and return without touching any state.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void logEvent(String screenName, HashMap<String, String> properties, String name, double value) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showLatestOffers(List<Campaign> items) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> items) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> recentOrdersItemItems) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favoriteLinkedList) {

    }

    @Override
    public void showMenuCategories(boolean refreshCarousel, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void selectMenuCategory(int subcategoryIndex, MenuCategory menuCategory) {

    }

    @Override
    public void showStoreOpen(boolean storeOpen, String storeClosingReason) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    /**
     * Unlike the favorite holder, no heart state is shown here for the item passed in.
     */
    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void showMenuItem(String menuCategoryId, String menuItemId) {

    }

    @Override
    public void setMenuItemTotalPrice(double total) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView cartItemImage) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void showAddress(String addressName) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {

    }

    @Override
    public void showHideModifierItemPrice(boolean b, int groupPosition) {

    }
}
