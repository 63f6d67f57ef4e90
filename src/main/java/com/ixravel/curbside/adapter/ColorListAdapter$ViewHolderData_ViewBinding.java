/*
 * Fills a color row holder's two view fields by id lookup and cast, throwing with the field name
 * if a view is missing or has another type. unbind leaves both fields set.
 */
package com.ixravel.curbside.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColorListAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public ColorListAdapter$ViewHolderData_ViewBinding(ColorListAdapter.ViewHolderData target,
      View source) {
    // itemColor is the tappable button of the row, found under the item_color_constraint id.
    target.itemColor = Utils.castView(Utils.findRequiredView(source, R.id.item_color_constraint, "field 'itemColor'"), R.id.item_color_constraint, "field 'itemColor'", FloatingActionButton.class);
    target.colorImage = Utils.castView(Utils.findRequiredView(source, R.id.color_image, "field 'colorImage'"), R.id.color_image, "field 'colorImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
  }
}
