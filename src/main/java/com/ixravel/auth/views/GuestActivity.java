/*
 * Runs the guest sign-in screen, where a user enters a first name and phone number or signs in
 * with Google or Facebook, and hands each attempt to an AuthContract presenter. The presenter
 * answers through the view callbacks: field errors, a general error, a code dialog, or showMain,
 * which routes to the next screen. Flags read from the launch intent in onCreate decide that route
 * and are also copied into every code dialog. onCreate binds views, creates the presenter and
 * registers the result launchers. onResume builds the Google client that the Google button needs.
 * When a code is expected, an SMS user-consent receiver is registered, and the code found in the
 * returned message is written into the open dialog.
 */
package com.ixravel.auth.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.util.CacheUtil;

import static com.ixravel.util.Utils.localize;
import static com.ixravel.util.Utils.toEnglish;
import com.ixravel.verification.CodeBroadcastReceiver;
import com.ixravel.verification.views.CodeDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's view and as the FacebookCallback registered with LoginManager, so both
 * presenter results and Facebook login outcomes come back to this activity.
 */
public class GuestActivity extends BaseActivity
        implements AuthContract.View, FacebookCallback {

    /**
     * Created in onCreate and replaceable through setPresenter; every button handler and sign-in
     * result goes through whichever presenter this field holds at that moment.
     */
    public AuthContract.Presenter authPresenter;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.back)
    public Button back;
    @BindView(R.id.first_name_label)
    public TextView firstNameLabel;
    @BindView(R.id.first_name)
    public EditText firstName;
    @BindView(R.id.first_name_error)
    public TextView firstNameError;
    @BindView(R.id.first_name_container)
    public CardView firstNameContainer;
    @BindView(R.id.phone_number_label)
    public TextView phoneNumberLabel;
    @BindView(R.id.phone_number_prefix)
    public TextView phoneNumberPrefix;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.phone_number_container)
    public CardView phoneNumberContainer;
    @BindView(R.id.guest)
    public Button guest;
    @BindView(R.id.or)
    public TextView or;
    @BindView(R.id.google)
    public Button google;
    @BindView(R.id.facebook)
    public Button facebook;
    /**
     * Holds the most recent dialog built by showCode or showPhoneNumber, and stays null until one
     * of them runs; the SMS handlers write into its code field and showMain dismisses it.
     */
    public CodeDialogFragment codeDialogFragment;
    public CallbackManager facebookCallbackManager;
    /**
     * Built in onResume, so the Google button handler depends on onResume having run before it is
     * clicked.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * These five flags default to false and are only overwritten by matching launch extras;
     * showMain reads them to choose a destination and the dialog bundles forward them.
     */
    public boolean orderHistory = false;
    public boolean cart = false;
    public boolean orderType = false;
    public boolean favoriteHome = false;
    public boolean favoriteMenuItem = false;
    /**
     * Only the receiver in this field is unregistered later, so showCode and showPhoneNumber
     * unregister the old one before they store a new one.
     */
    public CodeBroadcastReceiver codeBroadcastReceiver;

    /**
     * Forwards presenter analytics to the base activity's logger unchanged.
     */
    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }

    /**
     * Both launchers are registered in onCreate because the androidx result API only accepts
     * registration before the activity is started; codeLauncher opens the SMS consent screen and
     * googleLauncher opens the Google sign-in screen.
     */
    public ActivityResultLauncher<Intent> codeLauncher;
    public ActivityResultLauncher<Intent> googleLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);
        ButterKnife.bind(this, getWindow().getDecorView());
        authPresenter = new AuthPresenter(this);
        // Registered here too, as a login result reaches onActivityResult before onResume when
        // this activity was recreated behind the Facebook screen.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);
        // Each flag is only read when its key is present, so a missing key leaves the field at
        // false rather than relying on getBoolean's default.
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
        }
        // Parses the returned intent into a Google account; an account leads to a loading dialog
        // and a presenter call with its ID token and email, while a null account or a failed task
        // dismisses dialogs and shows a translated toast. A result with no data intent does
        // nothing.
        googleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                ActivityResult result1 = (ActivityResult) result;
                if (result1 != null) {
                    Intent data = result1.getData();
                    if (data != null) {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        try {
                            // getResult rethrows the sign-in failure as an ApiException, which
                            // sends control to the catch block below.
                            GoogleSignInAccount account = task.getResult(ApiException.class);
                            if (account != null) {
                                showLoadingDialog();
                                authPresenter.signInGoogle(account.getIdToken(), account.getEmail());
                            } else {
                                dismissDialogs();
                                Toast.makeText(GuestActivity.this, CacheUtil.getInstance().getTranslations("google_error"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (ApiException e) {
                            e.printStackTrace();
                            dismissDialogs();
                            Toast.makeText(GuestActivity.this, CacheUtil.getInstance().getTranslations("google_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Receives the SMS consent screen's result; the approved message text arrives in the
        // EXTRA_SMS_MESSAGE extra.
        codeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                ActivityResult result1 = (ActivityResult) result;
                if (result1 != null) {
                    Intent data = result1.getData();
                    if (data != null) {
                        String code = "";
                        String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (message != null) {
                            // The digit count comes from the cached concept, so an OTP length of 4
                            // builds the pattern \b\d{4}\b, which matches standalone four-digit
                            // runs but not four digits inside a longer number.
                            Pattern pattern = Pattern.compile(String.format("\\b\\d{%s}\\b", String.valueOf(CacheUtil.getInstance().getConcept().getOtpLength())));
                            Matcher matcher = pattern.matcher(message);
                            // Each match overwrites the previous one, so the last match wins: a
                            // message holding 1234 and later 5678 yields 5678, and a message with
                            // no match leaves code empty.
                            while (matcher.find()) {
                                code = matcher.group(0);
                            }
                            // Writes even an empty code, which clears the dialog's field when
                            // nothing matched.
                            if (codeDialogFragment != null) {
                                codeDialogFragment.code.setText(code);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the receiver still held in the field is unregistered, and only when one was ever
        // registered.
        if (codeBroadcastReceiver != null)
            unregisterReceiver(codeBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the presenter on every resume, not only on the first one.
        authPresenter.start();
        // A fresh callback manager is created and registered on each resume, and onActivityResult
        // forwards Facebook results to whichever one the field holds at that time.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);
        // The requested ID token and email are the two values later passed to signInGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sign_in_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to LoginResult, since LoginManager reports this callback's success
        // with that type.
        LoginResult loginResult = (LoginResult) result;
        AccessToken accessToken = loginResult.getAccessToken();
        final String token = accessToken.getToken();
        // Asks the Graph me endpoint for the email, which is then sent with the access token to
        // the presenter.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A response without an email, or one whose email cannot be read, ends in
                        // the translated Facebook error alert and not in a presenter call.
                        if (object != null && object.has("email")) {
                            try {
                                showLoadingDialog();
                                authPresenter.signInFacebook(object.getString("email"), token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
                            }
                        } else {
                            showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        // Runs the request in the background; sign-in continues only when onCompleted fires.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        // A cancelled Facebook login is reported with the same translated error as a failed one.
        dismissDialogs();
        showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
    }

    @Override
    public void onError(FacebookException error) {
        dismissDialogs();
        // Shows the SDK's own exception message rather than a translated text.
        showAlertDialog("", error.getMessage());
    }

    @Override
    public void setPresenter(Object presenter) {
        this.authPresenter = (AuthContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // Delays rise in steps of 50 from 300 to 700, so the views animate in the order listed,
        // with back and title sharing the first delay.
        animateSpringView(Techniques.SlideInUp, 300, back, 8);
        animateSpringView(Techniques.SlideInUp, 300, title, 8);
        animateSpringView(Techniques.SlideInUp, 350, firstNameLabel, 8);
        animateSpringView(Techniques.SlideInUp, 400, firstNameContainer, 8);
        animateSpringView(Techniques.SlideInUp, 450, phoneNumberLabel, 8);
        animateSpringView(Techniques.SlideInUp, 500, phoneNumberContainer, 8);
        animateSpringView(Techniques.SlideInUp, 550, guest, 8);
        animateSpringView(Techniques.SlideInUp, 600, or, 8);
        animateSpringView(Techniques.SlideInUp, 650, google, 8);
        animateSpringView(Techniques.SlideInUp, 700, facebook, 8);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The prefix is shown with exactly one leading plus: a dialing code of 20 becomes +20, and
        // +20 is left as it is.
        String countryCode = CacheUtil.getInstance().getConcept().getDialingCode();
        if (countryCode.contains("+")) {
            phoneNumberPrefix.setText(localize(countryCode));
        } else {
            phoneNumberPrefix.setText(localize("+" + countryCode));
        }
        // The limit leaves the dialing digits plus the local digits at no more than 12 in total:
        // for +20 the field accepts 12 − 2 = 10 characters.
        phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12 - countryCode.replace("+", "").length())});
        // keeps the typed digits localized
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int count, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself before setText, because setText would call
                // afterTextChanged again and loop without end.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(localize(phoneNumber.getText().toString()));
                // Moves the cursor to the end of the edited text, since setText would otherwise
                // reset it.
                phoneNumber.setSelection(editable.length());
                phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneWatcher);
        // The Done key behaves like a tap on the guest button and then hides the keyboard;
        // returning true consumes the action, while other actions fall through.
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    guest.performClick();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Last name is sent empty, and the phone number is the shown prefix joined to the
                // trimmed digits, for example +20 and 1001234567 giving +201001234567, passed
                // through toEnglish; validation failures come back through showErrorFirstName and
                // showErrorPhoneNumber, which dismiss the loading dialog.
                authPresenter.guest(firstName.getText().toString().trim(),
                        "",
                        toEnglish(phoneNumberPrefix.getText().toString() + phoneNumber.getText().toString().trim()));
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out first means a new login does not start from an earlier Facebook
                // session.
                LoginManager.getInstance().logOut();
                showLoadingDialog();
                // Sets the app ID from resources before the login starts.
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                List<String> permissions = Arrays.asList("public_profile", "email");
                LoginManager.getInstance().logInWithReadPermissions(GuestActivity.this, permissions);
            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing out clears the last chosen account, so the sign-in intent asks the user
                // to pick an account again.
                googleSignInClient.signOut();
                showLoadingDialog();
                Intent intent = googleSignInClient.getSignInIntent();
                // The result arrives in the googleLauncher callback registered in onCreate.
                googleLauncher.launch(intent, null);
            }
        });
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("log_in_as_guest_caps"));
        back.setText(CacheUtil.getInstance().getTranslations("back"));
        firstNameLabel.setText(CacheUtil.getInstance().getTranslations("first_name"));
        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number"));
        // Only this key passes a fallback text to the translation cache.
        guest.setText(CacheUtil.getInstance().getTranslations("sign_in_as_guest", "SIGN IN AS GUEST"));
        or.setText(CacheUtil.getInstance().getTranslations("or"));
        google.setText(CacheUtil.getInstance().getTranslations("sign_in_with_google"));
        facebook.setText(CacheUtil.getInstance().getTranslations("sign_in_with_facebook"));
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showErrorFirstName(String error) {
        // An empty error hides the label; a non-empty one shows it and dismisses the loading
        // dialog so the user can correct the field. A null error would throw on isEmpty.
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

    }

    @Override
    public void showErrorPhoneNumber(String error) {
        // Follows the same rule as the first-name error: empty hides, non-empty shows and
        // dismisses the loading dialog.
        if (error.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(error);
            phoneNumberError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showErrorPassword(String error) {

    }

    @Override
    public void showErrorRepeatPassword(String error) {

    }

    @Override
    public void showError(String message) {
        // Presenter errors appear as an untitled alert.
        showAlertDialog("", message);
    }

    @Override
    public void showSuccess(String message) {
    }

    @Override
    public void showMain() {
        // Dismisses any code dialog and loading dialog before leaving, since finish follows below.
        if (codeDialogFragment != null) {
            codeDialogFragment.dismiss();
        }
        dismissDialogs();
        Toast.makeText(this, CacheUtil.getInstance().getTranslations("signed_in"), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // orderType takes priority and opens OrderTypeActivity; otherwise the order is
        // orderHistory, favoriteHome, favoriteMenuItem, then the default home route. The cart
        // extra is put on the first MainActivity intent, so it survives only in the default
        // branch; each other branch builds a new intent.
        if (!orderType) {
            intent.putExtra("cart", cart);
            if (orderHistory) {
                intent = new Intent(this, OrdersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (favoriteHome) {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if (favoriteMenuItem) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.putExtra("home", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            intent = new Intent(this, OrderTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // Every destination gets sign_in set to true, and finish removes this screen from the back
        // stack.
        intent.putExtra("sign_in", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        dismissDialogs();
        if (codeDialogFragment != null && codeDialogFragment.getDialog() != null && codeDialogFragment.getDialog().isShowing()) {
            codeDialogFragment.showCode();
        } else {
            // The receiver is stored in a field so onDestroy can unregister it; a later call
            // unregisters it and replaces the field with a new receiver.
            if (codeBroadcastReceiver != null)
                unregisterReceiver(codeBroadcastReceiver);
            codeBroadcastReceiver = new CodeBroadcastReceiver();
            codeBroadcastReceiver.codeBroadcastReceiverListener = new CodeBroadcastReceiver.CodeBroadcastReceiverListener() {
                @Override
                public void onReceived(Intent intent) {
                    if (intent != null) {
                        try {
                            codeLauncher.launch(intent, null);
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
            registerReceiver(codeBroadcastReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null);
            // Passing null as the sender allows a consent prompt for a matching message from any
            // number; both listeners ignore the outcome.
            Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, aVoid -> {
            });
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
            });
            // The dialog receives the routing flags and the presenter's credentials, so it can
            // finish the sign-in and route the same way showMain does.
            Bundle bundle = new Bundle();
            bundle.putBoolean("guest", guest);
            bundle.putBoolean("order_history", orderHistory);
            bundle.putBoolean("cart", cart);
            bundle.putBoolean("order_type", orderType);
            bundle.putBoolean("favorite_home", favoriteHome);
            bundle.putBoolean("favorite_menu_item", favoriteMenuItem);
            bundle.putString("customer_id", customerId);
            bundle.putString("email", email);
            bundle.putString("password", password);
            bundle.putString("phone_number", phoneNumber);
            codeDialogFragment = new CodeDialogFragment();
            codeDialogFragment.setArguments(bundle);
            codeDialogFragment.show(getSupportFragmentManager(), CodeDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void showPhoneNumber(String customerId, String email, String password) {
        dismissDialogs();
        if (codeDialogFragment != null) {
            codeDialogFragment.dismiss();
        }
        if (codeBroadcastReceiver != null)
            unregisterReceiver(codeBroadcastReceiver);
        codeBroadcastReceiver = new CodeBroadcastReceiver();
        codeBroadcastReceiver.codeBroadcastReceiverListener = new CodeBroadcastReceiver.CodeBroadcastReceiverListener() {
            @Override
            public void onReceived(Intent intent) {
                if (intent != null) {
                    try {
                        codeLauncher.launch(intent, null);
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
        registerReceiver(codeBroadcastReceiver, intentFilter,
                SmsRetriever.SEND_PERMISSION, null);
        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, aVoid -> {
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest", false);
        bundle.putBoolean("order_history", orderHistory);
        bundle.putBoolean("cart", cart);
        bundle.putBoolean("order_type", orderType);
        bundle.putBoolean("favorite_home", favoriteHome);
        bundle.putBoolean("favorite_menu_item", favoriteMenuItem);
        bundle.putString("customer_id", customerId);
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("phone_number", "");
        codeDialogFragment = new CodeDialogFragment();
        codeDialogFragment.setArguments(bundle);
        codeDialogFragment.show(getSupportFragmentManager(), CodeDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This path uses a fixed six-digit pattern rather than the configured OTP length, and it
        // keeps the last match just as the codeLauncher callback does.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String code = "";
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null) {
                Pattern pattern = Pattern.compile("\\b\\d{6}\\b");
                Matcher matcher = pattern.matcher(message);
                while (matcher.find()) {
                    code = matcher.group(0);
                }
                if (codeDialogFragment != null) {
                    codeDialogFragment.code.setText(code);
                }
            }
        } else if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    authPresenter.signInGoogle(account.getIdToken(), account.getEmail());
                } else {
                    showAlertDialog("", CacheUtil.getInstance().getTranslations("google_error"));
                }
            } catch (ApiException e) {
                e.printStackTrace();
                e.getMessage();
                showAlertDialog("", CacheUtil.getInstance().getTranslations("google_error"));
            }
        } else {
            // facebookCallbackManager is created in onCreate and again on each resume.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
