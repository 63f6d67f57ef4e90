/*
 * Shows favorite menu items by delegating to a MenuContract.Presenter. The presenter supplies the
 * count through getFavoritesCount and fills each MenuFavoriteViewHolder through
 * onBindFavoriteViewAtPosition. No list is stored here, so positions passed to the presenter
 * always range from zero to one less than that count.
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
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;

public class MenuFavoritesRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Named for favorites but set from the constructor's menuPresenter argument; it is the only
     * data source of this adapter.
     */
    public final MenuContract.Presenter favoritesPresenter;

    public MenuFavoritesRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.favoritesPresenter = menuPresenter;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_item_new_home, parent, false);
        // Uses the same item layout as the popular and recent-order adapters, but pairs it with
        // MenuFavoriteViewHolder.
        return new MenuFavoriteViewHolder(context, favoritesPresenter, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuFavoriteViewHolder mViewHolder = (MenuFavoriteViewHolder) holder;
        // The cast is safe only because this adapter creates nothing but MenuFavoriteViewHolder.
        favoritesPresenter.onBindFavoriteViewAtPosition(position, mViewHolder);

    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so a favorites change shows once the adapter is notified.
        return favoritesPresenter.getFavoritesCount();
    }


}
