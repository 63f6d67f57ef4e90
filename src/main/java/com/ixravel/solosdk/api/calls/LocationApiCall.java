package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.LocationHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the store location endpoints, using the concept headers; other endpoints are called
 * through the public handler.
 */
public class LocationApiCall extends BaseCall {

    public LocationHandler handler;

    public LocationApiCall() {
        super();
        // Bound to the ApiConnector present at construction; SoloApi.init must have run first.
        handler = ApiConnector.instance.createService(LocationHandler.class);
    }

    /**
     * Get a store
     *
     * @param storeId  The store to obtain
     * @param listener The listener notified of the result
     */
    public void getStoreDetails(String storeId, ApiRequestListener listener) {
        // The store id comes before the headers, the reverse of the customer calls.
        Call<ResponseBody> endpoint = handler.getStoreDetails(storeId, ApiHeaders.instance.getHeaders());
        call(endpoint, listener);
    }

    /**
     * Get a store as it is at a given time, telling whether it is open then
     *
     * @param storeId  The store to obtain
     * @param time     The time in UTC, "yyyy-MM-dd HH:mm"
     * @param listener The listener notified of the result
     */
    public void isOpen(String storeId, String time, ApiRequestListener listener) {
        // time is sent exactly as given; nothing here converts it to UTC or formats it, so callers
        // must.
        Call<ResponseBody> endpoint = handler.isOpen(storeId, time, ApiHeaders.instance.getHeaders());
        call(endpoint, listener);
    }

    /**
     * Get the closest store that delivers to one of the customer's addresses, as one "data"
     * object; an error answer when none does
     *
     * @param customerId The customer the address belongs to
     * @param addressId  The address to deliver to
     * @param listener   The listener notified of the result
     */
    public void getClosestStoreToAddress(String customerId, String addressId, ApiRequestListener listener) {
        // onError covers both a failed request and an address that no store delivers to.
        Call<ResponseBody> endpoint = handler.getClosesStoreToAddress(customerId, addressId, ApiHeaders.instance.getHeaders());
        call(endpoint, listener);
    }
}
