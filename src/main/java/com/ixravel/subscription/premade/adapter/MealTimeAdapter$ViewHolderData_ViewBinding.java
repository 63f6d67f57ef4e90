/*
 * Binds the fourteen views of a meal-plan row from the source view to the holder's fields: the
 * meal title and price, the header layout, and the pickup and delivery labels with their selection
 * markers. It also binds the time and address cards with their labels and icons, and the combined
 * price. Each lookup throws IllegalStateException if the id is missing, and castView throws if the
 * view has another class.
 */
package com.ixravel.subscription.premade.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class MealTimeAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public MealTimeAdapter$ViewHolderData_ViewBinding(
      MealTimeAdapter.ViewHolderData target, View source) {
    // Each call passes the field name as the description that appears in the exception message
    // when the lookup or cast fails.
    target.mealTime = Utils.castView(Utils.findRequiredView(source, R.id.meal_time, "field 'mealTime'"), R.id.meal_time, "field 'mealTime'", AppCompatTextView.class);
    target.priceMealTime = Utils.castView(Utils.findRequiredView(source, R.id.price_meal_time, "field 'priceMealTime'"), R.id.price_meal_time, "field 'priceMealTime'", AppCompatTextView.class);
    target.topLayout = Utils.castView(Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.pickupLabel = Utils.castView(Utils.findRequiredView(source, R.id.pickup_label, "field 'pickupLabel'"), R.id.pickup_label, "field 'pickupLabel'", AppCompatTextView.class);
    target.deliveryLabel = Utils.castView(Utils.findRequiredView(source, R.id.delivery_label, "field 'deliveryLabel'"), R.id.delivery_label, "field 'deliveryLabel'", AppCompatTextView.class);
    // The time and address cards bound here are the views whose clicks MealTimeAdapter forwards to
    // its listener.
    target.typeTime = Utils.castView(Utils.findRequiredView(source, R.id.type_time, "field 'typeTime'"), R.id.type_time, "field 'typeTime'", MaterialCardView.class);
    target.typeTimeLabel = Utils.castView(Utils.findRequiredView(source, R.id.type_time_label, "field 'typeTimeLabel'"), R.id.type_time_label, "field 'typeTimeLabel'", AppCompatTextView.class);
    target.typeTimeLabelImage = Utils.castView(Utils.findRequiredView(source, R.id.type_time_label_image, "field 'typeTimeLabelImage'"), R.id.type_time_label_image, "field 'typeTimeLabelImage'", ImageView.class);
    target.typeAddress = Utils.castView(Utils.findRequiredView(source, R.id.type_address, "field 'typeAddress'"), R.id.type_address, "field 'typeAddress'", MaterialCardView.class);
    target.typeAddressLabel = Utils.castView(Utils.findRequiredView(source, R.id.type_address_label, "field 'typeAddressLabel'"), R.id.type_address_label, "field 'typeAddressLabel'", AppCompatTextView.class);
    target.typeAddressLabelImage = Utils.castView(Utils.findRequiredView(source, R.id.type_address_label_image, "field 'typeAddressLabelImage'"), R.id.type_address_label_image, "field 'typeAddressLabelImage'", ImageView.class);
    target.togetherPrice = Utils.castView(Utils.findRequiredView(source, R.id.together_price, "field 'togetherPrice'"), R.id.together_price, "field 'togetherPrice'", AppCompatTextView.class);
    // The two selection markers are held as plain View fields, so they are only looked up and need
    // no cast.
    target.pickupLabelSelection = Utils.findRequiredView(source, R.id.pickup_label_selection, "field 'pickupLabelSelection'");
    target.deliveryLabelSelection = Utils.findRequiredView(source, R.id.delivery_label_selection, "field 'deliveryLabelSelection'");
  }

  @Override
  public void unbind() {
  }
}
