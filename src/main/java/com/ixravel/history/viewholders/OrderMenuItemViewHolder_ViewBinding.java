/*
 * Assigns an OrderMenuItemViewHolder's five text fields from its row view; ButterKnife.bind in the
 * holder's constructor creates this class, so the fields are set before bind runs.
 */
package com.ixravel.history.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class OrderMenuItemViewHolder_ViewBinding implements Unbinder {
  public OrderMenuItemViewHolder_ViewBinding(OrderMenuItemViewHolder target, View source) {
    // findRequiredView throws, naming the field in its message, if the id is absent, and castView
    // throws if the view is not a TextView.
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.quantity = Utils.castView(Utils.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.modifierItems = Utils.castView(Utils.findRequiredView(source, R.id.modifier_items, "field 'modifierItems'"), R.id.modifier_items, "field 'modifierItems'", TextView.class);
    target.ingredients = Utils.castView(Utils.findRequiredView(source, R.id.ingredients, "field 'ingredients'"), R.id.ingredients, "field 'ingredients'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
