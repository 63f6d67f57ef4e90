/*
 * Lists the menu items of one category in a RecyclerView, reading them from the presenter on every
 * count and bind instead of keeping its own list. The category index is fixed at construction.
 * Each row inflates the new-style item layout and hands the category and item to a
 * NewMenuViewHolder.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.newmenu.viewholder.NewMenuViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

public class NewMenuRecyclerViewAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public int position = 0;

    public final MenuContract.Presenter menuPresenter;

    public NewMenuRecyclerViewAdapter(Context context, int position, MenuCategory category, MenuContract.Presenter presenter) {
        this.mContext = context;
        this.position = position;
        this.menuPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Asked of the presenter on each call, so the count follows whatever the presenter holds
        // for this index at that moment.
        return menuPresenter.getMenuCategoryByPosition(position).getMenuItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        NewMenuViewHolder menuViewHolder = (NewMenuViewHolder) holder;

        MenuCategory menuCategory = menuPresenter.getMenuCategoryByPosition(position);
        // A missing category leaves the holder as it was, still showing whatever it last
        // displayed.
        if (menuCategory == null) {
            return;
        }
        // i is below getItemCount, which was taken from this same category's item list.
        MenuItem menuItem = menuCategory.getMenuItems().get(i);

        menuViewHolder.setMenuItem(menuCategory, menuItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new, parent, false);
        return new NewMenuViewHolder(mContext, menuPresenter, itemView);
    }
}
