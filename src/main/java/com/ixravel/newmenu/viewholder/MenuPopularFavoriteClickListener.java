/*
 * Handles a tap on the heart of a popular-item card. A signed-in user gets a loading dialog, the
 * heart redrawn at once and a favorite change made through the holder's presenter. A signed-out
 * user has the item and its category stored in the cache and is sent to the sign-in screen.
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

public class MenuPopularFavoriteClickListener implements View.OnClickListener {
    public final MenuPopularViewHolder viewHolder;

    public final MenuItem menuItem;

    public MenuPopularFavoriteClickListener(final MenuPopularViewHolder menuPopularViewHolder, final MenuItem menuItem) {
        this.viewHolder = menuPopularViewHolder;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(final View view) {
        // This runs before either branch, so the presenter's current item is this card's item both
        // for addRemoveFavorite and for getMenuItem in the signed-out path.
        this.viewHolder.menuPresenter.setMenuItem(this.menuItem);
        // The context of the view holder must be a MainActivity here, or the cast on the next line
        // throws ClassCastException.
        if (AuthUtil.instance.isSignedIn()) {
            ((MainActivity) this.viewHolder.context).showLoadingDialog();
            // The icon is set to the opposite of the cached state before the presenter call. An id
            // already in favorites gets the grey empty heart, and any other id gets the red filled
            // one.
            if (CacheUtil.getInstance().getFavorites().contains(this.menuItem.getId())) {
                this.viewHolder.cardFav.setImageResource(R.drawable.ic_heart_empty);
                this.viewHolder.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
            }
            else {
                this.viewHolder.cardFav.setImageResource(R.drawable.ic_heart);
                this.viewHolder.cardFav.setColorFilter(Color.parseColor("#F22424"));
            }
            this.viewHolder.menuPresenter.addRemoveFavorite(false);
        }
        else {
            // The icon is left unchanged in this branch. The cached category and item go with an
            // auth screen opened with favorite_home set to true.
            CacheUtil.getInstance().setFavoriteMenuCategory(this.viewHolder.menuPresenter.getMenuCategory());
            CacheUtil.getInstance().setFavoriteMenuItem(this.viewHolder.menuPresenter.getMenuItem());
            final Intent intent = new Intent(this.viewHolder.context, AuthActivity.class);
            intent.putExtra("favorite_home", true);
            this.viewHolder.context.startActivity(intent);
        }
    }
}
