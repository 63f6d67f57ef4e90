/*
 * Shows stores in a list whose size and contents come from the presenter. Each row is inflated
 * from item_store and filled by the presenter through a StoreViewHolder. The selected field marks
 * one row, or none when it is -1.
 */
package com.ixravel.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.order.OrderContract;
import com.ixravel.order.viewholders.StoreViewHolder;

public class StoresRecyclerViewAdapter extends RecyclerView.Adapter {

    public final OrderContract.Presenter orderPresenter;
    public Context mContext;
    public int selected = -1;


    public StoresRecyclerViewAdapter(Context applicationContext, OrderContract.Presenter orderPresenter) {
        mContext = applicationContext;
        this.orderPresenter = orderPresenter;

    }


    @Override
    public int getItemCount() {
        // A non-empty list gets three rows beyond the store count, so 5 stores give 8 rows, and
        // positions 5 to 7 are still handed to the presenter to bind. An empty list shows nothing.
        if (orderPresenter.getStoresCount()>0)
            return orderPresenter.getStoresCount()+3;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder storeViewHolder = ((StoreViewHolder) holder);

        orderPresenter.onBindStoreViewAtPosition(position, storeViewHolder, position == selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(mContext, orderPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

}
