package com.ixravel.solosdk.api.calls;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.UtilitiesHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the device registration, using the concept headers, and the content read from full URLs
 * (translations, menu), which goes without them.
 */
public class UtilitiesApiCall extends BaseCall {

    /**
     * Built once per instance; every call in this class goes through it.
     */
    public UtilitiesHandler handler;

    /**
     * ApiConnector.instance must be set before this is constructed, or the service cannot be
     * created.
     */
    public UtilitiesApiCall() {
        super();
        handler = ApiConnector.instance.createService(UtilitiesHandler.class);
    }

    /**
     * Register the device for push messages
     *
     * @param token      The push (Firebase) token
     * @param uniqueId   The id the app made for this installation
     * @param mobile     The signed-in customer's mobile number, or null
     * @param customerId The signed-in customer's id, or null
     * @param listener   The listener notified of the result; "data.id" is the device id
     */
    public void postIdentify(String token, String uniqueId, String mobile, String customerId, ApiRequestListener listener) {
        // Null values are left out of the JSON that is sent.
        JsonObject body = new JsonObject();
        // The keys are the API's hyphenated names, not the parameter names.
        body.addProperty("token", token);
        body.addProperty("unique-id", uniqueId);
        body.addProperty("mobile", mobile);
        body.addProperty("customer", customerId);
        // The headers are fetched again for each call rather than kept from construction.
        Call<ResponseBody> endpoint = handler.postIdentify(ApiHeaders.instance.getHeaders(), body);
        call(endpoint, listener);
    }

    /**
     * Set the language the device's messages are sent in
     *
     * @param deviceId The device id postIdentify returned
     * @param language The language, e.g. "en-us"
     * @param listener The listener notified of the result
     */
    public void changeLanguage(String deviceId, String language, ApiRequestListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("language", language);
        // The device id is a path segment. Retrofit rejects a null value there, so postIdentify
        // must have returned an id first.
        Call<ResponseBody> endpoint = handler.changeLanguage(ApiHeaders.instance.getHeaders(), deviceId, body);
        call(endpoint, listener);
    }

    /**
     * Get the translations
     *
     * @param url      The full URL of the translations content
     * @param listener The listener notified of the result
     */
    public void getTranslations(String url, ApiRequestListener listener) {
        // No headers are sent. An absolute URL is used as given; a relative one resolves against
        // the base URL.
        Call<ResponseBody> endpoint = handler.getTranslations(url);
        call(endpoint, listener);
    }

    /**
     * Get the menu with its categories
     *
     * @param url      The full URL of the menu content
     * @param listener The listener notified of the result
     */
    public void getMenuCategories(String url, ApiRequestListener listener) {
        // Same rules as getTranslations: no headers, and the URL is used as given.
        Call<ResponseBody> endpoint = handler.getMenuCategories(url);
        call(endpoint, listener);
    }
}
