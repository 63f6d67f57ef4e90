/*
 * Stand-in for the card form SDK (com.garvatro.android_sdk), which the registry doesn't serve: a
 * card entry form (number, expiry, CVV, pay and back buttons) that checks what is typed and, with
 * no payment service behind it, declines the card. Only a test may make it approve, through
 * setTestOutcome.
 */
package com.garvatro.android_sdk;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.garvatro.android_sdk.Response.CardTokenisationFail;
import com.garvatro.android_sdk.Response.CardTokenisationResponse;
import com.garvatro.android_sdk.Utils.CardUtils;
import com.garvatro.android_sdk.Utils.Environment;
import com.garvatro.android_sdk.Utils.TranslationUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * The card form. Pay checks the card: a number of 12 to 19 digits passing the Luhn check whose
 * scheme is accepted (4… is VISA, 51…55 and 2221…2720 are MASTERCARD, any other is DEFAULT; the
 * form knows no mada ranges, so a mada card counts as the scheme its number shows), an expiry
 * "MM/YY" not in the past and a CVV of 3 or 4 digits. A field that fails shows an error and
 * nothing is sent. A card that passes is submitted (onFormSubmit) and then declined (onError),
 * or, when a test set it, tokenised (onTokenGenerated). Digits may be typed Arabic-Indic. The back
 * button reports onBackPressed.
 */
public class PaymentForm extends LinearLayout {

    /**
     * Told when the form is submitted and how tokenisation ended, and when back is pressed.
     */
    public interface PaymentFormCallback {
        void onFormSubmit();

        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail response);

        void onNetworkError(VolleyError error);

        void onBackPressed();
    }

    /**
     * Told how the 3-D Secure step after tokenisation ended.
     */
    public interface On3DSFinished {
        void onSuccess(String token);

        void onError(String errorMsg);
    }

    private static boolean testOutcomeApproved;

    private final EditText cardNumber;
    private final EditText expiry;
    private final EditText cvv;
    private final EditText billingAddress;
    private PaymentFormCallback formListener;
    private On3DSFinished threeDSListener;
    private Environment environment;
    private CardUtils.Cards[] acceptedCards = CardUtils.Cards.values();
    private String key;

    public PaymentForm(Context context) {
        this(context, null);
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(view -> formListener.onBackPressed());
        addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cardNumber = addField("Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = addField("MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvv = addField("CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        billingAddress = addField("Billing address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

        Button pay = new Button(context);
        pay.setText("Pay");
        pay.setOnClickListener(view -> submit());
        addView(pay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private EditText addField(String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /**
     * For tests only: true makes forms tokenise the cards submitted from now on, false, the
     * default, declines them.
     */
    public static void setTestOutcome(boolean approved) {
        testOutcomeApproved = approved;
    }

    public PaymentForm setFormListener(PaymentFormCallback formListener) {
        this.formListener = formListener;
        return this;
    }

    public PaymentForm setEnvironment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * The schemes the form takes; a card of another scheme is refused as invalid.
     */
    public PaymentForm setAcceptedCard(CardUtils.Cards[] acceptedCards) {
        this.acceptedCards = acceptedCards;
        return this;
    }

    /**
     * The merchant's public key, which tokenisation would be made under.
     */
    public PaymentForm setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Whether the form also asks for a billing address.
     */
    public PaymentForm includeBilling(boolean includeBilling) {
        billingAddress.setVisibility(includeBilling ? VISIBLE : GONE);
        return this;
    }

    /**
     * The listener of the 3-D Secure step, which comes after tokenisation and outside this form.
     */
    public void set3DSListener(On3DSFinished threeDSListener) {
        this.threeDSListener = threeDSListener;
    }

    /**
     * Empties every field and drops their errors.
     */
    public void clearForm() {
        for (EditText field : new EditText[]{cardNumber, expiry, cvv, billingAddress}) {
            field.setText("");
            field.setError(null);
        }
    }

    private static String digitsOf(EditText field) {
        return TranslationUtil.INSTANCE.revertNumber(field.getText().toString()).replaceAll("[^0-9]", "");
    }

    private void submit() {
        boolean valid = true;

        String number = digitsOf(cardNumber);
        if (!passesLuhn(number) || !Arrays.asList(acceptedCards).contains(schemeOf(number))) {
            cardNumber.setError("Invalid card number");
            valid = false;
        }
        if (!isCurrent(digitsOf(expiry))) {
            expiry.setError("Invalid expiry date");
            valid = false;
        }
        String code = digitsOf(cvv);
        if (code.length() < 3 || code.length() > 4) {
            cvv.setError("Invalid CVV");
            valid = false;
        }
        if (!valid) {
            return;
        }

        formListener.onFormSubmit();
        if (testOutcomeApproved) {
            formListener.onTokenGenerated(new CardTokenisationResponse("tok_" + UUID.randomUUID()));
        } else {
            formListener.onError(new CardTokenisationFail("card_declined", "The card was declined."));
        }
    }

    private static boolean passesLuhn(String number) {
        if (number.length() < 12 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static CardUtils.Cards schemeOf(String number) {
        if (number.startsWith("4")) {
            return CardUtils.Cards.VISA;
        }
        int firstTwo = Integer.parseInt(number.substring(0, 2));
        int firstFour = Integer.parseInt(number.substring(0, 4));
        if ((firstTwo >= 51 && firstTwo <= 55) || (firstFour >= 2221 && firstFour <= 2720)) {
            return CardUtils.Cards.MASTERCARD;
        }
        return CardUtils.Cards.DEFAULT;
    }

    /**
     * Whether "MMYY" is a month that has not ended yet.
     */
    private static boolean isCurrent(String monthYear) {
        if (monthYear.length() != 4) {
            return false;
        }
        int month = Integer.parseInt(monthYear.substring(0, 2));
        int year = 2000 + Integer.parseInt(monthYear.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
