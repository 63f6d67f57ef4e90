/*
 * Shows the signed-in customer's loyalty card: tier artwork and name, membership number, point
 * balance, its money equivalent, points expiring soon and progress toward the next tier. onCreate
 * binds the views and creates a LoyaltyPresenter. Each onResume shows a loading dialog, then has
 * the presenter run the view setup, fonts and translations and fetch the loyalty record. The
 * presenter answers with showLoyalty, which fills the views, reveals the container and closes the
 * dialog, or with showLoyaltyError, which shows an alert and leaves the screen. The bound view
 * fields must be set before onResume runs, because every later step writes to them.
 */
package com.ixravel.loyalty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;

public class LoyaltyActivity extends BaseActivity implements LoyaltyContract.View{

    /**
     * Set twice during onCreate: once by the LoyaltyPresenter constructor and again by
     * setPresenter with the same object.
     */
    public LoyaltyContract.Presenter loyaltyPresenter;

    @BindView(R.id.back)
    public ImageButton back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.tier)
    public TextView tier;

    @BindView(R.id.card_number_label)
    public TextView cardNumberLabel;

    @BindView(R.id.card_number)
    public TextView cardNumber;

    @BindView(R.id.customer_name)
    public TextView customerName;

    @BindView(R.id.points)
    public TextView points;

    @BindView(R.id.points_currency)
    public TextView pointsCurrency;

    @BindView(R.id.points_expiry)
    public TextView pointsExpiry;

    @BindView(R.id.amount)
    public TextView amount;

    @BindView(R.id.amount_currency)
    public TextView amountCurrency;

    @BindView(R.id.amount_label)
    public TextView amountLabel;

    @BindView(R.id.progress_label)
    public TextView progressLabel;

    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.card)
    public ImageView card;

    @BindView(R.id.progress)
    public ProgressBar progress;

    @BindView(R.id.transaction_history)
    public MaterialButton transactionHistory;

    @BindView(R.id.redeem_points)
    public MaterialButton redeemPoints;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so that the AnimUtil animation pair replaces the default
        // exit transition of the closing activity.
        this.overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);

        // Fills the @BindView fields from the decor view; setupViews, setupFonts and
        // setupTranslations all depend on these fields being set first.
        ButterKnife.bind(this, getWindow().getDecorView());

        setPresenter(new LoyaltyPresenter(this));
    }

    @Override
    public void onResume() {

        super.onResume();

        // The dialog stays open until showLoyalty calls dismissDialogs.
        showLoadingDialog();

        // start must run before getLoyalty so that click listeners, fonts and labels are in place
        // before any data arrives.
        loyaltyPresenter.start();
        loyaltyPresenter.getLoyalty();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the argument is not a LoyaltyContract.Presenter.
        loyaltyPresenter = (LoyaltyContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.instance.semiboldFont);
        tier.setTypeface(FontHandler.instance.semiboldFont);
        cardNumberLabel.setTypeface(FontHandler.instance.regularFont);
        cardNumber.setTypeface(FontHandler.instance.semiboldFont);
        customerName.setTypeface(FontHandler.instance.semiboldFont);
        points.setTypeface(FontHandler.instance.extraboldFont);
        pointsCurrency.setTypeface(FontHandler.instance.extraboldFont);
        pointsExpiry.setTypeface(FontHandler.instance.mediumFont);
        amount.setTypeface(FontHandler.instance.extraboldFont);
        amountCurrency.setTypeface(FontHandler.instance.extraboldFont);
        amountLabel.setTypeface(FontHandler.instance.mediumFont);
        progressLabel.setTypeface(FontHandler.instance.mediumFont);
        transactionHistory.setTypeface(FontHandler.instance.semiboldFont);
        redeemPoints.setTypeface(FontHandler.instance.semiboldFont);

    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("loyalty_page", "Loyalty Page"));
        // capitalize only uppercases the first character, so "card number" becomes "Card number"
        // and the rest is left unchanged.
        cardNumberLabel.setText(StringUtils.capitalize(CacheUtil.getInstance().getTranslations("checkout_card_number_caps", "Card Number")));

        amountLabel.setText(CacheUtil.getInstance().getTranslations("riyan_equivalent", "Riyal equivalence"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(view -> onBackPressed());

        transactionHistory.setOnClickListener(view -> {

        });

        redeemPoints.setOnClickListener(view -> {

        });
    }

    public void showLoyalty(Loyalty loyalty, String customerName) {
        // The comparison ignores case, so "Gold" and "GOLD" both get the gold artwork; any other
        // tier name gets the classic artwork.
        if (!loyalty.getAttributes().getLoyaltyTier().getName().equalsIgnoreCase("gold")) {
            card.setImageResource(R.drawable.loyalty_classic);
        }
        else {
            card.setImageResource(R.drawable.loyalty_gold);
        }
        if (LocaleUtil.getInstance().isEnglish()) {
            tier.setText(loyalty.getAttributes().getLoyaltyTier().getName());
        } else {
            tier.setText(loyalty.getAttributes().getLoyaltyTier().getName());
        }
        cardNumber.setText(Utils.localize(loyalty.getAttributes().getMembershipId()));
        this.customerName.setText(customerName);
        // The pattern groups digits in threes with the default locale's separator, so 12345
        // becomes "12,345" before Utils.localize handles the digits.
        DecimalFormat formatter = new DecimalFormat("#,###");
        points.setText(Utils.localize(formatter.format(loyalty.getAttributes().getCurrentBalance())));
        // The count is localized before it replaces the "(x)" placeholder, so 30 gives "Expires in
        // 30 days" with localized digits.
        pointsExpiry.setText(CacheUtil.getInstance().getTranslations("loyalty_expiry_days", "Expires in (x) days").replace("(x)", Utils.localize(String.valueOf(loyalty.getAttributes().getPointsExpiringSoon()))));

        // Truncating to int and comparing with the original tells whole amounts from fractional
        // ones. For 250.0, t is 250 and the values are equal, so the first branch runs; for 12.5,
        // t is 12 and they differ, so Utils.getFormattedAmount formats it.
        int t = (int) loyalty.getAttributes().getCurrentBalanceAmount();
        if (t == loyalty.getAttributes().getCurrentBalanceAmount()) {
            amount.setText(Utils.localize(String.valueOf(loyalty.getAttributes().getCurrentBalanceAmount())));
        } else {
            amount.setText(Utils.getFormattedAmount(loyalty.getAttributes().getCurrentBalanceAmount()));
        }

        // The numbers are inserted before localizing, so the whole sentence, digits included, goes
        // through Utils.localize.
        progressLabel.setText(Utils.localize(CacheUtil.getInstance().getTranslations("loyalty_total_earned_points", "(x) total points earned out of (y)").replace("(x)", String.valueOf(loyalty.getAttributes().getPointsAccumulated())).replace("(y)", String.valueOf(loyalty.getAttributes().getPointsRequiredForNextTier()))));
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum. With a required total of 5000 and 1200 earned, setting the progress
        // first would clamp it to the default maximum of 100.
        progress.setMax(loyalty.getAttributes().getPointsRequiredForNextTier());
        progress.setProgress(loyalty.getAttributes().getPointsAccumulated());

        // The container is shown only after every field has been filled.
        container.setVisibility(View.VISIBLE);

        dismissDialogs();
    }

    public void showLoyaltyError(String error) {
        // The alert has an empty title. Pressing OK dismisses it and calls onBackPressed, so a
        // failed load closes the screen with the exit animation.
        showAlertDialog("", error, CacheUtil.getInstance().getTranslations("ok"), (dialog, which) -> {
            dialog.dismiss();
            this.onBackPressed();
        });
    }
}
