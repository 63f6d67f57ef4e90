/*
 * Assigns an OrderViewHolder's eleven view fields from its row view by resource id;
 * ButterKnife.bind in the holder's constructor creates this class, so every field is set before
 * setupTranslations and bind use them.
 */
package com.ixravel.history.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class OrderViewHolder_ViewBinding implements Unbinder {
  public OrderViewHolder_ViewBinding(OrderViewHolder target, View source) {
    // Each lookup throws if its id is absent from the row layout, naming the field in the message,
    // and castView throws if the view has another type, so a layout mismatch fails as soon as the
    // holder is built.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
    target.status = Utils.castView(Utils.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'", TextView.class);
    target.id = Utils.castView(Utils.findRequiredView(source, R.id.id, "field 'id'"), R.id.id, "field 'id'", TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
    target.time = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
    target.priceContainer = Utils.castView(Utils.findRequiredView(source, R.id.price_container, "field 'priceContainer'"), R.id.price_container, "field 'priceContainer'", MaterialCardView.class);
    target.reorder = Utils.castView(Utils.findRequiredView(source, R.id.reorder, "field 'reorder'"), R.id.reorder, "field 'reorder'", MaterialButton.class);
    target.details = Utils.castView(Utils.findRequiredView(source, R.id.details, "field 'details'"), R.id.details, "field 'details'", MaterialButton.class);
    // spacer needs no cast, as its field is a plain View; bind only toggles its visibility.
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
  }

  /**
   * The body is empty, so unbinding leaves all eleven fields assigned.
   */
  @Override
  public void unbind() {
  }
}
