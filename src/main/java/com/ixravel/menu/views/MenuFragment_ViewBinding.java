/*
 * Fills a MenuFragment's view fields from an already inflated view tree, one field per layout ID.
 * The constructor assigns each field directly on the target, so those fields must be visible from
 * this package. Each lookup uses ButterKnife's Utils: findRequiredView fails with an
 * IllegalStateException if the ID is absent, and castView fails the same way if the view is of
 * another type. The string passed with each ID names the field in that error message. unbind has
 * an empty body.
 */
package com.ixravel.menu.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Construction is the whole binding. There is no separate bind step and no listener wiring.
 */
public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * source must be the root that contains every listed ID. The first ID that is missing or of the
   * wrong type stops the constructor, and the fields after it stay unset.
   */
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    // Each line looks the view up once and casts it to the field's declared type. Changing a
    // view's class in the layout without changing the class literal here fails at bind time, not
    // at compile time.
    target.orderType = Utils.castView(Utils.findRequiredView(source, R.id.order_type, "field 'orderType'"), R.id.order_type, "field 'orderType'", CardView.class);
    target.searchContainer = Utils.castView(Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'"), R.id.search_container, "field 'searchContainer'", CardView.class);
    target.orderTypeIcon = Utils.castView(Utils.findRequiredView(source, R.id.order_type_icon, "field 'orderTypeIcon'"), R.id.order_type_icon, "field 'orderTypeIcon'", ImageView.class);
    target.openClosedIcon = Utils.castView(Utils.findRequiredView(source, R.id.open_closed_icon, "field 'openClosedIcon'"), R.id.open_closed_icon, "field 'openClosedIcon'", ImageView.class);
    target.searchIcon = Utils.castView(Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon'"), R.id.search_icon, "field 'searchIcon'", ImageButton.class);
    target.orderTypeLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_type_label, "field 'orderTypeLabel'"), R.id.order_type_label, "field 'orderTypeLabel'", TextView.class);
    target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", TextView.class);
    target.openClosed = Utils.castView(Utils.findRequiredView(source, R.id.open_closed, "field 'openClosed'"), R.id.open_closed, "field 'openClosed'", TextView.class);
    target.storeMessage = Utils.castView(Utils.findRequiredView(source, R.id.store_message, "field 'storeMessage'"), R.id.store_message, "field 'storeMessage'", TextView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.empty = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'", TextView.class);
    target.search = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'", EditText.class);
    target.storeContainer = Utils.castView(Utils.findRequiredView(source, R.id.store_container, "field 'storeContainer'"), R.id.store_container, "field 'storeContainer'", ConstraintLayout.class);
    target.menuCategoriesShimmer = Utils.castView(Utils.findRequiredView(source, R.id.menu_categories_shimmer, "field 'menuCategoriesShimmer'"), R.id.menu_categories_shimmer, "field 'menuCategoriesShimmer'", ShimmerFrameLayout.class);
    target.menuItemsShimmer = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_shimmer, "field 'menuItemsShimmer'"), R.id.menu_items_shimmer, "field 'menuItemsShimmer'", ShimmerFrameLayout.class);
    target.menuCategoriesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.menu_categories_recycler_view, "field 'menuCategoriesRecyclerView'"), R.id.menu_categories_recycler_view, "field 'menuCategoriesRecyclerView'", RecyclerView.class);
    target.menuItemsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'"), R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'", RecyclerView.class);
  }

  /**
   * The fields set by the constructor are left on the target after this call.
   */
  @Override
  public void unbind() {
  }
}
