/*
 * Binds one menu item into a RecyclerView row and turns taps on that row into calls on a menu
 * presenter. The constructor binds the views and then sets the button label. For each item,
 * setMenuItem loads the image, fills in the name, description and price, tints the favorite heart
 * through setFavorite, and installs click listeners that capture that item. The heart and
 * add-to-bag handlers first store this row's category and item on the presenter, because the
 * presenter then acts on what it last had set. Most other MenuContract.View methods are left
 * empty.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.auth.views.AuthActivity;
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

public class NewMenuViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    @BindView(R.id.image_item)
    public ImageView itemImage;

    @BindView(R.id.card_fav)
    public FloatingActionButton cardFav;

    @BindView(R.id.item_name)
    public AppCompatTextView itemName;

    @BindView(R.id.add_to_bag)
    public AppCompatButton addToBag;

    @BindView(R.id.item_price)
    public AppCompatTextView itemPrice;

    @BindView(R.id.item_description)
    public AppCompatTextView itemDescription;

    @BindView(R.id.container)
    public ConstraintLayout container;

    /**
     * Used for Glide loads and for starting AuthActivity. The signed-in heart click also casts it
     * to MainActivity, so for that path it must be a MainActivity.
     */
    public Context context;
    /**
     * The click handlers write a category and item into this presenter before asking it to act, so
     * its selection reflects the last row tapped.
     */
    public MenuContract.Presenter menuPresenter;

    public NewMenuViewHolder(Context context, MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);
        // Must run before setupTranslations, because the annotated fields stay null until
        // ButterKnife assigns them through NewMenuViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        // The label does not depend on any item, so it is set once per holder rather than on every
        // bind.
        setupTranslations();
    }


    /**
     * This and the other empty overrides only satisfy MenuContract.View. The row's work happens in
     * setMenuItem, setFavorite and setupTranslations.
     */
    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showStoreOpen(boolean isOpen, String openTime) {

    }

    @Override
    public void showMenuCategories(boolean shouldSetIndex, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void showAddress(String header) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLatestOffers(List<Campaign> campaigns) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favoriteList) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {
        // The heart is red #F22424 only when the user is signed in and the cached favorite ids
        // contain this item's id. Every other case, signed out included, gets grey #DEDEDE.
        if (AuthUtil.instance.isSignedIn()) {
            if (CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
                cardFav.setColorFilter(Color.parseColor("#F22424"));
            } else {
                cardFav.setColorFilter(Color.parseColor("#DEDEDE"));
            }
        } else {
            cardFav.setColorFilter(Color.parseColor("#DEDEDE"));
        }
    }



    @Override
    public void logEvent(String categoryId, HashMap<String, String> items, String menuItemId, double price) {

    }

    @Override
    public void selectMenuCategory(int selectedIndex, MenuCategory menuCategory) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void showMenuItem(String categoryId, String menuItemId) {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void showHideModifierItemPrice(boolean shouldShow, int modifierItemPosition) {

    }

    @Override
    public void setMenuItemTotalPrice(double price) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView imageView) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter comes in through the constructor; here its type is only checked.
        MenuContract.Presenter castPresenter = (MenuContract.Presenter) presenter;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {
        // Listeners are replaced on every bind, since a recycled holder would otherwise keep
        // lambdas that capture the previous item.
        this.container.setOnClickListener(v -> menuPresenter.selectMenuItem(menuCategory, menuItem));
        this.itemImage.setOnClickListener((v) -> menuPresenter.selectMenuItem(menuCategory, menuItem));

        String imageUrl = menuItem.getImage();
        // isDefault is true when the URL is null, the text "null" in any case, empty, or already
        // contains default-image.png. The null test comes first so the string calls cannot throw.
        // For example, a path ending in /Default-Image.PNG lowercases to a match and takes the
        // default image.
        boolean isDefault = imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty() && !imageUrl.toLowerCase().contains("default-image.png") ? false : true;
        if (isDefault) {
            imageUrl = "https://cdn.menu-assets.example/system/default-image.png";
        }
        else{
            // A real image is replaced by the URL that the Utils helper returns for a 450 by 450
            // size, so every row requests the same dimensions.
            String resizeduri = Utils.getCloudflareUrl(450, 450, imageUrl);
            imageUrl = resizeduri;
        }

            // The memory cache stays on, and DiskCacheStrategy.ALL keeps both the source and the
            // transformed image on disk, so a row scrolled back into view can load from cache.
            Glide.
                    with(this.context)
                    .load(imageUrl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            //image download failed
                            NewMenuViewHolder.this.itemImage.setVisibility(View.INVISIBLE);
                            // Returning false lets Glide still hand the failure to the ImageView
                            // target. INVISIBLE rather than GONE keeps the row's layout space.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //image download success
                            NewMenuViewHolder.this.itemImage.setVisibility(View.VISIBLE);
                            // Setting VISIBLE here restores a recycled holder whose image was
                            // hidden by an earlier failed load. Returning false lets Glide set the
                            // drawable as usual.
                            return false;
                        }
                    })
                    .into(this.itemImage);

        String description = menuItem.getDescription(LocaleUtil.getInstance().getLanguage());
        // Empty text is set explicitly so a recycled row does not keep the previous item's
        // description. The literal string "null" counts as missing.
        if (description == null || description.isEmpty() || description.equalsIgnoreCase("null")) {
            this.itemDescription.setText("");
        } else {
            this.itemDescription.setText(description);
        }
        double price = menuItem.getPrice();
        this.itemPrice.setText(Utils.getFormattedPrice(price));
        // The formatted price is always set but shown only above zero. A price of 0.0 or less
        // leaves invisible text that still holds its layout space.
        if (price > 0) {
            this.itemPrice.setVisibility(View.VISIBLE);
        } else {
            this.itemPrice.setVisibility(View.INVISIBLE);
        }
        this.itemName.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));

        // Signed-out users get a hidden heart here, although setFavorite below still tints it
        // grey.
        this.cardFav.setVisibility(AuthUtil.instance.isSignedIn() ? View.VISIBLE : View.INVISIBLE);
        setFavorite(menuItem);
        this.cardFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category and item go to the presenter first, because addRemoveFavorite and the
                // signed-out branch both read them back from it.
                menuPresenter.setMenuCategory(menuCategory);
                menuPresenter.setMenuItem(menuItem);

                // When signed in, the loading dialog is shown through the MainActivity cast. The
                // tint is then flipped to the opposite of the cached favorite state, so the heart
                // changes before the presenter call is made.
                if (AuthUtil.instance.isSignedIn()) {
                    ((MainActivity) context).showLoadingDialog();

                    if (CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
                        cardFav.setColorFilter(Color.parseColor("#DEDEDE"));
                    } else {
                        cardFav.setColorFilter(Color.parseColor("#F22424"));
                    }
                    menuPresenter.addRemoveFavorite(false);
                } else {
                    // The values read back from the presenter are the ones set at the top of this
                    // handler, so the cache keeps this row's category and item. AuthActivity then
                    // starts with favorite_home set to true.
                    CacheUtil.getInstance().setFavoriteMenuCategory(menuPresenter.getMenuCategory());
                    CacheUtil.getInstance().setFavoriteMenuItem(menuPresenter.getMenuItem());
                    Intent i = new Intent(context, AuthActivity.class);
                    i.putExtra("favorite_home", true);
                    context.startActivity(i);
                }
            }
        });

        // Same order as the heart: this row's category and item are stored first, and showMenuItem
        // takes no arguments, so it can only act on what was just stored.
        this.addToBag.setOnClickListener(v -> {
            menuPresenter.setMenuCategory(menuCategory);
            menuPresenter.setMenuItem(menuItem);
            menuPresenter.showMenuItem();
        });
    }

    @Override
    public void setupTranslations() {
        // The label is the cached translation for the key add_to_bag, with "Add to Bag" passed as
        // the default.
        addToBag.setText(CacheUtil.getInstance().getTranslations("add_to_bag", "Add to Bag"));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupViews() {

    }
}
