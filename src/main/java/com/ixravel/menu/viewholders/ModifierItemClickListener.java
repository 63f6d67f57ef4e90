/*
 * Row click handler that selects a modifier item that is not yet selected: it locks the row,
 * clears its background, flips the check box and then reports the new check state through
 * OnAction.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

public class ModifierItemClickListener implements View.OnClickListener {

    private final ModifierItemViewHolder viewHolder;
    private final int modifierGroupPosition;
    private final ModifierGroup modifierGroup;
    private final int modifierItemPosition;
    private final ModifierItem modifierItem;

    /**
     * The item comes second here, before the positions, unlike ModifierItemCheckListener; callers
     * must keep this argument order.
     */
    public ModifierItemClickListener(final ModifierItemViewHolder viewHolder, final ModifierItem modifierItem, final int modifierGroupPosition, final ModifierGroup modifierGroup, final int modifierItemPosition) {
        this.viewHolder = viewHolder;
        this.modifierItem = modifierItem;
        this.modifierGroupPosition = modifierGroupPosition;
        this.modifierGroup = modifierGroup;
        this.modifierItemPosition = modifierItemPosition;
    }

    @Override
    public void onClick(View view) {
        // Clicks on an item that is already selected do nothing, so this path can only select,
        // never deselect.
        if (!modifierItem.getAttributes().isSelected()) {
            // Making the row unfocusable and unclickable stops a second row click from toggling
            // the item back.
            viewHolder.container.setFocusable(false);
            viewHolder.container.setClickable(false);
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), android.R.color.transparent));
            // Toggling before the callback means isChecked() below reports the value after the
            // toggle, e.g. an unchecked box makes it report true.
            viewHolder.check.toggle();

            if (viewHolder.onAction != null)
                viewHolder.onAction.onCheckedChanged(viewHolder.check.isChecked(), modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
        }
    }
}
