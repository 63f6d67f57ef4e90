package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.handlers.MenuHandler;

/**
 * Holds the menu service, shared through getInstance(); callers call the handler directly.
 */
public class MenuApiCall extends BaseCall {

    private static MenuApiCall instance;

    public MenuHandler handler;

    public MenuApiCall() {
        super();
        handler = ApiConnector.instance.createService(MenuHandler.class);
    }

    /**
     * The shared instance, made on first use; it requires ApiConnector.instance then.
     */
    public static MenuApiCall getInstance() {
        // Made once and never rebuilt, so a later SoloApi.init leaves this handler on the first
        // ApiConnector. Not synchronized.
        if (instance == null) {
            instance = new MenuApiCall();
        }
        return instance;
    }
}
