/*
 * Fills a SetDialogFragment's label and Lottie animation fields from its root view, and clears
 * them on unbind. Both lookups are required and type-checked, so the constructor throws if either
 * id is absent or of another class. unbind throws if called twice, since it nulls this.target
 * before touching the fields.
 */
package com.ixravel.subscription.premade.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.carbless.android.R;

public class SetDialogFragment_ViewBinding implements Unbinder {
  private SetDialogFragment target;

  @UiThread
  public SetDialogFragment_ViewBinding(SetDialogFragment target, View source) {
    this.target = target;

    target.properLabel = Utils.castView(Utils.findRequiredView(source, R.id.proper_label, "field 'properLabel'"), R.id.proper_label, "field 'properLabel'", AppCompatTextView.class);
    target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'"), R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.properLabel = null;
    target.animationView = null;
  }
}
