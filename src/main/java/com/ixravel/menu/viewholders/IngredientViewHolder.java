/*
 * Holds the views of one ingredient row and the callback that reports check changes.
 * ButterKnife.bind in the constructor fills the view fields through
 * IngredientViewHolder_ViewBinding. The click listeners read check and onCheckedChanged from this
 * holder at click time, and IngredientImageListener shows or hides image when a load ends. Every
 * MenuContract.View method here has an empty body, so presenter calls on this holder change
 * nothing.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IngredientViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {
    /**
     * The generated binding assigns these fields directly, so they cannot be private, and each id
     * must exist in the row layout.
     */
    @BindView(R.id.container) public ConstraintLayout container;
    @BindView(R.id.image) public ImageView image;
    @BindView(R.id.name) public TextView name;
    @BindView(R.id.price) public TextView price;
    @BindView(R.id.check) public CheckBox check;

    /**
     * Set from outside after construction; both click listeners test it for null, and while it is
     * null no click is reported.
     */
    public OnCheckedChanged onCheckedChanged;

    public Context context;
    /**
     * Kept from the constructor; setPresenter below does not replace it.
     */
    public MenuContract.Presenter menuPresenter;

    public IngredientViewHolder(Context context, MenuContract.Presenter menuPresenter, @NonNull View itemView) {
        super(itemView);
        // Binding runs before anything touches the view fields, which stay null until then.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.menuPresenter = menuPresenter;
    }

    /**
     * Ignores its argument, so the presenter only arrives through the constructor.
     */
    public void setPresenter(MenuContract.Presenter presenter) {
    }

    /**
     * Setup fonts
     */
    @Override public void setupFonts() {}

    /**
     * Setup translatable strings in this function
     */
    @Override public void setupTranslations() {}

    /**
     * Receives the box's state after the click together with the ingredient of that row.
     */
    public interface OnCheckedChanged {
        void onCheckedChanged(boolean isChecked,Ingredient ingredient);
    }

    @Override
    public void showMenuCategories(boolean refresh ,LinkedList<MenuCategory> menuCategories) {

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
    public void setFavorite(final MenuItem menuItem) {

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

    /**
     * Empty like the other MenuContract.View callbacks, so no view setup happens outside the
     * constructor.
     */
    @Override
    public void setupViews() {

    }
}
