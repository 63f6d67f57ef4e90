/*
 * Assigns each @BindView field of AddressViewHolder by finding its ID in the source view and
 * casting it to the field's type. Utils.findRequiredView throws if an ID is absent, so the
 * inflated layout must contain all five views. The description strings appear only in those error
 * messages.
 */
package com.ixravel.addresses.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class AddressViewHolder_ViewBinding implements Unbinder {
  public AddressViewHolder_ViewBinding(AddressViewHolder target, View source) {
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
    target.line = Utils.castView(Utils.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'", TextView.class);
    target.instructions = Utils.castView(Utils.findRequiredView(source, R.id.instructions, "field 'instructions'"), R.id.instructions, "field 'instructions'", TextView.class);
  }

  /**
   * Empty: the fields are not cleared, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
