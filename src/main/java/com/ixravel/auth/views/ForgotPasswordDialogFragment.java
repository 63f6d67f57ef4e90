/*
 * Dialog that asks for a registered phone number to reset a password. It is shown as a full-screen
 * transparent window, and its card scales and fades in when the views are set up and out again
 * before dismissal. Its own AuthPresenter is created in onCreate and started in onViewCreated.
 * Submission, however, goes through the parent SignInFragment's presenter, and the loading dialog
 * is shown on the hosting AuthActivity. A text watcher rewrites the number as it is typed and
 * enables submit only while the number validates. Back press, tapping the container and the close
 * button all go through onDismiss, so the exit animation plays before dismiss.
 */
package com.ixravel.auth.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.auth.AuthContract;
import com.ixravel.auth.AuthPresenter;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;

public class ForgotPasswordDialogFragment extends BaseDialogFragment implements AuthContract.View {

    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.content)
    public ConstraintLayout content;
    @BindView(R.id.phone_number_success_container)
    public ConstraintLayout phoneNumberSuccessContainer;
    @BindView(R.id.card)
    public CardView card;
    @BindView(R.id.close)
    public ImageButton close;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;
    @BindView(R.id.phone_number_success)
    public TextView phoneNumberSuccess;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.submit)
    public Button submit;

    /**
     * Created in onCreate. This is not the presenter used for submitting, which belongs to the
     * parent fragment.
     */
    public AuthContract.Presenter authPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new AuthPresenter(this));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The anonymous Dialog overrides back handling, so the system back key goes through
        // onDismiss and its animation instead of closing the dialog at once.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDismiss(getDialog());
            }
        };
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_forgot_password, container, false);
        // Views are bound here, so card, submit and the other fields are null until onCreateView
        // has run.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AnimationSet animSet = new AnimationSet(true);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5f the card shrinks toward its own
        // centre, going from full size to zero over 300 ms.
        Animation scaleOut = new ScaleAnimation(1, 0, 1, 0, 1, 0.5f, 1, 0.5f);
        scaleOut.setDuration(300);
        scaleOut.setFillBefore(true);
        // Fill after holds the card at its final, invisible state so it does not reappear before
        // dismiss runs.
        scaleOut.setFillAfter(true);
        animSet.addAnimation(scaleOut);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        fadeOut.setFillBefore(true);
        fadeOut.setFillAfter(true);
        animSet.addAnimation(fadeOut);

        // The listener is attached to the fade only. Both animations run for 300 ms in the same
        // set, so the fade's end also marks the end of the whole exit.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //not implemented here
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fragment is actually dismissed only here, after the animation has finished.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //not implemented here
            }
        });
        card.startAnimation(animSet);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (getDialog() == null)
            return;

        // Full width and height with a transparent background let the container view fill the
        // screen, so its click listener catches taps around the card.
        getDialog().getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TypedValue typedValue = new TypedValue();

        // This flag is required for setStatusBarColor on the next line to take effect.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getDialog().getWindow().setStatusBarColor(typedValue.data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after super.onViewCreated, once the views from onCreateView are bound.
        authPresenter.start();
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        //not implemented here
    }

    @Override
    public void showCode(boolean guest, String customerId, String email, String password, String phoneNumber) {
        //not implemented here
    }

    @Override
    public void showErrorPassword(String errorMessage) {
        // Undoes the state set on submit by re-enabling the phone field and hiding the success
        // row. The error text is hidden for an empty message and shown for any other, with
        // dismissDialogs called in that case. errorMessage must not be null.
        phoneNumber.setEnabled(true);
        phoneNumberSuccessContainer.setVisibility(View.GONE);
        if (errorMessage.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(errorMessage);
            phoneNumberError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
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
        // The cast throws ClassCastException if anything other than an AuthContract.Presenter is
        // passed.
        authPresenter = (AuthContract.Presenter) presenter;
    }

    /**
     * The fonts come from BaseDialogFragment, which overrides them on the whole view.
     */
    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        // The two-argument calls pass English text along with the key, while the single-key calls
        // do not.
        title.setText(CacheUtil.getInstance().getTranslations("forgot_password"));
        subtitle.setText(CacheUtil.getInstance().getTranslations("forgot_password_mobile_message", "We will send you a new password as soon as you submit your registered phone number."));
        phoneNumber.setHint(CacheUtil.getInstance().getTranslations("enter_phone_number", "Enter phone number"));
        phoneNumberSuccess.setText(CacheUtil.getInstance().getTranslations("we_sent_your_new_password", "We've sent your new password"));
        submit.setText(CacheUtil.getInstance().getTranslations("submit"));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupViews() {
        // dismiss container
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the container around the card dismisses the dialog with the exit
                // animation.
                onDismiss(getDialog());
            }
        });

        AnimationSet animSet = new AnimationSet(true);
        // Mirrors the exit in onDismiss: the card scales from zero to full size about its own
        // centre and fades in, both over 300 ms. Fill before keeps the card hidden until the
        // animation starts.
        Animation scaleIn = new ScaleAnimation(0, 1, 0, 1, 1, 0.5f, 1, 0.5f);
        scaleIn.setDuration(300);
        scaleIn.setFillBefore(true);
        scaleIn.setFillAfter(true);
        animSet.addAnimation(scaleIn);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);
        fadeIn.setFillBefore(true);
        fadeIn.setFillAfter(true);
        animSet.addAnimation(fadeIn);

        card.startAnimation(animSet);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(getDialog());
            }
        });

        final TextWatcher phoneNumberTW = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The listener is removed around setText so that rewriting the text does not call
                // afterTextChanged again and recurse. It is added back after the cursor is moved
                // to s.length().
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(s.length());
                phoneNumber.addTextChangedListener(this);
                // Spaces and plus signs are stripped before validation. For example, " +44 " trims
                // to "+44" and then becomes "44".
                String _phoneNumber = phoneNumber.getText().toString().trim().replace("+", "");
                // Empty input, or a number that fails Utils.isValidPhoneNumber after
                // Utils.toEnglish, greys out and disables submit. showErrorPhoneNumber is empty in
                // this class, so no error text appears.
                if (_phoneNumber.isEmpty() || !Utils.isValidPhoneNumber(Utils.toEnglish(_phoneNumber.trim().replace("+", "")))) {
                    showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid", "The phone number you entered is invalid"));
                    submit.setBackgroundColor(Color.parseColor("#C2C2C2"));
                    submit.setEnabled(false);
                } else {
                    // Valid input restores the cached main colour. Color.parseColor throws
                    // IllegalArgumentException if that value is not a colour string.
                    submit.setBackgroundColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
                    submit.setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //not implemented here
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //not implemented here
            }
        };

        phoneNumber.addTextChangedListener(phoneNumberTW);
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only Done is consumed. It replays the submit click and hides the keyboard, while
                // other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit.performClick();
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field stays disabled while the request runs. showErrorPassword is the method
                // in this class that enables it again.
                phoneNumber.setEnabled(false);
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                String _phoneNumber = phoneNumber.getText().toString().trim().replace("+", "");
                // Requires this dialog to be a child of a SignInFragment hosted in an
                // AuthActivity, otherwise the casts fail. The number is cleaned the same way as in
                // the watcher and sent through the parent's presenter, not through authPresenter.
                SignInFragment parent = (SignInFragment) getParentFragment();
                ((AuthActivity) parent.getActivity()).showLoadingDialog();
                parent.authPresenter.forgotPassword(Utils.toEnglish(_phoneNumber.trim().replace("+", "")));
            }
        });
    }

    @Override
    public void showErrorEmail(String errorMessage) {
        //not implemented here
    }

    @Override
    public void showError(String error) {
        //not implemented here
    }

    @Override
    public void showSuccess(String message) {
        //not implemented here
    }
}
