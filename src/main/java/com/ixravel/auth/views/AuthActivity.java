package com.ixravel.auth.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthFragmentPagerAdapter;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.verification.CodeBroadcastReceiver;
import com.ixravel.verification.views.CodeDialogFragment;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in and registration screen: a two-page pager of sign-in and register fragments, Facebook,
 * Google and Twitter login clients, and the view side of the auth presenter, which reports field
 * errors, shows the verification code dialog or moves on to the next screen through the methods
 * below.
 */
public class AuthActivity extends BaseActivity implements AuthContract.View, FacebookCallback {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.close)
    public ImageButton close;

    public CallbackManager facebookCallbackManager;
    public TwitterAuthClient twitterAuthClient;
    public GoogleSignInClient googleSignInClient;
    public AuthFragmentPagerAdapter adapter;
    /**
     * Receiver for SMS retrieval broadcasts, kept in a field so that onDestroy, showCode and
     * showPhoneNumber can unregister it; it is null until one of those two methods first registers
     * one.
     */
    public CodeBroadcastReceiver codeBroadcastReceiver;
    /**
     * Launchers must be registered in onCreate, before the activity is started; googleLauncher
     * carries the Google sign-in result, and codeLauncher carries the SMS user consent result that
     * holds the verification message.
     */
    public ActivityResultLauncher<Intent> googleLauncher;
    public ActivityResultLauncher<Intent> codeLauncher;

    public AuthContract.Presenter authPresenter;
    /**
     * Last code dialog created by showCode or showPhoneNumber; SMS results write the extracted
     * code into it, and showCode reuses it while its dialog is still showing.
     */
    public CodeDialogFragment codeDialogFragment;

    /**
     * Picks the starting pager page in setupViews: true opens page 0, false opens page 1; it can
     * be overridden by the "sign_in" extra.
     */
    public boolean signIn = true;
    /**
     * These flags come from intent extras in onCreate; they are forwarded to the code dialog's
     * arguments and decide which screen showMain opens, with fromNormal checked first and
     * favoriteMenuItem last.
     */
    public boolean orderHistory = false;
    public boolean cart = false;
    public boolean orderType = false;
    public boolean favoriteHome = false;
    public boolean favoriteMenuItem = false;
    public boolean fromNormal = false;

    @Override
    public void onDestroy() {
        // Unregisters only a receiver that showCode or showPhoneNumber registered; when neither
        // ran, the field is null and nothing is unregistered.
        super.onDestroy();
        if (codeBroadcastReceiver != null)
            unregisterReceiver(codeBroadcastReceiver);
    }


    /**
     * The language string is stored before setLocale and isEnglish are read, so both see the new
     * value; the activity then restarts itself so every view inflates again under the new locale.
     */
    public void changeLanguage(String toLanguage) {
        HashMap<String, String> params = new HashMap<>();
        LocaleUtil.getInstance().setLanguageString(toLanguage);
        // For example, "ar" is logged as "AR" under the ChangeLanguage attribute.
        params.put("ChangeLanguage", toLanguage.toUpperCase());
        logEventAttributesMetric("ChangeLanguage", params, null, 0);

        LocaleUtil.getInstance().setLocale(this);

        Configuration config = new Configuration();
        config.locale = new Locale(toLanguage);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The auth API language follows whatever isEnglish reports once the new language string is
        // set, giving "en-us" or "ar-sa".
        SoloAuth.getInstance().setLanguage(LocaleUtil.getInstance().isEnglish() ? "en-us" : "ar-sa");

        authPresenter.changeLanguage();
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }


    @Override
    public void setupViews() {
        animateSpringView(Techniques.SlideInUp, 250, tabLayout, 8);

        adapter = new AuthFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Page 0 is sign-in and page 1 is register here, so the "sign_in" extra decides which form
        // the user sees first.
        viewPager.setCurrentItem(signIn ? 0 : 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the adapter its data changed each time a new page is selected, so the
                // pager asks it again about its pages.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        close.setOnClickListener(view -> finish());
    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setPresenter(AuthContract.Presenter presenter) {
        // Replaces the presenter that onCreate builds, so later calls such as start and
        // signInGoogle go to the presenter passed here.
        authPresenter = (AuthContract.Presenter) presenter;
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> params, String metricName, double metricValue) {
        logEventAttributesMetric(eventName, params, metricName, metricValue);
    }


    public void signInFacebook() {
        showLoadingDialog();
        // Logging out of any earlier Facebook session first makes the login dialog open for a
        // fresh account choice; the result comes back through onSuccess, onCancel or onError.
        LoginManager.getInstance().logOut();
        showLoadingDialog();

        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));

        // Only public_profile and email are requested, and onSuccess reads only the email field
        // from the Graph API.
        List<String> permissionsNeeded = Arrays.asList("public_profile", "email");

        LoginManager.getInstance().logInWithReadPermissions(this, permissionsNeeded);
    }


    public void signInGoogle() {
        showLoadingDialog();
        // Signing out first makes the Google picker show again rather than reusing the last
        // account; the result is handled in the googleLauncher callback set up in onCreate.
        googleSignInClient.signOut();
        showLoadingDialog();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        googleLauncher.launch(signInIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume, not only on first creation.
        authPresenter.start();

        // A new CallbackManager is made and registered on every resume, so the field always holds
        // the manager that onActivityResult forwards Facebook results to.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        // The ID token requested here with the client ID is what signInGoogle later sends to the
        // presenter together with the email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(getString(R.string.google_sign_in_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_api_key), getString(R.string.twitter_secret_key));
        TwitterConfig config = new TwitterConfig.Builder(getApplicationContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        // Twitter is set up again on each resume with debug logging, and any active Twitter
        // session is cleared, so each visit starts without a signed-in Twitter user.
        Twitter.initialize(config);

        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        twitterAuthClient = new TwitterAuthClient();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent; the flag fields, though, are read from extras
        // only in onCreate.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Favorite selections held in the cache are cleared on every back press, whichever branch
        // runs.
        CacheUtil.getInstance().setFavoriteMenuCategory(null);
        CacheUtil.getInstance().setFavoriteMenuItem(null);
        // With orderType set, the caller receives RESULT_OK and the default back handling is
        // skipped; otherwise the default back handling runs; finish is then called in both cases.
        if (orderType)
            setResult(RESULT_OK, new Intent());
        else
            super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // Binds the pager, tab layout and close button fields before setupViews uses them.
        ButterKnife.bind(this, getWindow().getDecorView());

        authPresenter = new AuthPresenter(this);
        // Registered here too, as a login result reaches onActivityResult before onResume when
        // this activity was recreated behind the Facebook screen.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        // Each flag keeps its field default unless its key is present, so a missing "sign_in"
        // leaves the screen on the sign-in page.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("fromNormal"))
                fromNormal = extras.getBoolean("fromNormal");

            if (extras.containsKey("sign_in"))
                signIn = extras.getBoolean("sign_in");

            if (extras.containsKey("order_history"))
                orderHistory = extras.getBoolean("order_history");

            if (extras.containsKey("cart"))
                cart = extras.getBoolean("cart");

            if (extras.containsKey("order_type"))
                orderType = extras.getBoolean("order_type");

            if (extras.containsKey("favorite_home"))
                favoriteHome = extras.getBoolean("favorite_home");

            if (extras.containsKey("favorite_menu_item"))
                favoriteMenuItem = extras.getBoolean("favorite_menu_item");
        }

        googleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A null result or null data returns silently; getResult throws ApiException
                    // when sign-in failed, and that failure or a null account shows the
                    // google_error translation.
                    if (result != null) {
                        Intent data = result.getData();
                        if (data != null) {
                            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                            try {
                                GoogleSignInAccount account = task.getResult(ApiException.class);
                                if (account != null) {
                                    showLoadingDialog();
                                    authPresenter.signInGoogle(account.getEmail(), account.getIdToken());
                                } else {
                                    showMessage(CacheUtil.getInstance().getTranslations("google_error"));
                                }
                            } catch (ApiException e) {
                                e.printStackTrace();
                                showMessage(CacheUtil.getInstance().getTranslations("google_error"));
                            }
                        }
                    }
                });

        codeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null) {
                        Intent data = result.getData();
                        if (data != null) {
                            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                            if (message != null) {
                                String code;
                                // The OTP length from the cached concept sets the digit count in
                                // the pattern; with length 4, \b\d{4}\b matches "1234" in "Code
                                // 1234 ref 98765" but not the five-digit 98765.
                                Pattern p = Pattern.compile(String.format("\\b\\d{%s}\\b", CacheUtil.getInstance().getConcept().getOtpLength()));
                                Matcher m = p.matcher(message);
                                // When nothing matches, code stays "" and the dialog still
                                // receives that empty string.
                                code = "";
                                // keep the last number of OTP length found in the message
                                while (m.find()) {
                                    code = m.group(0);
                                }
                                if (codeDialogFragment != null) {
                                    codeDialogFragment.setCode(code);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 6 is parsed; a 6 with any other result code
        // falls to the else branch below.
        if (requestCode == 6 && resultCode == RESULT_OK) { // SMS user consent
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

            if (message != null) {
                String code;
                // Same extraction as the codeLauncher callback: for "1111 or 2222" with length 4,
                // both match and code ends as "2222".
                Pattern p = Pattern.compile(String.format("\\b\\d{%s}\\b", CacheUtil.getInstance().getConcept().getOtpLength()));
                Matcher m = p.matcher(message);
                code = "";
                while (m.find()) {
                    code = m.group(0);
                }
                if (codeDialogFragment != null) {
                    codeDialogFragment.setCode(code);
                }
            }
        } else if (requestCode == 1) {
            // Request code 1 is read as a Google sign-in result, handled the same way as in
            // googleLauncher.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    showLoadingDialog();
                    authPresenter.signInGoogle(account.getEmail(), account.getIdToken());
                } else {
                    showMessage(CacheUtil.getInstance().getTranslations("google_error"));
                }
            } catch (ApiException e) {
                e.printStackTrace();
                showMessage(CacheUtil.getInstance().getTranslations("google_error"));
            }
        } else {
            // Any other request code goes to both the Facebook and Twitter clients, so each SDK
            // sees every unclaimed result. The Twitter client is only made in onResume, after
            // Twitter is initialized, so a result that comes before it skips Twitter.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            if (twitterAuthClient != null)
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // The callback is declared without a type argument, so the result arrives as Object and is
        // cast to LoginResult.
        LoginResult loginResult = (LoginResult) o;
        final AccessToken accessToken = loginResult.getAccessToken();
        // The token is read now and captured by the Graph callback, which runs later after the
        // asynchronous request completes.
        final String token = accessToken.getToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {
                    // The presenter gets the Facebook email and token only when the response
                    // object exists and has an "email" key; otherwise the facebook_error message
                    // is shown.
                    if (object != null && object.has("email")) {
                        try {
                            showLoadingDialog();
                            String email = object.getString("email");
                            authPresenter.signInFacebook(email, token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(CacheUtil.getInstance().getTranslations("facebook_error"));
                        }
                    } else {
                        showMessage(CacheUtil.getInstance().getTranslations("facebook_error"));
                    }
                });
        Bundle parameters = new Bundle();
        // Restricts the /me response to the email field, the only one the callback reads.
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        // Dismissing dialogs clears the loading dialog that signInFacebook showed before the login
        // screen opened.
        dismissDialogs();
        showMessage(CacheUtil.getInstance().getTranslations("facebook_error"));
    }

    @Override
    public void onError(FacebookException error) {
        dismissDialogs();
        showMessage(error.getMessage());
    }

    @Override
    public void showError(String text) {
        showAlertDialog("", text);
    }

    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        // Any loading dialog is closed first; if the code dialog is still on screen, it is asked
        // to show its code view again instead of a new dialog being created.
        dismissDialogs();

        if (codeDialogFragment != null && codeDialogFragment.getDialog() != null
                && codeDialogFragment.getDialog().isShowing()) {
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
                            codeLauncher.launch(intent);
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
            // Passing SmsRetriever.SEND_PERMISSION means only broadcasts from senders holding that
            // permission reach the receiver; its listener then launches the consent intent through
            // codeLauncher, whose callback fills the code into the dialog.
            registerReceiver(codeBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

            // A null sender lets the consent request match an SMS from any number; its success and
            // failure listeners do nothing.
            Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
            task.addOnSuccessListener(aVoid -> {

            });
            task.addOnFailureListener(e -> {

            });
            // The dialog gets the destination flags and the credentials so it can continue the
            // flow itself; the order_history, cart and other flags mirror this activity's fields.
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
        // Unlike showCode, any existing code dialog is always dismissed and a new one is built,
        // with guest false and an empty phone number in its arguments.
        if (codeDialogFragment != null)
            codeDialogFragment.dismiss();
        if (codeBroadcastReceiver != null)
            unregisterReceiver(codeBroadcastReceiver);
        codeBroadcastReceiver = new CodeBroadcastReceiver();
        codeBroadcastReceiver.codeBroadcastReceiverListener = new CodeBroadcastReceiver.CodeBroadcastReceiverListener() {
            @Override
            public void onReceived(Intent intent) {
                if (intent != null) {
                    try {
                        codeLauncher.launch(intent);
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
        registerReceiver(codeBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
        task.addOnSuccessListener(aVoid -> {

        });
        task.addOnFailureListener(e -> {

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
    public void showErrorFirstName(String text) {
        // Errors go to the fragment on the current pager page; the first-name error only reaches a
        // RegisterFragment, so on the sign-in page it is dropped.
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorFirstName(text);
        }
        // An empty text is still passed to the fragment, but only a non-empty one dismisses
        // dialogs, so a loading dialog stays up while a field passes.
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showErrorLastName(String text) {
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorLastName(text);
        }
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showErrorPhoneNumber(String text) {
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorPhoneNumber(text);
        }
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showErrorEmail(String text) {
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        // Email errors reach whichever form is on the current page, sign-in or register.
        if (baseFragment instanceof SignInFragment) {
            ((SignInFragment) baseFragment).showErrorEmail(text);
        } else if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorEmail(text);
        }
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showErrorPassword(String text) {
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        // Password errors, like email errors, apply to both forms.
        if (baseFragment instanceof SignInFragment) {
            ((SignInFragment) baseFragment).showErrorPassword(text);
        } else if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorPassword(text);
        }
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showErrorRepeatPassword(String text) {
        BaseFragment baseFragment = (BaseFragment) adapter.getItem(viewPager.getCurrentItem());
        // Repeat-password errors exist only on the register form.
        if (baseFragment instanceof RegisterFragment) {
            ((RegisterFragment) baseFragment).showErrorRepeatPassword(text);
        }
        if (!text.isEmpty())
            dismissDialogs();
    }

    @Override
    public void showSuccess(String text) {
        showAlertDialog("", text);
    }

    @Override
    public void showMain() {
        dismissDialogs();
        Intent intent = new Intent(this, MainActivity.class);
        // fromNormal wins over every other flag: MainActivity opens on home and finishAffinity
        // closes this activity and those below it in the task.
        if (fromNormal) {
            intent.putExtra("home", true);
            startActivity(intent);
            finishAffinity();
        } else if (orderType) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("order_type", true);
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one, and the "order_type" extra tells it to continue that flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("sign_in", true);
            startActivity(intent);
            finish();
        } else {
            // cart is put on the first MainActivity intent, so it only reaches MainActivity in the
            // final else branch, where that intent is kept; the other branches replace the intent.
            intent.putExtra("cart", cart);
            if (orderHistory) {
                // With orderHistory set, OrdersActivity opens with CLEAR_TOP, which removes
                // activities above an existing OrdersActivity in the task.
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
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // Every branch here adds "sign_in" true to whichever intent it chose before starting
            // it and finishing this screen.
            intent.putExtra("sign_in", true);
            startActivity(intent);
            finish();
        }
    }

    public void showMessage(String text) {
        // Any open dialog is dismissed before the short toast is shown, so a loading dialog does
        // not stay up behind the message.
        dismissDialogs();
        Toast.makeText(AuthActivity.this, text, Toast.LENGTH_SHORT).show();
    }
}
