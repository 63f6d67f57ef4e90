/*
 * Shows the selected menu item's picture as a list header that a PullZoomRecyclerView can zoom
 * when pulled. The constructor binds the container, shimmer and image views with ButterKnife and
 * keeps the context, list and presenter. bind reads the image URL from the presenter rather than
 * from its data argument, then loads it with Glide. It hides the shimmer placeholder when loading
 * ends, whether it succeeds or fails, and registers the image and its container with the list. The
 * other MenuContract.View callbacks have empty bodies.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.adapters.RecyclerListAdapter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Menu Image Item View Holder
 */
public class MenuItemImageViewHolder extends RecyclerListAdapter.ViewHolder<Object> implements MenuContract.View {

    /**
     * Header root that bind hands to the list as its header container.
     */
    @BindView(R.id.container)
    public RelativeLayout container;

    /**
     * Loading placeholder shown until the Glide request succeeds or fails.
     */
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout shimmer;

    /**
     * Target of the Glide load and the view the list zooms.
     */
    @BindView(R.id.image)
    public ImageView image;

    /**
     * Hosting list; bind sets up its zoom header through this reference.
     */
    public PullZoomRecyclerView recyclerView;
    public Context context;
    /**
     * Source of the item whose image is shown; getMenuItem() must return an item with attributes
     * before bind runs, since bind dereferences both without a null check.
     */
    public MenuContract.Presenter menuPresenter;

    public MenuItemImageViewHolder(View v, Context context, PullZoomRecyclerView recyclerView, MenuContract.Presenter menuPresenter) {
        super(v);
        ButterKnife.bind(this, v);
        this.context = context;
        this.recyclerView = recyclerView;
        this.menuPresenter = menuPresenter;
    }

    /**
     * Ignores data and position, so every bind shows the presenter's current item. The image is
     * cached on disk with DiskCacheStrategy.ALL, and the zoom header is wired after the request is
     * started.
     */
    @Override
    public void bind(Object data, int position) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(menuPresenter.getMenuItem().getAttributes().getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Hide Shimmer
                        shimmer.setVisibility(View.GONE);
                        // Returning false leaves Glide's own failure handling on the target in
                        // place; the listener only hides the shimmer.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Get image
                        Drawable drawable = (Drawable) resource;

                        // Hide Shimmer
                        shimmer.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into image itself.
                        return false;
                    }
                })
                .into(image);

        // Setup Recycler View
        recyclerView.setZoomView(image);
        // The image and container registered here are what the list zooms and lays out as its
        // header during a pull.
        recyclerView.setHeaderContainer(container);
        recyclerView.scrollBy(0, 0);

        image.requestFocus();
    }

    /**
     * This and every callback below have empty bodies, so presenter calls that reach this holder
     * change nothing.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showMenuCategories(boolean hasCategories, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void selectMenuCategory(int previousPosition, MenuCategory menuCategory) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView imageView) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showStoreOpen(boolean storeOpen, String message) {

    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showHideModifierItemPrice(boolean show, int itemCount) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void setMenuItemTotalPrice(double price) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void showLatestOffers(List<Campaign> data) {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void logEvent(String event, HashMap<String, String> attributes, String totalKey, double totalValue) {

    }

    @Override
    public void showMenuItem(String id, String auth) {

    }
}
