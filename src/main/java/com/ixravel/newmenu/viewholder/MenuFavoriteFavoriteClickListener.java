/*
 * Handles a click on a favorite entry by passing the stored Favorite to the presenter's
 * getFavoriteItem. The presenter is read from the holder at click time, not captured at
 * construction.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.Favorite;

public class MenuFavoriteFavoriteClickListener implements View.OnClickListener {

    private final MenuFavoriteViewHolder holder;
    private final Favorite favorite;

    public MenuFavoriteFavoriteClickListener(final MenuFavoriteViewHolder holder, final Favorite favorite) {
        this.holder = holder;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        holder.menuPresenter.getFavoriteItem(favorite);
    }
}
