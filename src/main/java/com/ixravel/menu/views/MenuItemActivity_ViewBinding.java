/*
 * Fills the view fields of a MenuItemActivity from a view tree, one field per layout ID, by
 * writing each field directly on the target. ButterKnife's Utils.findRequiredView throws an
 * IllegalStateException if an ID is missing, and the attached string names the field in that
 * error. castView throws the same way when the view is not of the field's class. unbind has an
 * empty body, so the fields stay set.
 */
package com.ixravel.menu.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All the work happens in the constructor. Nothing is held for later release.
 */
public class MenuItemActivity_ViewBinding implements Unbinder {
  public MenuItemActivity_ViewBinding(MenuItemActivity target, View source) {
    // navigation and overlay are used as plain View fields, so they are looked up without a type
    // check. Any view class in the layout satisfies them.
    target.navigation = Utils.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.favorite = Utils.castView(Utils.findRequiredView(source, R.id.favorite, "field 'favorite'"), R.id.favorite, "field 'favorite'", ImageButton.class);
    target.backContainer = Utils.castView(Utils.findRequiredView(source, R.id.back_container, "field 'backContainer'"), R.id.back_container, "field 'backContainer'", RelativeLayout.class);
    target.conceptImage = Utils.castView(Utils.findRequiredView(source, R.id.concept_image, "field 'conceptImage'"), R.id.concept_image, "field 'conceptImage'", ImageView.class);
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.imageShimmer = Utils.castView(Utils.findRequiredView(source, R.id.image_shimmer, "field 'imageShimmer'"), R.id.image_shimmer, "field 'imageShimmer'", ShimmerFrameLayout.class);
    target.detailsShimmer = Utils.castView(Utils.findRequiredView(source, R.id.details_shimmer, "field 'detailsShimmer'"), R.id.details_shimmer, "field 'detailsShimmer'", ShimmerFrameLayout.class);
    // The list must be a PullZoomRecyclerView in the layout. A plain RecyclerView with this ID
    // fails castView.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", PullZoomRecyclerView.class);
    target.quantity = Utils.castView(Utils.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
    target.add = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'", TextView.class);
    target.total = Utils.castView(Utils.findRequiredView(source, R.id.total, "field 'total'"), R.id.total, "field 'total'", TextView.class);
    target.footer = Utils.castView(Utils.findRequiredView(source, R.id.footer, "field 'footer'"), R.id.footer, "field 'footer'", ConstraintLayout.class);
    target.totalContainer = Utils.castView(Utils.findRequiredView(source, R.id.total_container, "field 'totalContainer'"), R.id.total_container, "field 'totalContainer'", ConstraintLayout.class);
    // The stepper buttons must be FloatingActionButton instances, because setMenuItemQuantity sets
    // their tint list and drawable filter.
    target.minus = Utils.castView(Utils.findRequiredView(source, R.id.minus, "field 'minus'"), R.id.minus, "field 'minus'", FloatingActionButton.class);
    target.plus = Utils.castView(Utils.findRequiredView(source, R.id.plus, "field 'plus'"), R.id.plus, "field 'plus'", FloatingActionButton.class);
  }

  /**
   * References assigned by the constructor are not cleared by this call.
   */
  @Override
  public void unbind() {
  }
}
