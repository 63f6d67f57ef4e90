/*
 * Adapter for the menu items of a single category: it passes its MenuCategory to the presenter
 * both for the row count and for binding each MenuItemViewHolder, so one instance serves one
 * category.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.MenuItemViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

public class MenuItemsRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public final MenuContract.Presenter menuPresenter;
    /**
     * Public and not final; replacing it changes what getItemCount and binding read, and the list
     * needs a notify call to show the change.
     */
    public MenuCategory menuCategory;


    public MenuItemsRecyclerViewAdapter(Context context,MenuCategory menuCategory, MenuContract.Presenter menuPresenter) {
        mContext = context;
        this.menuPresenter = menuPresenter;
        this.menuCategory=menuCategory;
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getMenuItemsCount(menuCategory);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MenuItemViewHolder menuItemHolder = (MenuItemViewHolder)holder;
        menuPresenter.onBindMenuItemViewAtPosition(menuCategory, i,menuItemHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent's context, but the holder gets the constructor's
        // context.
        MenuItemViewHolder menuItemHolder = new MenuItemViewHolder(mContext,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item, parent, false));
        return menuItemHolder;
    }
}
