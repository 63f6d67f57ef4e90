/*
 * Handles a tap on a past-order row's reorder button by showing the activity's loading dialog,
 * then calling the presenter's getOrder for that order; the row's context must be a BaseActivity.
 */
package com.ixravel.history.viewholders;

import android.view.View;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.OrderHistory;

public class ReorderClickListener implements View.OnClickListener {

    public final OrderViewHolder holder;
    public final OrderHistory order;

    public ReorderClickListener(final OrderViewHolder holder, final OrderHistory order) {
        this.holder = holder;
        this.order = order;
    }

    @Override public void onClick(View v) {
        ((BaseActivity) holder.itemView.getContext()).showLoadingDialog();
        holder.ordersPresenter.getOrder(order.getId(), holder.getAdapterPosition(), false, true);
    }
}
