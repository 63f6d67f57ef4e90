/*
 * Fills a maker row holder's four view fields by finding each id in the row view and casting it to
 * the field's type. A missing view or a wrong type throws at bind time, with the field name in the
 * message.
 */
package com.ixravel.curbside.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class CarMakerListAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public CarMakerListAdapter$ViewHolderData_ViewBinding(CarMakerListAdapter.ViewHolderData target,
      View source) {
    // itemContainer is the tappable button of the row, found under the item_maker_constraint id.
    target.itemContainer = Utils.castView(Utils.findRequiredView(source, R.id.item_maker_constraint, "field 'itemContainer'"), R.id.item_maker_constraint, "field 'itemContainer'", FloatingActionButton.class);
    target.otherLayout = Utils.castView(Utils.findRequiredView(source, R.id.other_layout, "field 'otherLayout'"), R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.otherLabel = Utils.castView(Utils.findRequiredView(source, R.id.other_label, "field 'otherLabel'"), R.id.other_label, "field 'otherLabel'", TextView.class);
    target.colorImage = Utils.castView(Utils.findRequiredView(source, R.id.color_image, "field 'colorImage'"), R.id.color_image, "field 'colorImage'", CircleImageView.class);
  }

  /**
   * Clears nothing, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
