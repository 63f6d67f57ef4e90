/*
 * Declares one Retrofit GET endpoint for checkout public keys, returning an unexecuted Call whose
 * raw body the caller parses.
 */
package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface IntegrationsHandler {

    @GET("integration-options/checkout/public_key")
    Call<ResponseBody> getCheckoutKeys(@HeaderMap Map<String, String> headers);

}
