/*
 * Plus button handler that asks OnAction to raise a modifier item's quantity while it is below the
 * item's maximum, and otherwise shows a translated limit message.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.Toast;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.util.CacheUtil;

public class ModifierItemPlusListener implements View.OnClickListener {

    private final ModifierItemViewHolder viewHolder;
    private final int modifierGroupPosition;
    private final ModifierGroup modifierGroup;
    private final int modifierItemPosition;
    private final ModifierItem modifierItem;

    public ModifierItemPlusListener(final ModifierItemViewHolder viewHolder, final ModifierItem modifierItem, final int modifierGroupPosition, final ModifierGroup modifierGroup, final int modifierItemPosition) {
        this.viewHolder = viewHolder;
        this.modifierItem = modifierItem;
        this.modifierGroupPosition = modifierGroupPosition;
        this.modifierGroup = modifierGroup;
        this.modifierItemPosition = modifierItemPosition;
    }

    @Override
    public void onClick(View view) {
        // With onAction null the click is ignored entirely, including the limit toast.
        if (viewHolder.onAction != null) {
            // Reads the item's live attributes, so a handler that updates the item is seen on the
            // next click: quantity 2 with maximum 3 forwards true, while quantity 3 with maximum 3
            // shows the toast.
            if (modifierItem.getAttributes().getQuantity() < modifierItem.getAttributes().getMaximum()) {
                viewHolder.onAction.onQuantityChanged(true, modifierGroupPosition, modifierGroup, modifierItemPosition, modifierItem);
            } else {
                // The message text comes from the cached translations under the key
                // modifier_maximum_limit, shown with the row's context.
                Toast.makeText(viewHolder.itemView.getContext(), CacheUtil.getInstance().getTranslations("modifier_maximum_limit"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
