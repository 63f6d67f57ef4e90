/*
 * Connects the view fields of OrderStatusActivity to views in a layout and releases them again, as
 * a ButterKnife Unbinder. The constructor looks up each id in the source view, checks the view's
 * type and assigns it to the matching field on the target. unbind sets every one of those fields
 * back to null and drops the target reference. The ids and field names here match the @BindView
 * fields of the activity one for one.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public class OrderStatusActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as a marker for unbinding: it is null once unbind has run, which makes a second call
   * fail.
   */
  private OrderStatusActivity target;

  /**
   * findRequiredView throws IllegalStateException naming the quoted field if an id is absent from
   * source, and castView throws if the view found is not of the requested class. The quoted
   * strings appear only in those error messages.
   */
  public OrderStatusActivity_ViewBinding(OrderStatusActivity target, View source) {
    this.target = target;

    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    target.idLabel = Utils.castView(Utils.findRequiredView(source, R.id.id_label, "field 'idLabel'"), R.id.id_label, "field 'idLabel'", TextView.class);
    target.code = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'", TextView.class);
    target.confirmedTime = Utils.castView(Utils.findRequiredView(source, R.id.confirmed_time, "field 'confirmedTime'"), R.id.confirmed_time, "field 'confirmedTime'", TextView.class);
    target.preparingTime = Utils.castView(Utils.findRequiredView(source, R.id.preparing_time, "field 'preparingTime'"), R.id.preparing_time, "field 'preparingTime'", TextView.class);
    target.onTheWayTime = Utils.castView(Utils.findRequiredView(source, R.id.on_the_way_time, "field 'onTheWayTime'"), R.id.on_the_way_time, "field 'onTheWayTime'", TextView.class);
    target.deliveredTime = Utils.castView(Utils.findRequiredView(source, R.id.delivered_time, "field 'deliveredTime'"), R.id.delivered_time, "field 'deliveredTime'", TextView.class);
    target.confirmed = Utils.castView(Utils.findRequiredView(source, R.id.confirmed, "field 'confirmed'"), R.id.confirmed, "field 'confirmed'", MaterialCheckBox.class);
    target.preparing = Utils.castView(Utils.findRequiredView(source, R.id.preparing, "field 'preparing'"), R.id.preparing, "field 'preparing'", MaterialCheckBox.class);
    target.onTheWay = Utils.castView(Utils.findRequiredView(source, R.id.on_the_way, "field 'onTheWay'"), R.id.on_the_way, "field 'onTheWay'", MaterialCheckBox.class);
    target.delivered = Utils.castView(Utils.findRequiredView(source, R.id.delivered, "field 'delivered'"), R.id.delivered, "field 'delivered'", MaterialCheckBox.class);
    target.rating = Utils.castView(Utils.findRequiredView(source, R.id.rating, "field 'rating'"), R.id.rating, "field 'rating'", MaterialCheckBox.class);
    target.track = Utils.castView(Utils.findRequiredView(source, R.id.track, "field 'track'"), R.id.track, "field 'track'", MaterialButton.class);
    target.rate = Utils.castView(Utils.findRequiredView(source, R.id.rate, "field 'rate'"), R.id.rate, "field 'rate'", MaterialButton.class);
    target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    OrderStatusActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the activity once
    // unbind is under way.
    this.target = null;

    // Dropping these references means the activity no longer holds on to its views once they are
    // unbound.
    target.back = null;
    target.progress = null;
    target.container = null;
    target.message = null;
    target.idLabel = null;
    target.code = null;
    target.confirmedTime = null;
    target.preparingTime = null;
    target.onTheWayTime = null;
    target.deliveredTime = null;
    target.confirmed = null;
    target.preparing = null;
    target.onTheWay = null;
    target.delivered = null;
    target.rating = null;
    target.track = null;
    target.rate = null;
    target.cancel = null;
  }
}
