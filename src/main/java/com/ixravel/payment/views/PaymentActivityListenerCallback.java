package com.ixravel.payment.views;

import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears the backend's answer to the card token sent for the order. An authorised charge goes on
 * the way a passed 3-D Secure step does: the upsells are sent and the card form closes. A refused
 * one is a failed card.
 */
public class PaymentActivityListenerCallback implements ApiRequestListener {

    /**
     * Reached through listener.paymentActivity.dialogCheckout when the answer arrives, so the
     * screen and its dialog must still be set then.
     */
    public final PaymentActivityListener listener;

    public PaymentActivityListenerCallback(PaymentActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // This charge needed no extra check, so it is reported the same way a passed 3-D Secure
        // step is.
        listener.paymentActivity.dialogCheckout.m3DSecureListener.onSuccess(listener.orderId);
    }

    @Override
    public void onError(Object error) {
        Utils.printRetrofitError(error);

        // The server's reason, when it gives one, is what the 3-D Secure listener is told.
        String message = CacheUtil.getInstance().getTranslations("card_failed", "Card failed");
        if (error instanceof JSONObject) {
            try {
                // JSONObject.get throws when "error" is missing; the catch then keeps the
                // translated default. A Throwable error also keeps the default.
                Object errorObj = ((JSONObject) error).get("error");
                if (errorObj instanceof JSONObject) {
                    message = ((JSONObject) errorObj).getString("detail");
                } else if (errorObj instanceof JSONArray) {
                    // Only the first entry's detail is shown when the server sends a list of
                    // errors.
                    message = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listener.paymentActivity.dialogCheckout.m3DSecureListener.onError(message);
    }
}
