/*
 * Click handler that forwards a modifier item's check state to the holder's OnAction callback,
 * along with the group and item positions it was built with. The positions and model objects are
 * fixed at construction, so a new listener is needed whenever the holder is bound to a different
 * item.
 */
package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

public class ModifierItemCheckListener implements View.OnClickListener {

    private final ModifierItemViewHolder viewHolder;
    private final int modifierGroupPosition;
    private final ModifierGroup modifierGroup;
    private final int modifierItemPosition;
    private final ModifierItem modifierItem;

    public ModifierItemCheckListener(final ModifierItemViewHolder viewHolder, final int modifierGroupPosition, final ModifierGroup modifierGroup, final int modifierItemPosition, final ModifierItem modifierItem) {
        this.viewHolder = viewHolder;
        this.modifierGroupPosition = modifierGroupPosition;
        this.modifierGroup = modifierGroup;
        this.modifierItemPosition = modifierItemPosition;
        this.modifierItem = modifierItem;
    }

    @Override
    public void onClick(View view) {
        // Nothing is reported while onAction is null. isChecked() is read at click time; on a
        // CheckBox, Android toggles the box before calling onClick, so this is already the new
        // state.
        if (viewHolder.onAction != null)
            viewHolder.onAction.onCheckedChanged(viewHolder.check.isChecked(), modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
    }
}
