/*
 * Opens a recent-item card's details: a tap passes the listener's item to the presenter's
 * getPopularItem, the same call the popular cards use.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;

public class MenuRecentClickListener implements View.OnClickListener {
    public final MenuRecentViewHolder viewHolder;

    public final MenuItem menuItem;

    public MenuRecentClickListener(final MenuRecentViewHolder menuRecentViewHolder, final MenuItem menuItem) {
        this.viewHolder = menuRecentViewHolder;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(final View view) {
        // The item comes from the constructor, not from the clicked view, so a rebound holder
        // needs a fresh listener.
        this.viewHolder.menuPresenter.getPopularItem(this.menuItem);
    }
}
