/*
 * Shows the order-placed confirmation screen after checkout and routes the user onward from it.
 * onCreate binds the views and creates the presenter. onResume calls the presenter's start and
 * then reads the "payment" and "order" extras into two fields. The back handlers read those fields
 * when pressed, and the view-order button passes them on. setIntent in onNewIntent makes a
 * relaunch with new extras visible to the next onResume. When payment is set, back opens
 * MainActivity instead of returning to the previous screen.
 */
package com.ixravel.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.util.CacheUtil;

public class CheckoutActivity extends BaseActivity implements CheckoutContract.View {

    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.thank_you)
    public TextView thankYou;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.thank_you_container)
    public LinearLayout thankYouContainer;
    @BindView(R.id.view)
    public Button view;

    public CheckoutContract.Presenter checkoutPresenter;
    /**
     * Only onResume sets this, and only when both extras are present; otherwise it keeps its
     * earlier value, false at first.
     */
    public boolean payment = false;
    /**
     * Passed on unchanged to OrderActivity.
     */
    public String order = "";

    @Override
    public void onBackPressed() {
        // After a payment, back clears this screen and opens MainActivity, so the user does not
        // return into the checkout flow.
        if (payment) {
            startActivity(new Intent(CheckoutActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this, getWindow().getDecorView());
        checkoutPresenter = new CheckoutPresenter(this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in onResume would still return the first launch intent and read
        // its extras.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs before the extras are read, but the click handlers read payment and order
        // when clicked, so they see the values set below.
        checkoutPresenter.start();


        Bundle extras = getIntent().getExtras();
        // Both keys are required; an intent carrying only one of them leaves both fields
        // unchanged.
        if (extras != null && extras.containsKey("payment") && extras.containsKey("order")) {
            payment = extras.getBoolean("payment");
            order = extras.getString("order");
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        checkoutPresenter = (CheckoutContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back button through the same payment-aware handling as the
                // system back key.
                onBackPressed();
            }
        });

        boolean showMessage = false;
        // The thank-you section is shown only for this one concept key; for every other key it is
        // GONE.
        if (CacheUtil.getInstance().getConceptKey().equals("CGqbTzpyKa9")) {
            showMessage = true;
        }
        thankYouContainer.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckoutActivity.this, OrderActivity.class);
                intent.putExtra("payment", payment);
                intent.putExtra("order", order);
                // finish removes this screen, so back from OrderActivity does not return to the
                // confirmation.
                startActivity(intent);
                finish();

            }
        });


    }

    @Override
    public void setupFonts() {

        message.setTypeface(FontHandler.instance.mediumFont);
        thankYou.setTypeface(FontHandler.instance.mediumFont);
        cancel.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("order_placed"));
        message.setText(CacheUtil.getInstance().getTranslations("order_placed_message"));
        // These two lookups pass English fallback text as a second argument; the other lookups
        // pass only the key.
        thankYou.setText(CacheUtil.getInstance().getTranslations("thank_you_for_your_order", "Thank you for your order!"));
        cancel.setText(CacheUtil.getInstance().getTranslations("cancel_order_not_allowed", "We appreciate wonderful customers like you. Kindly take note that we don't allow order cancellation at this time."));
        view.setText(CacheUtil.getInstance().getTranslations("view_order_status"));


    }
}
