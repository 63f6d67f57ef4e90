/*
 * Builds the settings screen: rows that open the branches, feedback, order history, account and
 * favorites screens, a language toggle, a log-out row, sign-in, sign-up and guest buttons, and a
 * version label. onCreate creates the presenter, and onCreateView inflates the layout and binds
 * its views. Each onResume starts the presenter and then calls update, which shows either the
 * account rows or the sign-in buttons depending on AuthUtil's sign-in state. setupViews,
 * setupTranslations and setupFonts are the SettingsContract.View callbacks that wire clicks, fill
 * texts and apply styling. Every click handler works through getActivity(), so it needs the
 * fragment to be attached to its activity.
 */
package com.ixravel.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.GuestActivity;
import com.ixravel.auth.views.SignUpActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.branches.BranchesActivity;
import com.ixravel.concepts.views.ConceptsActivity;
import com.ixravel.favorites.FavoritesActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the view side of SettingsContract. The presenter created in onCreate, or one passed to
 * setPresenter, drives it, and the language toggle calls back into the presenter through
 * changeLanguage.
 */
public class SettingsFragment extends BaseFragment implements SettingsContract.View {

    @BindView(R.id.change_store_container)
    public ConstraintLayout changeStoreContainer;
    @BindView(R.id.stores_container)
    public ConstraintLayout storesContainer;
    @BindView(R.id.feedback_container)
    public ConstraintLayout feedbackContainer;
    @BindView(R.id.account_container)
    public ConstraintLayout accountContainer;
    @BindView(R.id.favorites_container)
    public ConstraintLayout favoritesContainer;
    @BindView(R.id.order_history_container)
    public ConstraintLayout orderHistoryContainer;
    @BindView(R.id.log_out_container)
    public ConstraintLayout logOutContainer;
    @BindView(R.id.language_container)
    public ConstraintLayout languageContainer;

    @BindView(R.id.change_store_icon)
    public ImageView changeStoreIcon;
    @BindView(R.id.loyalty_icon)
    public ImageView loyaltyIcon;
    @BindView(R.id.stores_icon)
    public ImageView storesIcon;
    @BindView(R.id.feedback_icon)
    public ImageView feedbackIcon;
    @BindView(R.id.account_icon)
    public ImageView accountIcon;
    @BindView(R.id.favorites_icon)
    public ImageView favoritesIcon;
    @BindView(R.id.order_history_icon)
    public ImageView orderHistoryIcon;
    @BindView(R.id.log_out_icon)
    public ImageView logOutIcon;
    @BindView(R.id.language_icon)
    public ImageView languageIcon;

    @BindView(R.id.change_store_label)
    public TextView changeStoreLabel;
    @BindView(R.id.loyalty_label)
    public TextView loyaltyLabel;
    @BindView(R.id.stores_label)
    public TextView storesLabel;
    @BindView(R.id.feedback_label)
    public TextView feedbackLabel;
    @BindView(R.id.account_label)
    public TextView accountLabel;
    @BindView(R.id.favorites_label)
    public TextView favoritesLabel;
    @BindView(R.id.order_history_label)
    public TextView orderHistoryLabel;
    @BindView(R.id.log_out_label)
    public TextView logOutLabel;
    @BindView(R.id.language_label)
    public TextView languageLabel;

    /**
     * Filled from the package version in setupViews and made visible only there; if the version
     * lookup fails, it keeps whatever visibility the layout gives it.
     */
    @BindView(R.id.version_build)
    public TextView versionBuild;

    @BindView(R.id.sign_in)
    public MaterialButton signIn;

    @BindView(R.id.sign_up)
    public MaterialButton signUp;

    @BindView(R.id.guest)
    public MaterialButton guest;

    /**
     * Created in onCreate and replaceable through setPresenter. With setRetainInstance(true), this
     * instance and its presenter survive configuration changes.
     */
    public SettingsContract.Presenter settingsPresenter;

    public SettingsFragment() {
    }

