/*
 * Lists addresses by handing the row count and the binding of each row to the presenter. It passes
 * along the home and work flags so the presenter decides which addresses apply. Rows are
 * AddressViewHolder instances inflated from item_address, and the selected index decides which row
 * is marked.
 */
package com.ixravel.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.order.OrderContract;
import com.ixravel.order.viewholders.AddressViewHolder;

public class AddressesRecyclerViewAdapter extends RecyclerView.Adapter {
    public final OrderContract.Presenter addressesPresenter;
    public Context context;
    public boolean home = false, work = false;
    /**
     * A value of -1 matches no row because adapter positions start at 0; set it and rebind the
     * rows to move the mark.
     */
    public int selected = -1;

    public AddressesRecyclerViewAdapter(Context applicationContext,
                                        OrderContract.Presenter presenter, boolean home, boolean work) {
        context = applicationContext;
        addressesPresenter = presenter;
        this.home = home;
        this.work = work;
    }


    @Override
    public int getItemCount() {
        return addressesPresenter.getAddressesCount(home, work);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = ((AddressViewHolder) holder);
        // The highlight goes to the presenter as a boolean, so the presenter needs no adapter
        // state to mark the row.
        addressesPresenter.onBindAddressItemViewAtPosition(position, addressViewHolder, home, work, selected == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(context, addressesPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

}
