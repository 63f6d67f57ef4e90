package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.handlers.FeedbackHandler;

/**
 * Holds the general feedback service; callers call the handler directly, with the feedback
 * headers.
 */
public class FeedbackApiCall extends BaseCall {

    public FeedbackHandler handler;

    public FeedbackApiCall() {
        super();
        // Needs ApiConnector.instance, which SoloApi.init sets before this is built.
        handler = ApiConnector.instance.createService(FeedbackHandler.class);
    }
}
