/*
 * Finds the three views of a delivery-address row in the given source view and assigns them to the
 * holder's fields: the card, the check image and the address text. Each lookup throws
 * IllegalStateException if the id is missing from the layout, and castView throws if the view has
 * another type.
 */
package com.ixravel.subscription.premade.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class DeliveryAddressAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public DeliveryAddressAdapter$ViewHolderData_ViewBinding(
      DeliveryAddressAdapter.ViewHolderData target, View source) {
    target.addressMain = Utils.castView(Utils.findRequiredView(source, R.id.address_main, "field 'addressMain'"), R.id.address_main, "field 'addressMain'", MaterialCardView.class);
    target.checkImage = Utils.castView(Utils.findRequiredView(source, R.id.check_image, "field 'checkImage'"), R.id.check_image, "field 'checkImage'", ImageView.class);
    target.addressName = Utils.castView(Utils.findRequiredView(source, R.id.address_name, "field 'addressName'"), R.id.address_name, "field 'addressName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
