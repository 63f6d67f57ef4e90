/*
 * Creates the ReportsHandler service through ApiConnector when constructed; the class itself
 * defines no request methods.
 */
package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.handlers.ReportsHandler;

public class ReportsApiCall extends BaseCall{

    public static ReportsApiCall instance;
    public ReportsHandler handler;

    public ReportsApiCall() {
        super();
        handler = ApiConnector.instance.createService(ReportsHandler.class);
    }

}
