/*
 * Binds one menu item into a search-result row and routes taps to a menu presenter. The
 * constructor binds the views and sets the button label. For each item, setMenuItem loads the
 * image, fills in the name, description and price, and sets the heart through setFavorite, which
 * swaps both the icon and the tint. The heart and add-to-bag handlers store only the item on the
 * presenter before asking it to act; a signed-out heart tap caches this row's category and item
 * and opens AuthActivity. Most other MenuContract.View methods are empty.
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

public class SearchMenuViewHolder extends RecyclerView.ViewHolder implements MenuContract.View{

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
     * Used for Glide loads and for starting AuthActivity; nothing here casts it to a specific
     * activity.
     */
    public Context context;
    public MenuContract.Presenter menuPresenter;
    public SearchMenuViewHolder(Context context,MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);
        // Must come before setupTranslations, since addToBag is null until ButterKnife assigns it
        // through SearchMenuViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        // The button label is not tied to an item, so it is set once per holder.
        setupTranslations();
    }

    /**
     * This and the other empty overrides only satisfy MenuContract.View; the row is driven by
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
        // A favorite gets the filled ic_heart in red #F22424 only when the user is signed in and
        // the cached ids contain this item's id. Otherwise it gets ic_heart_empty in grey #CCCCCC,
        // so a recycled row never keeps the previous item's icon.
        if(AuthUtil.instance.isSignedIn()) {
            if (CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
                cardFav.setImageResource(R.drawable.ic_heart);
                cardFav.setColorFilter(Color.parseColor("#F22424"));
            } else {
                cardFav.setImageResource(R.drawable.ic_heart_empty);
                cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
            }
        }
        else {
            cardFav.setImageResource(R.drawable.ic_heart_empty);
            cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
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
    public void setupTranslations() {
        addToBag.setText(CacheUtil.getInstance().getTranslations("add_to_bag", "Add to Bag"));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {
        // Listeners are set again on every bind, so a reused holder drops lambdas that captured
        // the earlier item.
        this.container.setOnClickListener(v -> {
            menuPresenter.selectMenuItem(menuCategory,menuItem);
        });

        this.itemImage.setOnClickListener((v)->{
            menuPresenter.selectMenuItem(menuCategory,menuItem);
        });
        String imageUrl = menuItem.getImage();
        // isDefault is true for a null URL, the text "null" in any case, an empty string, or any
        // URL already containing default-image.png. Testing null first keeps the later string
        // calls from throwing; for example, a path ending in /DEFAULT-IMAGE.png matches after
        // lowercasing.
        boolean isDefault = imageUrl !=null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty() && !imageUrl.toLowerCase().contains("default-image.png") ? false : true;
        if(isDefault){
            imageUrl = "https://cdn.menu-assets.example/system/default-image.png";
        }
        else{
            // A real image is replaced by the URL the Utils helper returns for 450 by 450, giving
            // every row the same requested size.
            String resizeduri = Utils.getCloudflareUrl(450,450,imageUrl);
            imageUrl = resizeduri;
        }
            // The memory cache stays enabled and DiskCacheStrategy.ALL stores both the source and
            // the transformed image, so rows scrolled back into view can load from cache.
            Glide
                    .with(this.context)
                    .load(imageUrl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            //image download failed
                            SearchMenuViewHolder.this.itemImage.setVisibility(View.INVISIBLE);
                            // Returning false still lets Glide pass the failure to the ImageView
                            // target. INVISIBLE keeps the image's space in the layout.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //image download success
                            SearchMenuViewHolder.this.itemImage.setVisibility(View.VISIBLE);
                            // VISIBLE undoes a hide left by an earlier failed load on this
                            // recycled holder. Returning false lets Glide set the drawable itself.
                            return false;
                        }
                    })
                    .into(this.itemImage);

        String description = menuItem.getDescription(LocaleUtil.getInstance().getLanguage());
        // Missing descriptions, including the literal "null", become empty text, which also clears
        // text left from a previously bound item.
        if(description == null || description.isEmpty() || description.equalsIgnoreCase("null")){
            this.itemDescription.setText("");

        }
        else{
            this.itemDescription.setText(description);
        }
        double price = menuItem.getPrice();
        this.itemPrice.setText(Utils.getFormattedPrice(price));
        // The price text is always set but shown only above zero, so 0.0 leaves an invisible view
        // that still takes up its space.
        if(price>0)
        {
            this.itemPrice.setVisibility(View.VISIBLE);
        }
        else
        {
            this.itemPrice.setVisibility(View.INVISIBLE);
        }
        this.itemName.setText(menuItem.getName(LocaleUtil.getInstance().getLanguage()));

        // The heart's visibility is left as the layout defines it; only its icon and tint follow
        // the sign-in and favorite state.
        setFavorite(menuItem);
        this.cardFav.setOnClickListener(view -> {


            // When signed in, the icon and tint are flipped against the cached favorite ids before
            // the presenter call, so the heart changes at once.
            if(AuthUtil.instance.isSignedIn()) {

                if(CacheUtil.getInstance().getFavorites().contains(menuItem.getId())){
                    cardFav.setImageResource(R.drawable.ic_heart_empty);
                    cardFav.setColorFilter(Color.parseColor("#CCCCCC"));

                }
                else{
                    cardFav.setImageResource(R.drawable.ic_heart);
                    cardFav.setColorFilter(Color.parseColor("#F22424"));
                }

                // Only the item is stored on the presenter before addRemoveFavorite runs; the
                // category is not set on this path.
                menuPresenter.setMenuItem(menuItem);
                menuPresenter.addRemoveFavorite(false);
            }
            else {
                // The category and item saved for after sign-in are this row's own.
                CacheUtil.getInstance().setFavoriteMenuCategory(menuCategory);
                CacheUtil.getInstance().setFavoriteMenuItem(menuItem);
                // AuthActivity starts from this row's context with favorite_home set to true.
                Intent i = new Intent(this.context, AuthActivity.class);
                i.putExtra("favorite_home", true);
                this.context.startActivity(i);
            }
        });

        this.addToBag.setOnClickListener(v -> {

            // Only the item is stored before showMenuItem, so the presenter's category is whatever
            // was last set on it.
            menuPresenter.setMenuItem(menuItem);
            menuPresenter.showMenuItem();
        });
    }

}
