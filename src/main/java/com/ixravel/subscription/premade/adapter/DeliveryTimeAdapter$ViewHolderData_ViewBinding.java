/*
 * Looks up the four views of a delivery-time row in the source view and stores them in the holder:
 * the card, the check image, the availability indicator and the time text. A missing id makes
 * findRequiredView throw IllegalStateException, and a view of a different class makes castView
 * throw.
 */
package com.ixravel.subscription.premade.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class DeliveryTimeAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public DeliveryTimeAdapter$ViewHolderData_ViewBinding(
      DeliveryTimeAdapter.ViewHolderData target, View source) {
    target.timeMain = Utils.castView(Utils.findRequiredView(source, R.id.time_main, "field 'timeMain'"), R.id.time_main, "field 'timeMain'", MaterialCardView.class);
    target.checkImage = Utils.castView(Utils.findRequiredView(source, R.id.check_image, "field 'checkImage'"), R.id.check_image, "field 'checkImage'", ImageView.class);
    target.indicatorImage = Utils.castView(Utils.findRequiredView(source, R.id.indicator_image, "field 'indicatorImage'"), R.id.indicator_image, "field 'indicatorImage'", ImageView.class);
    target.time = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
