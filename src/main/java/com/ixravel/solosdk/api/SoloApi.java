package com.ixravel.solosdk.api;

import android.content.Context;

/**
 * Holds the environment and keys every API call is sent with: the base URL, the concept key
 * (Solo-Concept header) and the app key (Solo-App header).
 */
public class SoloApi {
    public static SoloApi instance;

    /**
     * The app key given to init, kept so an instance built later for another concept still sends
     * the same Solo-App.
     */
    private static String appKey;

    public String baseUrl;
    public String soloConcept;
    public String soloApp;

    public SoloApi(String env, String concept) {
        baseUrl = env;
        soloConcept = concept;
        // Takes the key from the latest init; an instance built before any init gets null.
        soloApp = appKey;
    }

    /**
     * Sets up the SDK: SoloApi.instance first, since ApiConnector reads its base URL and
     * ApiHeaders its keys, then SoloAuth (created only once and then kept), ApiConnector and
     * ApiHeaders.
     *
     * @param context    The context the preferences and the package info are read from
     * @param url        The base URL of the API, ending in "/"
     * @param apiKey     The app key sent as Solo-App
     * @param conceptKey The concept key sent as Solo-Concept
     */
    public static void init(Context context, String url, String apiKey, String conceptKey) {
        // Stored before the constructor below, which copies it into soloApp.
        appKey = apiKey;
        instance = new SoloApi(url, conceptKey);
        // A later init reuses the SoloAuth made by the first one, with that first context.
        if (SoloAuth.ourInstance == null) {
            SoloAuth.ourInstance = new SoloAuth(context);
        }
        // Rebuilt on every init so it reads the new SoloApi.instance.
        ApiConnector.instance = new ApiConnector();
        ApiHeaders.instance = new ApiHeaders(context);
    }
}
