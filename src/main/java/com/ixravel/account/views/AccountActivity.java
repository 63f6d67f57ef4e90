/*
 * Runs the account screen for the signed-in customer: their details, saved addresses, and buttons
 * to edit the profile, change the password, add an address and log out. It is the view side of
 * AccountContract. onCreate binds the layout and creates AccountPresenter, and each onResume shows
 * a loading dialog, starts the presenter and asks it about the password, while the contract's show
 * methods take what the presenter reports. Of the methods here, only showLocations and showMessage
 * close that loading dialog. Back, the back button and log out all go through onBackPressed, which
 * reopens MainActivity on its menu.
 */
package com.ixravel.account.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.account.AccountContract;
import com.ixravel.account.AccountPresenter;
import com.ixravel.account.LocationsRecyclerViewAdapter;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class AccountActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.back)
    public MaterialButton back;
    @BindView(R.id.action)
    public MaterialButton action;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.your_details_label)
    public TextView details;
    @BindView(R.id.bookmarked_addresses_label)
    public TextView bookmarkedAddressesLabel;
    @BindView(R.id.full_name)
    public TextView fullName;
    @BindView(R.id.phone_number)
    public TextView phoneNumber;
    @BindView(R.id.email)
    public TextView email;
    @BindView(R.id.log_out)
    public MaterialButton logOut;
    @BindView(R.id.add_address)
    public MaterialButton addAddress;
    @BindView(R.id.rv_bookmarked_addresses)
    public RecyclerView rvAddresses;
    @BindView(R.id.empty_addresses)
    public LinearLayout emptyAddresses;
    @BindView(R.id.empty_addresses_title)
    public TextView emptyAddressesTitle;
    @BindView(R.id.empty_addresses_message)
    public TextView emptyAddressesMessage;
    @BindView(R.id.empty_add)
    public MaterialButton emptyAdd;
    @BindView(R.id.empty_addresses_subtitle)
    public TextView emptyAddressesSubtitle;
    @BindView(R.id.change_password)
    public MaterialButton changePassword;

    public AccountContract.Presenter accountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binds against the decor view after setContentView, so the @BindView fields are null
        // until this line runs.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        // Created after binding, so the views already exist if the presenter touches the view
        // during construction.
        accountPresenter = new AccountPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Reopens MainActivity with extras selecting its menu: menu true, and home, cart and
        // settings false.
        Intent intent = new Intent(AccountActivity.this, MainActivity.class);
        intent.putExtra("home", false);
        intent.putExtra("menu", true);
        intent.putExtra("cart", false);
        intent.putExtra("settings", false);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one,
        // and finish below removes this screen so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // Called right after startActivity so that the custom transition replaces the default one.
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog opens before start so it covers the presenter's work; showLocations or
        // showMessage must run to close it, since no other method here does.
        showLoadingDialog();
        // Runs on every resume, so the presenter is started again after returning from the edit,
        // password or address screens.
        accountPresenter.start();
        accountPresenter.getPassword();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.accountPresenter = (AccountContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // Top bar for this screen: back and the edit action shown, cart hidden.
        back.setVisibility(View.VISIBLE);
        cart.setVisibility(View.GONE);
        action.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        action.setOnClickListener(v -> {
            Intent intent = new Intent(AccountActivity.this, EditProfileActivity.class);
            // The edit screen receives the current locations as one string from the presenter,
            // under the locations extra.
            intent.putExtra("locations", accountPresenter.getLocationsAsString());
            startActivity(intent);
            overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
        });
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log out clears, in order, the Facebook login, the Google sign-in, the cached
                // order, the SoloAuth session and the stored customer, then returns to the main
                // menu.
                LoginManager.getInstance().logOut();

                // A Google client is built with default sign-in options plus email and ID-token
                // requests for the app's client id, only so that signOut can be called on it.
                GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                gso.requestEmail();
                String idToken = getString(R.string.google_sign_in_client_id);
                gso.requestIdToken(idToken);
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(AccountActivity.this, gso.build());
                mGoogleSignInClient.signOut();

                CacheUtil.getInstance().clearOrder();
                SoloAuth.getInstance().logout();
                AuthUtil.getInstance().setCustomer(null);
                // Navigating last means the cleared state is already in place when MainActivity
                // comes forward.
                onBackPressed();
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePassword = new Intent(AccountActivity.this, ChangePasswordActivity.class);
                startActivity(changePassword);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });

        emptyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, AddressesActivity.class);
                // fromAccount tells AddressesActivity it was opened from this screen. The
                // empty-state button and the add button send the same extra.
                intent.putExtra("fromAccount", true);
                startActivity(intent);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, AddressesActivity.class);
                intent.putExtra("fromAccount", true);
                startActivity(intent);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
    }

    @Override
    public void setupTranslations() {
        back.setText(CacheUtil.getInstance().getTranslations("back"));
        title.setText(CacheUtil.getInstance().getTranslations("account"));
        action.setText(CacheUtil.getInstance().getTranslations("edit_caps"));
        // Only this label is forced to capitals, using the default locale; a translation of Change
        // password shows as CHANGE PASSWORD.
        changePassword.setText(CacheUtil.getInstance().getTranslations("change_password_caps", "CHANGE PASSWORD").toUpperCase());
        details.setText(CacheUtil.getInstance().getTranslations("your_details_caps", "YOUR DETAILS"));
        logOut.setText(CacheUtil.getInstance().getTranslations("logout_caps"));
        bookmarkedAddressesLabel.setText(CacheUtil.getInstance().getTranslations("bookmarked_addresses_caps", "BOOKMARKED ADDRESSES"));
        addAddress.setText(CacheUtil.getInstance().getTranslations("add_an_address_caps", "ADD AN ADDRESS"));
        emptyAddressesTitle.setText(CacheUtil.getInstance().getTranslations("no_previous_address_found", "No previous address found"));

        emptyAddressesSubtitle.setText(CacheUtil.getInstance().getTranslations("you_dont_have_any_addresses_saved_yet", "You don’t have any address saved yet."));
        emptyAddressesMessage.setText(CacheUtil.getInstance().getTranslations("press_on_the_button_to_add_one", "Press on the button to add one"));
        emptyAdd.setText(CacheUtil.getInstance().getTranslations("add_new_address_caps", "ADD NEW ADDRESS"));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showCustomer(String fName, String lName, String phone, String emailText, String provider) {
        fullName.setText(fName + " " + lName);
        String phoneText = phone;
        // For this one concept key, the first character of the phone is swapped for the concept
        // dialing code and the email is hidden. Example: phone 0123 with dialing code +9 gives
        // +9123. An empty or missing phone is left as it is.
        if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
            if (phone != null && !phone.isEmpty()) {
                phoneText =
                        CacheUtil.getInstance().getConcept().getDialingCode() + phone.substring(1);
            }
            this.email.setVisibility(View.GONE);
        }
        phoneNumber.setText(Utils.localize(phoneText));
        // The parameter is emailText, not email, so email here is still the TextView field.
        email.setText(emailText);
    }

    @Override
    public void showAccount() {

    }

    @Override
    public void showEmail(boolean show) {
        String conceptKey = CacheUtil.getInstance().getConceptKey();
        // Visible only when show is true and the concept key differs, ignoring case, from the one
        // checked in showCustomer; for that concept the email stays hidden whatever show says.
        email.setVisibility(show && !conceptKey.equalsIgnoreCase("CQcFAwgLDA0") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPassword(boolean show) {
        changePassword.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLocations(LinkedList<Address> locations) {
        if (locations.size() > 0) {
            // A new adapter is made on each call, with isEdit false so that rows hide their delete
            // icon; it reads rows through the presenter, not through this list.
            LocationsRecyclerViewAdapter mLocationsRecyclerViewAdapter = new LocationsRecyclerViewAdapter(accountPresenter, false);
            rvAddresses.setAdapter(mLocationsRecyclerViewAdapter);
            rvAddresses.setVisibility(View.VISIBLE);
            emptyAddresses.setVisibility(View.GONE);

            // The add button needs delivery among the application's order types; with null order
            // types, or a list without DELIVERY, it is GONE.
            if (CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes() != null && CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes().contains(OrderType.DELIVERY)) {
                addAddress.setVisibility(View.VISIBLE);
            } else {
                addAddress.setVisibility(View.GONE);
            }
        } else {
            // With no locations, the empty-state panel and its own add button replace both the
            // list and addAddress.
            addAddress.setVisibility(View.GONE);
            emptyAddresses.setVisibility(View.VISIBLE);
            rvAddresses.setVisibility(View.GONE);
        }
        // Runs on both branches, closing the loading dialog opened in onResume.
        dismissDialogs();
    }

    @Override
    public void hideLocations() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {
        // Closes the loading dialog first, so a message also ends the wait started in onResume.
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logEvent(String event, HashMap<String, String> params, String metricName, double amount) {
        // Passes the event unchanged to BaseActivity's logEventAttributesMetric.
        logEventAttributesMetric(event, params, metricName, amount);
    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {

    }

    @Override
    public void showErrorFirstName(String error) {

    }

    @Override
    public void showErrorLastName(String error) {

    }

    @Override
    public void showErrorConfirmPassword(String error) {

    }

    @Override
    public void showErrorNewPassword(String error) {

    }

    @Override
    public void showErrorConfirmNewPassword(String error) {

    }

    @Override
    public void showPasswordUpdated() {

    }
}
