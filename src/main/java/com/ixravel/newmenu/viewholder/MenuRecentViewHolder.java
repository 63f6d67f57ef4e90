/*
 * Holds the views of one recent-item card in a RecyclerView and implements the MenuContract.View
 * callbacks for it. Only two of those callbacks act on the card: setupFonts, which the constructor
 * calls once, and setFavorite, which picks the heart icon from the sign-in state and the cached
 * favourites. ButterKnife binds the view fields during construction, so every later call depends
 * on that binding having succeeded. The image listener in this package reads the loader and image
 * fields directly while an image loads.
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

public class MenuRecentViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    public MenuContract.Presenter menuPresenter;
    public Context context;

    /**
     * The generated binding fills the fields below by matching resource ids. A layout that lacks
     * any of these ids makes the constructor fail.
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
    @BindView(R.id.card_fav)
    public FloatingActionButton cardFav;


    public MenuRecentViewHolder(Context context, MenuContract.Presenter presenter, View itemView) {
        super(itemView);

        // Binding has to run before setupFonts, which reads name and price; before binding those
        // fields are still null.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = presenter;
        setupFonts();
    }

    /**
     * This and the other empty contract callbacks leave the card as it is; only setupFonts and
     * setFavorite change views.
     */
    @Override
    public void showMenuCategories(boolean showLoading, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showStoreOpen(boolean isStoreOpen, String nextOpeningTime) {

    }

    @Override
    public void selectMenuCategory(int position, MenuCategory menuCategory) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void showLatestOffers(List<Campaign> offers) {

    }

    @Override
    public void showMenuItem(String categoryTitle, String itemTitle) {

    }

    @Override
    public void logEvent(String eventCategory, HashMap<String, String> parameters, String eventAction, double value) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> popularItems) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> popularItems) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory menuCategory) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favoriteMenuItems) {

    }

    /**
     * The && short-circuits, so for a signed-out user the favourites cache is never read and the
     * empty heart is always shown. For a signed-in user, the filled heart is shown when the cached
     * favourites contain this item's id, and the empty heart when they do not.
     */
    @Override
    public void setFavorite(MenuItem menuItem) {
        //favorites
        if (AuthUtil.instance.isSignedIn() && CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
            cardFav.setImageResource(R.drawable.ic_heart);
            // Both branches set the icon and the tint together, so a recycled card never keeps the
            // heart or colour of an item it showed before.
            cardFav.setColorFilter(Color.parseColor("#F22424"));

        } else {
            cardFav.setImageResource(R.drawable.ic_heart_empty);
            cardFav.setColorFilter(Color.parseColor("#CCCCCC"));

        }
    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    /**
     * The cast throws ClassCastException if the object passed in is not a MenuContract.Presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        MenuContract.Presenter menuPresenter = (MenuContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupTranslations() {

    }

    /**
     * Both text views get the semibold face from the FontHandler singleton. The constructor calls
     * this once, so a reused holder keeps its fonts when it is bound to a new item.
     */
    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.semiboldFont);
        price.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void setMenuItemTotalPrice(double price) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void selectMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

    @Override
    public void showHideModifierItemPrice(boolean isShowPrice, int position) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView image) {

    }
}
