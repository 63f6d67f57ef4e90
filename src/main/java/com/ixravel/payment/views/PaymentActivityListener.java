package com.ixravel.payment.views;

/**
 * The card form dialog's link back to the payment screen: the screen it reports to and the order
 * the card pays for.
 */
public class PaymentActivityListener implements CustomCheckoutDialog.OnActionSelectedListener {

    /**
     * Read by the callback without null checks, so both must be set before the card form reports
     * back.
     */
    public PaymentActivity paymentActivity;

    public String orderId;
}
