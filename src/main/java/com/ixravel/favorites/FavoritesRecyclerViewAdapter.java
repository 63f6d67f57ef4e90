package com.ixravel.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

/**
 * Favorites recyclerview adapter
 * Limit viewholder logic to the presenter and pass needed data over
 */
public class FavoritesRecyclerViewAdapter extends RecyclerView.Adapter {
    public final FavoritesContract$Presenter favoritesPresenter;
    public Context context;

    /**
     * The adapter keeps no list of its own; count and binding both come from the presenter, so it
     * must hold the data the list shows.
     */
    public FavoritesRecyclerViewAdapter(Context context, FavoritesContract$Presenter favoritesPresenter) {
        this.context = context;
        this.favoritesPresenter = favoritesPresenter;
    }

    @Override
    public int getItemCount() {
        return favoritesPresenter.getFavoritesCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavoriteViewHolder, whatever
        // the view type.
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        favoritesPresenter.onBindFavoriteViewAtPosition(position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, as RecyclerView attaches the row
        // itself.
        return new FavoriteViewHolder(context, favoritesPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

}
