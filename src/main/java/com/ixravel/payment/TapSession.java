package com.ixravel.payment;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.carbless.android.R;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.util.Utils;

import company.tap.gosellapi.GoSellSDK;
import company.tap.gosellapi.internal.api.models.PhoneNumber;
import company.tap.gosellapi.open.controllers.SDKSession;
import company.tap.gosellapi.open.controllers.ThemeObject;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.enums.AppearanceMode;
import company.tap.gosellapi.open.enums.TransactionMode;
import company.tap.gosellapi.open.models.Customer.CustomerBuilder;
import company.tap.gosellapi.open.models.Reference;
import company.tap.gosellapi.open.models.TapCurrency;

import java.math.BigDecimal;

/**
 * The Tap card session that the checkout screens (PaymentActivity, OrderSummaryActivity) start
 * for an order: the concept's key, the card form's theme, the customer and the charge.
 */
public final class TapSession {

    private TapSession() {
    }

    /**
     * Starts the session for the order, with the delegate told of its outcome. Returns false, with
     * nothing started, when the concept has no Tap key.
     */
    public static boolean start(Activity activity, SessionDelegate delegate, SDKSession tapSdkSession, String orderNumber, double price) {
        // getConceptKey must not return null: a switch on a null String throws
        // NullPointerException.
        String conceptId = CacheUtil.getInstance().getConceptKey();

        // Tap secret key per concept; other concepts skip the card session
        switch (conceptId) {
            // These two concept keys return before any SDK setup, the same as the default branch.
            // For them no Tap session is started and no delegate callbacks arrive.
            case "I2nax3mpGgq":
            case "LK2j9KWpwhoo2eu0":
                return false;
            case "f3HiKzfFg5g":
                // init runs on every start for these concepts, before locale, theme and session
                // are set up.
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_1", activity.getPackageName());
                break;
            case "lhURUZcT9C6":
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_2", activity.getPackageName());
                break;
            case "CGqbTzpyKa9":
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_3", activity.getPackageName());
                break;
            case "CQcFAwgLDA0":
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_4", activity.getPackageName());
                break;
            case "8BekUs4iUpc":
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_5", activity.getPackageName());
                break;
            case "r0WttX8xa4E":
                GoSellSDK.init(activity, "TAP_SECRET_KEY_PLACEHOLDER_6", activity.getPackageName());
                break;
            default:
                return false;
        }


        // The SDK locale and the theme language take the same "en"/"ar" choice, so the card form
        // and its texts agree. Any non-English locale falls back to Arabic.
        GoSellSDK.setLocale(LocaleUtil.getInstance().isEnglish() ? "en" : "ar");


        ThemeObject.getInstance()
                .setAppearanceMode(AppearanceMode.FULLSCREEN_MODE)
                .setSdkLanguage(LocaleUtil.getInstance().isEnglish() ? "en" : "ar")

                // Header Section - started below
                .setHeaderFont(FontHandler.instance.mediumFont)
                .setHeaderTextColor(ContextCompat.getColor(activity, R.color.white))
                .setHeaderTextSize(18)
                .setHeaderBackgroundColor(Utils.getColorMain(activity))


                // Card Input Section - Started below
                .setCardInputTextColor(
                        ContextCompat.getColor(activity, R.color.black)
                )
                .setCardInputInvalidTextColor(ContextCompat.getColor(activity, R.color.red))
                .setCardInputPlaceholderTextColor(ContextCompat.getColor(activity, R.color.gray))
                .setSaveCardSwitchOffThumbTint(ContextCompat.getColor(activity, R.color.french_gray_new))
                .setSaveCardSwitchOnThumbTint(ContextCompat.getColor(activity, R.color.vibrant_green))
                .setSaveCardSwitchOffTrackTint(ContextCompat.getColor(activity, R.color.french_gray))
                .setSaveCardSwitchOnTrackTint(ContextCompat.getColor(activity, R.color.vibrant_green_pressed))
                .setScanIconDrawable(activity.getDrawable(R.drawable.btn_card_scanner_normal))

                // Pay Button Section - Started below
                // Disabled
                .setPayButtonResourceId(R.drawable.btn_pay_selector)
                .setPayButtonFont(FontHandler.instance.regularFont)
                .setPayButtonDisabledTitleColor(ContextCompat.getColor(activity, R.color.white))
                // Enabled
                .setPayButtonEnabledTitleColor(ContextCompat.getColor(activity, R.color.white))

                .setPayButtonTextSize(14)
                .setPayButtonLoaderVisible(true)
                .setPayButtonSecurityIconVisible(true)


                // Dialog Section - Started below
                .setDialogTextColor(ContextCompat.getColor(activity, R.color.black1))
                .setDialogTextSize(14);


        // The session object is reused across calls, but this delegate is added again on every
        // call.
        tapSdkSession.addSessionDelegate(delegate);
        // Runs after the delegate is added and before any payment field is set on the session.
        tapSdkSession.instantiatePaymentDataSource();
        // The currency is fixed to SAR for every concept, matching the 966 dialling code used for
        // the phone.
        tapSdkSession.setTransactionCurrency(new TapCurrency("SAR"));

        // The customer, its attributes and its mobile must not be null here. Example for the
        // phone: "+966501234567" loses "+" and the first "966", leaving "501234567".
        Customer customer = AuthUtil.instance.getCustomer();

        // the stored mobile carries the 966 country code, which goes into its own field
        PhoneNumber phoneNumber = new PhoneNumber("966", customer.getAttributes().getMobile().replace("+", "").replaceFirst("966", ""));

        // The builder's id is null; the app's customer id travels only in metadata.
        tapSdkSession.setCustomer(

                (new CustomerBuilder(null))
                        .email(customer.getAttributes().getEmail())
                        .firstName(customer.getAttributes().getFirstName())
                        .lastName(customer.getAttributes().getLastName())
                        .metadata(customer.getId())
                        .phone(phoneNumber)
                        .build());


        // The amount is built from the double's shortest decimal form, so the BigDecimal carries
        // the displayed price rather than its binary value.
        tapSdkSession.setAmount(BigDecimal.valueOf(price));


        // The transaction reference combines the current time with the order number. This keeps it
        // distinct when the same order number is charged again.
        Reference reference = new Reference(activity.getPackageName(), "tap", "card", orderNumber, System.currentTimeMillis() + " _ " + orderNumber, orderNumber);
        // For order 1042 the reference id reads "<millis> _ 1042", spaces included, while the
        // other order fields carry 1042 alone.
        tapSdkSession.setPaymentReference(reference);


        // Saved cards are turned off, so the delegate's save-card callbacks are not expected to carry
        // data.
        tapSdkSession.isUserAllowedToSaveCard(false);


        // 3-D Secure is required for every charge started here.
        tapSdkSession.isRequires3DSecure(true);


        // PURCHASE charges the card outright rather than only authorizing it.
        tapSdkSession.setTransactionMode(TransactionMode.PURCHASE);


        // The Tap feedback URL is built from the current environment base, so it changes with the
        // configured environment.
        tapSdkSession.setPostURL(EnvUtil.getEnvironmentUrl() + "webhook/tap/feedback");

        // start must come last, after amount, customer, reference and mode are all set on the
        // session.
        tapSdkSession.start(activity);
        // true only means the session was started; the payment outcome reaches the delegate later.
        return true;
    }
}
