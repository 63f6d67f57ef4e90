/*
 * Sends a click on a category row to the presenter as a category selection, together with that
 * row's position.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

public class MenuCategoryClickListener implements View.OnClickListener {
    public final MenuCategoryViewHolder viewHolder;
    public final MenuCategory menuCategory;

    public MenuCategoryClickListener(MenuCategoryViewHolder viewHolder, MenuCategory menuCategory) {
        this.viewHolder = viewHolder;
        this.menuCategory = menuCategory;
    }

    public void onClick(View view) {
        // The position is read at click time, so it follows moves since binding; it can be
        // NO_POSITION (-1) while the holder is being removed.
        this.viewHolder.menuPresenter.selectMenuCategory(this.viewHolder.getAdapterPosition(), this.menuCategory);
    }
}
