/*
 * Fills the twelve view fields of an EditCarDialog from an inflated layout: the constructor looks
 * up each id under source, casts the view to the field's declared type and assigns it straight
 * onto the target, so the dialog can use its fields as soon as the binding is built.
 */
package com.ixravel.curbside.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

/**
 * Wires every EditCarDialog view field from the layout by id; findRequired calls throw at bind time if
 * any id is missing or has a different type.
 */
public class EditCarDialog_ViewBinding implements Unbinder {
  /**
   * source is the root searched for every id; the quoted "field '…'" text is used only in the
   * exception message, so it should name the field it sits beside.
   */
  public EditCarDialog_ViewBinding(final EditCarDialog target, View source) {
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.applyChanges = Utils.findRequiredViewAsType(source, R.id.apply_changes, "field 'applyChanges'", TextView.class);
    // Both constraint fields are floating action buttons, so the layout ids must be
    // FloatingActionButton views or the cast check fails.
    target.makerColorConstraint = Utils.findRequiredViewAsType(source, R.id.maker_color_constraint, "field 'makerColorConstraint'", FloatingActionButton.class);
    // The selected colour and the maker image use CircleImageView, a third-party round image view,
    // not a plain ImageView.
    target.colorImageSelected = Utils.findRequiredViewAsType(source, R.id.color_image_selected, "field 'colorImageSelected'", CircleImageView.class);
    target.carMakerLabel = Utils.findRequiredViewAsType(source, R.id.car_maker_label, "field 'carMakerLabel'", TextView.class);
    // The plate number is the only EditText bound here; every other text field is a read-only
    // TextView.
    target.plateNumberText = Utils.findRequiredViewAsType(source, R.id.plate_number_text, "field 'plateNumberText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.plateNumberLabel = Utils.findRequiredViewAsType(source, R.id.plate_number_label, "field 'plateNumberLabel'", TextView.class);
    target.carColorConstraint = Utils.findRequiredViewAsType(source, R.id.car_color_constraint, "field 'carColorConstraint'", FloatingActionButton.class);
    target.carColorLabel = Utils.findRequiredViewAsType(source, R.id.car_color_label, "field 'carColorLabel'", TextView.class);
    target.makerImage = Utils.findRequiredViewAsType(source, R.id.maker_image, "field 'makerImage'", CircleImageView.class);
    target.makerOtherText = Utils.findRequiredViewAsType(source, R.id.maker_other_text, "field 'makerOtherText'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
