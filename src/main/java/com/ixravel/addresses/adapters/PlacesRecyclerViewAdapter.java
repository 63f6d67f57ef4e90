/*
 * Adapter for place search results, with no list of its own: the presenter supplies the count and
 * fills each item_place row through a PlaceViewHolder. The adapter only records which position is
 * selected and passes that as a flag on each bind.
 */
package com.ixravel.addresses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.addresses.viewholders.PlaceViewHolder;

public class PlacesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final AddressesContract.Presenter addressesPresenter;
  public Context context;
  /**
   * -1 matches no position, so no place is marked selected; changing it does not refresh rows by
   * itself, only later binds see the new value.
   */
  public int selected = -1;

  public PlacesRecyclerViewAdapter(Context context, AddressesContract.Presenter addressesPresenter) {
    this.context = context;
    this.addressesPresenter = addressesPresenter;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PlaceViewHolder(context, addressesPresenter, LayoutInflater.from(parent.getContext()).inflate(
        R.layout.item_place, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
    // The flag is computed per bind, so with selected = 2 only the row at position 2 gets true.
    addressesPresenter.onBindPlaceItemViewAtPosition(position, placeViewHolder, selected == position);
  }

  @Override
  public int getItemCount() {
    return addressesPresenter.getPlacesCount();
  }
}
