/*
 * Declares two Retrofit GET endpoints, car colors and car makers, each returning an unexecuted
 * Call whose raw ResponseBody the caller parses.
 */
package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface CarHandler {

    @GET("cars/colors")
    Call<ResponseBody> getCarColors(@HeaderMap Map<String, String> headers);

    @GET("cars/makers")
    Call<ResponseBody> getCarMakers(@HeaderMap Map<String, String> headers);

}
