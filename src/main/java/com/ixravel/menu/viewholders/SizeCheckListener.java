/*
 * Check box handler for a size option that selects an unselected size and notifies OnAction, but
 * keeps an already selected size checked.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

public class SizeCheckListener implements View.OnClickListener {

    private final SizeViewHolder viewHolder;
    private final ModifierItem modifierItem;

    public SizeCheckListener(final SizeViewHolder viewHolder, final ModifierItem modifierItem) {
        this.viewHolder = viewHolder;
        this.modifierItem = modifierItem;
    }

    @Override
    public void onClick(View view) {
        // Registering the click to change selected value and notify fragment
        if (!modifierItem.getAttributes().isSelected()) {
            viewHolder.check.toggle();

            if (viewHolder.onAction != null)
                viewHolder.onAction.onSelected(modifierItem);
        } else {
            // Clicking a checked box unchecks it, so this restores the mark and a selected size
            // cannot be cleared this way.
            viewHolder.check.setChecked(true);
        }
    }
}
