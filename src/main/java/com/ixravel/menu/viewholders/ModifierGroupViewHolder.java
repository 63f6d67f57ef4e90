/*
 * Holds the views of one modifier group row: name, minimum and maximum text, select and free
 * labels, and a nested RecyclerView. The constructor binds them with ButterKnife and stores the
 * context and presenter. Every MenuContract.View callback here has an empty body, so nothing in
 * this class writes to the views or to onAction after binding.
 */
package com.ixravel.menu.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Modifier Group View Holder
 */
public class ModifierGroupViewHolder extends RecyclerView.ViewHolder implements MenuContract.View {

    @BindView(R.id.name)
    public TextView name;

    /**
     * Meant for the group's minimum and maximum text, but this class never sets it.
     */
    @BindView(R.id.minimum_maximum)
    public TextView minimumMaximum;

    @BindView(R.id.select)
    public TextView select;

    @BindView(R.id.free)
    public TextView free;

    /**
     * Nested list for the group's rows; this class sets neither its adapter nor its layout
     * manager.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Stored by the constructor, but neither context nor menuPresenter is read inside this class.
     */
    public Context context;
    public MenuContract.Presenter menuPresenter;

    // Action listener for modifier items
    public ModifierItemViewHolder.OnAction onAction;

    /**
     * Unlike MenuItemViewHolder, this constructor applies no fonts or translations; it only binds
     * views and stores its arguments.
     */
    public ModifierGroupViewHolder(Context context, MenuContract.Presenter presenter, @NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = context;
        this.menuPresenter = presenter;
    }

    /**
     * From here down every override is a no-op, so presenter calls routed to this holder have no
     * visible effect.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setupViews() {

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

    @Override
    public void setFavorite(MenuItem menuItem) {

    }

    @Override
    public void setMenuItem(MenuCategory menuCategory, MenuItem menuItem) {

    }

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
    public void showSearchedMenuItems(LinkedList<MenuItem> searchedMenuItems) {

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
    public void logEvent(String event, HashMap<String, String> attributes, String totalKey, double totalValue) {

    }

    @Override
    public void showMenuItem(String id, String auth) {

    }
}
