/*
 * Sign-up screen that collects name, phone, email and password and hands them to an AuthPresenter,
 * and also starts Facebook and Google sign-in, whose results go to the same presenter. The
 * presenter answers through the AuthContract.View methods: per-field error setters, showMain for a
 * finished sign-in, and showCode or showPhoneNumber for a further step. Five boolean flags read
 * from the launching intent record where the user came from; they are forwarded to every screen
 * this one opens and choose the destination in showMain. Google results arrive in onActivityResult
 * under request code 1. Facebook results pass through the callback manager into onSuccess,
 * onCancel or onError, and onSuccess fetches the email with a Graph request before calling the
 * presenter.
 */
package com.ixravel.auth.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;

import static com.ixravel.util.Utils.localize;
import static com.ixravel.util.Utils.toEnglish;
import com.ixravel.verification.views.CodeActivity;
import com.ixravel.verification.views.PhoneNumberActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both the presenter's view contract and the untyped FacebookCallback, so this activity
 * itself is the receiver given to LoginManager.registerCallback; onSuccess therefore has to cast
 * its Object result to LoginResult.
 */
public class SignUpActivity extends BaseActivity implements AuthContract.View, FacebookCallback {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, so none may be touched
     * before that call; each error TextView belongs to one input and is shown or hidden by the
     * matching showError method.
     */
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.personal_info)
    public TextView personalInfo;
    @BindView(R.id.password_label)
    public TextView passwordLabel;
    @BindView(R.id.facebook_label)
    public TextView facebookLabel;
    @BindView(R.id.google_label)
    public TextView googleLabel;
    @BindView(R.id.first_name_error)
    public TextView firstNameError;
    @BindView(R.id.last_name_error)
    public TextView lastNameError;
    @BindView(R.id.email_error)
    public TextView emailError;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.password_error)
    public TextView passwordError;
    @BindView(R.id.facebook)
    public ConstraintLayout facebook;
    @BindView(R.id.google)
    public ConstraintLayout google;
    @BindView(R.id.first_name)
    public TextInputEditText firstName;
    @BindView(R.id.last_name)
    public TextInputEditText lastName;
    @BindView(R.id.phone_number)
    public TextInputEditText phoneNumber;
    @BindView(R.id.email)
    public TextInputEditText email;
    @BindView(R.id.password)
    public TextInputEditText password;
    @BindView(R.id.signUp)
    public MaterialButton signUp;
    @BindView(R.id.signIn)
    public TextView signIn;
    @BindView(R.id.repeat_password)
    public TextInputEditText repeatPassword;
    @BindView(R.id.repeat_password_error)
    public TextView repeatPasswordError;
    @BindView(R.id.guest)
    public MaterialButton guest;
    @BindView(R.id.or_guest)
    public TextView orGuest;
    @BindView(R.id.or_social)
    public TextView orSocial;
    @BindView(R.id.social)
    public TextView social;
    @BindView(R.id.account)
    public TextView account;

    /**
     * Created in onCreate with this activity as its view; setPresenter can replace it later.
     */
    public AuthContract.Presenter authPresenter;
    /**
     * Origin flags default to false and are overwritten only by extras present in the launching
     * intent; the same five keys are written back out when starting CodeActivity,
     * PhoneNumberActivity and GuestActivity, so the origin is carried along the whole sign-up
     * chain.
     */
    public boolean orderHistory = false;
    public boolean cart = false;
    public boolean orderType = false;
    public boolean favoriteHome = false;
    public boolean favoriteMenuItem = false;

    /**
     * Both are reassigned on every onResume; googleSignInClient stays null until the first resume,
     * while facebookCallbackManager is first set in onCreate.
     */
    public GoogleSignInClient googleSignInClient;
    public CallbackManager facebookCallbackManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must run after setContentView so the @BindView ids can be found in the inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView().getRootView());
        // Created before any click or result callback can run, so onActivityResult and the
        // listeners always find a presenter.
        authPresenter = new AuthPresenter(this);
        // Registered here too, as a login result reaches onActivityResult before onResume when
        // this activity was recreated behind the Facebook screen.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.facebookCallbackManager, this);

        // Each flag is read only when its key is present, so an intent without a key, or without
        // extras at all, leaves that field at false.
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Google sign-in flow; everything else goes to Facebook
        if (requestCode == 1) {
            // getResult throws ApiException when sign-in failed or was cancelled; both that and a
            // null account end in the same localized google_error alert.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // Sends the account email and the ID token, which is requested by the options
                    // built in onResume.
                    authPresenter.signInGoogle(account.getEmail(), account.getIdToken());
                } else {
                    showAlertDialog("", CacheUtil.getInstance().getTranslations("google_error"));
                }
            } catch (ApiException e) {
                e.printStackTrace();
                showAlertDialog("", CacheUtil.getInstance().getTranslations("google_error"));
            }
        } else {
            // facebookCallbackManager is created in onCreate and onResume; the Facebook SDK
            // delivers its login result through this call into onSuccess, onCancel or onError.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showSuccess(String success) {
    }

    @Override
    public void showError(String error) {
        showAlertDialog("", error);
    }

    @Override
    public void showErrorFirstName(String error) {
        // An empty string hides the label, clearing an earlier error for this field; a non-empty
        // one shows the text and dismisses the loading dialog opened by the sign-up click. A null
        // argument would throw NullPointerException at isEmpty.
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
        // Same empty-hides, non-empty-shows-and-dismisses rule as showErrorFirstName, applied to
        // the last-name label.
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
        // Same rule for the phone-number label.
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
        // Same rule for the email label.
        if (error.isEmpty()) {
            emailError.setVisibility(View.GONE);
        } else {
            emailError.setText(error);
            emailError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorPassword(String error) {
        // Same rule for the password label.
        if (error.isEmpty()) {
            passwordError.setVisibility(View.GONE);
        } else {
            passwordError.setText(error);
            passwordError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void showErrorRepeatPassword(String error) {
        // Same rule for the repeat-password label.
        if (error.isEmpty()) {
            repeatPasswordError.setVisibility(View.GONE);
        } else {
            repeatPasswordError.setText(error);
            repeatPasswordError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void onCancel() {
        dismissDialogs();
        showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
    }

    @Override
    public void onError(FacebookException error) {
        dismissDialogs();
        showAlertDialog("", error.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        AccessToken token = loginResult.getAccessToken();
        // Held in an effectively final local so the anonymous callback below can use it.
        String authToken = token.getToken();
        GraphRequest graphRequest = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A failed request (null object) or a profile that returns no email ends in the
                // facebook_error alert instead of a sign-in.
                if (object != null && object.has("email")) {
                    try {
                        // Shows the loading dialog while the presenter signs in with the email and
                        // token.
                        showLoadingDialog();
                        authPresenter.signInFacebook(object.getString("email"), authToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
                    }
                } else {
                    showAlertDialog("", CacheUtil.getInstance().getTranslations("facebook_error"));
                }
            }
        });
        // Restricts the requested fields to email, the only one read in onCompleted.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        graphRequest.setParameters(parameters);
        // Runs asynchronously; onCompleted above receives the result.
        graphRequest.executeAsync();
    }

    @Override
    public void showMain() {
        dismissDialogs();
        Toast.makeText(this, CacheUtil.getInstance().getTranslations("signed_in"), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
        if (!orderType) {
            intent.putExtra("cart", cart);
            if (orderHistory) {
                intent = new Intent(SignUpActivity.this, OrdersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (favoriteHome) {
                intent = new Intent(SignUpActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if (favoriteMenuItem) {
                intent = new Intent(SignUpActivity.this, MainActivity.class);
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.putExtra("home", true);
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            intent = new Intent(SignUpActivity.this, OrderTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // Added after the branches so that no replaced intent loses it; every destination gets
        // sign_in=true, and finish then removes this screen from the back stack.
        intent.putExtra("sign_in", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void showCode(boolean isGuest, String customerId, String email, String password, String phoneNumber) {
        dismissDialogs();
        Intent intent = new Intent(this, CodeActivity.class);
        intent.putExtra("order_history", orderHistory);
        intent.putExtra("cart", cart);
        intent.putExtra("order_type", orderType);
        intent.putExtra("favorite_home", favoriteHome);
        intent.putExtra("favorite_menu_item", favoriteMenuItem);
        intent.putExtra("guest", isGuest);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("email", email);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    public void showPhoneNumber(String customerId, String email, String password) {
        dismissDialogs();
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        intent.putExtra("order_history", orderHistory);
        intent.putExtra("cart", cart);
        intent.putExtra("order_type", orderType);
        intent.putExtra("favorite_home", favoriteHome);
        intent.putExtra("favorite_menu_item", favoriteMenuItem);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    public void logEvent(String event, HashMap<String, String> parameters, String metricName, double metricValue) {
        logEventAttributesMetric(event, parameters, metricName, metricValue);
    }

    @Override
    public void setPresenter(Object presenter) {
        this.authPresenter = (AuthContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        message.setText(CacheUtil.getInstance().getTranslations("sign_up_now"));
        personalInfo.setText(CacheUtil.getInstance().getTranslations("personal_info"));
        passwordLabel.setText(CacheUtil.getInstance().getTranslations("password"));
        orGuest.setText(CacheUtil.getInstance().getTranslations("or"));
        orSocial.setText(CacheUtil.getInstance().getTranslations("or"));
        social.setText(CacheUtil.getInstance().getTranslations("sign_up_social_account"));
        firstName.setHint(CacheUtil.getInstance().getTranslations("enter_first_name"));
        lastName.setHint(CacheUtil.getInstance().getTranslations("enter_last_name"));
        phoneNumber.setHint(CacheUtil.getInstance().getTranslations("enter_phone_number_caps"));
        email.setHint(CacheUtil.getInstance().getTranslations("enter_email"));
        password.setHint(CacheUtil.getInstance().getTranslations("enter_password"));
        repeatPassword.setHint(CacheUtil.getInstance().getTranslations("repeat_password"));
        signUp.setText(CacheUtil.getInstance().getTranslations("sign_up"));
        guest.setText(CacheUtil.getInstance().getTranslations("continue_guest", "Continue as Guest"));
        account.setText(CacheUtil.getInstance().getTranslations("already_have_account"));
        signIn.setText(CacheUtil.getInstance().getTranslations("sign_in"));
    }

    @Override
    public void setupFonts() {
        message.setTypeface(FontHandler.instance.semiboldFont);
        personalInfo.setTypeface(FontHandler.instance.semiboldFont);
        passwordLabel.setTypeface(FontHandler.instance.semiboldFont);
        facebookLabel.setTypeface(FontHandler.instance.semiboldFont);
        googleLabel.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Rewrites the typed phone number in localized digits as the user types
        TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // The watcher detaches itself before setText, because setText would fire
                // afterTextChanged again and recurse without end; it is attached again once the
                // text is replaced.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(localize(phoneNumber.getText().toString()));
                // Puts the cursor after the text so typing continues at the end.
                phoneNumber.setSelection(e.length());
                phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneNumberWatcher);
        repeatPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed: it runs the same handler as tapping sign up
                // and hides the keyboard; other actions return false so the default handling still
                // runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signUp.performClick();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(repeatPassword.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until a callback dismisses it, which each field
                // error setter does when it shows a message.
                showLoadingDialog();
                // The phone number is turned back from localized digits with toEnglish before
                // sending, the reverse of the watcher above; the email is passed as typed, while
                // the other fields are trimmed.
                authPresenter.signUp(firstName.getText().toString().trim(),
                        lastName.getText().toString().trim(),
                        toEnglish(phoneNumber.getText().toString().trim()),
                        email.getText().toString(),
                        password.getText().toString().trim(),
                        repeatPassword.getText().toString().trim());
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guest flow with the same five origin flags; this screen stays open
                // underneath.
                Intent intent = new Intent(SignUpActivity.this, GuestActivity.class);
                intent.putExtra("order_history", orderHistory);
                intent.putExtra("cart", cart);
                intent.putExtra("order_type", orderType);
                intent.putExtra("favorite_home", favoriteHome);
                intent.putExtra("favorite_menu_item", favoriteMenuItem);
                startActivity(intent);
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the current Facebook access token before a new login; the application id
                // is set from resources right before login starts.
                LoginManager.getInstance().logOut();
                showLoadingDialog();
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                // Requests only public_profile and email; the email permission is what lets the
                // Graph request in onSuccess return an email.
                final List<String> permissionNeeds = Arrays.asList("public_profile", "email");
                LoginManager.getInstance().logInWithReadPermissions(SignUpActivity.this, permissionNeeds);
            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out first makes Google offer the account choice again instead of reusing
                // the last account; the result returns to onActivityResult under request code 1.
                googleSignInClient.signOut();
                showLoadingDialog();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 1);
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-in screen with a custom transition; this screen is not finished,
                // so back returns here.
                startActivity(new Intent(SignUpActivity.this, AuthActivity.class));
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the presenter's start on every resume, not only the first.
        authPresenter.start();
        // The callback manager and Google client are rebuilt on every resume. Each resume
        // registers this activity again as the Facebook login callback.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.facebookCallbackManager, this);
        // The options request an ID token for the configured client id plus the email, the two
        // values onActivityResult sends to the presenter.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sign_in_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }
}
