/*
 * Draws one saved address as a card and reports taps back to the presenter. setAddress picks the
 * stroke and icon from the selected flag and the address label, then fills the first line and the
 * optional instructions. Of the AddressesContract.View methods, only setupFonts and
 * getLifecycleContext do any work here; the rest are empty.
 */
package com.ixravel.addresses.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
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
import com.ixravel.util.Utils;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Address;

import java.util.ArrayList;
import java.util.LinkedList;

public class AddressViewHolder extends RecyclerView.ViewHolder implements AddressesContract.View {

  @BindView(R.id.card)
  public MaterialCardView card;
  @BindView(R.id.icon)
  public ImageView icon;
  @BindView(R.id.container)
  public ConstraintLayout container;
  @BindView(R.id.line)
  public TextView line;
  @BindView(R.id.instructions)
  public TextView instructions;

  public Context context;
  public AddressesContract.Presenter addressesPresenter;

  public AddressViewHolder(Context context, AddressesContract.Presenter presenter, View itemView) {
    super(itemView);
    // Binding must happen before setupFonts below, which dereferences line and instructions.
    ButterKnife.bind(this, itemView);

    this.context = context;
    this.addressesPresenter = presenter;

    setupFonts();
  }

  /**
   * Runs on each bind of a recycled holder, so every path sets the stroke, icon visibility, text
   * and instructions visibility to keep values from an earlier address from carrying over.
   */
  public void setAddress(Address address, boolean selected) {
    // The label is read only in the unselected branch, where equalsIgnoreCase is called on it, so
    // it must not be null there.
    String label = address.getAttributes().getLabel();

    // A selected row always shows the selected icon, in place of any home or work icon, with a 2dp
    // stroke in the main colour.
    if (selected) {
      card.setStrokeColor(Utils.getColorMain(context));
      card.setStrokeWidth(Utils.dpToPx(context, 2));

      icon.setImageResource(R.drawable.address_selected);
      icon.setVisibility(View.VISIBLE);
    } else {
      card.setStrokeColor(Color.parseColor("#BEBEBE"));
      card.setStrokeWidth(Utils.dpToPx(context, 1));

      // The label is compared case-insensitively with the English word and with one Arabic string;
      // a label matching neither hides the icon entirely.
      if (label.equalsIgnoreCase("Home") || label.equalsIgnoreCase("الصفحة الرئيسية")) {
        icon.setImageResource(R.drawable.address_home);
        icon.setVisibility(View.VISIBLE);
      } else if (label.equalsIgnoreCase("Work") || label.equalsIgnoreCase("عمل")) {
        icon.setImageResource(R.drawable.address_work);
        icon.setVisibility(View.VISIBLE);
      } else {
        icon.setVisibility(View.GONE);
      }
    }

    // A fresh listener is set on each bind with this address captured, while getAdapterPosition is
    // read at click time and can be RecyclerView.NO_POSITION during a pending layout change.
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addressesPresenter.selectAddress(getAdapterPosition(), address);
      }
    });

    line.setText(address.getAttributes().getLine1());

    String instructions = address.getAttributes().getInstructions();

    // Null and empty instructions are treated alike: the view is hidden.
    if (instructions != null && !instructions.isEmpty()) {
      this.instructions.setText(instructions);
      this.instructions.setVisibility(View.VISIBLE);
    } else {
      this.instructions.setVisibility(View.GONE);
    }
  }

  @Override
  public void setPresenter(Object presenter) {

  }

  @Override
  public void setupViews() {

  }

  @Override
  public void setupTranslations() {

  }

  /**
   * Called from the constructor after binding; it reads FontHandler.instance, so that must exist
   * before any holder is created.
   */
  @Override
  public void setupFonts() {
    line.setTypeface(FontHandler.instance.mediumFont);
    instructions.setTypeface(FontHandler.instance.regularFont);
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showAddresses(LinkedList<Address> homeAddresses, LinkedList<Address> workAddresses, LinkedList<Address> otherAddresses) {

  }

  @Override
  public void saveAddress(Address address) {

  }

  @Override
  public void addAddress(Place place, android.location.Address address) {

  }

  @Override
  public void updateAddress(Place place, Address address) {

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
   * Returns the context the adapter passed in, not the itemView's own context.
   */
  @Override
  public Context getLifecycleContext() {
    return context;
  }
}
