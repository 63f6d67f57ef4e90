/*
 * Screen that offers upsell items before payment and decides whether its main button skips them or
 * adds them. onCreate builds the presenter and copies the scheduling extras. onResume clears the
 * cached upsell flag, then asks the presenter to start and to fetch upsells behind a loading
 * dialog. The UpsellContract.View callbacks below receive the results: showUpsells attaches a list
 * adapter that reads rows back from the presenter, or clicks the button at once when the list is
 * empty. The toSkip flag is shared by showUpsells, continueCheckout and the button listener, and
 * it chooses between opening PaymentActivity and asking the presenter to continue checkout first.
 */
package com.ixravel.upsell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Class for displaying Upsell Items before continuing checkout
 */
public class UpsellActivity extends BaseActivity implements UpsellContract.View {
    @BindView(R.id.back)
    public MaterialButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.upsell_list)
    public RecyclerView recyclerView;
    @BindView(R.id.upsell_title)
    public AppCompatTextView upsellTitle;
    @BindView(R.id.upsell_sub_title)
    public AppCompatTextView upsellSubTitle;
    /**
     * True while no upsell is selected. The place-order listener reads it to go straight to
     * payment, and continueCheckout resets it to true.
     */
    public boolean toSkip = true;
    @BindView(R.id.place_order)
    public MaterialButton placeOrder;
    /**
     * UpsellPresenter class connected with the Activity
     */
    public UpsellContract.Presenter upsellPresenter;
    @BindView(R.id.total_label)
    public TextView totalLabel;

    @BindView(R.id.total_price)
    public TextView total;

    @BindView(R.id.total_vat_label)
    public TextView vat;
    /**
     * Whether this is a Scheduled order
     */
    public boolean isScheduled;
    /**
     * String to store the selected Good Day
     */
    public String goodDaySelected;
    /**
     * String to store the selected Good Day Date
     */
    public String goodSelectedDateString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upsell_new);
        ButterKnife.bind(this, getWindow().getDecorView());

        // The presenter gets this activity as its view, and setPresenter can later replace it.
        upsellPresenter = new UpsellPresenter(this);
        // The two date strings are read only for scheduled orders. Otherwise they stay null and
        // are never forwarded.
        isScheduled = getIntent().getBooleanExtra("isScheduled", false);
        if (isScheduled) {
            goodSelectedDateString = getIntent().getStringExtra("goodSelectedDate");
            goodDaySelected = getIntent().getStringExtra("goodDaySelected");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cached upsell flag is cleared every time the screen comes to the foreground, before
        // the presenter restarts.
        CacheUtil.getInstance().setUpsell(false);
        upsellPresenter.start();
        // The dialog opened here is closed by dismissDialogs in showUpsells, or in the skip branch
        // of the button listener.
        showLoadingDialog();
        upsellPresenter.getUpsells();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.upsellPresenter = (UpsellContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupViews() {
        cart.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        // The comparison ignores case, so a VAT type such as "Inclusive" shows the note, and any
        // other type hides it.
        if(CacheUtil.getInstance().getConcept().getVatType().equalsIgnoreCase("inclusive"))
            vat.setVisibility(View.VISIBLE);
        else
            vat.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label shows SKIP THIS or ADD AND CONTINUE. With toSkip true, the click closes
        // dialogs, forwards the scheduling extras under the same keys that onCreate read, and
        // replaces this screen with payment. Otherwise it shows the loading dialog and hands off
        // to the presenter.
        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( toSkip){
                    dismissDialogs();
                    Intent intent = new Intent(UpsellActivity.this, PaymentActivity.class);
                    if (isScheduled) {
                        intent.putExtra("isScheduled", true);
                        intent.putExtra("goodSelectedDate", goodSelectedDateString);
                        intent.putExtra("goodDaySelected", goodDaySelected);
                    }
                    startActivity(intent);
                    // finish removes this screen from the back stack, so going back from payment
                    // does not return here.
                    finish();
                }
                else {
                    showLoadingDialog();
                    upsellPresenter.continueCheckout();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void setupTranslations() {
        back.setText(CacheUtil.getInstance().getTranslations("back", "Back"));
        totalLabel.setText(CacheUtil.getInstance().getTranslations("total_label", "Total:"));
        vat.setText(CacheUtil.getInstance().getTranslations("total_inclusive_vat", "(Total is inclusive of VAT)"));
        // Upper-casing happens after the lookup, so translated text also shows in capitals. The
        // second argument is the English text paired with each key.
        placeOrder.setText(CacheUtil.getInstance().getTranslations("skip_this", "SKIP THIS").toUpperCase());
        title
                .setText(CacheUtil.getInstance().getTranslations("recommended", "RECOMMENDED").toUpperCase());
        upsellTitle
                .setText(CacheUtil.getInstance().getTranslations("would_you_like_to_add_these", "Would you like to add these?").toUpperCase());
        upsellSubTitle
                .setText(CacheUtil.getInstance().getTranslations("tap_on_a_mennu_item_if_you_want_to_add_it_to_your_cart", "Tap on a menu item if you want to add it to your cart").toUpperCase());
    }

    @Override
    public void setUpsellTotalPrice(double cartTotal) {
        total.setText(Utils.getFormattedPrice(cartTotal));
    }

    @Override
    public void showUpsells(LinkedList<MenuItem> upsells) {

        // The flag and the label are recomputed on every delivery: SKIP THIS while nothing is
        // selected, ADD AND CONTINUE once an item is.
        toSkip =  upsellPresenter.checkIfHasNoUpsellSelected();
        if( toSkip)
            placeOrder.setText(CacheUtil.getInstance().getTranslations("skip_this", "SKIP THIS").toUpperCase());
        else
            placeOrder.setText(CacheUtil.getInstance().getTranslations("add_and_continue", "ADD AND CONTINUE").toUpperCase());
        dismissDialogs();
        // The list is used only for its size, and the adapter asks the presenter for the count and
        // row data. With zero items the button is clicked in code and follows whichever branch
        // toSkip chose. That click does nothing unless setupViews has already attached the
        // listener.
        if (upsells.size() > 0) {
            UpsellRecyclerViewAdapter upsellAdapter = new UpsellRecyclerViewAdapter(this, upsellPresenter);
            recyclerView.setAdapter(upsellAdapter);
        } else {
            placeOrder.performClick();
        }
    }

    @Override
    public void continueCheckout() {

        // Forcing toSkip to true makes the simulated click take the payment branch instead of
        // calling the presenter again.
        toSkip =  true;

        placeOrder.performClick();
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metricName, double metricValue) {
        logEventAttributesMetric(eventName, attributes, metricName, metricValue);
    }
    @Override
    public void upsellPromotionSucess(boolean value) {
        // Closes any open dialog, then moves on to payment through continueCheckout for any value,
        // which is only logged.
        dismissDialogs();
        Log.e("AAAAASuccess:", "AAA"+value);
        continueCheckout();
    }
    @Override
    public void onBackPressed() {
        finish();
    }


}
