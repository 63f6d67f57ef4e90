package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.ConceptsHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the application endpoint, which ConceptsHandler declares; it uses the application
 * headers, so the app is named by Solo-App.
 */
public class ApplicationsApiCall extends BaseCall {

    public ConceptsHandler handler;

    public ApplicationsApiCall() {
        super();
        // The handler stays bound to the ApiConnector present now. SoloApi.init must have run
        // first.
        handler = ApiConnector.instance.createService(ConceptsHandler.class);
    }

    /**
     * Get the application settings, with its concept in "included"
     *
     * @param listener The listener notified of the result
     */
    public void getApplication(ApiRequestListener listener) {
        // Headers are read from the current ApiHeaders on each call, unlike the handler.
        Call<ResponseBody> endpoint = handler.getApplicationSettings(ApiHeaders.instance.getApplicationHeaders());
        call(endpoint, listener);
    }
}
