/*
 * Click handler for a row's plus control that asks the presenter to increase the quantity of the
 * item at the holder's adapter position, read at click time.
 */
package com.ixravel.upsell;

import android.view.View;

public class PlusClickListener implements View.OnClickListener {

    public final UpsellViewHolder viewHolder;

    public PlusClickListener(final UpsellViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.upsellPresenter.changeQuantity(viewHolder.getAdapterPosition(), true);
    }
}
