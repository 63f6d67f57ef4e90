/*
 * Builds the edit-profile screen, where the user changes name, phone, optional new password and
 * views bookmarked addresses. onCreate binds views and creates an AccountPresenter; each onResume
 * calls start(), getPassword() and getLocationsFromExtra with the intent's "locations" string. The
 * presenter fills the form through showCustomer and the address list through showLocations or
 * hideLocations. Pressing DONE, or the keyboard's done key on the confirm-password field, opens a
 * loading dialog and calls save. The field error callbacks dismiss that dialog only when they show
 * an error, and showAccount ends the screen after a successful save. For one concept key the email
 * row is hidden and the phone is locked and prefixed with the concept's dialing code.
 */
package com.ixravel.account.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.account.AccountContract;
import com.ixravel.account.AccountPresenter;
import com.ixravel.account.LocationsRecyclerViewAdapter;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.Utils;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class EditProfileActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    MaterialButton back;

    @BindView(R.id.action)
    MaterialButton action;

    @BindView(R.id.cart)
    ConstraintLayout cart;

    @BindView(R.id.first_name_label)
    TextView firstNameLabel;

    @BindView(R.id.last_name_label)
    TextView lastNameLabel;

    @BindView(R.id.email_address_label)
    TextView emailAddressLabel;

    @BindView(R.id.email_container)
    CardView emailContainer;

    @BindView(R.id.password_container)
    LinearLayout passwordContainer;

    @BindView(R.id.phone_number_label)
    TextView phoneNumberLabel;

    @BindView(R.id.first_name)
    EditText firstName;

    @BindView(R.id.last_name)
    EditText lastName;

    @BindView(R.id.phone_number)
    EditText phoneNumber;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.first_name_error)
    TextView firstNameError;

    @BindView(R.id.last_name_error)
    TextView lastNameError;

    @BindView(R.id.phone_number_error)
    TextView phoneNumberError;

    /**
     * The password and confirm_password views are stored as newPassword and confirmPassword; their
     * error labels follow the same naming.
     */
    @BindView(R.id.password)
    EditText newPassword;

    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    @BindView(R.id.password_error)
    TextView newPasswordError;

    @BindView(R.id.confirm_password_error)
    TextView confirmPasswordError;

    @BindView(R.id.address_label)
    TextView addressLabel;

    @BindView(R.id.rv_addresses)
    RecyclerView rvAddresses;


    //Presenter
    private AccountContract.Presenter accountPresenter;


    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this, getWindow().getDecorView());
        accountPresenter = new AccountPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        accountPresenter.start();
        accountPresenter.getPassword();
        // The extra is read as a string with "" as the default, so an intent without it still
        // passes a string to the presenter.
        accountPresenter.getLocationsFromExtra(getIntent().getExtras().getString("locations", ""));
    }

    @Override
    public void setPresenter(Object presenter) {
        this.accountPresenter = (AccountContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        back.setText(CacheUtil.getInstance().getTranslations("back"));
        title.setText(CacheUtil.getInstance().getTranslations("account"));
        action.setText(CacheUtil.getInstance().getTranslations("done_caps", "DONE"));
        firstNameLabel.setText(CacheUtil.getInstance().getTranslations("first_name"));
        lastNameLabel.setText(CacheUtil.getInstance().getTranslations("last_name","LAST NAME" ));
        emailAddressLabel.setText(CacheUtil.getInstance().getTranslations("email_address"));
        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number"));
        firstName.setHint(CacheUtil.getInstance().getTranslations("enter_first_name"));
        lastName.setHint(CacheUtil.getInstance().getTranslations("enter_last_name"));
        phoneNumber.setHint(CacheUtil.getInstance().getTranslations("enter_phone_number_caps"));
        email.setHint(CacheUtil.getInstance().getTranslations("enter_email"));
        newPassword.setHint(CacheUtil.getInstance().getTranslations("enter_new_password"));
        confirmPassword.setHint(CacheUtil.getInstance().getTranslations("confirm_new_password"));
        addressLabel.setText(CacheUtil.getInstance().getTranslations("bookmarked_addresses_caps"));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupViews() {

        back.setVisibility(View.VISIBLE);
        cart.setVisibility(View.GONE);
        action.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());

        // When the cached concept key equals this value, ignoring case, the email label and its
        // card are hidden.
        if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
            emailAddressLabel.setVisibility(View.GONE);
            emailContainer.setVisibility(View.GONE);
        }

        confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; other editor actions return false and keep
                // their default behaviour.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Runs the same save path as tapping DONE, then hides the keyboard from the
                    // confirm-password field's window.
                    action.performClick();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(confirmPassword.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // Every field is trimmed, and "+" is stripped from the phone before
                // Utils.toEnglish, so " +44 123 " becomes "44 123". The email sent is the
                // signed-in customer's stored email, not the email field's text.
                accountPresenter.save(firstName.getText().toString().trim(), lastName.getText().toString().trim(), Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+", "")), AuthUtil.instance.getCustomer().getAttributes().getEmail(), newPassword.getText().toString().trim(), confirmPassword.getText().toString().trim());
            }
        });
    }

    @Override
    public void showAccount() {
        try {
            // Closes the loading dialog, shows the profile-updated toast, then leaves the screen.
            dismissDialogs();
            Toast.makeText(this, CacheUtil.getInstance().getTranslations("profile_updated"), Toast.LENGTH_SHORT).show();
            onBackPressed();
            this.finish();
        } catch (NullPointerException ignored) {
        }

    }

    @Override
    public void showCustomer(String firstNameValue, String lastNameValue, String phone, String emailValue, String provider) {
        // append adds to any text already in the field, so a second call would double the values.
        firstName.append(firstNameValue);
        lastName.append(lastNameValue);

        if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
            // For this concept, the first character of phone is replaced with the concept's
            // dialing code. For example, "0501234" becomes dialingCode + "501234". An empty or
            // missing phone is left as it is.
            if (phone != null && !phone.isEmpty())
                phone = CacheUtil.getInstance().getConcept().getDialingCode() + phone.substring(1);
            // For the matching concept the email is editable and the phone is locked; for all
            // others the reverse.
            email.setEnabled(true);
            phoneNumber.setEnabled(false);
        } else {
            email.setEnabled(false);
            phoneNumber.setEnabled(true);
        }

        // The phone is shown through Utils.localize, and the watcher below runs every later edit
        // through it as well.
        phoneNumber.append(Utils.localize(phone));
        email.append(emailValue);

        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText, because setText would call
                // afterTextChanged again and loop; it then moves the cursor to the edited text's
                // length and re-registers.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(s.length());
                phoneNumber.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // Each call to showCustomer adds one more watcher to the phone field.
        phoneNumber.addTextChangedListener(textWatcher);

    }

    @Override
    public void hideLocations() {
        // Hides both the heading and the list, for when the presenter has no addresses to show.
        addressLabel.setVisibility(View.GONE);
        rvAddresses.setVisibility(View.GONE);

    }

    @Override
    public void showLocations(LinkedList<Address> addresses) {
        // The heading stays visible even when the list is empty; only the RecyclerView is hidden
        // in that case.
        addressLabel.setVisibility(View.VISIBLE);
        rvAddresses.setVisibility(View.VISIBLE);

        if (addresses.size() > 0) {
            // The adapter is built from the presenter and a true flag, not from the addresses
            // argument; the list itself only decides whether it is shown.
            LocationsRecyclerViewAdapter adapter = new LocationsRecyclerViewAdapter(accountPresenter, true);
            rvAddresses.setAdapter(adapter);
            rvAddresses.setVisibility(View.VISIBLE);
        } else {
            rvAddresses.setVisibility(View.GONE);
        }
        // Closes the loading dialog whatever the list size.
        dismissDialogs();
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

    @Override
    public void showError(String error) {
        // Unlike the field errors, this does not dismiss the loading dialog before showing the
        // alert.
        showAlertDialog("", error);
    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showErrorFirstName(String error) {
        // An empty message hides the label and leaves the loading dialog open; only a real error
        // closes it, so it stays up while validation passes.
        if (error.isEmpty()) {
            firstNameError.setVisibility(View.GONE);
        } else {
            firstNameError.setText(error);
            firstNameError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorLastName(String error) {
        if (error.isEmpty()) {
            lastNameError.setVisibility(View.GONE);
        } else {
            lastNameError.setText(error);
            lastNameError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorPhoneNumber(String error) {
        if (error.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(error);
            phoneNumberError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorNewPassword(String error) {
        // The same rule applies to the new-password label: cleared on an empty message, shown and
        // closing the dialog otherwise.
        if (error.isEmpty()) {
            newPasswordError.setVisibility(View.GONE);
        } else {
            newPasswordError.setText(error);
            newPasswordError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorConfirmNewPassword(String error) {

    }

    @Override
    public void showErrorConfirmPassword(String error) {
        // Fills the confirm_password field's error label; showErrorConfirmNewPassword above does
        // nothing on this screen.
        if (error.isEmpty()) {
            confirmPasswordError.setVisibility(View.GONE);
        } else {
            confirmPasswordError.setText(error);
            confirmPasswordError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showPasswordUpdated() {

    }
}
