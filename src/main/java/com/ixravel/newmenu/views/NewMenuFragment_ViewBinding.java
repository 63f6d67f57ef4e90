/*
 * Wires NewMenuFragment to its layout. The constructor finds each required view by id in the
 * source view, casts it to the expected widget type and stores it in the matching fragment field,
 * and attaches click listeners that forward to fragment methods. All lookups run once, in order,
 * when the binding is created. A missing id or a wrong widget type throws at that point, leaving
 * earlier fields set and later ones unset. Because unbind is empty, the fields and listeners
 * remain in place after it is called.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class NewMenuFragment_ViewBinding implements Unbinder {
  public NewMenuFragment_ViewBinding(final NewMenuFragment target, View source) {
    View view;
    // The description names both the field and the method, so a failure for a missing card_search
    // reports both dependents.
    view = Utils.findRequiredView(source, R.id.card_search, "field 'cardSearch' and method 'cardSearchClicked'");
    target.cardSearch = Utils.castView(view, R.id.card_search, "field 'cardSearch'", FrameLayout.class);
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls cardSearchClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardSearchClicked();
      }
    });
    // For plain field bindings, each lookup is paired with a cast to the declared class, so a
    // changed widget type in the layout fails here rather than at first use.
    target.coordinator = Utils.castView(Utils.findRequiredView(source, R.id.coordinator, "field 'coordinator'"), R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.tabsLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabs_layout, "field 'tabsLayout'"), R.id.tabs_layout, "field 'tabsLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // This field and viewPager are both ViewPager2 but come from different ids, so the cast would
    // not catch the two ids being swapped in the layout.
    target.sliderViewPager = Utils.castView(Utils.findRequiredView(source, R.id.slider_view_pager, "field 'sliderViewPager'"), R.id.slider_view_pager, "field 'sliderViewPager'", ViewPager2.class);
    target.orderType = Utils.castView(Utils.findRequiredView(source, R.id.order_type, "field 'orderType'"), R.id.order_type, "field 'orderType'", AppCompatTextView.class);
    target.branchName = Utils.castView(Utils.findRequiredView(source, R.id.branch_name, "field 'branchName'"), R.id.branch_name, "field 'branchName'", AppCompatTextView.class);
    target.searchBox = Utils.castView(Utils.findRequiredView(source, R.id.search_box, "field 'searchBox'"), R.id.search_box, "field 'searchBox'", ConstraintLayout.class);
    // The close card is both a field and a click target; each tap reaches cardClose through the
    // debouncer.
    view = Utils.findRequiredView(source, R.id.card_close, "field 'cardClose' and method 'cardClose'");
    target.cardClose = Utils.castView(view, R.id.card_close, "field 'cardClose'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClose();
      }
    });
    target.searchText = Utils.castView(Utils.findRequiredView(source, R.id.search_text, "field 'searchText'"), R.id.search_text, "field 'searchText'", AppCompatEditText.class);
    target.searchCardContainer = Utils.castView(Utils.findRequiredView(source, R.id.card_search_container, "field 'searchCardContainer'"), R.id.card_search_container, "field 'searchCardContainer'", CardView.class);
    // The field is named orderTypeContainer but is bound to card_pickup_container, so go by the id
    // when editing the layout.
    target.orderTypeContainer = Utils.castView(Utils.findRequiredView(source, R.id.card_pickup_container, "field 'orderTypeContainer'"), R.id.card_pickup_container, "field 'orderTypeContainer'", CardView.class);
    target.mainToolbar = Utils.castView(Utils.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'"), R.id.main_toolbar, "field 'mainToolbar'", CollapsingToolbarLayout.class);
    target.menuBannerShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_banner_shimmer, "field 'menuBannerShimmer'"), R.id.new_menu_banner_shimmer, "field 'menuBannerShimmer'", ShimmerFrameLayout.class);
    target.menuItemShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_item_shimmer, "field 'menuItemShimmer'"), R.id.new_menu_item_shimmer, "field 'menuItemShimmer'", ShimmerFrameLayout.class);
    target.menuTabsShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_tabs_shimmer, "field 'menuTabsShimmer'"), R.id.new_menu_tabs_shimmer, "field 'menuTabsShimmer'", ShimmerFrameLayout.class);
    // No cast is applied here, so a view of any type with this id is accepted as the blocker.
    view = Utils.findRequiredView(source, R.id.blocker, "field 'blocker' and method 'setBlocker'");
    target.blocker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlocker();
      }
    });
    // Clicks on the search-results frame go to wSearchLayout, while noSearchLayout below gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.with_search_layout, "field 'withSearchLayout' and method 'wSearchLayout'");
    target.withSearchLayout = Utils.castView(view, R.id.with_search_layout, "field 'withSearchLayout'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wSearchLayout();
      }
    });
    target.noSearchLayout = Utils.castView(Utils.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'"), R.id.no_search_layout, "field 'noSearchLayout'", FrameLayout.class);
    target.nestedScrollView = Utils.castView(Utils.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'"), R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'"), R.id.toolbar_main, "field 'toolbar'", Toolbar.class);
    target.menuItemSearchShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'"), R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'", ShimmerFrameLayout.class);
    // This is the search results list, bound by its own id, apart from the category list used in
    // MenuItemsFragment.
    target.menuItemsSearchList = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_search_list, "field 'menuItemsSearchList'"), R.id.menu_items_search_list, "field 'menuItemsSearchList'", RecyclerView.class);
    target.searchEmptyLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_layout, "field 'searchEmptyLayout'"), R.id.search_empty_layout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.searchEmptyText = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text, "field 'searchEmptyText'"), R.id.search_empty_text, "field 'searchEmptyText'", AppCompatTextView.class);
    target.searchEmptyTextDesc = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text_desc, "field 'searchEmptyTextDesc'"), R.id.search_empty_text_desc, "field 'searchEmptyTextDesc'", AppCompatTextView.class);
    // Like blocker, this is kept as a plain View with no type check.
    target.emptySlider = Utils.findRequiredView(source, R.id.empty_slider, "field 'emptySlider'");
    // card_order_type is required only for its click handler; it is looked up and given a listener
    // but not stored in any field.
    view = Utils.findRequiredView(source, R.id.card_order_type, "method 'cardOrderTypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardOrderTypeClicked();
      }
    });
  }

  /**
   * Nothing is released here: the fragment fields keep their views and the listeners stay attached
   * after unbind.
   */
  @Override
  public void unbind() {
  }
}
