/*
 * Adapter for saved address rows that holds no address data of its own: the row count and each
 * row's content come from the presenter, filtered by the home and work flags fixed at
 * construction. It inflates item_address rows into AddressViewHolder and passes on whether each
 * row is the selected one.
 */
package com.ixravel.addresses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.addresses.viewholders.AddressViewHolder;

public class AddressesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final AddressesContract.Presenter addressesPresenter;
  public Context context;
  public boolean home = false;
  public boolean work = false;
  /**
   * Position of the highlighted row; -1 matches no position, so no row is drawn selected. Nothing
   * here notifies the RecyclerView when it changes, so a new value shows only once the rows are
   * rebound.
   */
  public int selected = -1;

  public AddressesRecyclerViewAdapter(Context context, AddressesContract.Presenter addressesPresenter, boolean home, boolean work) {
    this.context = context;
    this.addressesPresenter = addressesPresenter;
    this.home = home;
    this.work = work;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AddressViewHolder(context, addressesPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
    // Passing home and work lets the presenter pick from the same subset that getItemCount
    // counted, so positions line up; selected == position is true for at most one row.
    addressesPresenter.onBindAddressItemViewAtPosition(position, addressViewHolder, home,work,selected == position);
  }

  @Override
  public int getItemCount() {
    return addressesPresenter.getAddressesCount(home,work);
  }
}
