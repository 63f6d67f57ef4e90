/*
 * Handles a tap on a popular-list menu entry. It shows a loading dialog and resolves the item's
 * category through the holder's presenter. When a category is found, the category and item are
 * stored on the presenter ahead of the add-to-cart call, which gets only the holder's image. When
 * none is found, the dialog is dismissed.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;

import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Objects;

public final class MenuPopularViewHolderClickListener implements View.OnClickListener {
    private final MenuPopularViewHolder holder;

    private final MenuItem item;

    public MenuPopularViewHolderClickListener(MenuPopularViewHolder holder, MenuItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        MenuPopularViewHolder holder = this.holder;
        MenuItem item = this.item;
        // This check sits outside the try block, so a null holder throws to the caller rather than
        // being printed.
        Objects.requireNonNull(holder);
        try {
            // If the context is not a MainActivity, a ClassCastException is thrown; the catch
            // below only prints it.
            BaseActivity context = (MainActivity) holder.itemView.getContext();
            if (context != null) {
                context.showLoadingDialog();
                MenuCategory category = holder.menuPresenter.getMenuCategoryFromSearch(item);
                if (category != null) {
                    holder.menuPresenter.setMenuCategory(category);
                    holder.menuPresenter.setMenuItem(item);
                    holder.menuPresenter.addCartMenuItem(holder.image);
                } else {
                    // Only a failed lookup closes the dialog here; a successful one leaves it
                    // showing.
                    context.dismissDialogs();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
