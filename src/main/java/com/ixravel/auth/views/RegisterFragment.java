/*
 * Shows the sign-up form, fills its labels and fields, and passes the entered values to a
 * presenter for registration. ButterKnife binds the views in onCreateView, and onViewCreated
 * starts the presenter that onCreate created. The AuthContract.View methods (setupTranslations,
 * setupViews, the showError* setters and the show* navigation calls) are entry points for other
 * code. onResume plays a staggered slide-in once per inflated view, guarded by firstAnimate.
 * Social sign-in, language switching, navigation and the sign-up call go through the host activity
 * cast to AuthActivity, so those handlers require the fragment to be attached to one.
 */
package com.ixravel.auth.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;

public class RegisterFragment extends BaseFragment implements AuthContract.View {

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.first_name_label)
    public TextView firstNameLabel;
    @BindView(R.id.first_name_error)
    public TextView firstNameError;
    @BindView(R.id.last_name_label)
    public TextView lastNameLabel;
    @BindView(R.id.last_name_error)
    public TextView lastNameError;
    @BindView(R.id.phone_number_label)
    public TextView phoneNumberLabel;
    @BindView(R.id.phone_number_prefix)
    public TextView phoneNumberPrefix;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.email_address_label)
    public TextView emailAddressLabel;
    @BindView(R.id.email_address_error)
    public TextView emailAddressError;
    @BindView(R.id.password_label)
    public TextView passwordLabel;
    @BindView(R.id.password_error)
    public TextView passwordError;
    @BindView(R.id.confirm_password_label)
    public TextView confirmPasswordLabel;
    @BindView(R.id.confirm_password_error)
    public TextView confirmPasswordError;
    @BindView(R.id.or)
    public TextView or;
    @BindView(R.id.first_name_container)
    public CardView firstNameContainer;
    @BindView(R.id.last_name_container)
    public CardView lastNameContainer;
    @BindView(R.id.phone_number_container)
    public CardView phoneNumberContainer;
    @BindView(R.id.email_address_container)
    public CardView emailAddressContainer;
    @BindView(R.id.password_container)
    public CardView passwordContainer;
    @BindView(R.id.confirm_password_container)
    public CardView confirmPasswordContainer;
    @BindView(R.id.first_name)
    public EditText firstName;
    @BindView(R.id.last_name)
    public EditText lastName;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.email_address)
    public EditText emailAddress;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.confirm_password)
    public EditText confirmPassword;
    @BindView(R.id.register)
    public Button register;
    @BindView(R.id.google)
    public Button google;
    @BindView(R.id.facebook)
    public Button facebook;
    @BindView(R.id.language_container)
    public ConstraintLayout languageContainer;
    @BindView(R.id.language_segmented)
    public SegmentedButtonGroup languageSegmented;
    /**
     * True while the current view has not yet played its entrance animation. onCreateView sets it
     * and onResume clears it.
     */
    public boolean firstAnimate = true;

    /**
     * Created in onCreate with this fragment as its view, replaceable through setPresenter, and
     * started in onViewCreated. The register button does not use it; it calls the presenter held
     * by AuthActivity.
     */
    public AuthContract.Presenter authPresenter;

    /**
     * Android re-instantiates fragments through a public no-argument constructor, so no setup can
     * be passed in here.
     */
    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Forwards an analytics event to the host activity. Any exception is printed and dropped, so a
     * failed log never interrupts the calling flow.
     */
    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        try {
            // getActivity() returns null when the fragment is detached, and the cast throws if the
            // host is not an AuthActivity; the catch below absorbs the cast failure.
            AuthActivity mainActivity = (AuthActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps authPresenter alive when the activity is recreated. The
        // view is still re-inflated and re-bound in onCreateView, and animated in again.
        setRetainInstance(true);
        // Passing this makes the fragment the presenter's view before any view exists; the
        // presenter is only started later, in onViewCreated.
        this.authPresenter = new AuthPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        // Set on every inflation, so a re-created view plays the entrance animation again in its
        // next onResume.
        firstAnimate = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstAnimate) {
            // Cleared before animating, so a later onResume on the same view, such as a return
            // from the background, does not replay the sequence.
            firstAnimate = false;
            // The container is shown first so the views inside it are on screen as they slide in.
            this.container.setVisibility(View.VISIBLE);

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 300, firstNameLabel, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 350, firstNameContainer, View.GONE);

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 400, lastNameLabel, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 450, lastNameContainer, View.GONE);

            // For this concept key the email label and card are not animated; setupViews hides
            // them for the same key.
            if(!CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
                ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 500, emailAddressLabel, View.GONE);
                ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 550, emailAddressContainer, View.GONE);
            }

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 600, phoneNumberLabel, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 650, phoneNumberContainer, View.GONE);

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 700, passwordLabel, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 750, passwordContainer, View.GONE);

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 800, confirmPasswordLabel, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 850, confirmPasswordContainer, View.GONE);

            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 900, register, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 950, or, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 1000, google, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 1050, facebook, View.GONE);
            ((BaseActivity) getActivity()).animateSpringView(Techniques.SlideInUp, 1100, languageContainer, View.GONE);

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the bound views exist when the presenter starts.
        authPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Replaces the presenter created in onCreate. The argument must implement
        // AuthContract.Presenter, or the cast throws.
        authPresenter = (AuthContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        // Each label is filled from the cached translations by key. Only last_name and register
        // pass a second argument to getTranslations.
        firstNameLabel.setText(CacheUtil.getInstance().getTranslations("first_name"));

        lastNameLabel.setText(CacheUtil.getInstance().getTranslations("last_name","LAST NAME"));

        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number"));

        emailAddressLabel.setText(CacheUtil.getInstance().getTranslations("email_address"));

        passwordLabel.setText(CacheUtil.getInstance().getTranslations("password"));

        confirmPasswordLabel.setText(CacheUtil.getInstance().getTranslations("confirm_password"));

        register.setText(CacheUtil.getInstance().getTranslations("register","REGISTER"));

        or.setText(CacheUtil.getInstance().getTranslations("or"));

        google.setText(CacheUtil.getInstance().getTranslations("sign_in_with_google"));

        facebook.setText(CacheUtil.getInstance().getTranslations("sign_in_with_facebook"));
    }

    @Override
    public void setupViews() {

        //country dialing code
        String dialingCode = CacheUtil.getInstance().getConcept().getDialingCode();
        // The prefix is always displayed with a leading '+', whether or not the cached dialing
        // code already has one.
        if (dialingCode.contains("+")) {
            phoneNumberPrefix.setText(Utils.localize(dialingCode));
        } else {
            phoneNumberPrefix.setText(Utils.localize("+" + dialingCode));

        }
        // The national part may hold 12 digits minus the dialing code's digits. For "+971",
        // replace leaves "971", which has 3 digits, so the field accepts 12 - 3 = 9 characters.
        int phoneLength = 12;

        dialingCode = dialingCode.replace("+", "");
        phoneLength = phoneLength - dialingCode.length();
        phoneNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(phoneLength)
        });

        // Rewrites the phone field through Utils.localize after every edit.
        final TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText would fire afterTextChanged again. Detaching first prevents endless
                // recursion, and re-attaching at the end keeps the watcher for the next edit.
                RegisterFragment.this.phoneNumber.removeTextChangedListener(this);

                String original = phoneNumber.getText().toString();
                phoneNumber.setText(Utils.localize(original));
                // setText would otherwise reset the cursor, so it is placed at the length of the
                // edited text, where the user was typing.
                phoneNumber.setSelection(editable.length());

                RegisterFragment.this.phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneNumberWatcher);

        // Sign-up still receives an email for this concept: the generated address fills the hidden
        // field, and the register handler reads it like typed input.
        if(CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
            String randomEmail = Utils.generateRandomEmail(); //random email, the email field is hidden for this concept
            emailAddress.setText(randomEmail);
            emailAddressLabel.setVisibility(View.GONE);
            emailAddressContainer.setVisibility(View.GONE);
        }

        // The Done key on the last field submits the form through the register button's own click
        // handler, then hides the keyboard. Returning true tells the editor that the action was
        // consumed.
        confirmPassword.setOnEditorActionListener((textView, id, keyEvent) -> {
            boolean handled = false;
            if (id == EditorInfo.IME_ACTION_DONE) {
                register.performClick();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(confirmPassword.getWindowToken(), 0);
                handled = true;
            }
            return handled;

        });

        register.setOnClickListener(view -> {
            AuthActivity authActivity = (AuthActivity)getActivity();

            // Every field except email is trimmed before it is sent.
            String firstNameText = firstName.getText().toString().trim();
            String lastNameText = lastName.getText().toString().trim();
            // The prefix shown on screen, including its '+', is joined to the typed digits, and
            // the combined text passes through Utils.toEnglish.
            String phoneNumberText = Utils.toEnglish(phoneNumberPrefix.getText().toString() + phoneNumber.getText().toString().trim());
            String emailAddressText = emailAddress.getText().toString();
            String passwordText = password.getText().toString().trim();
            String confirmPasswordText = confirmPassword.getText().toString().trim();

            // The loading dialog is shown before the sign-up request is made.
            authActivity.showLoadingDialog();
            // The raw values go to the presenter held by AuthActivity, including both password
            // fields, so any checks on them happen there.
            authActivity.authPresenter.signUp(firstNameText, lastNameText, phoneNumberText, emailAddressText, passwordText, confirmPasswordText);
        });

        facebook.setOnClickListener(view -> {
            ((AuthActivity) getActivity()).signInFacebook();
        });

        google.setOnClickListener(view -> {
            ((AuthActivity) getActivity()).signInGoogle();
        });

        // Position 1 means English and 0 means the other language. The position is set before the
        // listener is attached, so this initial selection does not trigger a language change.
        languageSegmented.setPosition(LocaleUtil.getInstance().isEnglish() ? 1 : 0, true);
        languageSegmented.setOnPositionChangedListener(position -> {
            switch (position) {
                case 0:
                    // Each case only switches when the current locale differs, so selecting the
                    // language already in use does nothing.
                    if (LocaleUtil.getInstance().isEnglish()) {
                        ((AuthActivity) getActivity()).changeLanguage("ar");
                    }
                    break;

                case 1:
                    if (!LocaleUtil.getInstance().isEnglish()) {
                        ((AuthActivity) getActivity()).changeLanguage("en");
                    }
                    break;

            }
        });
    }

    @Override
    public void setupFonts() {

    }

    /**
     * An empty message hides the error text and any other message is shown under the field. Any
     * NullPointerException inside is swallowed, so the call has no effect then.
     */
    @Override
    public void showErrorFirstName(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                firstNameError.setVisibility(View.GONE);
            } else {
                firstNameError.setText(error);
                firstNameError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same rule as showErrorFirstName, applied to the last-name error text.
     */
    @Override
    public void showErrorLastName(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                lastNameError.setVisibility(View.GONE);
            } else {
                lastNameError.setText(error);
                lastNameError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same rule, applied to the phone-number error text.
     */
    @Override
    public void showErrorPhoneNumber(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                phoneNumberError.setVisibility(View.GONE);
            } else {
                phoneNumberError.setText(error);
                phoneNumberError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same rule, applied to the email error text, which stays hidden from view when its container
     * is gone for the concept key checked in setupViews.
     */
    @Override
    public void showErrorEmail(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                emailAddressError.setVisibility(View.GONE);
            } else {
                emailAddressError.setText(error);
                emailAddressError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same rule, applied to the password error text.
     */
    @Override
    public void showErrorPassword(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                passwordError.setVisibility(View.GONE);
            } else {
                passwordError.setText(error);
                passwordError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Same rule, applied to the confirm-password error text.
     */
    @Override
    public void showErrorRepeatPassword(@NonNull String error) {
        try {
            if (error.isEmpty()) {
                confirmPasswordError.setVisibility(View.GONE);
            } else {
                confirmPasswordError.setText(error);
                confirmPasswordError.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Navigation calls like this one are forwarded unchanged to AuthActivity; the fragment keeps
     * no state from them.
     */
    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        ((AuthActivity) getActivity()).showCode(guest, customerId, email, password, phoneNumber);
    }

    /**
     * Forwards the customer id, email and password to AuthActivity's phone-number step.
     */
    @Override
    public void showPhoneNumber(String customerId, String email, String password) {
        ((AuthActivity) getActivity()).showPhoneNumber(customerId, email, password);
    }

    /**
     * Forwards to AuthActivity to leave the sign-up flow.
     */
    @Override
    public void showMain() {
        ((AuthActivity) getActivity()).showMain();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showSuccess(String success) {

    }
}
