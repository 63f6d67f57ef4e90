/*
 * Connects each view field of LoyaltyActivity to the view with the matching resource id inside a
 * given root view. ButterKnife.bind in the activity's onCreate creates an instance, and the
 * constructor does all the lookups at once.
 */
package com.ixravel.loyalty;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class LoyaltyActivity_ViewBinding implements Unbinder {
  /**
   * Each line finds a view by id under source and casts it to the field's declared type.
   * findRequiredView throws if the id is absent from the layout, and castView throws if the view
   * has another class. The quoted field name appears in those error messages, so a layout change
   * that drops or retypes a view fails here, when the screen is created, rather than later at its
   * first use.
   */
  public LoyaltyActivity_ViewBinding(LoyaltyActivity target, View source) {
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.tier = Utils.castView(Utils.findRequiredView(source, R.id.tier, "field 'tier'"), R.id.tier, "field 'tier'", TextView.class);
    target.cardNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.card_number_label, "field 'cardNumberLabel'"), R.id.card_number_label, "field 'cardNumberLabel'", TextView.class);
    target.cardNumber = Utils.castView(Utils.findRequiredView(source, R.id.card_number, "field 'cardNumber'"), R.id.card_number, "field 'cardNumber'", TextView.class);
    target.customerName = Utils.castView(Utils.findRequiredView(source, R.id.customer_name, "field 'customerName'"), R.id.customer_name, "field 'customerName'", TextView.class);
    target.points = Utils.castView(Utils.findRequiredView(source, R.id.points, "field 'points'"), R.id.points, "field 'points'", TextView.class);
    target.pointsCurrency = Utils.castView(Utils.findRequiredView(source, R.id.points_currency, "field 'pointsCurrency'"), R.id.points_currency, "field 'pointsCurrency'", TextView.class);
    target.pointsExpiry = Utils.castView(Utils.findRequiredView(source, R.id.points_expiry, "field 'pointsExpiry'"), R.id.points_expiry, "field 'pointsExpiry'", TextView.class);
    target.amount = Utils.castView(Utils.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'", TextView.class);
    target.amountCurrency = Utils.castView(Utils.findRequiredView(source, R.id.amount_currency, "field 'amountCurrency'"), R.id.amount_currency, "field 'amountCurrency'", TextView.class);
    target.amountLabel = Utils.castView(Utils.findRequiredView(source, R.id.amount_label, "field 'amountLabel'"), R.id.amount_label, "field 'amountLabel'", TextView.class);
    target.progressLabel = Utils.castView(Utils.findRequiredView(source, R.id.progress_label, "field 'progressLabel'"), R.id.progress_label, "field 'progressLabel'", TextView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", ImageView.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    target.transactionHistory = Utils.castView(Utils.findRequiredView(source, R.id.transaction_history, "field 'transactionHistory'"), R.id.transaction_history, "field 'transactionHistory'", MaterialButton.class);
    target.redeemPoints = Utils.castView(Utils.findRequiredView(source, R.id.redeem_points, "field 'redeemPoints'"), R.id.redeem_points, "field 'redeemPoints'", MaterialButton.class);
  }

  @Override
  public void unbind() {
  }
}
