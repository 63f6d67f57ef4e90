/*
 * Performs the view lookup for the coupon holder. ButterKnife.bind finds this class by its name
 * and calls the constructor with the holder and its row view.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class MenuCouponViewHolder_ViewBinding implements Unbinder {
  /**
   * Each findRequiredView throws if the id is absent, and each castView throws if the view is
   * another class. A layout missing any of the four ids therefore fails here instead of leaving a
   * field null.
   */
  public MenuCouponViewHolder_ViewBinding(MenuCouponViewHolder target, View source) {
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.digital_name, "field 'name'"), R.id.digital_name, "field 'name'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.digital_price, "field 'price'"), R.id.digital_price, "field 'price'", TextView.class);
    target.desc = Utils.castView(Utils.findRequiredView(source, R.id.digital_desc, "field 'desc'"), R.id.digital_desc, "field 'desc'", TextView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", CardView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
