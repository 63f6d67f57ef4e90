package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.handlers.IntegrationsHandler;

/**
 * Holds the integrations service; it requires ApiConnector.instance at construction.
 */
public class IntegrationsApiCall extends BaseCall {

    public IntegrationsHandler handler;

    public IntegrationsApiCall(){
        super();
        handler = ApiConnector.instance.createService(IntegrationsHandler.class);
    }
}
