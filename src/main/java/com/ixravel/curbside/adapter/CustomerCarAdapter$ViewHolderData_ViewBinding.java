/*
 * Connects each field of a car list item's view holder to its view in the inflated item layout.
 * The constructor looks up each view by resource id inside the given source view and casts it to
 * the field's declared type. It must run after the item layout has been inflated and before the
 * holder's fields are read, because nothing else assigns these fields.
 */
package com.ixravel.curbside.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife instantiates this class when ButterKnife.bind is called with a ViewHolderData
 * target, passing the holder and its item view.
 */
public class CustomerCarAdapter$ViewHolderData_ViewBinding implements Unbinder {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * with a message naming the field, instead of leaving a null field that would fail later while
   * binding.
   */
  public CustomerCarAdapter$ViewHolderData_ViewBinding(CustomerCarAdapter.ViewHolderData target, View source) {
    // Each line has the same shape: find the view by id under source, then castView checks it
    // against the field type, so a layout view of the wrong class fails here with the field named.
    target.itemCarSelected = Utils.castView(Utils.findRequiredView(source, R.id.item_car_selected, "field 'itemCarSelected'"), R.id.item_car_selected, "field 'itemCarSelected'", ImageView.class);
    target.itemCarName = Utils.castView(Utils.findRequiredView(source, R.id.item_car_name, "field 'itemCarName'"), R.id.item_car_name, "field 'itemCarName'", TextView.class);
    target.mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'", MaterialCardView.class);
    target.mainConstraint = Utils.castView(Utils.findRequiredView(source, R.id.main_constraint, "field 'mainConstraint'"), R.id.main_constraint, "field 'mainConstraint'", ConstraintLayout.class);
    target.carColorLabel = Utils.castView(Utils.findRequiredView(source, R.id.car_color_label, "field 'carColorLabel'"), R.id.car_color_label, "field 'carColorLabel'", TextView.class);
    target.itemCarMakerLabel = Utils.castView(Utils.findRequiredView(source, R.id.item_car_maker_label, "field 'itemCarMakerLabel'"), R.id.item_car_maker_label, "field 'itemCarMakerLabel'", TextView.class);
    target.colorImage = Utils.castView(Utils.findRequiredView(source, R.id.color_image, "field 'colorImage'"), R.id.color_image, "field 'colorImage'", CircleImageView.class);
    target.makerImage = Utils.castView(Utils.findRequiredView(source, R.id.maker_image, "field 'makerImage'"), R.id.maker_image, "field 'makerImage'", CircleImageView.class);
    target.makerOtherText = Utils.castView(Utils.findRequiredView(source, R.id.maker_other_text, "field 'makerOtherText'"), R.id.maker_other_text, "field 'makerOtherText'", TextView.class);
    target.editableLayout = Utils.castView(Utils.findRequiredView(source, R.id.editable_layout, "field 'editableLayout'"), R.id.editable_layout, "field 'editableLayout'", LinearLayout.class);
    target.editVehicle = Utils.castView(Utils.findRequiredView(source, R.id.edit_vehicle, "field 'editVehicle'"), R.id.edit_vehicle, "field 'editVehicle'", ImageView.class);
    target.deleteVehicle = Utils.castView(Utils.findRequiredView(source, R.id.delete_vehicle, "field 'deleteVehicle'"), R.id.delete_vehicle, "field 'deleteVehicle'", ImageView.class);
    target.editVehicleConstraint = Utils.castView(Utils.findRequiredView(source, R.id.edit_vehicle_constraint, "field 'editVehicleConstraint'"), R.id.edit_vehicle_constraint, "field 'editVehicleConstraint'", ConstraintLayout.class);
    target.deleteVehicleConstraint = Utils.castView(Utils.findRequiredView(source, R.id.delete_vehicle_constraint, "field 'deleteVehicleConstraint'"), R.id.delete_vehicle_constraint, "field 'deleteVehicleConstraint'", ConstraintLayout.class);
  }

  /**
   * Nothing is released here, so the holder's fields keep referring to their views after unbind
   * returns.
   */
  @Override
  public void unbind() {
  }
}
