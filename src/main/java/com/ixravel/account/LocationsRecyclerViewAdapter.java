/*
 * Supplies saved-address rows to a RecyclerView, asking the presenter for both the row count and
 * each row's content, so it keeps no list of its own.
 */
package com.ixravel.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

public class LocationsRecyclerViewAdapter extends RecyclerView.Adapter {

    public final AccountContract.Presenter accountPresenter;
    public final boolean isEdit;

    public LocationsRecyclerViewAdapter(AccountContract.Presenter locationPresenter, boolean isEdit) {
        this.accountPresenter = locationPresenter;
        this.isEdit = isEdit;
    }

    @Override
    public int getItemCount() {
        // A change in the presenter's locations reaches the screen only when this adapter is
        // notified or replaced.
        return accountPresenter.getLocationsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only LocationViewHolder.
        LocationViewHolder locationHolder = (LocationViewHolder) holder;
        accountPresenter.onBindLocationItemViewAtPosition(position, locationHolder);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(accountPresenter,
                isEdit, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_addresses, parent, false));
    }
}
