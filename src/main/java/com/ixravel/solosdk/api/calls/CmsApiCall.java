package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.CmsHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the CMS endpoints, using the concept headers.
 */
public class CmsApiCall  extends BaseCall{
    public CmsHandler handler;

    public CmsApiCall() {
        super();
        // Requires ApiConnector.instance to be initialised before construction.
        handler = ApiConnector.instance.createService(CmsHandler.class);
    }

    /**
     * Get particular slider
     *
     * @param slider    The slider to obtain
     * @param listener  The listener notified of the result
     */
    public void getSlider(String slider, ApiRequestListener listener) {
        Call<ResponseBody> endpoint = handler.getSlider(slider,ApiHeaders.instance.getHeaders());
        call(endpoint, listener);
    }
}
