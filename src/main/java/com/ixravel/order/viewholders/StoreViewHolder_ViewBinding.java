/*
 * Fills the view fields of a StoreViewHolder from an inflated store row. The constructor looks up
 * each of twelve ids under the given source view, checks its class, and assigns it to the field of
 * the same role on the target. The class implements Butter Knife's Unbinder, so an instance is
 * what binding the holder hands back.
 */
package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class StoreViewHolder_ViewBinding implements Unbinder {
  /**
   * Every lookup is required. If an id is missing under source, or its view is not an instance of
   * the requested class, Butter Knife throws an IllegalStateException whose message names the
   * field from the quoted description. The row layout must therefore hold all twelve ids with
   * these view types. The lookups do not depend on each other, so their order does not matter.
   */
  public StoreViewHolder_ViewBinding(StoreViewHolder target, View source) {
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
    // distanceContainer and openClosedContainer are cast to MaterialCardView, not LinearLayout.
    // The layout views with these ids must be MaterialCardView or a subclass of it. Changing
    // either to another view type means changing the field type in StoreViewHolder to match.
    target.distanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.distance_container, "field 'distanceContainer'"), R.id.distance_container, "field 'distanceContainer'", MaterialCardView.class);
    target.openClosedContainer = Utils.castView(Utils.findRequiredView(source, R.id.open_closed_container, "field 'openClosedContainer'"), R.id.open_closed_container, "field 'openClosedContainer'", MaterialCardView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", LinearLayout.class);
    target.deliveryHours = Utils.castView(Utils.findRequiredView(source, R.id.deliveryHours, "field 'deliveryHours'"), R.id.deliveryHours, "field 'deliveryHours'", TextView.class);
    target.pickupHours = Utils.castView(Utils.findRequiredView(source, R.id.pickupHours, "field 'pickupHours'"), R.id.pickupHours, "field 'pickupHours'", TextView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.address = Utils.castView(Utils.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'", TextView.class);
    target.distance = Utils.castView(Utils.findRequiredView(source, R.id.distance, "field 'distance'"), R.id.distance, "field 'distance'", TextView.class);
    target.telephone = Utils.castView(Utils.findRequiredView(source, R.id.telephone, "field 'telephone'"), R.id.telephone, "field 'telephone'", TextView.class);
    target.hours = Utils.castView(Utils.findRequiredView(source, R.id.hours, "field 'hours'"), R.id.hours, "field 'hours'", TextView.class);
    target.openClosed = Utils.castView(Utils.findRequiredView(source, R.id.open_closed, "field 'openClosed'"), R.id.open_closed, "field 'openClosed'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
