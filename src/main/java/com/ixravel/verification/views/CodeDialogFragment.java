/*
 * Runs a phone verification dialog in two modes: typing a phone number to get a code, and typing
 * the code that arrives. onCreate reads the arguments and creates a VerificationPresenter, and a
 * non-empty phone number argument starts the dialog in code mode. setupViews wires the buttons and
 * the countdown. The confirm button either calls send with the dialing code plus the typed number,
 * or calls verify or guest with the typed code. The view callbacks then move the dialog on:
 * showCode switches it to code mode, the error methods show messages, and showVerified closes it
 * and opens the next screen chosen from the argument flags.
 */
package com.ixravel.verification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.verification.VerificationContract;
import com.ixravel.verification.VerificationPresenter;

import java.util.HashMap;

/**
 * Views are bound by ButterKnife in onCreateView, so they can be used only after that bind;
 * setupViews, setupTranslations and every later callback rely on it.
 */
public class CodeDialogFragment extends BaseDialogFragment implements VerificationContract.View {

    @BindView(R.id.code_container)
    public CardView codeContainer;
    @BindView(R.id.content)
    public ConstraintLayout content;
    @BindView(R.id.count)
    public TextView count;
    @BindView(R.id.label)
    public TextView label;
    @BindView(R.id.count_container)
    public LinearLayout countContainer;
    @BindView(R.id.resend_container)
    public LinearLayout resendContainer;
    @BindView(R.id.close)
    public ImageButton close;
    @BindView(R.id.code_error)
    public TextView codeError;
    @BindView(R.id.back)
    public Button back;
    @BindView(R.id.send_confirm)
    public Button sendConfirm;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.code)
    public EditText code;
    @BindView(R.id.phone_number)
    public TextView phoneNumber;
    @BindView(R.id.count_message)
    public TextView countMessage;
    @BindView(R.id.resend_message)
    public TextView resendMessage;
    @BindView(R.id.resend)
    public TextView resend;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.card)
    public CardView card;

    /**
     * Created in onCreate with this fragment as its view; setPresenter can replace it.
     */
    public VerificationContract.Presenter verificationPresenter;

    /**
     * True while the field holds a verification code and false while it holds a phone number; it
     * decides what the confirm button sends. It is set in onCreate, cleared by the delayed switch
     * to phone mode in setupViews, and set again when the transition in showCode ends.
     */
    public boolean isCode = false;
    /**
     * Destination flags read from the arguments. showVerified checks orderType first, then
     * orderHistory, favoriteHome and favoriteMenuItem, in that order.
     */
    public boolean orderHistory = false;
    public boolean cart = false;
    public boolean orderType = false;
    public boolean favoriteHome = false;
    public boolean favoriteMenuItem = false;
    /**
     * In code mode it picks guest() over verify(), and it also stops the delayed switch to phone
     * mode in setupViews.
     */
    public boolean guest = false;
    /**
     * These credentials are passed to verify(), and customerId also goes to send(). Each one stays
     * empty when its argument is missing.
     */
    public String customerId = "";
    public String email = "";
    public String password = "";
    /**
     * Taken from the phone_number argument. In phone mode the confirm button overwrites it with
     * the dialing code plus the typed digits, and resend reuses it.
     */
    public String phoneNumberValue = "";

    /**
     * Milliseconds left on the resend countdown. onTick lowers it, and onFinish and showCode set
     * it back to 60000. The timer built in setupViews reads it only once, so its length is 60000
     * ms.
     */
    public long countDownTime = 60000;
    public CountDownTimer countDownTimer;

    /**
     * Snapshot of the content layout, taken in setupViews before anything changes it; showCode
     * applies it to return to the code layout.
     */
    public ConstraintSet codeConstraintSet;

    @Override
    public void onCreate(final Bundle instance) {
        super.onCreate(instance);
        verificationPresenter = new VerificationPresenter(this);

        // Each value is read only when its key is present, so a missing key keeps the default
        // above, and no arguments at all leaves every default in place.
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("order_history")) orderHistory = args.getBoolean("order_history");

            if (args.containsKey("cart")) cart = args.getBoolean("cart");

            if (args.containsKey("order_type")) orderType = args.getBoolean("order_type");

            if (args.containsKey("favorite_home")) favoriteHome = args.getBoolean("favorite_home");

            if (args.containsKey("favorite_menu_item"))
                favoriteMenuItem = args.getBoolean("favorite_menu_item");

            if (args.containsKey("guest")) guest = args.getBoolean("guest");

            if (args.containsKey("customer_id")) customerId = args.getString("customer_id");

            if (args.containsKey("email")) email = args.getString("email");

            if (args.containsKey("password")) password = args.getString("password");

            if (args.containsKey("phone_number"))
                phoneNumberValue = args.getString("phone_number");
        }

        // Code mode starts only with a non-empty number; a missing key, a null value or "" all
        // give phone mode.
        isCode = phoneNumberValue != null && !phoneNumberValue.isEmpty();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back press goes to onDismiss, so it plays the closing animation instead of closing the
        // dialog at once.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDismiss(getDialog());
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dialog_code, container, false);

        // Binding has to happen here, before onViewCreated, where setupViews and setupTranslations
        // use the bound views.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Shrinks the card toward its center (scale 1 to 0 about the point 0.5, 0.5) while fading
        // it out, both over 300 ms; fill-after keeps it hidden until the dialog goes away.
        final AnimationSet set = new AnimationSet(true);

        Animation snapshotAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        snapshotAnimation.setDuration(300);
        snapshotAnimation.setFillBefore(true);
        snapshotAnimation.setFillAfter(true);

        set.addAnimation(snapshotAnimation);

        snapshotAnimation = new AlphaAnimation(1.0f, 0.0f);
        snapshotAnimation.setDuration(300);
        snapshotAnimation.setFillBefore(true);
        snapshotAnimation.setFillAfter(true);

        set.addAnimation(snapshotAnimation);
        // The listener sits on the fade, which is the last animation added. When it ends, the
        // dialog is dismissed and the base onDismiss runs, so closing waits for the 300 ms
        // animation.
        snapshotAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
                CodeDialogFragment.super.onDismiss(dialog);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        card.startAnimation(set);
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            // The window fills the screen with a transparent background (color 0), so the layout's
            // own container serves as the backdrop, and tapping it closes the dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            final TypedValue typedValue = new TypedValue();

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle instance) {
        super.onViewCreated(view, instance);

        setupViews();
        setupTranslations();
    }

    @Override
    public void setPresenter(final Object o) {
        verificationPresenter = (VerificationContract.Presenter) o;
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        // The dialing code gets a leading '+' if it lacks one, so "44" shows as "+44", and then
        // passes through Utils.localize.
        String dialingCode = CacheUtil.getInstance().getConcept().getDialingCode();
        phoneNumber.setText(Utils.localize(dialingCode.contains("+") ? dialingCode : "+" + dialingCode));

        // Each text comes from the cached translations, and the second argument is the fallback
        // when no translation exists.
        title.setText(CacheUtil.getInstance().getTranslations("verify_phone_number_caps", "VERIFY PHONE NUMBER"));
        code.setHint(CacheUtil.getInstance().getTranslations("enter_code_here", "Enter code here"));
        back.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL"));
        sendConfirm.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM"));
        countMessage.setText(CacheUtil.getInstance().getTranslations("you_can_resend_the_code", "You can resend the code in"));
        // The (x) placeholder is filled with 60 to match the 60000 ms countdown before its first
        // tick.
        count.setText(CacheUtil.getInstance().getTranslations("resend_seconds", "(x) seconds").replace("(x)", Utils.localize("60")));
        resendMessage.setText(CacheUtil.getInstance().getTranslations("resend_verification_code", "Didn't get the code?"));
        resend.setText(CacheUtil.getInstance().getTranslations("resend", "Resend"));
        label.setText(CacheUtil.getInstance().getTranslations("we_will_send_code_message", "We will send a code to your number. We need your mobile number to verify your identity and to help use contact you in case of an order query. Standard data charge may apply."));
    }

    @Override
    public void setupViews() {
        // Tapping outside the card closes the dialog through the same animated onDismiss path.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });

        // The entry animation mirrors onDismiss: the card grows from its center and fades in over
        // 300 ms.
        final AnimationSet set = new AnimationSet(true);

        Animation snapshotAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        snapshotAnimation.setDuration(300);
        snapshotAnimation.setFillBefore(true);
        snapshotAnimation.setFillAfter(true);

        set.addAnimation(snapshotAnimation);

        snapshotAnimation = new AlphaAnimation(0.0f, 1.0f);
        snapshotAnimation.setDuration(300);
        snapshotAnimation.setFillBefore(true);
        snapshotAnimation.setFillAfter(true);

        set.addAnimation(snapshotAnimation);

        card.startAnimation(set);

        // keeps the typed digits in the localized numeral form
        TextWatcher filterTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText and adds itself back afterward,
                // because setText would otherwise call afterTextChanged again without end. The
                // cursor is then moved to the end.
                code.removeTextChangedListener(this);

                code.setText(Utils.localize(code.getText().toString()));
                code.setSelection(s.length());

                code.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        };//end TextWatcher

        code.addTextChangedListener(filterTextWatcher);
        // The keyboard's Done key acts as the confirm button and hides the keyboard. Returning
        // true marks the action as handled, so the keyboard does not also act on it.
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendConfirm.performClick();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(code.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Taken before the delayed phone-mode change below, so it holds the layout as inflated;
        // showCode returns to it.
        codeConstraintSet = new ConstraintSet();
        codeConstraintSet.clone(content);

        final ConstraintSet set2 = new ConstraintSet();
        set2.clone(content);

        set2.setGuidelinePercent(R.id.guideline, 0f);

        set2.connect(R.id.code_container, ConstraintSet.START, R.id.content, ConstraintSet.END, 0);
        set2.connect(R.id.code_container, ConstraintSet.END, R.id.content, ConstraintSet.END, 0);

        set2.connect(R.id.back, ConstraintSet.START, R.id.content, ConstraintSet.START, 0);
        set2.connect(R.id.back, ConstraintSet.END, R.id.content, ConstraintSet.START, 0);

        set2.connect(R.id.send_confirm, ConstraintSet.START, R.id.content, ConstraintSet.START, 0);
        set2.connect(R.id.send_confirm, ConstraintSet.END, R.id.content, ConstraintSet.END, 0);

        // Cancel closes the dialog through the animated onDismiss.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });

        sendConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog();

                // In code mode, guests go to guest() and signed-in users go to verify() with their
                // credentials. Both receive the number without '+' and the trimmed code, each
                // passed through Utils.toEnglish.
                if (isCode) {
                    if(!guest) {
                        verificationPresenter.verify(customerId, email, password, Utils.toEnglish(phoneNumberValue.trim().replace("+", "")), Utils.toEnglish(code.getText().toString().trim()));
                    } else {
                        verificationPresenter.guest(Utils.toEnglish(phoneNumberValue.trim().replace("+", "")), Utils.toEnglish(code.getText().toString().trim()));
                    }
                } else {
                    // Builds the number from the shown dialing code and the typed digits, then
                    // drops every '+'. For example, "+44" and "7700900" become "447700900". The
                    // result is stored so that resend can send it again.
                    phoneNumberValue = (phoneNumber.getText().toString() + code.getText().toString()).trim().replace("+", "");
                    verificationPresenter.send(customerId, Utils.toEnglish(phoneNumberValue.trim().replace("+", "")));
                }
            }
        });

        // Ticks every second. The seconds shown are millisUntilFinished / 1000 rounded down, so
        // 59400 ms shows 59.
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            public void onTick(long millisUntilFinished) {
                countDownTime = millisUntilFinished;

                count.setText(CacheUtil.getInstance().getTranslations("resend_seconds", "(x) seconds").replace("(x)", Utils.localize(String.valueOf(millisUntilFinished / 1000))));
            }

            // When the countdown ends, the count row is hidden and the resend row is shown; the
            // hidden count row is what lets the resend link act.
            public void onFinish() {
                countDownTime = 60000;

                countContainer.setVisibility(View.GONE);
                resendContainer.setVisibility(View.VISIBLE);
            }
        };

        // Code mode starts the countdown at once. Otherwise, after 100 ms, non-guests get the
        // phone entry layout: a phone title and label, a SEND CODE button centered across the
        // content, and the dialing code shown before a field of at most 15 characters. Both rows
        // are hidden, and a close button replaces cancel. Guests get no change here.
        if(isCode) {
            countDownTimer.start();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!guest) {
                        if (countDownTimer != null) countDownTimer.cancel();

                        isCode = false;

                        title.setText(CacheUtil.getInstance().getTranslations("enter_phone_number_caps"));
                        label.setVisibility(View.VISIBLE);
                        sendConfirm.setText(CacheUtil.getInstance().getTranslations("send_code_caps", "SEND CODE"));
                        back.setVisibility(View.GONE);
                        close.setVisibility(View.VISIBLE);

                        // The content layout is found again from the root view. send_confirm is
                        // tied to both content edges so that it centers across the content while
                        // cancel is gone.
                        ConstraintLayout content = (ConstraintLayout) getView().findViewById(R.id.content);

                        ConstraintSet set = new ConstraintSet();
                        set.clone(content);

                        set.connect(R.id.send_confirm, ConstraintSet.START, R.id.content, ConstraintSet.START, 0);
                        set.connect(R.id.send_confirm, ConstraintSet.END, R.id.content, ConstraintSet.END, 0);

                        set.applyTo(content);

                        code.setHint(CacheUtil.getInstance().getTranslations("enter_number_here", "Enter number here"));
                        code.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        countMessage.setVisibility(View.GONE);
                        phoneNumber.setVisibility(View.VISIBLE);
                        code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

                        countContainer.setVisibility(View.GONE);
                        resendContainer.setVisibility(View.GONE);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDismiss(getDialog());
                            }
                        });
                    }
                }
            }, 100);
        }

        // Resend acts only once the count row is hidden, that is after onFinish, and it sends
        // again to the number held in phoneNumberValue.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countContainer.getVisibility() == View.GONE) {
                    loadDialog();
                    verificationPresenter.send(customerId, Utils.toEnglish(phoneNumberValue.trim().replace("+", "")));
                }
            }
        });
    }

    @Override
    public void showCode() {
        // Clears the typed number so the field is empty and ready for the code.
        code.setText("");

        dismissDialogs();

        // The toast is shown only while an activity is attached. Any exception from it is printed
        // and the switch carries on.
        try {
            FragmentActivity activity = getActivity();
            if(activity != null) {
                Toast.makeText(activity, CacheUtil.getInstance().getTranslations("verification_code_sent", "A verification code is sent to your number"), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The saved layout is applied under an AutoTransition, and the code mode state is set only
        // when that transition ends.
        final Transition transition = new AutoTransition();
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // At the end the dialog becomes code mode: isCode is true, the confirm texts are
                // set, close is hidden and unhooked, and cancel is shown. The countdown restarts
                // with the count row visible and resend hidden, and the field is centered with a 6
                // character limit.
                label.setVisibility(View.GONE);

                isCode = true;

                title.setText(CacheUtil.getInstance().getTranslations("verify_phone_number_caps", "VERIFY PHONE NUMBER"));
                sendConfirm.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM"));

                code.requestLayout();

                countDownTime = 60000;

                close.setVisibility(View.INVISIBLE);
                close.setOnClickListener(null);
                countMessage.setVisibility(View.VISIBLE);
                countContainer.setVisibility(View.VISIBLE);
                resendContainer.setVisibility(View.GONE);

                // start() runs the timer from its full length again, even if it had run before.
                countDownTimer.start();

                back.setVisibility(View.VISIBLE);

                code.setHint(CacheUtil.getInstance().getTranslations("enter_code_here", "Enter code here"));
                code.setGravity(Gravity.CENTER);
                phoneNumber.setVisibility(View.GONE);
                code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        TransitionManager.beginDelayedTransition(content, transition);
        codeConstraintSet.applyTo(content);
    }

    @Override
    public void showError(String error) {
        dismissDialogs();

        // The alert's only button uses the "ok" translation as its label.
        showAlertWithCancelDialog(CacheUtil.getInstance().getTranslations("ok"), error);
    }

    @Override
    public void showErrorCode(String error) {
        dismissDialogs();

        // An empty message hides the error line; any other text replaces its content and shows it.
        if(error.isEmpty()) {
            codeError.setVisibility(View.GONE);
        } else {
            codeError.setText(error);
            codeError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorPhoneNumber(String error) {
        dismissDialogs();

        // Phone number errors share the same codeError line and follow the same empty-hides rule
        // as code errors.
        if(error.isEmpty()) {
            codeError.setVisibility(View.GONE);
        } else {
            codeError.setText(error);
            codeError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVerified() {
        // The dialog's closing animation starts here, and the next screen opens right after
        // without waiting for it.
        onDismiss(getDialog());

        Intent intent = new Intent(getActivity(), MainActivity.class);

        // If orderType is set, it wins and opens OrderTypeActivity. Otherwise orderHistory opens
        // OrdersActivity, and favoriteHome and favoriteMenuItem bring MainActivity to the front,
        // the latter with menu=true. With none of these set, MainActivity opens with home and
        // menu. The cart extra survives only in that last case, because the other branches build a
        // new Intent.
        if(!orderType) {
            intent.putExtra("cart", cart);

            if(orderHistory) {
                intent = new Intent(getActivity(), OrdersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if(favoriteHome) {
                intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if(favoriteMenuItem) {
                intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.putExtra("home", true);
                intent.putExtra("menu", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            intent = new Intent(getActivity(), OrderTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // sign_in=true is added whichever destination was chosen.
        intent.putExtra("sign_in", true);

        startActivity(intent);
        // The host activity is finished, and its exit transition is replaced with AnimUtil's pair.
        getActivity().finish();
        getActivity().overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    @Override
    public void logEvent(String eventType, HashMap<String, String> eventAttributes, String event, double value) {}

    /**
     * Puts the code read from the SMS (through the user consent screen) into the code field; the
     * field's watcher writes it in the app's digits.
     */
    public void setCode(String value) {
        code.setText(value);
        // The cursor goes to the end of the text as it stands after the watcher has rewritten it.
        code.setSelection(code.getText().length());
    }

    /**
     * An alert with the message and one button, labelled cancel, that closes it. It is kept as
     * alertDialog, so dismissDialogs closes it too.
     */
    public void showAlertWithCancelDialog(String cancel, String message) {
        // Without an attached activity, no alert is built.
        if (getActivity() == null) {
            return;
        }
        alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
    }
}
