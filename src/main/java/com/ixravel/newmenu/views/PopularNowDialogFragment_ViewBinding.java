/*
 * Binds the dialog's title, back button, cart holder and item list fields to views under source,
 * each found by id and checked against its expected class with ButterKnife's Utils.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class PopularNowDialogFragment_ViewBinding implements Unbinder {
  /**
   * A missing id or wrong view class throws during construction, leaving fields bound before the
   * failing one set.
   */
  public PopularNowDialogFragment_ViewBinding(PopularNowDialogFragment target, View source) {
    target.mainTitleText = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mainTitleText'"), R.id.title, "field 'mainTitleText'", TextView.class);
    target.backArrow = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'backArrow'"), R.id.back, "field 'backArrow'", MaterialButton.class);
    target.cartQuantityHolder = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cartQuantityHolder'"), R.id.cart, "field 'cartQuantityHolder'", ConstraintLayout.class);
    target.itemsList = Utils.castView(Utils.findRequiredView(source, R.id.itemsList, "field 'itemsList'"), R.id.itemsList, "field 'itemsList'", RecyclerView.class);
  }

  /**
   * unbind leaves all four fields set.
   */
  @Override
  public void unbind() {
  }
}
