/*
 * Handles taps on a past-order row's details button: it keeps the row's holder and order and, on
 * tap, passes that order to the holder presenter's selectOrder.
 */
package com.ixravel.history.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.OrderHistory;

public class DetailsClickListener implements View.OnClickListener {

    public final OrderViewHolder holder;
    public final OrderHistory order;

    public DetailsClickListener(final OrderViewHolder holder, final OrderHistory order) {
        this.holder = holder;
        this.order = order;
    }

    @Override public void onClick(View v) {
        holder.ordersPresenter.selectOrder(order);
    }
}
