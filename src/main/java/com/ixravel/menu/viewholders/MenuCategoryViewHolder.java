/*
 * Holds the views of one menu category row: an image with a shimmer placeholder, a name, and an
 * indicator view. The constructor binds the views through MenuCategoryViewHolder_ViewBinding and
 * then sets the name font. MenuCategoryClickListener turns a tap into
 * presenter.selectMenuCategory, and MenuCategoryImageListener hides the shimmer and shows or hides
 * image once the load ends. Apart from setupFonts, every MenuContract.View method here has an
 * empty body.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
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

public class MenuCategoryViewHolder extends RecyclerView.ViewHolder implements MenuContract.View{

    @BindView(R.id.container) public ConstraintLayout container;
    @BindView(R.id.image) public ImageView image;
    /**
     * Placeholder shown while the image loads; the image listener sets it to GONE on both success
     * and failure.
     */
    @BindView(R.id.shimmer) public ShimmerFrameLayout shimmer;
    @BindView(R.id.name) public TextView name;

    /**
     * Declared as a plain View and bound without a cast, so any view type in the layout fits.
     */
    @BindView(R.id.indicator) public View indicator;

    public Context context;
    /**
     * Receives category selections made through MenuCategoryClickListener; setPresenter does not
     * replace it.
     */
    public MenuContract.Presenter menuPresenter;

    public MenuCategoryViewHolder(Context context, MenuContract.Presenter menuPresenter, @NonNull View itemView) {
        super(itemView);
        // Must run before setupFonts, because name is null until it is bound.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.menuPresenter = menuPresenter;

        // FontHandler.instance must be set before any holder is created, or this call throws a
        // NullPointerException.
        setupFonts();
    }

    public void setPresenter(MenuContract.Presenter presenter) {
    }

    /**
     * Setup fonts
     */
    @Override public void setupFonts() {
        name.setTypeface(FontHandler.instance.semiboldFont);
    }

    /**
     * Setup translatable strings in this function
     */
    @Override public void setupTranslations() {}

    /**
     * The clear flag and the list are ignored here, as they are in every other callback below.
     */
    @Override
    public void showMenuCategories(boolean clear,LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuCategories) {

    }

    @Override
    public void showStoreOpen(boolean isOpen, String messag) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> menuItems) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {

    }

    @Override
    public void showLatestOffers(List<Campaign> offers) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {

    }

    @Override
    public void logEvent(String eventType, HashMap<String, String> properties, String event_name, double value) {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {

    }

    @Override
    public void addCartItem(MenuItem menuItem,ImageView imageView) {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void setMenuItemTotalPrice(double price) {

    }

    @Override
    public void showHideModifierItemPrice(boolean shouldHide, int viewPosition) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void setupViews() {

    }
}
