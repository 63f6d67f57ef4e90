/*
 * Builds the change-password screen: it binds the layout's views, wires the confirm button to the
 * account presenter and turns the presenter's callbacks into error labels, alerts and a success
 * toast. onCreate binds views and creates an AccountPresenter for this view, and each onResume
 * calls start() and then getPassword() on it. Pressing confirm shows a loading dialog and passes
 * the three typed passwords to updatePassword. Each error or success callback dismisses that
 * dialog before it changes the screen. Many AccountContract.View methods are empty here because
 * this screen has no profile, email or address fields.
 */
package com.ixravel.account.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.account.AccountContract;
import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Serves as the AccountContract.View for a password change; only the password-related callbacks
 * and showError do any work.
 */
public class ChangePasswordActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    MaterialButton back;

    @BindView(R.id.action)
    MaterialButton action;

    @BindView(R.id.cart)
    ConstraintLayout cart;

    @BindView(R.id.confirm)
    MaterialButton confirm;

    @BindView(R.id.confirm_new_password_label)
    TextView confirmNewPasswordLabel;

    @BindView(R.id.new_password_label)
    TextView newPasswordLabel;

    @BindView(R.id.current_password_label)
    TextView currentPasswordLabel;

    @BindView(R.id.confirm_new_password)
    EditText confirmNewPassword;

    @BindView(R.id.new_password)
    EditText newPassword;

    @BindView(R.id.current_password)
    EditText currentPassword;

    /**
     * The three error labels below the password fields start in whatever visibility the layout
     * gives them and are only changed by the showError* callbacks.
     */
    @BindView(R.id.current_password_error)
    TextView currentPasswordError;

    @BindView(R.id.new_password_error)
    TextView newPasswordError;

    @BindView(R.id.confirm_new_password_error)
    TextView confirmNewPasswordError;

    //Presenter
    AccountContract.Presenter accountPresenter;

    /**
     * Passes analytics events from the presenter straight to the base activity's logger,
     * unchanged.
     */
    @Override
    public void logEvent(String eventName,HashMap<String,String> eventAttributes,String eventMetricName, double eventMetricValue){
        logEventAttributesMetric(eventName,eventAttributes,eventMetricName,eventMetricValue);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // ButterKnife fills the @BindView fields from the decor view, so this has to come after
        // setContentView; before it, every bound field is still null.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The presenter gets this activity as its view; setPresenter can later replace it with
        // another instance.
        accountPresenter = new AccountPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from another screen, so start() and
        // getPassword() can run more than once per instance.
        accountPresenter.start();
        accountPresenter.getPassword();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.accountPresenter = (AccountContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        back.setText(CacheUtil.getInstance().getTranslations("back"));
        title.setText(CacheUtil.getInstance().getTranslations("change_password_caps").toUpperCase());
        // The two-argument lookups give a fallback, for example "CONFIRM UPDATE", while back and
        // the title have none; all but the back label are upper-cased.
        confirm.setText(CacheUtil.getInstance().getTranslations("confirm_update_caps","CONFIRM UPDATE").toUpperCase());
        confirmNewPasswordLabel.setText(CacheUtil.getInstance().getTranslations("confirm_new_password","CONFIRM NEW PASSWORD").toUpperCase());
        newPasswordLabel.setText(CacheUtil.getInstance().getTranslations("new_password","NEW PASSWORD").toUpperCase());
        currentPasswordLabel.setText(CacheUtil.getInstance().getTranslations("current_password","CURRENT PASSWORD").toUpperCase());

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupViews() {
        back.setVisibility(View.VISIBLE);
        cart.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        back.setOnClickListener(v -> onBackPressed());

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here stays up until a callback calls dismissDialogs; the
                // passwords are sent as typed, without trimming.
                showLoadingDialog();
                accountPresenter.updatePassword(currentPassword.getText().toString(), newPassword.getText().toString(), confirmNewPassword.getText().toString());
            }
        });

    }

    @Override
    public void showAccount() {

    }

    @Override
    public void showCustomer(String firstName, String lastName, String phone, String email, String provider) {

    }

    @Override
    public void hideLocations() {

    }

    @Override
    public void showLocations(LinkedList<Address> list) {

    }

    @Override
    public void showEmail(boolean correctEmail) {

    }

    @Override
    public void showPassword(boolean correctPassword) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Closes the loading dialog first so the alert, shown with an empty title, is not hidden
     * behind it.
     */
    @Override
    public void showError(String error) {
        dismissDialogs();
        showAlertDialog("", error);
    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showErrorFirstName(String error) {

    }

    @Override
    public void showErrorLastName(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {

    }

    @Override
    public void showErrorNewPassword(String error) {
        dismissDialogs();
        try {
            // An empty message means the field passed, so the label is hidden; any other text is
            // shown as the error.
            if (error.isEmpty()) {
                newPasswordError.setVisibility(View.GONE);
            } else {
                newPasswordError.setText(error);
                newPasswordError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorConfirmNewPassword(String error) {
        dismissDialogs();
        try {
            if (error.isEmpty()) {
                confirmNewPasswordError.setVisibility(View.GONE);
            } else {
                confirmNewPasswordError.setText(error);
                confirmNewPasswordError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the current-password error label, the field above the new password.
     */
    @Override
    public void showErrorConfirmPassword(String error) {
        dismissDialogs();
        try {
            if (error.isEmpty()) {
                currentPasswordError.setVisibility(View.GONE);
            } else {
                currentPasswordError.setText(error);
                currentPasswordError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPasswordUpdated() {
        dismissDialogs();
        try {
            // Shows the toast, then leaves the screen through onBackPressed and finish so the user
            // goes back to the previous screen.
            Toast.makeText(this, CacheUtil.getInstance().getTranslations("password_updated","Password Updated"),Toast.LENGTH_SHORT).show();
            onBackPressed();
            this.finish();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
