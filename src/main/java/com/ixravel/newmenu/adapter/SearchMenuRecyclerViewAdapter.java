/*
 * Lists search results as menu item rows. Each SearchMenuViewHolder is bound to an item from the
 * list passed in, but the row count comes from the presenter. The presenter's search size must not
 * exceed the held list's length.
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
import com.ixravel.newmenu.viewholder.SearchMenuViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.LinkedList;

public class SearchMenuRecyclerViewAdapter extends RecyclerView.Adapter {
    public Context mContext;

    public final MenuContract.Presenter menuPresenter;
    public LinkedList<MenuItem> searchedMenuItems;

    public SearchMenuRecyclerViewAdapter(Context context, MenuContract.Presenter presenter, LinkedList<MenuItem> searchedMenuItems) {
        this.mContext = context;
        this.menuPresenter = presenter;
        this.searchedMenuItems = searchedMenuItems;
    }

    @Override
    public int getItemCount() {
        // Taken from the presenter, not from searchedMenuItems, so a count larger than the list
        // makes get(i) throw IndexOutOfBoundsException.
        return menuPresenter.getSearchItemsSize();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        SearchMenuViewHolder searchViewHolder = (SearchMenuViewHolder) holder;

        // An empty list leaves the holder unbound, even when the presenter reports rows.
        if (searchedMenuItems.size() == 0) {
            return;
        }

        MenuItem menuItem = searchedMenuItems.get(i);

        // Search results are shown without a category.
        searchViewHolder.setMenuItem(null, menuItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new, parent, false);
        return new SearchMenuViewHolder(mContext, menuPresenter, itemView);
    }
}
