/*
 * Phone verification screen where the user enters a six-digit code. onCreate registers a receiver
 * for the SMS user-consent flow and reads navigation flags and credentials from the intent extras.
 * When the user grants consent, onActivityResult (request 6) pulls the code out of the message
 * into the OTP field. The Verify button sends the phone number and code to the presenter. The
 * presenter answers through showVerified, showError or showCode. A 60-second countdown keeps
 * Resend disabled, and afterwards Resend reopens PhoneNumberActivity with the same flags.
 */
package com.ixravel.verification.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.mukesh.OtpView;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.util.CacheUtil;
import com.ixravel.verification.CodeBroadcastReceiver;
import com.ixravel.verification.VerificationContract;
import com.ixravel.verification.VerificationPresenter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeActivity extends BaseActivity implements VerificationContract.View {

    @BindView(R.id.back)
    public ImageButton back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.enter)
    public TextView enter;

    @BindView(R.id.sent)
    public TextView sent;

    @BindView(R.id.phone_number)
    public TextView phoneNumber;

    @BindView(R.id.count_message)
    public TextView countMessage;

    @BindView(R.id.count)
    public TextView count;

    @BindView(R.id.resend_message)
    public TextView resendMessage;

    @BindView(R.id.resend)
    public TextView resend;

    @BindView(R.id.code)
    public OtpView code;

    @BindView(R.id.count_container)
    public LinearLayout countContainer;

    @BindView(R.id.verify)
    public MaterialButton verify;

    /**
     * The countdown length in milliseconds, 60000 meaning 60 seconds. onTick overwrites it with
     * the time remaining, and onFinish resets it to 60000. A timer built from this field starts
     * from whatever value it holds at that moment.
     */
    public CountDownTimer countDownTimer;
    public long countDownTime = 60000;

    /**
     * Created in onCreate; setPresenter can replace it.
     */
    public VerificationContract.Presenter verificationPresenter;

    /**
     * These flags come from the extras and are passed on to PhoneNumberActivity and
     * VerifiedActivity. guest is not forwarded; it only chooses which presenter call Verify makes.
     */
    public boolean orderHistory = false;
    public boolean cart = false;
    public boolean orderType = false;
    public boolean favoriteHome = false;
    public boolean favoriteMenuItem = false;
    public boolean guest = false;

    /**
     * These values keep the empty default unless the matching extra key is present.
     */
    public String customerId = "";
    public String email = "";
    public String password = "";
    public String phoneNumberValue = "";

    @Override
    public void logEvent(String eventKey, HashMap<String, String> bundle, String eventName, double metric) {
        // Forwards to the inherited logEventAttributesMetric without changing the arguments.
        logEventAttributesMetric(eventKey, bundle, eventName, metric);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        // Fills every @BindView field from the decor view. Any use of those views before this line
        // would find them null.
        ButterKnife.bind(this, getWindow().getDecorView());

        verificationPresenter = new VerificationPresenter(this);

        codeBroadcastReceiver = new CodeBroadcastReceiver();
        // When the consent intent arrives, it is launched with request code 6 so onActivityResult
        // can recognise the result. A missing handler activity is caught and only printed.
        codeBroadcastReceiver.codeBroadcastReceiverListener = new CodeBroadcastReceiver.CodeBroadcastReceiverListener() {
            @Override
            public void onReceived(Intent intent) {
                if (intent != null) {
                    try {
                        startActivityForResult(intent, 6);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTimeout() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Passing SmsRetriever.SEND_PERMISSION delivers only broadcasts from senders holding that
        // permission. The receiver is unregistered in onDestroy.
        registerReceiver(codeBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

        // A null sender asks for consent on a matching message from any number.
        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);

        task.addOnSuccessListener(SMART_LISTENER_SUCCESS);

        task.addOnFailureListener(SMART_LISTENER_FAIL);

        // Each key overwrites its field only when present, so absent keys leave the defaults
        // above.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            if (bundle.containsKey("order_history")) {

                orderHistory = bundle.getBoolean("order_history");
            }

            if (bundle.containsKey("cart")) {

                cart = bundle.getBoolean("cart");
            }

            if (bundle.containsKey("order_type")) {

                orderType = bundle.getBoolean("order_type");
            }

            if (bundle.containsKey("favorite_home")) {

                favoriteHome = bundle.getBoolean("favorite_home");
            }

            if (bundle.containsKey("favorite_menu_item")) {

                favoriteMenuItem = bundle.getBoolean("favorite_menu_item");
            }

            if (bundle.containsKey("guest")) {

                guest = bundle.getBoolean("guest");
            }

            if (bundle.containsKey("customer_id")) {

                customerId = bundle.getString("customer_id");
            }

            if (bundle.containsKey("email")) {

                email = bundle.getString("email");
            }

            if (bundle.containsKey("password")) {

                password = bundle.getString("password");
            }

            if (bundle.containsKey("phone_number")) {

                phoneNumberValue = bundle.getString("phone_number");
            }
        }
    }

    @Override
    public void setupFonts() {

        phoneNumber.setTypeface(FontHandler.instance.mediumFont);

        code.setTypeface(FontHandler.instance.mediumFont);

        countMessage.setTypeface(FontHandler.instance.mediumFont);

        count.setTypeface(FontHandler.instance.semiboldFont);

        resendMessage.setTypeface(FontHandler.instance.mediumFont);

        resend.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("phone_verification"));
        enter.setText(CacheUtil.getInstance().getTranslations("enter_verification_code"));
        sent.setText(CacheUtil.getInstance().getTranslations("verification_code_sent", "A verification code is sent to your number"));
        verify.setText(CacheUtil.getInstance().getTranslations("verify_number"));
        countMessage.setText(CacheUtil.getInstance().getTranslations("you_can_resend_the_code", "You can resend the code in"));
        // The initial label always uses 60, e.g. "(x) seconds" becomes the localized "60 seconds",
        // before the first tick replaces it.
        count.setText(CacheUtil.getInstance().getTranslations("resend_seconds", "(x) seconds").replace("(x)", Utils.localize(String.valueOf(60))));
        resendMessage.setText(CacheUtil.getInstance().getTranslations("resend_verification_code", "Didn't get the code?"));
        resend.setText(CacheUtil.getInstance().getTranslations("resend", "Resend"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        phoneNumber.setText(Utils.localize(phoneNumberValue));

        TextWatcher textWatcherCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                code.removeTextChangedListener(this);
                // The listener is removed first because setText inside afterTextChanged would call
                // this method again without end. It is re-added after the caret is moved to the
                // end.
                code.setText(Utils.localize(code.getText().toString()));
                code.setSelection(editable.length());
                code.addTextChangedListener(this);
            }
        };

        code.addTextChangedListener(textWatcherCode);

        // Ticks once a second. The label shows whole seconds by integer division, e.g. 42500 ms
        // left shows 42.
        countDownTimer = new CountDownTimer(countDownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime = millisUntilFinished;

                count.setText(CacheUtil.getInstance().getTranslations("resend_seconds", "(x) seconds").replace("(x)", Utils.localize(String.valueOf(millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                // When the timer finishes, the count row is hidden and Resend is recoloured and
                // made clickable. The Resend handler tests for that hidden state.
                countDownTime = 60000;
                countContainer.setVisibility(View.GONE);
                resend.setTextColor(ContextCompat.getColor(CodeActivity.this, R.color.primary_text));
                resend.setFocusable(true);
                resend.setClickable(true);
            }
        }.start();

        // The row stays visible while counting, and Resend is disabled at the end of this method.
        countContainer.setVisibility(View.VISIBLE);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until a presenter callback replaces or dismisses it;
                // showCode calls dismissDialogs.
                showLoadingDialog();
                if (!guest) {
                    // The number is taken from the displayed text with "+" removed, e.g. "+123"
                    // becomes "123", then passed through Utils.toEnglish. The code is trimmed and
                    // converted the same way.
                    verificationPresenter.verify(
                            customerId,
                            email,
                            password,
                            Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+", "")),
                            Utils.toEnglish(code.getText().toString().trim()));
                } else {
                    // Guest verification sends only the phone number and code, without customer id
                    // or credentials.
                    verificationPresenter.guest(
                            Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+", "")),
                            Utils.toEnglish(code.getText().toString().trim()));
                }
            }
        });

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Works only after the countdown has hidden the row, even if a click arrives
                // earlier.
                if (countContainer.getVisibility() == View.GONE) {

                    Intent number = new Intent(CodeActivity.this, PhoneNumberActivity.class);

                    number.putExtra("order_history", orderHistory);

                    number.putExtra("cart", cart);

                    number.putExtra("order_type", orderType);

                    number.putExtra("favorite_home", favoriteHome);

                    number.putExtra("favorite_menu_item", favoriteMenuItem);

                    number.putExtra("customer_id", customerId);

                    number.putExtra("phone_number", phoneNumberValue);

                    number.putExtra("email", email);

                    number.putExtra("password", password);

                    startActivity(number);
                }
            }
        });

        resend.setFocusable(false);
        resend.setClickable(false);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a VerificationContract.Presenter.
        verificationPresenter = (VerificationContract.Presenter) presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first.
        verificationPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling stops the ticks; countDownTime keeps the last remaining value.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showError(String message) {
        // The alert is shown with an empty title and the presenter's message.
        showAlertDialog("", message);
    }

    @Override
    public void showVerified() {
        // On success the five navigation flags are carried to VerifiedActivity. finish removes
        // this screen so Back does not return to it.
        Intent menu = new Intent(CodeActivity.this, VerifiedActivity.class);
        menu.putExtra("order_history", orderHistory);
        menu.putExtra("cart", cart);
        menu.putExtra("order_type", orderType);
        menu.putExtra("favorite_home", favoriteHome);
        menu.putExtra("favorite_menu_item", favoriteMenuItem);
        startActivity(menu);
        finish();
    }

    @Override
    public void showErrorCode(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {

    }

    @Override
    public void showCode() {
        // Closes the loading dialog opened by Verify, then confirms with a toast.
        dismissDialogs();
        Toast.makeText(CodeActivity.this, CacheUtil.getInstance().getTranslations("verification_code_sent", "A verification code is sent to your number"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Get SMS message contents
        if (requestCode == 6 && resultCode == RESULT_OK) {

            // Request 6 is the consent intent launched by the receiver listener, and RESULT_OK
            // means the user allowed reading the message.
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

            if(message != null) {

                // Matches any run of exactly six digits standing as a whole word. The loop keeps
                // the last match, e.g. "123456 ref 654321" yields "654321". With no match, an
                // empty string clears the field.
                Pattern pattern = Pattern.compile("\\b\\d{" + 6 + "}\\b");

                Matcher matcher = pattern.matcher(message);

                String value = "";

                while (matcher.find()) {
                    value = matcher.group(0);
                }

                code.setText(value);
            }
        }
    }

    /**
     * Both consent-task listeners do nothing, so a failed start is not reported to the user.
     */
    private OnSuccessListener<Void> SMART_LISTENER_SUCCESS = new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
        }
    };

    private OnFailureListener SMART_LISTENER_FAIL = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
        }
    };

    public CodeBroadcastReceiver codeBroadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (codeBroadcastReceiver != null) {

            // Balances the registerReceiver call made in onCreate.
            unregisterReceiver(codeBroadcastReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newer intent; the fields read in onCreate are not
        // refreshed.
        setIntent(intent);
    }
}
