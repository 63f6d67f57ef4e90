/*
 * Toggles a place row's selection through the holder's presenter. selected and position are fixed
 * when the listener is built, so a listener reused after its row changes would act on stale
 * values. The presenter is read from the holder at click time.
 */
package com.ixravel.addresses.viewholders;

import android.view.View;

public class PlaceClickListener implements View.OnClickListener {
  public final PlaceViewHolder placeViewHolder;
  public final boolean selected;
  public final int position;

  public PlaceClickListener(final PlaceViewHolder placeViewHolder, final boolean selected, final int position) {
    this.placeViewHolder = placeViewHolder;
    this.selected = selected;
    this.position = position;
  }

  @Override
  public void onClick(final View v) {
    // Clicking the already selected place clears the selection
    if (!selected) {
      placeViewHolder.addressesPresenter.selectPlace(position);
    } else {
      // -1 means no place; tapping selected row 3 sends -1, unselected sends 3.
      placeViewHolder.addressesPresenter.selectPlace(-1);
    }
  }
}
