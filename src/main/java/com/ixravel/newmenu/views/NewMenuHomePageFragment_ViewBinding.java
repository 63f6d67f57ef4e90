/*
 * Binds the home menu fragment's fields to views in an inflated layout and attaches click
 * handlers, using ButterKnife's Utils helpers. The constructor finds each id under source, checks
 * the view's class and assigns it to a field of target. Five ids also get a
 * DebouncingOnClickListener that calls a no-argument method on target, and one of these ids has no
 * field at all. Binding runs once, in constructor order, so target's fields are only usable after
 * this object is built.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import ss.com.bannerslider.Slider;

public class NewMenuHomePageFragment_ViewBinding implements Unbinder {
  /**
   * target is final because the anonymous click listeners capture it, and source must contain
   * every id below. findRequiredView throws IllegalStateException with the description in its
   * message when an id is absent, and castView throws when the view has the wrong class. So one
   * missing or mismatched view stops binding midway, with earlier fields already set and later
   * ones unassigned.
   */
  public NewMenuHomePageFragment_ViewBinding(final NewMenuHomePageFragment target, View source) {
    // Scratch variable reused for each id that needs both a field and a listener, because the
    // listener is set on the looked-up view itself.
    View view;
    // The description names both the field and the method, so a lookup failure reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.card_search, "field 'cardSearch' and method 'cardSearchClicked'");
    target.cardSearch = Utils.castView(view, R.id.card_search, "field 'cardSearch'", FrameLayout.class);
    // ButterKnife's debouncing listener drops a second click, on this or any other debounced view,
    // that arrives before the re-enable post from the previous click has run, so a quick double
    // tap calls cardSearchClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardSearchClicked();
      }
    });
    // Single-field bindings do lookup and cast in one expression. The cast class must match the
    // layout, for example the coordinator view must be a LinearLayout or subclass, or castView
    // throws.
    target.coordinator = Utils.castView(Utils.findRequiredView(source, R.id.coordinator, "field 'coordinator'"), R.id.coordinator, "field 'coordinator'", LinearLayout.class);
    target.tabsLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabs_layout, "field 'tabsLayout'"), R.id.tabs_layout, "field 'tabsLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    // Despite its name, appBarLayout is cast to LinearLayout, so the view with this id must be a
    // LinearLayout or subclass.
    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", LinearLayout.class);
    target.sliderViewPager = Utils.castView(Utils.findRequiredView(source, R.id.slider_view_pager, "field 'sliderViewPager'"), R.id.slider_view_pager, "field 'sliderViewPager'", ViewPager2.class);
    target.orderType = Utils.castView(Utils.findRequiredView(source, R.id.order_type, "field 'orderType'"), R.id.order_type, "field 'orderType'", AppCompatTextView.class);
    target.branchName = Utils.castView(Utils.findRequiredView(source, R.id.branch_name, "field 'branchName'"), R.id.branch_name, "field 'branchName'", AppCompatTextView.class);
    target.searchBox = Utils.castView(Utils.findRequiredView(source, R.id.search_box, "field 'searchBox'"), R.id.search_box, "field 'searchBox'", ConstraintLayout.class);
    // The field and the handler are both named cardClose; the listener calls the method, while the
    // line below sets the field.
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
    // The field name differs from the id: orderTypeContainer holds the view with id
    // card_pickup_container, so renaming either side means editing this line.
    target.orderTypeContainer = Utils.castView(Utils.findRequiredView(source, R.id.card_pickup_container, "field 'orderTypeContainer'"), R.id.card_pickup_container, "field 'orderTypeContainer'", CardView.class);
    target.menuItemShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_item_shimmer, "field 'menuItemShimmer'"), R.id.new_menu_item_shimmer, "field 'menuItemShimmer'", ShimmerFrameLayout.class);
    // blocker is stored as a plain View with no cast, so any view type is accepted for this id;
    // its click handler is setBlocker.
    view = Utils.findRequiredView(source, R.id.blocker, "field 'blocker' and method 'setBlocker'");
    target.blocker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBlocker();
      }
    });
    // Clicks on with_search_layout call wSearchLayout, while the matching no_search_layout below
    // gets no listener.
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
    target.menuItemSearchShimmer = Utils.castView(Utils.findRequiredView(source, R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'"), R.id.new_menu_item_search_shimmer, "field 'menuItemSearchShimmer'", ShimmerFrameLayout.class);
    target.menuItemsSearchList = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_search_list, "field 'menuItemsSearchList'"), R.id.menu_items_search_list, "field 'menuItemsSearchList'", RecyclerView.class);
    target.searchEmptyLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_layout, "field 'searchEmptyLayout'"), R.id.search_empty_layout, "field 'searchEmptyLayout'", LinearLayout.class);
    target.searchEmptyText = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text, "field 'searchEmptyText'"), R.id.search_empty_text, "field 'searchEmptyText'", AppCompatTextView.class);
    target.searchEmptyTextDesc = Utils.castView(Utils.findRequiredView(source, R.id.search_empty_text_desc, "field 'searchEmptyTextDesc'"), R.id.search_empty_text_desc, "field 'searchEmptyTextDesc'", AppCompatTextView.class);
    // Here too the field names differ from the ids: favorites, popularNow, digitalCoupons and
    // recentOrders map to favorites_item_list, popular_now_item_list, coupons_item_list and
    // order_again_item_list.
    target.favorites = Utils.castView(Utils.findRequiredView(source, R.id.favorites_item_list, "field 'favorites'"), R.id.favorites_item_list, "field 'favorites'", RecyclerView.class);
    target.popularNow = Utils.castView(Utils.findRequiredView(source, R.id.popular_now_item_list, "field 'popularNow'"), R.id.popular_now_item_list, "field 'popularNow'", RecyclerView.class);
    target.digitalCoupons = Utils.castView(Utils.findRequiredView(source, R.id.coupons_item_list, "field 'digitalCoupons'"), R.id.coupons_item_list, "field 'digitalCoupons'", RecyclerView.class);
    target.recentOrders = Utils.castView(Utils.findRequiredView(source, R.id.order_again_item_list, "field 'recentOrders'"), R.id.order_again_item_list, "field 'recentOrders'", RecyclerView.class);
    target.recentOrderLabel = Utils.castView(Utils.findRequiredView(source, R.id.recentOrderLabel, "field 'recentOrderLabel'"), R.id.recentOrderLabel, "field 'recentOrderLabel'", TextView.class);
    target.recentOrderLabelViewAll = Utils.castView(Utils.findRequiredView(source, R.id.recentOrderLabelViewAll, "field 'recentOrderLabelViewAll'"), R.id.recentOrderLabelViewAll, "field 'recentOrderLabelViewAll'", TextView.class);
    target.popularNowLabel = Utils.castView(Utils.findRequiredView(source, R.id.popularNowLabel, "field 'popularNowLabel'"), R.id.popularNowLabel, "field 'popularNowLabel'", TextView.class);
    target.popularNowViewAll = Utils.castView(Utils.findRequiredView(source, R.id.popularNowViewAll, "field 'popularNowViewAll'"), R.id.popularNowViewAll, "field 'popularNowViewAll'", TextView.class);
    target.couponLabel = Utils.castView(Utils.findRequiredView(source, R.id.couponLabel, "field 'couponLabel'"), R.id.couponLabel, "field 'couponLabel'", TextView.class);
    target.tvViewAllFavorites = Utils.castView(Utils.findRequiredView(source, R.id.tvViewAllFavorites, "field 'tvViewAllFavorites'"), R.id.tvViewAllFavorites, "field 'tvViewAllFavorites'", TextView.class);
    target.favoritesLabel = Utils.castView(Utils.findRequiredView(source, R.id.favoritesLabel, "field 'favoritesLabel'"), R.id.favoritesLabel, "field 'favoritesLabel'", TextView.class);
    target.history = Utils.castView(Utils.findRequiredView(source, R.id.history, "field 'history'"), R.id.history, "field 'history'", RelativeLayout.class);
    target.account = Utils.castView(Utils.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'", RelativeLayout.class);
    target.feedback = Utils.castView(Utils.findRequiredView(source, R.id.feedback, "field 'feedback'"), R.id.feedback, "field 'feedback'", RelativeLayout.class);
    target.cartQuantity = Utils.castView(Utils.findRequiredView(source, R.id.cart_quantity, "field 'cartQuantity'"), R.id.cart_quantity, "field 'cartQuantity'", TextView.class);
    target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
    target.cartIcon = Utils.castView(Utils.findRequiredView(source, R.id.cart_icon, "field 'cartIcon'"), R.id.cart_icon, "field 'cartIcon'", ImageView.class);
    target.totalPrice = Utils.castView(Utils.findRequiredView(source, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'", TextView.class);
    target.browseMenu = Utils.castView(Utils.findRequiredView(source, R.id.browseMenu, "field 'browseMenu'"), R.id.browseMenu, "field 'browseMenu'", RelativeLayout.class);
    target.bottomNavContainer = Utils.castView(Utils.findRequiredView(source, R.id.bottomNavContainer, "field 'bottomNavContainer'"), R.id.bottomNavContainer, "field 'bottomNavContainer'", LinearLayout.class);
    target.btnViewBag = Utils.castView(Utils.findRequiredView(source, R.id.btnViewBag, "field 'btnViewBag'"), R.id.btnViewBag, "field 'btnViewBag'", TextView.class);
    target.covidFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.covidFrameLayout, "field 'covidFrameLayout'"), R.id.covidFrameLayout, "field 'covidFrameLayout'", FrameLayout.class);
    // Slider comes from the bannerslider library, so the layout view with this id must be that
    // widget or a subclass.
    target.covidLayoutSlider = Utils.castView(Utils.findRequiredView(source, R.id.covidLayoutSlider, "field 'covidLayoutSlider'"), R.id.covidLayoutSlider, "field 'covidLayoutSlider'", Slider.class);
    target.menuCategoryItems = Utils.castView(Utils.findRequiredView(source, R.id.menuCategoryItems, "field 'menuCategoryItems'"), R.id.menuCategoryItems, "field 'menuCategoryItems'", RecyclerView.class);
    target.checkOutMenu = Utils.castView(Utils.findRequiredView(source, R.id.checkOutMenu, "field 'checkOutMenu'"), R.id.checkOutMenu, "field 'checkOutMenu'", RelativeLayout.class);
    target.findPromo = Utils.castView(Utils.findRequiredView(source, R.id.findPromo, "field 'findPromo'"), R.id.findPromo, "field 'findPromo'", RelativeLayout.class);
    target.findBranches = Utils.castView(Utils.findRequiredView(source, R.id.findBranches, "field 'findBranches'"), R.id.findBranches, "field 'findBranches'", RelativeLayout.class);
    target.leaveReview = Utils.castView(Utils.findRequiredView(source, R.id.leaveReview, "field 'leaveReview'"), R.id.leaveReview, "field 'leaveReview'", RelativeLayout.class);
    target.option4 = Utils.castView(Utils.findRequiredView(source, R.id.option4, "field 'option4'"), R.id.option4, "field 'option4'", ConstraintLayout.class);
    // Like blocker, sliderPlaceholder is kept as an uncast View.
    target.sliderPlaceholder = Utils.findRequiredView(source, R.id.slider_placeholder, "field 'sliderPlaceholder'");
    target.checkOut = Utils.castView(Utils.findRequiredView(source, R.id.check_out, "field 'checkOut'"), R.id.check_out, "field 'checkOut'", TextView.class);
    target.ourMenu = Utils.castView(Utils.findRequiredView(source, R.id.our_menu, "field 'ourMenu'"), R.id.our_menu, "field 'ourMenu'", TextView.class);
    target.findA = Utils.castView(Utils.findRequiredView(source, R.id.find_a, "field 'findA'"), R.id.find_a, "field 'findA'", TextView.class);
    target.promo = Utils.castView(Utils.findRequiredView(source, R.id.promo, "field 'promo'"), R.id.promo, "field 'promo'", TextView.class);
    target.findOur = Utils.castView(Utils.findRequiredView(source, R.id.find_our, "field 'findOur'"), R.id.find_our, "field 'findOur'", TextView.class);
    target.branches = Utils.castView(Utils.findRequiredView(source, R.id.branches, "field 'branches'"), R.id.branches, "field 'branches'", TextView.class);
    target.leaveUs = Utils.castView(Utils.findRequiredView(source, R.id.leave_us, "field 'leaveUs'"), R.id.leave_us, "field 'leaveUs'", TextView.class);
    target.aReview = Utils.castView(Utils.findRequiredView(source, R.id.a_review, "field 'aReview'"), R.id.a_review, "field 'aReview'", TextView.class);
    target.totalContainer = Utils.castView(Utils.findRequiredView(source, R.id.total_container, "field 'totalContainer'"), R.id.total_container, "field 'totalContainer'", ConstraintLayout.class);
    // card_order_type is looked up only for its click listener and no field receives it, yet the
    // lookup is still required, so the layout must contain this id.
    view = Utils.findRequiredView(source, R.id.card_order_type, "method 'cardOrderTypeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardOrderTypeClicked();
      }
    });
  }

  /**
   * unbind does nothing: fields keep their views and listeners stay attached after it returns.
   */
  @Override
  public void unbind() {
  }
}
