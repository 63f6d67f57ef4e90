/*
 * Shows an order's menu items in a RecyclerView by handing all data work to the orders presenter.
 * The presenter reports the row count and fills each row holder, so the adapter keeps no list of
 * its own.
 */
package com.ixravel.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.history.OrdersContract;
import com.ixravel.history.viewholders.OrderMenuItemViewHolder;

public class OrderMenuItemsRecyclerViewAdapter extends RecyclerView.Adapter {

    public final OrdersContract.Presenter ordersPresenter;
    public Context mContext;

    public OrderMenuItemsRecyclerViewAdapter(Context context, OrdersContract.Presenter ordersPresenter) {
        this.mContext = context;
        this.ordersPresenter = ordersPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the right layout params, but it is not
        // attached, because RecyclerView attaches it itself.
        return new OrderMenuItemViewHolder(mContext, ordersPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes this holder type.
        OrderMenuItemViewHolder orderMenuItemViewHolder = (OrderMenuItemViewHolder) holder;
        ordersPresenter.onBindMenuItemViewAtPosition(position, orderMenuItemViewHolder);
    }

    @Override
    public int getItemCount() {
        return ordersPresenter.getMenuItemsCount();
    }
}
