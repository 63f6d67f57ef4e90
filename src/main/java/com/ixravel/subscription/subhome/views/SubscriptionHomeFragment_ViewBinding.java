/*
 * Connects SubscriptionHomeFragment to its layout. The constructor finds the required views by id,
 * casts them into the fragment's fields, and attaches debounced click listeners that forward to
 * blocker() and filter(). It keeps the target and both clickable views, so unbind can null the
 * fragment's fields and detach the listeners exactly once.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class SubscriptionHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, and null afterwards, which is how unbind detects a second call.
   */
  private SubscriptionHomeFragment target;

  private View blockerView;

  /**
   * Kept only so unbind can remove its listener, because the filter button is not stored in any
   * fragment field.
   */
  private View filterButtonView;

  @UiThread
  public SubscriptionHomeFragment_ViewBinding(final SubscriptionHomeFragment target,
      View source) {
    this.target = target;

    View view;
    target.listSubs = Utils.castView(Utils.findRequiredView(source, R.id.list_subs, "field 'listSubs'"), R.id.list_subs, "field 'listSubs'", RecyclerView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.blocker, "field 'blocker' and method 'blocker'");
    target.blocker = view;
    blockerView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blocker();
      }
    });
    target.shimmerFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.new_sub_home_item_shimmer, "field 'shimmerFrameLayout'"), R.id.new_sub_home_item_shimmer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_button, "method 'filter'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionHomeFragment target = this.target;
    // A second call throws IllegalStateException instead of failing on the already-nulled views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSubs = null;
    target.title = null;
    target.blocker = null;
    target.shimmerFrameLayout = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // listener classes.
    blockerView.setOnClickListener(null);
    blockerView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
