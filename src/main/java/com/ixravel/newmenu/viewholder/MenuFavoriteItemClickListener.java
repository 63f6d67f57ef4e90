/*
 * Handles a tap on a favorite card's heart. It first makes the tapped item the presenter's current
 * item. A signed-in user then sees the heart flipped at once and a favorite toggle is requested. A
 * signed-out user has the presenter's current category and item cached and is sent to the sign-in
 * activity with a favorite_home flag.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

public class MenuFavoriteItemClickListener implements View.OnClickListener {

    private final MenuFavoriteViewHolder holder;
    private final MenuItem menuItem;

    public MenuFavoriteItemClickListener(final MenuFavoriteViewHolder holder, final MenuItem menuItem) {
        this.holder = holder;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        // This must run first, because both branches below rely on the presenter's current item:
        // one for the toggle, the other for getMenuItem when caching.
        holder.menuPresenter.setMenuItem(menuItem);
        //if user is signed in toggle the favourite
        if (AuthUtil.instance.isSignedIn()) {
            ((MainActivity) holder.context).showLoadingDialog();
            // The icon is flipped from the cached state before the request is made. An id already
            // in favorites shows the empty grey heart, and an id not in it shows the red filled
            // heart.
            if (CacheUtil.getInstance().getFavorites().contains(menuItem.getId())) {
                holder.cardFav.setImageResource(R.drawable.ic_heart_empty);
                holder.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
            } else {
                holder.cardFav.setImageResource(R.drawable.ic_heart);
                holder.cardFav.setColorFilter(Color.parseColor("#F22424"));
            }
            holder.menuPresenter.addRemoveFavorite(false);
        } else {
            //if user is not signed in start the sign in activity
            CacheUtil.getInstance().setFavoriteMenuCategory(holder.menuPresenter.getMenuCategory());
            CacheUtil.getInstance().setFavoriteMenuItem(holder.menuPresenter.getMenuItem());
            Intent signInIntent = new Intent(holder.context, AuthActivity.class);
            signInIntent.putExtra("favorite_home", true);
            holder.context.startActivity(signInIntent);
        }

    }
}
