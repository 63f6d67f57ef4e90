/*
 * Binds a coupon card row for a RecyclerView. The constructor binds four views through
 * ButterKnife, keeps the menu presenter, and sets the semibold font on the name and price labels.
 * The class implements the menu view contract, but every contract callback except setupFonts has
 * an empty body, so presenter calls change nothing on this card. Text and clicks can only be set
 * through the public fields.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.font.FontHandler;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuCouponViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    /**
     * These fields are public so the binding class can assign them. Each stays null until the
     * constructor's bind call fills it from the row view.
     */
    @BindView(R.id.digital_name)
    public TextView name;
    @BindView(R.id.digital_price)
    public TextView price;
    @BindView(R.id.digital_desc)
    public TextView desc;
    @BindView(R.id.container)
    public CardView container;

    /**
     * The constructor stores this presenter, and setPresenter below does not replace it, so it
     * stays the one in use.
     */
    public MenuContract.Presenter menuPresenter;

    public MenuCouponViewHolder(Context context,final MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);
        // Binding has to come before setupFonts. Until this call name and price are null, and
        // setting a typeface on them would throw a NullPointerException.
        ButterKnife.bind(this, itemView);
        this.menuPresenter = menuPresenter;
        setupFonts();
    }

    /**
     * The body is empty, so the presenter passed here is dropped.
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
     * Only name and price get the semibold face, and desc keeps the layout's typeface.
     * FontHandler.instance has to exist before any holder is built, or these lines throw.
     */
    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.semiboldFont);
        price.setTypeface(FontHandler.instance.semiboldFont);
    }

    /**
     * Like every callback below, this does nothing, so messages, logging, store, cart and menu
     * updates sent through the contract never reach this card.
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
    public void addCartItem(MenuItem menuItem, ImageView cartImage) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {

    }

    @Override
    public void showHideModifierItemPrice(boolean shouldHide, int modifierGroupPosition) {

    }
}
