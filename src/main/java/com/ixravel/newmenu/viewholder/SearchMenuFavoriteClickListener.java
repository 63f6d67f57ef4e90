/*
 * Toggles a search result's favorite state. It first resolves the item's category through the
 * presenter and stores the category and item there; if no category is found, the tap does nothing.
 * A signed-in user sees the heart flip at once, followed by the presenter's addRemoveFavorite
 * call. A signed-out user has the category and item cached, then AuthActivity is opened.
 */
package com.ixravel.newmenu.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

public final class SearchMenuFavoriteClickListener implements View.OnClickListener {
    private final SearchMenuViewHolder holder;

    private final MenuItem item;

    public SearchMenuFavoriteClickListener(SearchMenuViewHolder holder, MenuItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SearchMenuViewHolder holder = this.holder;
        MenuItem item = this.item;
        // There is no null check or try block here, so any exception from the lookup reaches the
        // caller.
        MenuCategory category = holder.menuPresenter.getMenuCategoryFromSearch(item);
        if (category != null) {
            holder.menuPresenter.setMenuCategory(category);
            holder.menuPresenter.setMenuItem(item);

            if (AuthUtil.instance.isSignedIn()) {
                ((MainActivity) holder.context).showLoadingDialog();

                // The icon shows the state after the toggle. An item whose id is already in the
                // cached favorites gets the empty grey heart; any other item gets the filled red
                // heart.
                if (CacheUtil.getInstance().getFavorites().contains(item.getId())) {
                    holder.cardFav.setImageResource(R.drawable.ic_heart_empty);
                    holder.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
                } else {
                    holder.cardFav.setImageResource(R.drawable.ic_heart);
                    holder.cardFav.setColorFilter(Color.parseColor("#F22424"));
                }
                holder.menuPresenter.addRemoveFavorite(false);
            } else {
                // These read back the category and item set just above and keep them in the cache
                // while the sign-in screen is shown.
                CacheUtil.getInstance().setFavoriteMenuCategory(holder.menuPresenter.getMenuCategory());
                CacheUtil.getInstance().setFavoriteMenuItem(holder.menuPresenter.getMenuItem());

                Intent intent = new Intent(holder.context, AuthActivity.class);
                // This flag is read by AuthActivity, so the key must match there.
                intent.putExtra("favorite_home", true);
                holder.context.startActivity(intent);
            }
        }
    }
}
