/*
 * Screen where a user enters an email address to request a password reset. onCreate inflates the
 * layout, binds the views with ButterKnife and creates an AuthPresenter for itself, which it
 * stores through setPresenter. onResume then starts that presenter. Submitting, either with the
 * button or the keyboard's Done action, shows a loading dialog and passes the trimmed email to
 * forgotPassword. The outcome comes back through showErrorEmail, showError or showSuccess. Both
 * success and general errors end in an alert whose OK button leaves the screen. The remaining view
 * callbacks are empty.
 */
package com.ixravel.auth.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;

public class ForgotPasswordActivity extends BaseActivity implements AuthContract.View {

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.email_error)
    public TextView emailError;
    @BindView(R.id.email)
    public TextInputEditText email;
    @BindView(R.id.submit)
    public MaterialButton submit;

    @Override
    public void setupFonts() {

    }

    /**
     * Assigned in onCreate through setPresenter and null before then, so onResume and the click
     * listeners depend on onCreate having run first.
     */
    public AuthContract.Presenter authPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_forgot_password);
        // Binding against the decor view has to follow setContentView, otherwise the ids are not
        // yet in the hierarchy and the required-view lookup fails.
        ButterKnife.bind(this, getWindow().getDecorView());

        setPresenter(new AuthPresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so whatever start triggers repeats each time
        // the screen comes back to the foreground.
        authPresenter.start();
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }

    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        //not implemented here
    }

    @Override
    public void showErrorPassword(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showErrorRepeatPassword(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showPhoneNumber(String customerId, String email, String password) {
        //not implemented here
    }

    @Override
    public void showErrorPhoneNumber(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showErrorFirstName(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showErrorLastName(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showMain() {
        //not implemented here
    }

    @Override
    public void setPresenter(Object presenter) {
        authPresenter = (AuthContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        message.setText(CacheUtil.getInstance().getTranslations("forgot_password_message"));
        email.setHint(CacheUtil.getInstance().getTranslations("enter_email"));
        submit.setText(CacheUtil.getInstance().getTranslations("submit"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen with onBackPressed followed by finish, which is the same exit
                // the alert dialogs use.
                onBackPressed();
                finish();
            }
        });

        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Done action is consumed. It replays the submit click and hides the
                // keyboard. Any other action returns false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit.performClick();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(email.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until a callback closes it. showErrorEmail with a
                // non-empty message and showSuccess both call dismissDialogs.
                showLoadingDialog();
                // Surrounding spaces are trimmed before the text goes to forgotPassword, and no
                // format check happens at this point.
                authPresenter.forgotPassword(email.getText().toString().trim());
            }
        });
    }

    @Override
    public void showErrorEmail(String errorMessage) {
        // errorMessage must not be null. An empty message clears a previous error. Only a
        // non-empty message is shown, and only that case calls dismissDialogs.
        if (errorMessage.isEmpty()) {
            emailError.setVisibility(View.GONE);
        } else {
            emailError.setText(errorMessage);
            emailError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showError(String error) {
        // The alert has an empty title and a translated OK button. Pressing OK leaves the screen
        // the same way the back button does.
        showAlertDialog("", error, CacheUtil.getInstance().getTranslations("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    public void showSuccess(String message) {
        // Calls dismissDialogs before the success alert is opened.
        dismissDialogs();

        showAlertDialog("", message, CacheUtil.getInstance().getTranslations("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
                finish();
            }
        });
    }
}
