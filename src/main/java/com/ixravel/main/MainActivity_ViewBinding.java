/*
 * Binds each view field of MainActivity to the view with the matching resource id under a source
 * view, all in the constructor. Each assignment finds the view by id, then casts it to the field's
 * declared type, so every field is ready once binding returns. unbind leaves the fields in place.
 */
package com.ixravel.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

/**
 * Keeps no reference to the target or the source; all of its work happens in the constructor.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * source must contain every listed id, normally the activity's content view. ButterKnife's
   * findRequiredView throws IllegalStateException when an id is absent, and castView throws
   * IllegalStateException when the view found is not of the requested class, naming the field from
   * the description string. Fields are set in order, so one failure leaves every later field
   * unset. Adding a field here means adding a view with that id and a compatible type to the
   * layout.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The drawer views come first: the NavigationView, the DrawerLayout that holds it, and the
    // ConstraintLayout inside the drawer.
    target.navigationLayout = Utils.castView(Utils.findRequiredView(source, R.id.navigationLayout, "field 'navigationLayout'"), R.id.navigationLayout, "field 'navigationLayout'", NavigationView.class);
    target.drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerMain = Utils.castView(Utils.findRequiredView(source, R.id.drawer_main, "field 'drawerMain'"), R.id.drawer_main, "field 'drawerMain'", ConstraintLayout.class);
    target.concept = Utils.castView(Utils.findRequiredView(source, R.id.concept, "field 'concept'"), R.id.concept, "field 'concept'", ImageView.class);
    target.scheduleIcon = Utils.castView(Utils.findRequiredView(source, R.id.schedule_icon, "field 'scheduleIcon'"), R.id.schedule_icon, "field 'scheduleIcon'", ImageView.class);
    target.welcome = Utils.castView(Utils.findRequiredView(source, R.id.welcome, "field 'welcome'"), R.id.welcome, "field 'welcome'", TextView.class);
    target.customerName = Utils.castView(Utils.findRequiredView(source, R.id.customer_name, "field 'customerName'"), R.id.customer_name, "field 'customerName'", TextView.class);
    target.signin = Utils.castView(Utils.findRequiredView(source, R.id.signin, "field 'signin'"), R.id.signin, "field 'signin'", TextView.class);
    target.register = Utils.castView(Utils.findRequiredView(source, R.id.register, "field 'register'"), R.id.register, "field 'register'", TextView.class);
    target.guest = Utils.castView(Utils.findRequiredView(source, R.id.guest, "field 'guest'"), R.id.guest, "field 'guest'", TextView.class);
    target.history = Utils.castView(Utils.findRequiredView(source, R.id.history, "field 'history'"), R.id.history, "field 'history'", TextView.class);
    target.loyalty = Utils.castView(Utils.findRequiredView(source, R.id.loyalty, "field 'loyalty'"), R.id.loyalty, "field 'loyalty'", TextView.class);
    target.feedback = Utils.castView(Utils.findRequiredView(source, R.id.feedback, "field 'feedback'"), R.id.feedback, "field 'feedback'", TextView.class);
    target.account = Utils.castView(Utils.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'", TextView.class);
    target.favorites = Utils.castView(Utils.findRequiredView(source, R.id.favorites, "field 'favorites'"), R.id.favorites, "field 'favorites'", TextView.class);
    target.quickOrderLabel = Utils.castView(Utils.findRequiredView(source, R.id.quick_order_label, "field 'quickOrderLabel'"), R.id.quick_order_label, "field 'quickOrderLabel'", TextView.class);
    target.subscritionsLabel = Utils.castView(Utils.findRequiredView(source, R.id.subscriptions_label, "field 'subscritionsLabel'"), R.id.subscriptions_label, "field 'subscritionsLabel'", TextView.class);
    target.versionBuild = Utils.castView(Utils.findRequiredView(source, R.id.version_build, "field 'versionBuild'"), R.id.version_build, "field 'versionBuild'", TextView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.cartQuantity = Utils.castView(Utils.findRequiredView(source, R.id.cart_quantity, "field 'cartQuantity'"), R.id.cart_quantity, "field 'cartQuantity'", TextView.class);
    // The two entry cards are MaterialCardViews, while the rows inside them (quick_order and
    // subscriptions) are bound as LinearLayouts. Changing either view's type in the layout means
    // changing the field type to match.
    target.quickOrderContainer = Utils.castView(Utils.findRequiredView(source, R.id.quick_order_container, "field 'quickOrderContainer'"), R.id.quick_order_container, "field 'quickOrderContainer'", MaterialCardView.class);
    target.subscriptionsContainer = Utils.castView(Utils.findRequiredView(source, R.id.subscriptions_container, "field 'subscriptionsContainer'"), R.id.subscriptions_container, "field 'subscriptionsContainer'", MaterialCardView.class);
    target.quickOrder = Utils.castView(Utils.findRequiredView(source, R.id.quick_order, "field 'quickOrder'"), R.id.quick_order, "field 'quickOrder'", LinearLayout.class);
    target.subscriptions = Utils.castView(Utils.findRequiredView(source, R.id.subscriptions, "field 'subscriptions'"), R.id.subscriptions, "field 'subscriptions'", LinearLayout.class);
    target.languageContainer = Utils.castView(Utils.findRequiredView(source, R.id.language_container, "field 'languageContainer'"), R.id.language_container, "field 'languageContainer'", ConstraintLayout.class);
    target.bubbleOrderLayout = Utils.castView(Utils.findRequiredView(source, R.id.bubble_order_layout, "field 'bubbleOrderLayout'"), R.id.bubble_order_layout, "field 'bubbleOrderLayout'", ConstraintLayout.class);
    target.scheduleOrderLabel = Utils.castView(Utils.findRequiredView(source, R.id.schedule_order_label, "field 'scheduleOrderLabel'"), R.id.schedule_order_label, "field 'scheduleOrderLabel'", TextView.class);
    // The language selector is a SegmentedButtonGroup from the segmented-button library, so the
    // layout must use that widget for this id.
    target.languageSegmented = Utils.castView(Utils.findRequiredView(source, R.id.language_segmented, "field 'languageSegmented'"), R.id.language_segmented, "field 'languageSegmented'", SegmentedButtonGroup.class);
    // menu is an ImageButton and back is a MaterialButton. The cart is a whole ConstraintLayout,
    // and its icon and the cart_quantity TextView are bound separately.
    target.menu = Utils.castView(Utils.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'", ImageButton.class);
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
    target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
    target.cartIcon = Utils.castView(Utils.findRequiredView(source, R.id.cart_icon, "field 'cartIcon'"), R.id.cart_icon, "field 'cartIcon'", ImageView.class);
    target.dummyImage = Utils.castView(Utils.findRequiredView(source, R.id.dummy_image, "field 'dummyImage'"), R.id.dummy_image, "field 'dummyImage'", ImageView.class);
    target.activeSubscription = Utils.castView(Utils.findRequiredView(source, R.id.active_subscription, "field 'activeSubscription'"), R.id.active_subscription, "field 'activeSubscription'", TextView.class);
    target.selectionLayout = Utils.castView(Utils.findRequiredView(source, R.id.selection_layout, "field 'selectionLayout'"), R.id.selection_layout, "field 'selectionLayout'", LinearLayout.class);
    // This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so the layout must
    // declare the appcompat widget.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Nothing is released here, and the target's fields keep their views after unbind returns.
   */
  @Override
  public void unbind() {
  }
}
