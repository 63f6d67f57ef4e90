/*
 * Connects FavoritesActivity's fields to its layout: each id is found in the root view, checked
 * against the field's type and assigned, and the blocker also gets a click handler. unbind undoes
 * this once, clearing every field and the handler so the activity's views can be released; a
 * second call throws.
 */
package com.ixravel.favorites;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class FavoritesActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the same activity; set to null once unbinding starts.
   */
  private FavoritesActivity target;

  /**
   * Keeps the blocker view so its click listener can be removed in unbind after the target's field
   * has been cleared.
   */
  private View view7f0a00fe;

  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    // Each field uses findRequiredView then castView: a missing id or a wrong view type throws
    // IllegalStateException naming the field.
    target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", TextView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.empty = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text, "field 'empty'"), R.id.search_empty_text, "field 'empty'", TextView.class);
    target.searchEmptyLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_layout, "field 'searchEmptyLayout'"), R.id.search_empty_layout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.searchContainer = Utils.castView(Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'"), R.id.search_container, "field 'searchContainer'", CardView.class);
    target.searchEmptyDesc = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text_desc, "field 'searchEmptyDesc'"), R.id.search_empty_text_desc, "field 'searchEmptyDesc'", TextView.class);
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    target.cartQuantity = Utils.castView(Utils.findRequiredView(source, R.id.cart_quantity, "field 'cartQuantity'"), R.id.cart_quantity, "field 'cartQuantity'", TextView.class);
    target.cartIcon = Utils.castView(Utils.findRequiredView(source, R.id.cart_icon, "field 'cartIcon'"), R.id.cart_icon, "field 'cartIcon'", ImageView.class);
    target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
    target.dummyImage = Utils.castView(Utils.findRequiredView(source, R.id.dummy_image, "field 'dummyImage'"), R.id.dummy_image, "field 'dummyImage'", ImageView.class);
    target.menuItemSearchShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'"), R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'", ShimmerFrameLayout.class);
    // One lookup serves both the blockerView field and the blocker() click method, so the error
    // text names both.
    View view = Utils.findRequiredView(source, R.id.blocker, "field 'blockerView' and method 'blocker'");
    target.blockerView = view;
    view7f0a00fe = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the main thread,
    // so quick repeat taps reach blocker() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blocker();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesActivity target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked unbound before any field is cleared, so a later call hits the check above.
    this.target = null;

    target.close = null;
    target.title = null;
    target.empty = null;
    target.searchEmptyLayout = null;
    target.recyclerView = null;
    target.searchContainer = null;
    target.searchEmptyDesc = null;
    target.search = null;
    target.cartQuantity = null;
    target.cartIcon = null;
    target.cart = null;
    target.dummyImage = null;
    target.menuItemSearchShimmer = null;
    target.blockerView = null;

    // Detaching the listener drops its captured reference to the activity.
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
  }
}
