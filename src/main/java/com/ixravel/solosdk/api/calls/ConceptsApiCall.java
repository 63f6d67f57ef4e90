package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.ConceptsHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the concept endpoints, using the concept headers; others are called through the public
 * handler.
 */
public class ConceptsApiCall extends BaseCall {

    public ConceptsHandler handler;

    public ConceptsApiCall() {
        super();
        // Bound to the ApiConnector present at construction; SoloApi.init must have run first.
        handler = ApiConnector.instance.createService(ConceptsHandler.class);
    }

    /**
     * Get the financial settings of a concept
     *
     * @param conceptKey The concept whose financials to obtain
     * @param listener   The listener notified of the result
     */
    public void getFinancials(String conceptKey, ApiRequestListener listener) {
        // The concept comes from the argument, while Solo-Concept in the headers is still the one
        // from init.
        Call<ResponseBody> endpoint = handler.getFinancials(conceptKey, ApiHeaders.instance.getHeaders());
        call(endpoint, listener);
    }
}
