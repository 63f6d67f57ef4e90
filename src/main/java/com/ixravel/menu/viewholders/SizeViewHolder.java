/*
 * RecyclerView holder for one size option row with a check box and a name. The constructor binds
 * the three views through ButterKnife and stores the presenter. SizeCheckListener and
 * SizeClickListener read the check box and report picks through the public onAction callback,
 * which the owner assigns later. Its MenuContract.View methods all have empty bodies, so presenter
 * calls made through this holder have no visible effect.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SizeViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    @BindView(R.id.container)
    public ConstraintLayout container;

    /**
     * Toggled by both size listeners; SizeCheckListener forces it back to checked for a size that
     * is already selected.
     */
    @BindView(R.id.check)
    public CheckBox check;

    @BindView(R.id.name)
    public TextView name;

    public MenuContract.Presenter menuPresenter;

    /**
     * Null until the owner assigns it; both size listeners skip the callback when it is null,
     * after they have already toggled the check box.
     */
    public OnAction onAction;

    public SizeViewHolder(Context context, MenuContract.Presenter menuPresenter, View itemView) {
        super(itemView);

        // Must run before any listener touches the fields, since ButterKnife fills them here and
        // throws if the layout lacks one of the ids.
        ButterKnife.bind(this, itemView);

        this.menuPresenter = menuPresenter;
    }

    /**
     * A single method, so one lambda can implement it; the listener passes through the same
     * ModifierItem object it holds.
     */
    public interface OnAction {
        // Called when a not yet selected size is picked
        void onSelected(ModifierItem modifierItem);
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
