package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit service for the device registration and for content read from full URLs (translations
 * and the menu), which go without the API headers.
 */
public interface UtilitiesHandler {

    @GET()
    Call<ResponseBody> getTranslations(@Url String url);

    @GET()
    Call<ResponseBody> getMenuCategories(@Url String url);

    /**
     * Registers the device for push messages; the answer's "data.id" is the device id the other
     * device calls use.
     */
    @POST("devices")
    Call<ResponseBody> postIdentify(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * device_id is the "data.id" returned by postIdentify. The body carries the language.
     */
    @PATCH("devices/{device_id}")
    Call<ResponseBody> changeLanguage(@HeaderMap Map<String, String> headers, @Path("device_id") String device_id,
                                      @Body JsonObject body);

}
