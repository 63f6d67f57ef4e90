package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

/**
 * Retrofit service for CMS content; the raw body is returned for the caller to parse.
 */
public interface CmsHandler {

    /**
     * The slides of one slider, as a "data" array.
     */
    @GET("sliders/{slider_id}/slides")
    Call<ResponseBody> getSlider(@Path("slider_id") String slider, @HeaderMap Map<String, String> headers);

}
