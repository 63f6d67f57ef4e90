/*
 * Shows best-selling menu items. The item count comes from the presenter's bestSellersCount, and
 * each MenuPopularViewHolder is filled by onBindPopularViewAtPosition. The adapter only inflates
 * rows and forwards positions, so all item data lives in the presenter.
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
import com.ixravel.newmenu.viewholder.MenuPopularViewHolder;

public class MenuPopularRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The single data source for count and binding; it is also handed to every holder created.
     */
    public final MenuContract.Presenter menuPresenter;

    public MenuPopularRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.menuPresenter = menuPresenter;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_item_new_home, parent, false);
        // Inflates the shared item_menu_item_new_home layout without attaching it, as RecyclerView
        // requires.
        return new MenuPopularViewHolder(context, menuPresenter, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuPopularViewHolder mViewHolder = (MenuPopularViewHolder) holder;
        // The cast matches the one holder type created above.
        menuPresenter.onBindPopularViewAtPosition(position, mViewHolder);

    }

    @Override
    public int getItemCount() {
        // If bestSellersCount returns zero, no holders are created and no bind calls reach the
        // presenter.
        return menuPresenter.bestSellersCount();
    }


}
