/*
 * Declares Retrofit GET endpoints for a concept, its settings and its financials, each keyed by a
 * path value, plus application settings that need only headers.
 */
package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface ConceptsHandler {

    @GET("concepts/{conceptId}")
    Call<ResponseBody> getConcept(@Path("conceptId") String concept_key, @HeaderMap Map<String, String> headers);

    @GET("concepts/{conceptId}/settings")
    Call<ResponseBody> getConceptSettings(@Path("conceptId") String conceptKey, @HeaderMap Map<String, String> headers);

    @GET("applications")
    Call<ResponseBody> getApplicationSettings(@HeaderMap Map<String, String> headers);

    @GET("concepts/{conceptKey}/financials")
    Call<ResponseBody> getFinancials(@Path("conceptKey") String concept_key, @HeaderMap Map<String, String> headers);

}
