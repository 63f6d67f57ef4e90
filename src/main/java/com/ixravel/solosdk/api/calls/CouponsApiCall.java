package com.ixravel.solosdk.api.calls;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.CouponsHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the coupon and campaign endpoints, using the concept headers.
 */
public class CouponsApiCall extends BaseCall {

    public CouponsHandler handler;

    public CouponsApiCall() {
        super();
        handler = ApiConnector.instance.createService(CouponsHandler.class);
    }

    /**
     * Validate a particular promotion
     *
     * @param body     The body with the promo code
     * @param listener The listener notified of the result
     */
    public void validatePromotion(JsonObject body, ApiRequestListener listener) {
        Call<ResponseBody> endpoint = handler.validatePromotion(ApiHeaders.instance.getHeaders(), body);
        call(endpoint, listener);
    }

    /**
     * Get Available Campaigns
     *
     * @param listener The listener notified of the result
     * @return the enqueued call, so it can be cancelled
     */
    public Call<ResponseBody> getCampaignsCancelable(JsonObject body, ApiRequestListener listener) {
        Call<ResponseBody> endpoint = handler.getCampaigns(ApiHeaders.instance.getHeaders(), body);
        // Keeps the call on this instance as well, so it can be cancelled through the object.
        call = endpoint;
        call(endpoint, listener);
        // The same call is returned to the caller, who can cancel it directly.
        return endpoint;
    }

}
