package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Click handler that asks the presenter for this row's item through getPopularItem.
 */
public class MenuPopularViewHolder$3 implements View.OnClickListener {
    public final MenuPopularViewHolder this$0;

    public final MenuItem val$menuItem;

    public MenuPopularViewHolder$3(final MenuPopularViewHolder menuPopularViewHolder, final MenuItem val$menuItem) {
        this.this$0 = menuPopularViewHolder;
        this.val$menuItem = val$menuItem;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.menuPresenter.getPopularItem(this.val$menuItem);
    }
}
