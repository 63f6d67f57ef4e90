/*
 * RecyclerView holder for one modifier item row: a check box, an image, a name, a price and a
 * quantity stepper with minus and plus buttons. The constructor binds the views through
 * ButterKnife. The listeners in this package read those views and report through the public
 * onAction callback, which the owner assigns after construction. It also implements
 * MenuContract.View, but every method of that interface here has an empty body, so presenter calls
 * made through this holder change nothing on screen.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ModifierItemViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    /**
     * Row layout; ModifierItemClickListener makes it unfocusable, unclickable and transparent once
     * the item is selected.
     */
    @BindView(R.id.container)
    public ConstraintLayout container;

    /**
     * Shared check state; the click listeners toggle or read it before calling onAction.
     */
    @BindView(R.id.check)
    public CheckBox check;

    /**
     * Shown or hidden by ModifierItemImageListener according to whether the image request
     * succeeds.
     */
    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.price)
    public TextView price;

    @BindView(R.id.quantity)
    public TextView quantity;

    @BindView(R.id.quantity_container)
    public LinearLayout quantityContainer;

    @BindView(R.id.minus)
    public ImageButton minus;

    @BindView(R.id.plus)
    public ImageButton plus;

    /**
     * Kept as passed in; the listeners here take their context from itemView instead.
     */
    public Context context;
    public MenuContract.Presenter menuPresenter;

    /**
     * Null until the owner assigns it; every listener checks for null and then skips its callback.
     */
    public OnAction onAction;

    public ModifierItemViewHolder(Context context, MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);
        // Binding must happen before any field is used. ButterKnife assigns the annotated fields,
        // which is why they are not private, and it fails if the layout lacks one of the ids.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.menuPresenter = menuPresenter;
    }

    /**
     * Callbacks from the row listeners. Despite its name, the first int receives the modifier
     * group position the listeners were built with.
     */
    public interface OnAction {
        /**
         * isChecked is the check box state after the click has been applied.
         */
        void onCheckedChanged(boolean isChecked, int menuItemPosition, ModifierGroup modifier, int modifierItemPosition, ModifierItem modifierItem);

        /**
         * increased is true from the plus button and false from the minus button; the plus button
         * only calls this while the quantity is below the item's maximum.
         */
        void onQuantityChanged(boolean increased, int menuItemPosition, ModifierGroup modifier, int modifierItemPosition, ModifierItem modifierItem);
    }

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

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMenuItem(String menuCategoryId, String menuItemId) {

    }

    @Override
    public void setMenuItem(MenuCategory category, MenuItem menuItem) {

    }

    @Override
    public void selectMenuCategory(int menuCategoryIndex, MenuCategory menuCategory) {

    }

    @Override
    public void selectMenuItem(MenuCategory category, MenuItem menuItem) {

    }

    @Override
    public void setMenuItemQuantity(int quantity) {

    }

    @Override
    public void setMenuItemTotalPrice(double price) {

    }

    @Override
    public void updateCartItem() {

    }

    @Override
    public void addCartItem(MenuItem menuItem) {

    }

    @Override
    public void selectSize() {

    }

    @Override
    public void showMenuCategories(boolean updated, LinkedList<MenuCategory> menuCategories) {

    }

    @Override
    public void showRecentOrders(LinkedList<MenuItem> recentOrders) {

    }

    @Override
    public void showBestSellers(LinkedList<MenuItem> bestSellers) {

    }

    @Override
    public void showFavorites(LinkedList<Favorite> favorites) {

    }

    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showSearchedMenuItems(LinkedList<MenuItem> menuItems) {

    }

    @Override
    public void hideSearchedMenuItems(MenuCategory category) {

    }

    @Override
    public void logEvent(String event, HashMap<String, String> params, String type, double value) {

    }

    @Override
    public void showHideModifierItemPrice(boolean show, int position) {

    }

    @Override
    public void setCartExpiry() {

    }

    @Override
    public void showStoreOpen(boolean open, String message) {

    }

    @Override
    public void addCartItem(MenuItem menuItem, ImageView imageView) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void showLatestOffers(List<Campaign> campaigns) {

    }
}
