package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.IntegrationsHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds the integrations service; it requires ApiConnector.instance at construction.
 */
public class IntegrationsApiCall extends BaseCall {

    public IntegrationsHandler handler;

    public IntegrationsApiCall(){
        super();
        handler = ApiConnector.instance.createService(IntegrationsHandler.class);
    }

    /**
     * Get the public key of the checkout integration, using the application headers
     *
     * @param listener The listener notified of the result
     */
    public void getCheckoutKeys(ApiRequestListener listener) {
        Call<ResponseBody> endpoint = handler.getCheckoutKeys(ApiHeaders.instance.getApplicationHeaders());
        call(endpoint, listener);
    }
}
