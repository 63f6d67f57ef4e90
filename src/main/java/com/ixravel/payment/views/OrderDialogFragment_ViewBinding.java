/*
 * Looks up the fragment's label and Lottie animation views in source and assigns them to the
 * target fragment. Each lookup throws if the id is missing or the view has another type.
 */
package com.ixravel.payment.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.carbless.android.R;

public class OrderDialogFragment_ViewBinding implements Unbinder {
  public OrderDialogFragment_ViewBinding(OrderDialogFragment target, View source) {
    target.properLabel = Utils.findRequiredViewAsType(source, R.id.proper_label, "field 'properLabel'", AppCompatTextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  /**
   * Clears nothing, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
