/*
 * Shows recently ordered items. The count comes from recentOrdersCount, and each
 * MenuRecentViewHolder is filled by onBindRecentOrderViewAtPosition on the presenter. As with the
 * other home-menu adapters, the presenter owns the data and this class only maps positions to
 * holders.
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
import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;

public class MenuRecentOrderRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Supplies both the row count and the content of each row, and is passed on to each holder.
     */
    public final MenuContract.Presenter menuPresenter;

    public MenuRecentOrderRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.menuPresenter = menuPresenter;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_item_new_home, parent, false);
        // The same item layout as the favorites and popular lists; only the holder class differs.
        return new MenuRecentViewHolder(context, menuPresenter, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuRecentViewHolder mViewHolder = (MenuRecentViewHolder) holder;
        // The cast is valid because onCreateViewHolder only returns MenuRecentViewHolder.
        menuPresenter.onBindRecentOrderViewAtPosition(position, mViewHolder);

    }

    @Override
    public int getItemCount() {
        // The presenter's count must cover every position it will be asked to bind.
        return menuPresenter.recentOrdersCount();
    }


}
