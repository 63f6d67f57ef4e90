/*
 * Binds one menu item row: image, price, currency, localized name, calories, a favorite toggle and
 * an add-to-cart button. The constructor binds views, then applies fonts and the translated add
 * label. setMenuItem fills the row for a given category and item and sets fresh click listeners
 * each time, so a recycled holder acts on the item it last showed. The favorite and add handlers
 * first write that category and item into the shared presenter before calling presenter actions.
 * Only setupFonts, setupTranslations, setFavorite and setMenuItem have bodies.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.util.Utils;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Menu Item View Holder
 */
public class MenuItemViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    /**
     * Tapping anywhere on the row selects the item through the presenter.
     */
    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.image)
    public ImageView image;

    /**
     * Placeholder hidden once the image request finishes, whether it succeeds or fails.
     */
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout shimmer;

    @BindView(R.id.price)
    public TextView price;

    @BindView(R.id.currency)
    public TextView currency;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.calories)
    public TextView calories;

    @BindView(R.id.add)
    public TextView add;

    /**
     * Shown only to signed-in users; its icon reflects the cached favorites.
     */
    @BindView(R.id.favorite)
    public ImageButton favorite;

    public Context context;
    /**
     * Shared presenter; the favorite and add handlers overwrite its current category and item on
     * each tap.
     */
    public MenuContract.Presenter menuPresenter;

    /**
     * ButterKnife.bind must run before setupFonts and setupTranslations, since both write to bound
     * views that are null until then; FontHandler.instance must already be set.
     */
    public MenuItemViewHolder(Context context, MenuContract.Presenter presenter, @NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = context;
        this.menuPresenter = presenter;

        // Setup Fonts
        setupFonts();

        // Setup Translations
        setupTranslations();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {
        // Price, name and calories use the semibold face; currency and the add label use the
        // medium face.
        price.setTypeface(FontHandler.instance.semiboldFont);
        currency.setTypeface(FontHandler.instance.mediumFont);
        name.setTypeface(FontHandler.instance.semiboldFont);
        calories.setTypeface(FontHandler.instance.semiboldFont);
        add.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void showStoreOpen(boolean storeOpen, String message) {

    }

    @Override
    public void setupTranslations() {
        // Label comes from the translation cache under the key add_to_cart.
        add.setText(CacheUtil.getInstance().getTranslations("add_to_cart"));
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
    public void showMenuCategories(boolean hasCategories, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void selectMenuCategory(int previousPosition, MenuCategory menuCategory) {

    }

    @Override
    public void showHideModifierItemPrice(boolean show, int itemCount) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView imageView) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    /**
     * The selected icon needs both a signed-in user and the item's id in the cached favorites. A
     * signed-out user always sees the unselected icon, even if the cache still holds the id.
     */
    @Override
    public void setFavorite(MenuItem menuItem) {
        // Check if item exists in favorites
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().getFavorites().contains(menuItem.getId()))
            favorite.setImageResource(R.drawable.favorite_selected);
        else
            favorite.setImageResource(R.drawable.favorite_unselected);
    }

    /**
     * Picks an image URL first. A null value, the text null in any case, an empty string or a path
     * containing default-image.png falls back to a fixed default image. Any other URL goes through
     * Utils.getCloudflareUrl with 450 by 450. Price is formatted by Utils.getFormattedAmount. The
     * currency label is the translation keyed by the concept's lowercased currency symbol. The
     * name uses the current locale language.
     */
    @Override
    public void setMenuItem(final MenuCategory menuCategory, final MenuItem menuItem) {
        // Set Click Listeners
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select item
                menuPresenter.selectMenuItem(menuCategory, menuItem);
            }
        });

        // The image gets the same selection action as the container, so a tap on either selects
        // the item.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select item
                menuPresenter.selectMenuItem(menuCategory, menuItem);
            }
        });

        // Get Item Image
        String itemImageUrl = menuItem.getAttributes().getImage();

        // Check item image
        if (itemImageUrl != null && !itemImageUrl.equalsIgnoreCase("null") && !itemImageUrl.isEmpty() && !itemImageUrl.toLowerCase().contains("default-image.png"))
            itemImageUrl = Utils.getCloudflareUrl(450, 450, itemImageUrl);
        else
            itemImageUrl = "https://cdn.getsolo.io/system/default-image.png";

        // Set image
        ((RequestBuilder<Drawable>) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(itemImageUrl).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL)).apply(RequestOptions.centerCropTransform()))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Hide Shimmer
                        shimmer.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the image's space, so the row layout
                        // stays the same when loading fails.
                        image.setVisibility(View.INVISIBLE);
                        // Returning false leaves Glide's own failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Get image
                        Drawable drawable = (Drawable) resource;

                        // Hide Shimmer
                        shimmer.setVisibility(View.GONE);
                        // Made visible again because a recycled holder may still be invisible from
                        // an earlier failed load.
                        image.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(image);

        // Set Price
        price.setText(Utils.getFormattedAmount(menuItem.getPrice()));

        // Set Currency
        currency.setText(CacheUtil.getInstance().getTranslations(CacheUtil.getInstance().getConcept().getCurrencySymbol().toLowerCase()));

        // Set Name
        name.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));

        // Set Calories
        String calorieLabel = menuItem.getCalories();
        // Numeric count, used only when the text label is unusable.
        int calorieCount = menuItem.getCalorieCount();

        // The label wins when it is non-empty and, once trimmed, is neither null nor 0. A label of
        // 250 shows the calories translation followed by 250. A label of 0 with a count of 180
        // shows 180. A label of 0 with a count of 0 hides the view but keeps its space.
        if (calorieLabel != null && !calorieLabel.isEmpty() && !calorieLabel.trim().equals("null") && !calorieLabel.trim().equals("0")) {
            calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + calorieLabel);
            calories.setVisibility(View.VISIBLE);
        } else if (calorieCount != 0) {
            calories.setText(CacheUtil.getInstance().getTranslations("calories") + " " + calorieCount);
            calories.setVisibility(View.VISIBLE);
        } else
            calories.setVisibility(View.INVISIBLE);

        // Show favorites if logged in
        favorite.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);
        // Runs after the visibility change so the icon matches the current sign-in state and
        // favorites cache.
        setFavorite(menuItem);
        // The presenter's category and item are set before branching; the signed-out path reads
        // them back from the presenter, and addRemoveFavorite runs only after they are set.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set Category and Item
                menuPresenter.setMenuCategory(menuCategory);
                menuPresenter.setMenuItem(menuItem);

                // Toggle favorite if user logged in
                if (AuthUtil.instance.isSignedIn()) {
                    // Show dialog
                    ((MainActivity) context).showLoadingDialog();
                    // The context must be a MainActivity here or the cast throws
                    // ClassCastException; the loading dialog appears before the presenter call.
                    menuPresenter.addRemoveFavorite(false);
                } else {
                    // Set Favorites
                    CacheUtil.getInstance().setFavoriteMenuCategory(menuPresenter.getMenuCategory());
                    CacheUtil.getInstance().setFavoriteMenuItem(menuPresenter.getMenuItem());

                    // Redirect to sign in
                    Intent favoritesIntent = new Intent(context, AuthActivity.class);
                    // The category and item were stored in the cache just above, then AuthActivity
                    // opens with favorite_home set to true.
                    favoritesIntent.putExtra("favorite_home", true);
                    context.startActivity(favoritesIntent);
                }
            }
        });

        // Unlike the favorite handler, this one takes the activity from itemView's context, which
        // must also be a MainActivity.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show dialog
                ((MainActivity) itemView.getContext()).showLoadingDialog();

                // Set Category and Item
                menuPresenter.setMenuCategory(menuCategory);
                // addCartMenuItem takes no arguments and is called only after the presenter holds
                // this row's category and item.
                menuPresenter.setMenuItem(menuItem);

                // Add item to cart
                menuPresenter.addCartMenuItem();
            }
        });
    }

    /**
     * This and every callback below have empty bodies.
     */
    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void setMenuItemTotalPrice(double totalPrice) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void showLatestOffers(List<Campaign> data) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> orders) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> bestSellers) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metric, double value) {

    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {

    }
}
