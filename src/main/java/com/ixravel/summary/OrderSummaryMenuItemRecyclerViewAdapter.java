/*
 * Feeds the order summary's menu item list from a PaymentContract presenter. The presenter
 * supplies the row count and fills each row, while the adapter only inflates item_order_menu_item
 * rows and wraps them in OrderSummaryMenuItemViewHolder.
 */
package com.ixravel.summary;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.carbless.android.R;
import com.ixravel.payment.PaymentContract;

public class OrderSummaryMenuItemRecyclerViewAdapter extends RecyclerView.Adapter {
    public PaymentContract.Presenter paymentPresenter;

    public OrderSummaryMenuItemRecyclerViewAdapter(PaymentContract.Presenter paymentPresenter) {
        this.paymentPresenter = paymentPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every new holder gets the same presenter as this adapter, with parent passed both as the
        // source of the inflation and as the prospective parent.
        return new OrderSummaryMenuItemViewHolder(paymentPresenter, GeneratedOutlineSupport.inflate(parent, R.layout.item_order_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // view type.
        OrderSummaryMenuItemViewHolder mHolder = (OrderSummaryMenuItemViewHolder) holder;
        paymentPresenter.onBindMenuItemViewAtPosition(position, mHolder);
    }

    @Override
    public int getItemCount() {
        // Returns whatever the presenter reports; a count of 0 shows no rows.
        return paymentPresenter.getMenuItemsCount();
    }
}
