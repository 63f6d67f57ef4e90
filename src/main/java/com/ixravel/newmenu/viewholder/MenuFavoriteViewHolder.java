/*
 * Displays a favorite menu item card with an image, shimmer loader, name, price, heart button and
 * add button. The constructor binds the views, keeps the context and presenter, and sets fonts.
 * The fields are public because the click and image listeners in this package reach into the
 * holder for its views, context and presenter. Of the menu view contract, only setupFonts and
 * setFavorite do work; every other callback is empty.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.font.FontHandler;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MenuFavoriteViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {
    /**
     * The heart's icon and tint are set both by setFavorite and by the item click listener, which
     * use the same drawables and colors.
     */
    @BindView(R.id.card_fav)
    public FloatingActionButton cardFav;
    /**
     * The loader shows while Glide loads the image, and the image listener hides it whether the
     * load succeeds or fails.
     */
    @BindView(R.id.loader)
    public ShimmerFrameLayout loader;
    @BindView(R.id.image_item)
    public ImageView image;
    @BindView(R.id.item_name)
    public TextView name;
    @BindView(R.id.item_price)
    public TextView price;
    @BindView(R.id.container)
    public MaterialCardView container;
    @BindView(R.id.menuItemBottomButtons)
    public ConstraintLayout menuItemBottomButtons;
    @BindView(R.id.add)
    public TextView addToBag;
    public MenuContract.Presenter menuPresenter;
    /**
     * The item click listener uses this context to start the sign-in activity and to show the
     * loading dialog. It must be a MainActivity when a signed-in user taps the heart.
     */
    public Context context;

    public MenuFavoriteViewHolder(Context context, final MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);
        // Binding has to precede setupFonts, which would otherwise call setTypeface on null
        // fields.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        setupFonts();
    }

    /**
     * The body is empty, so the constructor's presenter stays the one the listeners call.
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

    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.semiboldFont);
        price.setTypeface(FontHandler.instance.semiboldFont);
    }

    /**
     * This and every other callback apart from setupFonts and setFavorite are empty, so those
     * presenter updates never reach the card.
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
     * The red filled heart shows only when a user is signed in and the item's id is in the cached
     * favorites; any other case gets the empty grey heart. For example, a signed-out user whose
     * cache still lists the id sees the empty heart, because the sign-in check fails first and the
     * cache is never read.
     */
    @Override
    public void setFavorite(MenuItem item) {
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().getFavorites().contains(item.getId())) {
            cardFav.setImageResource(R.drawable.ic_heart);
            cardFav.setColorFilter(Color.parseColor("#F22424"));
        } else {
            cardFav.setImageResource(R.drawable.ic_heart_empty);
            cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
        }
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
