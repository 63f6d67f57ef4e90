/*
 * Assigns PlaceViewHolder's four @BindView fields by looking up each ID in the source view and
 * casting it to the field type. findRequiredView throws when an ID is absent, so the layout must
 * contain card, container, name and address.
 */
package com.ixravel.addresses.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class PlaceViewHolder_ViewBinding implements Unbinder {
  public PlaceViewHolder_ViewBinding(PlaceViewHolder target, View source) {
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.address = Utils.castView(Utils.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'", TextView.class);
  }

  /**
   * Empty: the bound fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
