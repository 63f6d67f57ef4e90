/*
 * Connects the activity's fields and click handlers to the views in its layout. Each view is
 * looked up by id with findRequiredView, which fails if the id is missing. castView then checks
 * the view's type before it is assigned. Taps on confirm, location and left_layout go through
 * DebouncingOnClickListener to the activity's confirm(), location() and back().
 */
package com.ixravel.subscription.branch;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PickupBranchActivity_ViewBinding implements Unbinder {
  public PickupBranchActivity_ViewBinding(final PickupBranchActivity target, View source) {
    target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
    // One lookup serves both the confirm field and its click handler, because the annotations
    // share the same id.
    View view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", MaterialButton.class);
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.leftLabel = Utils.castView(Utils.findRequiredView(source, R.id.left_label, "field 'leftLabel'"), R.id.left_label, "field 'leftLabel'", AppCompatTextView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", AppCompatTextView.class);
    target.orderTypeLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_label, "field 'orderTypeLabel'"), R.id.order_type_label, "field 'orderTypeLabel'", AppCompatTextView.class);
    target.orderTypeLocation = Utils.castView(Utils.findRequiredView(source, R.id.order_type_location, "field 'orderTypeLocation'"), R.id.order_type_location, "field 'orderTypeLocation'", AppCompatTextView.class);
    View view1 = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'location'");
    target.location = Utils.castView(view1, R.id.location, "field 'location'", FloatingActionButton.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
      target.storesList = Utils.castView(Utils.findRequiredView(source, R.id.stores_list, "field 'storesList'"), R.id.stores_list, "field 'storesList'", RecyclerView.class);
      // left_layout has no field, only a click that ends the activity through back().
      View view2 = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.back();
          }
      });
  }

  @Override
  public void unbind() {
  }
}
