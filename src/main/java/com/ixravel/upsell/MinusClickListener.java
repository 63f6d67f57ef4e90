/*
 * Click handler for a row's minus control that asks the presenter to decrease the quantity of the
 * item at the holder's adapter position, read at click time.
 */
package com.ixravel.upsell;

import android.view.View;

public class MinusClickListener implements View.OnClickListener {

    public final UpsellViewHolder viewHolder;

    public MinusClickListener(final UpsellViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.upsellPresenter.changeQuantity(viewHolder.getAdapterPosition(), false);
    }
}
