package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.handlers.CurbsideHandler;

/**
 * Holds the curbside service (customer cars, car colors and makers); callers call the handler
 * directly.
 */
public class CurbsideApiCall extends BaseCall {

    public CurbsideHandler handler;

    public CurbsideApiCall() {
        super();
        // Needs ApiConnector.instance, which SoloApi.init sets before this is built.
        handler = ApiConnector.instance.createService(CurbsideHandler.class);
    }
}
