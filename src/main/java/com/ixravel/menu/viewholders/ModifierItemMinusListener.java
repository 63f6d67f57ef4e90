/*
 * Minus button handler that asks the holder's OnAction to lower a modifier item's quantity,
 * passing false as the increased flag together with the stored group and item positions.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

public class ModifierItemMinusListener implements View.OnClickListener {

    private final ModifierItemViewHolder viewHolder;
    private final int modifierGroupPosition;
    private final ModifierGroup modifierGroup;
    private final int modifierItemPosition;
    private final ModifierItem modifierItem;

    public ModifierItemMinusListener(final ModifierItemViewHolder viewHolder, final int modifierGroupPosition, final ModifierGroup modifierGroup, final int modifierItemPosition, final ModifierItem modifierItem) {
        this.viewHolder = viewHolder;
        this.modifierGroupPosition = modifierGroupPosition;
        this.modifierGroup = modifierGroup;
        this.modifierItemPosition = modifierItemPosition;
        this.modifierItem = modifierItem;
    }

    @Override
    public void onClick(View view) {
        // The quantity is neither read nor changed here; the handler decides what a decrease does,
        // and nothing happens while onAction is null.
        if (viewHolder.onAction != null)
            viewHolder.onAction.onQuantityChanged(false, modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
    }
}
