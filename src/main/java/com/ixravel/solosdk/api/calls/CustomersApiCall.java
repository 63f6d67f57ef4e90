package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.CustomersHandler;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the customer endpoints, using the concept headers; other endpoints are called through
 * the public handler.
 */
public class CustomersApiCall extends BaseCall {

    public CustomersHandler handler;

    public CustomersApiCall() {
        super();
        // Bound to the ApiConnector present at construction; SoloApi.init must have run first.
        handler = ApiConnector.instance.createService(CustomersHandler.class);
    }

    /**
     * Get a customer
     *
     * @param customerId The customer to obtain
     * @param listener   The listener notified of the result
     */
    public void getCustomerById(String customerId, ApiRequestListener listener) {
        // These are concept headers, read from the current ApiHeaders on every call, so keys from
        // a later init apply.
        Call<ResponseBody> endpoint = handler.getCustomerByID(ApiHeaders.instance.getHeaders(), customerId);
        call(endpoint, listener);
    }

    /**
     * Get one page of the customer's addresses
     *
     * @param customerId The customer whose addresses to obtain
     * @param page       The page, sent as the "page" query
     * @param listener   The listener notified of the result
     */
    public void getCustomerAddresses(String customerId, String page, ApiRequestListener listener) {
        // page is passed through as text; no number check is made here.
        Call<ResponseBody> endpoint = handler.getAllCustomerAddresses(ApiHeaders.instance.getHeaders(), customerId, page);
        call(endpoint, listener);
    }

    /**
     * Get one address of the customer
     *
     * @param customerId The customer the address belongs to
     * @param addressId  The address to obtain
     * @param listener   The listener notified of the result
     */
    public void getCustomerAddress(String customerId, String addressId, ApiRequestListener listener) {
        // Both ids go to the handler in the same order as they are given here.
        Call<ResponseBody> endpoint = handler.getCustomerAddress(ApiHeaders.instance.getHeaders(), customerId, addressId);
        call(endpoint, listener);
    }

    /**
     * Add an address to the customer
     *
     * @param body       The address to add
     * @param customerId The customer the address is added to
     * @param page       Sent as the "page" query, as createNewCustomerAddress does
     * @param listener   The listener notified of the result
     */
    public void addCustomerAddress(CreateCustomerAddressBody body, String customerId, String page, ApiRequestListener listener) {
        // The handler takes the customer id before the body and the page last, which is not this
        // method's order. Keep the two matched when either changes.
        Call<ResponseBody> endpoint = handler.createNewCustomerAddress(ApiHeaders.instance.getHeaders(), customerId, body, page);
        call(endpoint, listener);
    }

    /**
     * Get one page of the customer's favorite items
     *
     * @param customerId The customer whose favorites to obtain
     * @param page       The page, sent as the "page" query
     * @param listener   The listener notified of the result
     */
    public void getAllCustomerFavoriteItems(String customerId, String page, ApiRequestListener listener) {
        // Uses the same paging as the address list: page is passed as given.
        Call<ResponseBody> endpoint = handler.getAllCustomerFavoriteItems(ApiHeaders.instance.getHeaders(), customerId, page);
        call(endpoint, listener);
    }
}
