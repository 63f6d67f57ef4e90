/*
 * Opens a popular-item card's details: a tap hands the item this listener was made with to the
 * presenter of the card's view holder.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;

public class MenuPopularClickListener implements View.OnClickListener {
    public final MenuPopularViewHolder viewHolder;

    public final MenuItem menuItem;

    public MenuPopularClickListener(final MenuPopularViewHolder menuPopularViewHolder, final MenuItem menuItem) {
        this.viewHolder = menuPopularViewHolder;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(final View view) {
        // The item is fixed when the listener is built, so a reused holder needs a new listener to
        // open a different item.
        this.viewHolder.menuPresenter.getPopularItem(this.menuItem);
    }
}
