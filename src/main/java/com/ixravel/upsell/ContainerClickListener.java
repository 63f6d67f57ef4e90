package com.ixravel.upsell;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;

/**
 * Tapping an upsell card picks it, one of it, when none is picked yet, and drops it back to zero
 * when some is.
 */
public class ContainerClickListener implements View.OnClickListener {

    /**
     * The holder is kept rather than a position, so a recycled row reports its current adapter
     * position when tapped.
     */
    public final UpsellViewHolder viewHolder;

    /**
     * The quantity is read from this item when tapped, not when bound, so the branch follows the
     * item's current state.
     */
    public final MenuItem item;

    public ContainerClickListener(final UpsellViewHolder holder, final MenuItem item) {
        this.viewHolder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is the one bound to the row, and the position is read at click time as in
        // PlusClickListener.
        if (item.getAttributes().getQuantity() == 0) {
            viewHolder.upsellPresenter.changeQuantity(viewHolder.getAdapterPosition(), true);
        } else {
            viewHolder.upsellPresenter.changeToZero(viewHolder.getAdapterPosition());
        }
    }
}
