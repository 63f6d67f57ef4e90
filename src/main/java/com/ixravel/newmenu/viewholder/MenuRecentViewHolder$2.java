package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Click handler that asks the presenter for this row's item through getPopularItem, the same call
 * the popular rows use.
 */
public class MenuRecentViewHolder$2 implements View.OnClickListener {
    public final MenuRecentViewHolder this$0;

    public final MenuItem val$menuItem;

    public MenuRecentViewHolder$2(final MenuRecentViewHolder menuRecentViewHolder, final MenuItem val$menuItem) {
        this.this$0 = menuRecentViewHolder;
        this.val$menuItem = val$menuItem;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.menuPresenter.getPopularItem(this.val$menuItem);
    }
}
