/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up each of the
 * fragment's 30 bound views by resource id, casts it to the field's declared type and writes it
 * straight into the field. ButterKnife.bind in SettingsFragment.onCreateView creates this class,
 * so the fields are filled once per inflated view and before setupViews, setupTranslations or
 * update use them. Utils here is ButterKnife's internal helper, not com.ixravel.util.Utils.
 */
package com.ixravel.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

@UiThread
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Precondition: source must contain every one of these ids. findRequiredView throws an
   * IllegalStateException that names the field by its quoted description when an id is missing,
   * and castView throws when a view's class does not match. A layout change that renames or
   * retypes a view therefore fails on the first bind rather than later.
   */
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // Each line passes the id and the description twice, once for the lookup and once so that a
    // cast error names the same field. The lines follow the order of the field groups in
    // SettingsFragment.
    target.changeStoreContainer = Utils.castView(Utils.findRequiredView(source, R.id.change_store_container, "field 'changeStoreContainer'"), R.id.change_store_container, "field 'changeStoreContainer'", ConstraintLayout.class);
    target.storesContainer = Utils.castView(Utils.findRequiredView(source, R.id.stores_container, "field 'storesContainer'"), R.id.stores_container, "field 'storesContainer'", ConstraintLayout.class);
    target.feedbackContainer = Utils.castView(Utils.findRequiredView(source, R.id.feedback_container, "field 'feedbackContainer'"), R.id.feedback_container, "field 'feedbackContainer'", ConstraintLayout.class);
    target.accountContainer = Utils.castView(Utils.findRequiredView(source, R.id.account_container, "field 'accountContainer'"), R.id.account_container, "field 'accountContainer'", ConstraintLayout.class);
    target.favoritesContainer = Utils.castView(Utils.findRequiredView(source, R.id.favorites_container, "field 'favoritesContainer'"), R.id.favorites_container, "field 'favoritesContainer'", ConstraintLayout.class);
    target.orderHistoryContainer = Utils.castView(Utils.findRequiredView(source, R.id.order_history_container, "field 'orderHistoryContainer'"), R.id.order_history_container, "field 'orderHistoryContainer'", ConstraintLayout.class);
    target.logOutContainer = Utils.castView(Utils.findRequiredView(source, R.id.log_out_container, "field 'logOutContainer'"), R.id.log_out_container, "field 'logOutContainer'", ConstraintLayout.class);
    target.languageContainer = Utils.castView(Utils.findRequiredView(source, R.id.language_container, "field 'languageContainer'"), R.id.language_container, "field 'languageContainer'", ConstraintLayout.class);
    // ImageView targets: a view with one of these ids must be an ImageView or a subclass of it for
    // castView to accept it, since setupViews tints each one with setColorFilter.
    target.changeStoreIcon = Utils.castView(Utils.findRequiredView(source, R.id.change_store_icon, "field 'changeStoreIcon'"), R.id.change_store_icon, "field 'changeStoreIcon'", ImageView.class);
    target.loyaltyIcon = Utils.castView(Utils.findRequiredView(source, R.id.loyalty_icon, "field 'loyaltyIcon'"), R.id.loyalty_icon, "field 'loyaltyIcon'", ImageView.class);
    target.storesIcon = Utils.castView(Utils.findRequiredView(source, R.id.stores_icon, "field 'storesIcon'"), R.id.stores_icon, "field 'storesIcon'", ImageView.class);
    target.feedbackIcon = Utils.castView(Utils.findRequiredView(source, R.id.feedback_icon, "field 'feedbackIcon'"), R.id.feedback_icon, "field 'feedbackIcon'", ImageView.class);
    target.accountIcon = Utils.castView(Utils.findRequiredView(source, R.id.account_icon, "field 'accountIcon'"), R.id.account_icon, "field 'accountIcon'", ImageView.class);
    target.favoritesIcon = Utils.castView(Utils.findRequiredView(source, R.id.favorites_icon, "field 'favoritesIcon'"), R.id.favorites_icon, "field 'favoritesIcon'", ImageView.class);
    target.orderHistoryIcon = Utils.castView(Utils.findRequiredView(source, R.id.order_history_icon, "field 'orderHistoryIcon'"), R.id.order_history_icon, "field 'orderHistoryIcon'", ImageView.class);
    target.logOutIcon = Utils.castView(Utils.findRequiredView(source, R.id.log_out_icon, "field 'logOutIcon'"), R.id.log_out_icon, "field 'logOutIcon'", ImageView.class);
    target.languageIcon = Utils.castView(Utils.findRequiredView(source, R.id.language_icon, "field 'languageIcon'"), R.id.language_icon, "field 'languageIcon'", ImageView.class);
    // TextView targets: setupTranslations writes each label through these references.
    target.changeStoreLabel = Utils.castView(Utils.findRequiredView(source, R.id.change_store_label, "field 'changeStoreLabel'"), R.id.change_store_label, "field 'changeStoreLabel'", TextView.class);
    target.loyaltyLabel = Utils.castView(Utils.findRequiredView(source, R.id.loyalty_label, "field 'loyaltyLabel'"), R.id.loyalty_label, "field 'loyaltyLabel'", TextView.class);
    target.storesLabel = Utils.castView(Utils.findRequiredView(source, R.id.stores_label, "field 'storesLabel'"), R.id.stores_label, "field 'storesLabel'", TextView.class);
    target.feedbackLabel = Utils.castView(Utils.findRequiredView(source, R.id.feedback_label, "field 'feedbackLabel'"), R.id.feedback_label, "field 'feedbackLabel'", TextView.class);
    target.accountLabel = Utils.castView(Utils.findRequiredView(source, R.id.account_label, "field 'accountLabel'"), R.id.account_label, "field 'accountLabel'", TextView.class);
    target.favoritesLabel = Utils.castView(Utils.findRequiredView(source, R.id.favorites_label, "field 'favoritesLabel'"), R.id.favorites_label, "field 'favoritesLabel'", TextView.class);
    target.orderHistoryLabel = Utils.castView(Utils.findRequiredView(source, R.id.order_history_label, "field 'orderHistoryLabel'"), R.id.order_history_label, "field 'orderHistoryLabel'", TextView.class);
    target.logOutLabel = Utils.castView(Utils.findRequiredView(source, R.id.log_out_label, "field 'logOutLabel'"), R.id.log_out_label, "field 'logOutLabel'", TextView.class);
    target.languageLabel = Utils.castView(Utils.findRequiredView(source, R.id.language_label, "field 'languageLabel'"), R.id.language_label, "field 'languageLabel'", TextView.class);
    // versionBuild is bound like the labels; setupViews later fills its text from the version
    // template.
    target.versionBuild = Utils.castView(Utils.findRequiredView(source, R.id.version_build, "field 'versionBuild'"), R.id.version_build, "field 'versionBuild'", TextView.class);
    // MaterialButton targets for the sign-in, sign-up and guest buttons, whose visibility update
    // switches against the account rows.
    target.signIn = Utils.castView(Utils.findRequiredView(source, R.id.sign_in, "field 'signIn'"), R.id.sign_in, "field 'signIn'", MaterialButton.class);
    target.signUp = Utils.castView(Utils.findRequiredView(source, R.id.sign_up, "field 'signUp'"), R.id.sign_up, "field 'signUp'", MaterialButton.class);
    target.guest = Utils.castView(Utils.findRequiredView(source, R.id.guest, "field 'guest'"), R.id.guest, "field 'guest'", MaterialButton.class);
  }

  /**
   * The body is empty, so calling it changes none of the fragment's fields.
   */
  @Override
  @CallSuper
  public void unbind() {}
}
