package com.ixravel.order.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

/**
 * Wires every OrderCompleteActivity view field from the layout by id; findRequired calls throw at bind time if
 * any id is missing or has a different type.
 */
public class OrderCompleteActivity_ViewBinding implements Unbinder {
  /**
   * source is the root searched for the ids; no reference to target or source is kept.
   */
  public OrderCompleteActivity_ViewBinding(final OrderCompleteActivity target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", Button.class);
  }

  /**
   * Does nothing, so the three fields keep their views after unbinding.
   */
  @Override
  public void unbind() {

  }
}
