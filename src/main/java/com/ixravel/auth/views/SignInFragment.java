/*
 * Shows the sign-in form and sends its input to the host AuthActivity. Depending on the cached
 * concept key, the form asks for either a phone number or an email address, along with a password,
 * guest, Google, Facebook and language controls. onCreate builds an AuthPresenter with this
 * fragment as its view, and onViewCreated starts it. AuthContract.View callbacks then fill in
 * text, listeners and error messages, while result callbacks are passed on to AuthActivity with
 * checks for a missing activity. Sign-in clicks go through AuthActivity's own presenter, not this
 * fragment's. firstAnimate ties onCreateView to onResume so the entrance animation runs once per
 * inflated view.
 */
package com.ixravel.auth.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.ixravel.util.Utils;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.base.BaseFragment;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.Objects;

public class SignInFragment extends BaseFragment implements AuthContract.View
{
    /**
     * Each bound field below is assigned in SignInFragment_ViewBinding when ButterKnife.bind runs
     * in onCreateView. Until then the fields are null, so no listener or setup code may touch them
     * earlier.
     */
    @BindView(R.id.email_address_label)
    public TextView emailAddressLabel;
    @BindView(R.id.email_address_error)
    public TextView emailAddressError;
    @BindView(R.id.phone_number_label)
    public TextView phoneNumberLabel;
    @BindView(R.id.phone_number_prefix)
    public TextView phoneNumberPrefix;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.password_label)
    public TextView passwordLabel;
    @BindView(R.id.password_error)
    public TextView passwordError;
    @BindView(R.id.forgot_password)
    public TextView forgotPassword;
    @BindView(R.id.or)
    public TextView or;

    @BindView(R.id.email_address_container)
    public CardView emailAddressContainer;
    @BindView(R.id.phone_number_container)
    public CardView phoneNumberContainer;
    @BindView(R.id.password_container)
    public CardView passwordContainer;

    @BindView(R.id.email_address)
    public EditText emailAddress;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.password)
    public EditText password;

    @BindView(R.id.sign_in)
    public Button signIn;
    @BindView(R.id.guest)
    public Button guest;
    @BindView(R.id.google)
    public Button google;
    @BindView(R.id.facebook)
    public Button facebook;

    @BindView(R.id.language_container)
    public ConstraintLayout languageContainer;
    @BindView(R.id.language_segmented)
    public SegmentedButtonGroup languageSegmented;

    /**
     * Set to true on every inflate and cleared by the first onResume that follows.
     */
    public boolean firstAnimate = true;

    /**
     * Built in onCreate and replaceable through setPresenter. It is also handed to each
     * forgot-password dialog, so that dialog's results come back to this fragment's callbacks.
     */
    public AuthContract.Presenter authPresenter;
    /**
     * Keeps the most recently shown forgot-password dialog so that showSuccess can dismiss it.
     */
    public ForgotPasswordDialogFragment forgotPasswordDialogFragment;

    /**
     * Passes the event to AuthActivity. If the fragment is detached, nothing is logged, and a
     * failed cast to AuthActivity is caught and printed instead of crashing.
     */
    @Override
    public void logEvent(String eventName,HashMap<String,String> eventAttributes,String eventMetricName,double eventMetricValue) {

        try {

            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.logEventAttributesMetric(eventName,eventAttributes,eventMetricName,eventMetricValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps authPresenter across configuration changes. Without it
        // the presenter would be rebuilt.
        setRetainInstance(true);
        // Because of setRetainInstance this runs once per fragment instance, not once per view.
        authPresenter = new AuthPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Fills every @BindView field from the new root view, which must happen before onResume or
        // setupViews use them.
        ButterKnife.bind(this, rootView);
        // Resetting here means a retained instance that gets a fresh view, for example after
        // rotation, plays the entrance animation again.
        firstAnimate = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before anything runs, so the entrance animation plays only once per
        // inflated view. Later resumes of the same view do not replay it.
        if(firstAnimate){
            firstAnimate = false;
            // The key is compared without regard to case. When it matches, the email row is hidden
            // and the phone row is animated in; otherwise the reverse happens. The numeric
            // argument grows by 50 for each row, from 300 to 800, in top-to-bottom order.
            if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")){
                emailAddressLabel.setVisibility(View.GONE);
                emailAddressContainer.setVisibility(View.GONE);

                ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,300,phoneNumberLabel,View.GONE);
                ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,350,phoneNumberContainer,View.GONE);
            }else {
                ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,300,emailAddressLabel,View.GONE);
                ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,350,emailAddressContainer,View.GONE);
                phoneNumberLabel.setVisibility(View.GONE);
                phoneNumberContainer.setVisibility(View.GONE);
            }

            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,400,passwordLabel,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,450,passwordContainer,View.GONE);

            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,500,signIn,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,550,forgotPassword,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,600,or,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,650,guest,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,700,google,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,750,facebook,View.GONE);
            ((BaseActivity)getActivity()).animateSpringView(Techniques.SlideInUp,800,languageContainer,View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after ButterKnife.bind in onCreateView, so any view callbacks that start triggers
        // find the bound fields already set.
        authPresenter.start();
    }

    @Override
    public void setPresenter(AuthContract.Presenter presenter) {
        authPresenter = presenter;
    }

    @Override
    public void setupTranslations() {
        // Calls with a second argument pass a fallback text for a missing key. The one-argument
        // calls rely on whatever CacheUtil returns for a missing key.
        emailAddressLabel.setText(CacheUtil.getInstance().getTranslations("username_caps","USERNAME"));
        emailAddress.setHint(CacheUtil.getInstance().getTranslations("please_type_your_email_here","Please type your email here"));
        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number"));
        passwordLabel.setText(CacheUtil.getInstance().getTranslations("password"));
        password.setHint(CacheUtil.getInstance().getTranslations("please_type_your_password_here","Please type your password here"));
        signIn.setText(CacheUtil.getInstance().getTranslations("sign_in"));
        forgotPassword.setText(CacheUtil.getInstance().getTranslations("forgot_password"));
        or.setText(CacheUtil.getInstance().getTranslations("or"));
        guest.setText(CacheUtil.getInstance().getTranslations("sign_in_as_guest","SIGN IN AS GUEST"));
        google.setText(CacheUtil.getInstance().getTranslations("sign_in_with_google"));
        facebook.setText(CacheUtil.getInstance().getTranslations("sign_in_with_facebook"));
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupViews() {
        // getDialingCode is used below without a null check, so the concept must have a dialing
        // code.
        String dialingCode = CacheUtil.getInstance().getConcept().getDialingCode();
        // The prefix always shows a single leading plus: "966" becomes "+966", and "+966" stays as
        // it is.
        phoneNumberPrefix.setText(Utils.localize((dialingCode.contains("+")) ? dialingCode : "+" + dialingCode));
        // Limits the local number so the dialing digits plus the number total 12. For example,
        // "+971" has 3 digits, so the field accepts 12 - 3 = 9 characters.
        phoneNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12 - dialingCode.replace("+","").length()) });
        TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher removes itself before setText. Otherwise setText would fire
                // afterTextChanged again and loop forever. It is re-added after the cursor has
                // been moved to the end.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(editable.length());
                phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneNumberWatcher);

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Done key triggers the same path as the sign-in button and then hides the
                // keyboard. Other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signIn.performClick();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the phone branch, the prefix and the trimmed number are joined and passed
                // through Utils.toEnglish; for example, "+966" and "512345678" become
                // "+966512345678". The result is sent to signInEmail as the identifier. The
                // loading dialog shown first is dismissed by showErrorEmail, showErrorPassword or
                // showSuccess.
                if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")){
                    AuthActivity authActivity = (AuthActivity) getActivity();
                    String signInPhoneNumber = Utils.toEnglish(phoneNumberPrefix.getText().toString() + phoneNumber.getText().toString().trim());
                    String signInPassword = password.getText().toString().trim();
                    authActivity.showLoadingDialog();
                    authActivity.authPresenter.signInEmail(signInPhoneNumber, signInPassword);
                }else {
                    AuthActivity authActivity = (AuthActivity) getActivity();
                    // Leading and trailing spaces are trimmed from both the email and the password
                    // before they are sent.
                    String signInEmailAddress = emailAddress.getText().toString().trim();
                    String signInPassword = password.getText().toString().trim();
                    authActivity.showLoadingDialog();
                    authActivity.authPresenter.signInEmail(signInEmailAddress, signInPassword);
                }
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog that shares authPresenter, and the field is
                // overwritten with this latest dialog.
                ForgotPasswordDialogFragment dialogFragment = new ForgotPasswordDialogFragment();
                dialogFragment.authPresenter = authPresenter;
                forgotPasswordDialogFragment = dialogFragment;
                forgotPasswordDialogFragment.show(getChildFragmentManager(), ForgotPasswordDialogFragment.class.getSimpleName());
            }
        });

        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthActivity activity = (AuthActivity) getActivity();
                // Fails at once with a NullPointerException if the fragment is detached, rather
                // than failing later on a field access.
                Objects.requireNonNull(activity);
                // customer is dereferenced only after isSignedIn() returns true, because &&
                // short-circuits, so it may be null for a signed-out user.
                Customer customer = AuthUtil.instance.getCustomer();
                // A signed-in account that is not a full account just goes back; otherwise open the guest screen.
                if (!(AuthUtil.instance.isSignedIn() && !customer.getAttributes().getAccountType().equalsIgnoreCase("full"))) {
                    Intent intent = new Intent(activity, GuestActivity.class);
                    // Copies the activity's order history, cart, order type and favorites into
                    // GuestActivity so that screen continues with the same state.
                    intent.putExtra("order_history", activity.orderHistory);
                    intent.putExtra("cart", activity.cart);
                    intent.putExtra("order_type", activity.orderType);
                    intent.putExtra("favorite_home", activity.favoriteHome);
                    intent.putExtra("favorite_menu_item", activity.favoriteMenuItem);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
                } else {
                    activity.onBackPressed();
                }
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AuthActivity)getActivity()).signInFacebook();
            }
        });

        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the Facebook handler above, this one checks for a missing activity and
                // catches any exception from signInGoogle.
                try {
                    AuthActivity activity = (AuthActivity) getActivity();
                    if (activity != null) {
                        activity.signInGoogle();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });

        // Position 1 means English and 0 means Arabic. The position is set before the listener is
        // attached, so this first selection does not reach changeLanguage.
        languageSegmented.setPosition((LocaleUtil.getInstance().isEnglish()) ? 1 : 0, true);
        languageSegmented.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Each case changes the language only when it differs from the current locale, so
                // picking the language already in use does nothing.
                switch (position){
                    case 0:
                        if (LocaleUtil.getInstance().isEnglish()){
                            ((AuthActivity) getActivity()).changeLanguage("ar");
                        }
                        break;
                    case 1:
                        if (!LocaleUtil.getInstance().isEnglish()){
                            ((AuthActivity) getActivity()).changeLanguage("en");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showErrorFirstName(String errorFirstName) {
        // Not used
    }

    @Override
    public void showErrorLastName(String errorLastName) {
        // Not used
    }

    @Override
    public void showErrorEmail(String errorEmail) {
        // An empty message hides the error. A null message throws on isEmpty.
        if (errorEmail.isEmpty()) {
            emailAddressError.setVisibility(View.GONE);
        } else {
            emailAddressError.setText(errorEmail);
            emailAddressError.setVisibility(View.VISIBLE);
            // A real email error also dismisses the activity's dialogs, which closes the loading
            // dialog opened by the sign-in click.
            try {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.dismissDialogs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showErrorPhoneNumber(String errorPhoneNumber) {
        // Unlike the email and password errors, a phone error leaves any open dialogs showing.
        if (errorPhoneNumber.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(errorPhoneNumber);
            phoneNumberError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorPassword(String errorPassword) {
        if (errorPassword.isEmpty()) {
            passwordError.setVisibility(View.GONE);
        } else {
            passwordError.setText(errorPassword);
            passwordError.setVisibility(View.VISIBLE);
            // Dismisses the loading dialog so the user can correct the password.
            try {
                AuthActivity activity = (AuthActivity) getActivity();
                if (activity != null) {
                    activity.dismissDialogs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showErrorRepeatPassword(String errorRepeatPassword) {
        // Not used
    }

    @Override
    public void showSuccess(String message) {
        // Closes the forgot-password dialog, if one was opened, before showing the message in an
        // alert with an empty title.
        if (forgotPasswordDialogFragment != null) {
            forgotPasswordDialogFragment.dismiss();
        }
        try {
            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                activity.showAlertDialog("", message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showError(String message) {
        // The alert is shown without dismissing the dialogs already open, so any loading dialog
        // stays up under it.
        try {
            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.showAlertDialog("", message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        // Passes the verification-code step to AuthActivity; nothing happens if the fragment is
        // detached.
        try {
            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.showCode(guest, customerId, email, password, phoneNumber);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showPhoneNumber(String customerId, String email, String password) {
        // Hands the customer id, email and password to AuthActivity's phone-number step.
        try {
            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.showPhoneNumber(customerId, email, password);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showMain() {
        // Lets AuthActivity open the main screen after a successful sign-in, provided the fragment
        // is still attached.
        try {
            AuthActivity activity = (AuthActivity) getActivity();
            if (activity != null) {
                activity.showMain();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
