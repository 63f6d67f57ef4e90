/*
 * Row click handler for a size option: when the size is not yet selected, it flips the check box
 * and then reports the size through OnAction.onSelected.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.ModifierItem;

public class SizeClickListener implements View.OnClickListener {

    private final SizeViewHolder viewHolder;
    private final ModifierItem modifierItem;

    public SizeClickListener(final SizeViewHolder viewHolder, final ModifierItem modifierItem) {
        this.viewHolder = viewHolder;
        this.modifierItem = modifierItem;
    }

    /**
     * Unlike SizeCheckListener, there is no branch for an already selected size, so the check box
     * is left as it is.
     */
    @Override
    public void onClick(View view) {
        // Registering the click to change selected value and notify fragment
        if (!modifierItem.getAttributes().isSelected()) {
            viewHolder.check.toggle();

            if (viewHolder.onAction != null) {
                viewHolder.onAction.onSelected(modifierItem);
            }
        }
    }
}
