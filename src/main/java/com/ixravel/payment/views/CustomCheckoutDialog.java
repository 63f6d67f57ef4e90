/*
 * Shows a full-screen card entry dialog built around the payment SDK's PaymentForm, and turns the
 * form's callbacks into checkout steps on the hosting payment screen. Submitting the form replaces
 * any open dialogs with a cancellable loading spinner. A generated card token is posted together
 * with the order id to the checkout-authorize endpoint, and a finished 3-D Secure check sends
 * upsells and closes the dialog. Tokenisation and network failures tear the spinner down, and
 * network failures also show the card-failed state. Every callback casts listener to
 * PaymentActivityListener, so that field must hold one before the form can fire anything.
 */
package com.ixravel.payment.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.carbless.android.R;
import com.garvatro.android_sdk.PaymentForm;
import com.garvatro.android_sdk.Response.CardTokenisationFail;
import com.garvatro.android_sdk.Response.CardTokenisationResponse;
import com.garvatro.android_sdk.Utils.CardUtils;
import com.garvatro.android_sdk.Utils.Environment;
import com.google.gson.JsonObject;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.util.CacheUtil;

import dmax.dialog.SpotsDialog;

import java.util.Objects;

public final class CustomCheckoutDialog extends Dialog {

    /**
     * Must hold a PaymentActivityListener before the form is used, because each callback below
     * casts it and reaches the activity through its paymentActivity field.
     */
    public OnActionSelectedListener listener;


    /**
     * Assigned in onCreate, so it is null until the dialog has been created; the callbacks also
     * reach the form through the activity's dialogCheckout.
     */
    public PaymentForm mPaymentForm;

    /**
     * Declares no methods, so the code here uses it only through the cast to
     * PaymentActivityListener.
     */
    public interface OnActionSelectedListener {
    }

    public CustomCheckoutDialog(Context context) {

        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_payment);
        // Stretches the dialog to fill the screen; getWindow() is checked first because it can
        // return null.
        if (getWindow() != null) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // The card schemes the form accepts, passed to setAcceptedCard below.
        CardUtils.Cards[] types = new CardUtils.Cards[]{CardUtils.Cards.VISA, CardUtils.Cards.MASTERCARD, CardUtils.Cards.MADA, CardUtils.Cards.DEFAULT};

        mPaymentForm = findViewById(R.id.checkout_card_form);
        // Points the form at the live environment, keys it with the cached integration value and
        // asks for no billing fields; mFormListener receives the submit, token and error events.
        mPaymentForm
                .setFormListener(mFormListener)
                .setEnvironment(Environment.LIVE)
                .setAcceptedCard(types)
                .setKey(CacheUtil.getInstance().getIntegration().getValue())
                .includeBilling(false)
        ;

        // 3-D Secure results arrive through this separate listener, not through mFormListener.
        mPaymentForm.set3DSListener(m3DSecureListener);
    }


    /**
     * Field initialisers run when the dialog is constructed, so both listeners exist by the time
     * onCreate hands them to the form.
     */
    public PaymentForm.On3DSFinished m3DSecureListener = new PaymentForm.On3DSFinished() {
        // A failed 3-D Secure check only shows the card-failed state; this callback does not
        // dismiss the dialog.
        @Override
        public void onError(final String errorMsg) {
                ((PaymentActivityListener) listener).paymentActivity.showCardFailed();
        }

        @Override
        public void onSuccess(final String token) {

            PaymentActivityListener platformPaymentActivity = (PaymentActivityListener) listener;
            // Upsells are sent first, then the form is cleared and the dialog is dismissed.
            platformPaymentActivity.paymentActivity.paymentPresenter.sendUpsells();
            platformPaymentActivity.paymentActivity.dialogCheckout.mPaymentForm.clearForm();
            platformPaymentActivity.paymentActivity.dialogCheckout.dismiss();
        }
    };



    public PaymentForm.PaymentFormCallback mFormListener = new PaymentForm.PaymentFormCallback() {

        @Override
        public void onTokenGenerated(final CardTokenisationResponse response) {
            PaymentActivityListener platformPaymentActivity = (PaymentActivityListener) listener;
            // The form is cleared as soon as the token arrives; the token is still read from
            // response below.
            platformPaymentActivity.paymentActivity.dialogCheckout.mPaymentForm.clearForm();

            // Send the card token to the backend to authorize the order
            JsonObject body = new JsonObject();
            body.addProperty("order", platformPaymentActivity.orderId);
            body.addProperty("token", response.getToken());

            OrdersApiCall ordersApiCall = new OrdersApiCall();

            PaymentActivityListenerCallback callback = new PaymentActivityListenerCallback(platformPaymentActivity);
            // The authorize request carries the shared API headers, and
            // PaymentActivityListenerCallback, wrapping the same listener, handles its result.
            ordersApiCall.call(ordersApiCall.handler.checkoutAuthorize(ApiHeaders.instance.getHeaders(), body), callback);
        }

        @Override
        public void onError(final CardTokenisationFail response) {
            PaymentActivityListener platformPaymentActivity = (PaymentActivityListener) listener;

            platformPaymentActivity.paymentActivity.dialogCheckout.mPaymentForm.clearForm();
            // A tokenisation failure clears the form and closes the spinner that onFormSubmit
            // opened, but it does not call showCardFailed the way onNetworkError does.
            platformPaymentActivity.paymentActivity.dismissDialogs();
        }

        @Override
        public void onNetworkError(final VolleyError error) {
            // Network errors close the loading spinner from onFormSubmit and show the card
            // failure.
            PaymentActivityListener platformPaymentActivity = (PaymentActivityListener) listener;
            platformPaymentActivity.paymentActivity.dismissDialogs();
            platformPaymentActivity.paymentActivity.showCardFailed();
        }

        @Override
        public void onFormSubmit() {

            BaseActivity activity = ((PaymentActivityListener) listener).paymentActivity;
            String message = CacheUtil.getInstance().getTranslations("loading");
            // This check sits outside the try, so a null activity throws NullPointerException out
            // of onFormSubmit instead of being printed.
            Objects.requireNonNull(activity);
            try {
                // Closes any dialog already open, so the new spinner does not stack on top of it.
                activity.dismissDialogs();
                // The spinner is left without extra listeners and can be cancelled.
                activity.progressDialog = new SpotsDialog(
                        activity,
                        message,
                        R.style.SpotsDialog
                );
                activity.progressDialog.setCancelable(true);

                activity.progressDialog.show();
            } catch (Exception e) {
                // Any failure while building or showing the spinner is printed and not rethrown.
                e.printStackTrace();
            }
        }

        // Back closes the activity's dialogCheckout, then clears the form and dismisses this
        // dialog as well.
        @Override
        public void onBackPressed() {
            ((PaymentActivityListener) listener).paymentActivity.dialogCheckout.dismiss();
            mPaymentForm.clearForm();
            dismiss();
        }

    };

}