    /**
     * Forwards to MainActivity's logEventAttributesMetric and does nothing while the fragment is
     * detached. The cast is unchecked, so the host must be a MainActivity. The language toggle
     * passes a null metric name and a value of 0.
     */
    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).logEventAttributesMetric(eventName,eventAttributes,eventMetricName,eventMetricValue);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation, so onCreate,
        // and with it the presenter creation, does not run again for those changes.
        this.setRetainInstance(true);
        settingsPresenter = new SettingsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Assigns every @BindView field through SettingsFragment_ViewBinding. This must happen
        // before setupViews, setupTranslations or update touch the views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started before update on every resume, so returning from the sign-in,
        // sign-up or guest screens refreshes which rows are shown.
        settingsPresenter.start();
        update();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if anything other than a SettingsContract.Presenter
        // is passed in.
        this.settingsPresenter = (SettingsContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // The change-store row is hidden here, so the handler attached to it below has an effect
        // only if something makes the row visible again.
        changeStoreContainer.setVisibility(View.GONE);

        storesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation row starts its screen and then calls overridePendingTransition
                // right afterwards, which is when Android applies the custom enter and exit
                // animations. getActivity() must be non-null at click time.
                getActivity().startActivity(new Intent(getActivity(), BranchesActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        changeStoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ConceptsActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        feedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), FeedbackActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        orderHistoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), OrdersActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        accountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), AccountActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        favoritesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), FavoritesActivity.class));
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        logOutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out order: Facebook, then Google, then the cached order is cleared,
                // SoloAuth logs out and the cached customer is dropped. update runs last so that
                // the rows it picks reflect the cleared state.
                LoginManager.getInstance().logOut();
                // The client is built with options that request an ID token and email, but here it
                // is used only to call signOut.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.google_sign_in_client_id))
                        .requestEmail()
                        .build();

                // Build a GoogleSignInClient with the options specified by gso.
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
                // signOut returns a task that is not awaited, so the local clearing below runs
                // immediately, without waiting for Google's sign-out to finish.
                mGoogleSignInClient.signOut();
                CacheUtil.getInstance().clearOrder();
                SoloAuth.getInstance().logout();
                AuthUtil.instance.setCustomer(null);
                settingsPresenter.start();
                update();
            }
        });
        languageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                // Toggles between the two languages: English switches to Arabic, and anything else
                // switches to English. For example, starting in English stores "ar" and logs
                // ChangeLanguage=AR; the later isEnglish checks then yield the locale "ar" and the
                // SoloAuth language "ar-sa".
                if(LocaleUtil.getInstance().isEnglish()){
                    LocaleUtil.getInstance().setLanguage("ar");
                    params.put("ChangeLanguage", "AR");
                }else{
                    LocaleUtil.getInstance().setLanguage("en");
                    params.put("ChangeLanguage", "EN");
                }
                logEvent("ChangeLanguage", params,null,0);
                LocaleUtil.getInstance().setLocale(getActivity());
                // The Configuration is built after setLanguage, so it carries the new language.
                // updateConfiguration applies it to this fragment's resources before the restart.
                Configuration config = new Configuration();
                config.locale = new Locale(LocaleUtil.getInstance().isEnglish() ? "en" : "ar");
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                SoloAuth.getInstance().setLanguage(LocaleUtil.getInstance().isEnglish() ? "en-us" : "ar-sa");
                settingsPresenter.changeLanguage();
                // Restart the main screen so the new locale is applied
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("settings", true);
                // The restart carries FLAG_ACTIVITY_NEW_TASK and the "settings" extra. Finishing
                // the current activity afterwards removes the screen that was built in the old
                // language.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        // All icons use the same main color from Utils.getColorMain, including the loyalty icon
        // even though it has no click handler here.
        changeStoreIcon.setColorFilter(Utils.getColorMain(getActivity()));
        loyaltyIcon.setColorFilter(Utils.getColorMain(getActivity()));
        storesIcon.setColorFilter(Utils.getColorMain(getActivity()));
        feedbackIcon.setColorFilter(Utils.getColorMain(getActivity()));
        accountIcon.setColorFilter(Utils.getColorMain(getActivity()));
        favoritesIcon.setColorFilter(Utils.getColorMain(getActivity()));
        orderHistoryIcon.setColorFilter(Utils.getColorMain(getActivity()));
        logOutIcon.setColorFilter(Utils.getColorMain(getActivity()));
        languageIcon.setColorFilter(Utils.getColorMain(getActivity()));

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                // Sign in, sign up and guest all pass the boolean extra "settings" set to true,
                // the same extra that the language restart puts on MainActivity.
                intent.putExtra("settings", true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SignUpActivity.class);
                intent.putExtra("settings", true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuestActivity.class);
                intent.putExtra("settings", true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });

        // Reads the package info for the app's own package name with flags 0. A
        // NameNotFoundException only prints its stack trace and leaves versionBuild's text and
        // visibility unchanged.
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String appVersion = info.versionName;
            // The int version code is turned into text before localizing, for example 15 becomes
            // "15".
            String appVersionCode = String.valueOf(info.versionCode);
            String build = CacheUtil.getInstance().getTranslations("version_build");
            // The translated template has "(x)" replaced by the version name and "(y)" by the
            // version code, both run through Utils.localize. For example, version 2.1 with code
            // 15 fills "v(x) (y)" as "v2.1 15". If the template lacks a placeholder, that value is
            // left out.
            build = build.replace("(x)", Utils.localize(appVersion));
            build = build.replace("(y)", Utils.localize(appVersionCode));
            versionBuild.setText(build);
            versionBuild.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTranslations() {
        // Each label comes from the cached translation table by key. Only the loyalty label and
        // the guest button also pass a second, English text along with the key.
        changeStoreLabel.setText(CacheUtil.getInstance().getTranslations("franchise"));
        loyaltyLabel.setText(CacheUtil.getInstance().getTranslations("loyalty_page", "Loyalty Page"));
        storesLabel.setText(CacheUtil.getInstance().getTranslations("our_branches"));
        feedbackLabel.setText(CacheUtil.getInstance().getTranslations("leave_review"));
        accountLabel.setText(CacheUtil.getInstance().getTranslations("account"));
        favoritesLabel.setText(CacheUtil.getInstance().getTranslations("my_favorites"));
        orderHistoryLabel.setText(CacheUtil.getInstance().getTranslations("order_history"));
        logOutLabel.setText(CacheUtil.getInstance().getTranslations("log_out"));
        languageLabel.setText(CacheUtil.getInstance().getTranslations("switch_language"));

        signIn.setText(CacheUtil.getInstance().getTranslations("sign_in"));
        signUp.setText(CacheUtil.getInstance().getTranslations("sign_up"));
        guest.setText(CacheUtil.getInstance().getTranslations("continue_guest", "Continue as Guest"));
    }

    /**
     * Left empty, so this screen applies no fonts of its own.
     */
    @Override
    public void setupFonts() {

    }

    /**
     * Signed out, it shows the sign-in, sign-up and guest buttons and hides the account,
     * favorites, order history and log-out rows; signed in, it does the reverse. The stores,
     * feedback, language and change-store rows are not touched here.
     */
    public void update() {
        if (!AuthUtil.instance.isSignedIn()) {
            // Each view is null-checked, so a call made while the fields are still unbound skips
            // that view instead of throwing.
            if (accountContainer != null)
                accountContainer.setVisibility(View.GONE);
            if (favoritesContainer != null)
                favoritesContainer.setVisibility(View.GONE);
            if (orderHistoryContainer != null)
                orderHistoryContainer.setVisibility(View.GONE);
            if (logOutContainer != null)
                logOutContainer.setVisibility(View.GONE);
            if (signIn != null)
                signIn.setVisibility(View.VISIBLE);
            if (signUp != null)
                signUp.setVisibility(View.VISIBLE);
            if (guest != null)
                guest.setVisibility(View.VISIBLE);
        } else {
            if (accountContainer != null)
                accountContainer.setVisibility(View.VISIBLE);
            if (favoritesContainer != null)
                favoritesContainer.setVisibility(View.VISIBLE);
            if (orderHistoryContainer != null)
                orderHistoryContainer.setVisibility(View.VISIBLE);
            if (logOutContainer != null)
                logOutContainer.setVisibility(View.VISIBLE);
            if (signIn != null)
                signIn.setVisibility(View.GONE);
            if (signUp != null)
                signUp.setVisibility(View.GONE);
            if (guest != null)
                guest.setVisibility(View.GONE);
        }
    }
}
