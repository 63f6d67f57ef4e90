/*
 * Lists orders in a RecyclerView, with row count and row binding both delegated to the orders
 * presenter. Because of this, the presenter's order count must match the rows it can bind whenever
 * the list is refreshed.
 */
package com.ixravel.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.history.OrdersContract;
import com.ixravel.history.viewholders.OrderViewHolder;

public class OrdersRecyclerViewAdapter extends RecyclerView.Adapter {

    public final OrdersContract.Presenter ordersPresenter;
    public Context context;

    public OrdersRecyclerViewAdapter(Context context, OrdersContract.Presenter ordersPresenter) {
        this.context = context;
        this.ordersPresenter = ordersPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        return new OrderViewHolder(context, ordersPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this adapter only creates this holder type.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        ordersPresenter.onBindOrderViewAtPosition(position, orderViewHolder);
    }

    @Override
    public int getItemCount() {
        return ordersPresenter.getOrdersCount();
    }
}
