/*
 * Binding class for the order holder, which ButterKnife.bind locates by name. Its constructor
 * requires an ImageView with id image_item in the source view and throws if that view is missing
 * or has another type.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

import java.util.Objects;

public class MenuOrderViewHolder_ViewBinding implements Unbinder {
  public MenuOrderViewHolder_ViewBinding(MenuOrderViewHolder target, View source) {
    ImageView view = Utils.castView(Utils.findRequiredView(source, R.id.image_item, "field 'image'"), R.id.image_item, "field 'image'", ImageView.class);
    Objects.requireNonNull(target);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
