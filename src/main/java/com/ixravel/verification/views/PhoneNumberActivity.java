/*
 * Phone number entry screen of the verification flow. onCreate inflates the layout, binds the
 * widgets with ButterKnife, creates a VerificationPresenter for this view and copies the launch
 * extras into fields; onResume then calls the presenter's start. Tapping verify shows a loading
 * dialog and passes the customer id and the cleaned number to the presenter's send. The view
 * methods show a field error or an alert, or open CodeActivity with the same extras plus the
 * number as typed. A text watcher rewrites the number through Utils.localize after each edit.
 */
package com.ixravel.verification.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.util.CacheUtil;
import com.ixravel.verification.VerificationContract;
import com.ixravel.verification.VerificationPresenter;

import java.util.HashMap;

public class PhoneNumberActivity extends BaseActivity implements VerificationContract.View {

    public VerificationContract.Presenter verificationPresenter;

    /**
     * These flags record which screen started verification; this class only reads them from the
     * launch intent and forwards them to CodeActivity.
     */
    public boolean orderHistory = false, cart = false, orderType = false, favoriteHome = false, favoriteMenuItem = false;

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.enter)
    public TextView enter;
    @BindView(R.id.send)
    public TextView send;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.verify)
    public MaterialButton verify;

    /**
     * customerId, email and password stay empty unless the launch extras hold their keys, and
     * showCode passes them on unchanged.
     */
    public String customerId = "";

    /**
     * Only seeds the input field in setupViews; showCode sends the edited field text instead.
     */
    public String phoneNumberValue = "";

    public String email = "";

    public String password = "";

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metrics, double value) {
        logEventAttributesMetric(eventName, attributes, metrics, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Created here so the presenter exists before onResume calls start; setPresenter can later
        // replace it.
        verificationPresenter = new VerificationPresenter(this);

        // With no extras, every flag stays false and every string stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("order_history")) {
                orderHistory = extras.getBoolean("order_history");
            }
            if (extras.containsKey("cart")) {
                cart = extras.getBoolean("cart");
            }
            if (extras.containsKey("order_type")) {
                orderType = extras.getBoolean("order_type");
            }
            if (extras.containsKey("favorite_home")) {
                favoriteHome = extras.getBoolean("favorite_home");
            }
            if (extras.containsKey("favorite_menu_item")) {
                favoriteMenuItem = extras.getBoolean("favorite_menu_item");
            }
            if (extras.containsKey("customer_id")) {
                customerId = extras.getString("customer_id");
            }
            if (extras.containsKey("phone_number")) {
                phoneNumberValue = extras.getString("phone_number");
            }
            if (extras.containsKey("email")) {
                email = extras.getString("email");
            }
            if (extras.containsKey("password")) {
                password = extras.getString("password");
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but the fields are not re-read from it because
        // onCreate does not run again.
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including when the user comes back from CodeActivity.
        verificationPresenter.start();
    }

    @Override
    public void showErrorCode(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {
        // An empty message hides the error row; error must not be null, since isEmpty is called on
        // it.
        if (error.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(error);
            phoneNumberError.setVisibility(View.VISIBLE);
            // Only a shown error calls dismissDialogs, so an empty error leaves open any dialog
            // shown by the verify click.
            dismissDialogs();
        }
    }

    @Override
    public void showError(String error) {
        showAlertDialog("", error);
    }

    @Override
    public void showCode() {
        Intent i = new Intent(this, CodeActivity.class);
        i.putExtra("order_history", orderHistory);
        i.putExtra("cart", cart);
        i.putExtra("order_type", orderType);
        i.putExtra("favorite_home", favoriteHome);
        i.putExtra("favorite_menu_item", favoriteMenuItem);
        i.putExtra("customer_id", customerId);
        i.putExtra("email", email);
        i.putExtra("password", password);
        // Sends the field's current text rather than phoneNumberValue, trimmed but still holding
        // any plus sign and localized digits, unlike the value passed to send.
        i.putExtra("phone_number", phoneNumber.getText().toString().trim());
        startActivity(i);
    }

    @Override
    public void showVerified() {

    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if given anything other than a VerificationContract.Presenter.
        verificationPresenter = (VerificationContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        phoneNumber.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("phone_verification"));
        enter.setText(CacheUtil.getInstance().getTranslations("enter_phone_number_caps"));
        send.setText(CacheUtil.getInstance().getTranslations("send_code_to_number"));
        verify.setText(CacheUtil.getInstance().getTranslations("send_verification_code"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Clearing and then appending leaves the cursor after the seeded number.
        phoneNumber.setText("");
        phoneNumber.append(Utils.localize(phoneNumberValue));

        TextWatcher phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detach while rewriting the text so the change does not re-trigger this watcher
                phoneNumber.removeTextChangedListener(this);
                // Rewrites the whole text through Utils.localize and moves the cursor to the end,
                // so an edit in the middle of the number sends the cursor back to the end.
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(editable.length());
                phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneTextWatcher);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Among this class's methods, only showErrorPhoneNumber with a non-empty error
                // calls dismissDialogs; showCode starts CodeActivity without dismissing anything.
                showLoadingDialog();
                // Sends the trimmed number with every "+" removed, after Utils.toEnglish, e.g. "
                // +12 34 " becomes "12 34" before that conversion.
                verificationPresenter.send(customerId, Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+", "")));
            }
        });
    }

}
