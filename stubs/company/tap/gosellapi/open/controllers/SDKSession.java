/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: one card payment. With no payment service behind it, every payment it is
 * started for is declined: its delegate hears paymentFailed. Only a test may make it pay, through
 * setTestOutcome.
 */
package company.tap.gosellapi.open.controllers;

import android.app.Activity;

import java.math.BigDecimal;

import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.enums.TransactionMode;
import company.tap.gosellapi.open.models.Customer;
import company.tap.gosellapi.open.models.Reference;
import company.tap.gosellapi.open.models.TapCurrency;

/**
 * A payment session: its data is set, then start charges it and reports to the delegate. The
 * charge is given a new id, "chg_" and the time in milliseconds.
 */
public class SDKSession {

    private static boolean testOutcomePaid;

    private SessionDelegate sessionDelegate;
    private TapCurrency transactionCurrency;
    private Customer customer;
    private BigDecimal amount;
    private Reference paymentReference;
    private boolean userAllowedToSaveCard;
    private boolean requires3DSecure;
    private TransactionMode transactionMode;
    private String postURL;

    public SDKSession() {
    }

    /**
     * For tests only: true makes the sessions started from now on pay (paymentSucceed), false,
     * the default, declines them (paymentFailed).
     */
    public static void setTestOutcome(boolean paid) {
        testOutcomePaid = paid;
    }

    /**
     * The delegate that hears this session's callbacks; a later one replaces it.
     */
    public void addSessionDelegate(SessionDelegate sessionDelegate) {
        this.sessionDelegate = sessionDelegate;
    }

    /**
     * Starts the session's payment data afresh, dropping what an earlier payment set.
     */
    public void instantiatePaymentDataSource() {
        transactionCurrency = null;
        customer = null;
        amount = null;
        paymentReference = null;
        userAllowedToSaveCard = false;
        requires3DSecure = false;
        transactionMode = null;
        postURL = null;
    }

    public void setTransactionCurrency(TapCurrency transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setPaymentReference(Reference paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void isUserAllowedToSaveCard(boolean userAllowedToSaveCard) {
        this.userAllowedToSaveCard = userAllowedToSaveCard;
    }

    public void isRequires3DSecure(boolean requires3DSecure) {
        this.requires3DSecure = requires3DSecure;
    }

    public void setTransactionMode(TransactionMode transactionMode) {
        this.transactionMode = transactionMode;
    }

    /**
     * Where the payment service would post the charge's outcome to the merchant's server.
     */
    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    /**
     * Charges the payment: the delegate hears sessionIsStarting, then paymentFailed (declined) or,
     * when a test set it, paymentSucceed.
     */
    public void start(Activity activity) {
        sessionDelegate.sessionIsStarting();
        Charge charge = new Charge("chg_" + System.currentTimeMillis());
        if (testOutcomePaid) {
            sessionDelegate.paymentSucceed(charge);
        } else {
            sessionDelegate.paymentFailed(charge);
        }
    }
}
