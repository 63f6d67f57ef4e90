/*
 * Holds the views of one place row (card, container, name and address text) for
 * PlacesRecyclerViewAdapter, binding them and applying fonts when built. No method here fills the
 * name or address, so whatever binds a row writes the public view fields itself. Of the
 * AddressesContract.View methods, only setPresenter, setupFonts and getLifecycleContext have
 * bodies; the rest are empty.
 */
package com.ixravel.addresses.viewholders;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.font.FontHandler;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlaceViewHolder extends RecyclerView.ViewHolder implements AddressesContract.View {

  @BindView(R.id.card)
  public MaterialCardView card;
  @BindView(R.id.container)
  public ConstraintLayout container;
  @BindView(R.id.name)
  public TextView name;
  @BindView(R.id.address)
  public TextView address;

  public Context context;
  /**
   * Not final, because setPresenter can replace it, and PlaceClickListener reads it from the
   * holder at click time, so a replacement affects existing listeners.
   */
  public AddressesContract.Presenter addressesPresenter;

  public PlaceViewHolder(Context context, AddressesContract.Presenter presenter, View itemView) {
    super(itemView);
    // Fields must be bound before setupFonts dereferences name and address.
    ButterKnife.bind(this, itemView);

    this.context = context;
    this.addressesPresenter = presenter;

    setupFonts();
  }

  @Override
  public void setPresenter(Object presenter) {
    // The cast is unchecked at compile time; passing any other type throws ClassCastException.
    this.addressesPresenter = (AddressesContract.Presenter) presenter;
  }

  @Override
  public void setupViews() {

  }

  @Override
  public void setupTranslations() {

  }

  /**
   * Runs once per holder in the constructor, so recycled rows keep these typefaces without
   * resetting them on bind.
   */
  @Override
  public void setupFonts() {
    name.setTypeface(FontHandler.instance.semiboldFont);
    address.setTypeface(FontHandler.instance.mediumFont);
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showAddresses(LinkedList<com.ixravel.solosdk.api.models.objects.Address> homeAddresses,
      LinkedList<com.ixravel.solosdk.api.models.objects.Address> workAddresses,
      LinkedList<com.ixravel.solosdk.api.models.objects.Address> otherAddresses) {

  }

  @Override
  public void saveAddress(com.ixravel.solosdk.api.models.objects.Address address) {

  }

  /**
   * Address here is android.location.Address from the imports; the SDK Address type is written
   * fully qualified in the other methods to avoid the name clash.
   */
  @Override
  public void addAddress(Place place, Address address) {

  }

  @Override
  public void updateAddress(Place place, com.ixravel.solosdk.api.models.objects.Address address) {

  }

  @Override
  public void showPlaces(ArrayList<AutocompletePrediction> items) {

  }

  @Override
  public void showPlace(Place place) {

  }

  @Override
  public void showLocation(LatLng location) {

  }

  @Override
  public void selectAddressHome(int position) {

  }

  @Override
  public void selectAddressWork(int position) {

  }

  @Override
  public void selectAddressOther(int position) {

  }

  @Override
  public void selectPlace(int position) {

  }

  /**
   * Returns the context passed in by the adapter, not the itemView's own context.
   */
  @Override
  public Context getLifecycleContext() {
    return context;
  }
}
