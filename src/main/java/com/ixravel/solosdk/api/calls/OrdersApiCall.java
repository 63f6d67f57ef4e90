package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.OrdersHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps the order feedback endpoints, using the concept headers; other order endpoints are called
 * through the public handler.
 */
public class OrdersApiCall extends BaseCall {

    public OrdersHandler handler;

    public OrdersApiCall() {
        super();
        // Bound to the ApiConnector present at construction; SoloApi.init must have run first.
        handler = ApiConnector.instance.createService(OrdersHandler.class);
    }

    /**
     * Get the topics an order can be rated on
     *
     * @param orderId  The order to rate
     * @param listener The listener notified of the result
     */
    public void getOrderFeedbackTopics(String orderId, ApiRequestListener listener) {
        // Uses concept headers read from the current ApiHeaders, which are passed ahead of the
        // order id.
        Call<ResponseBody> endpoint = handler.getOrderFeedbackTopics(ApiHeaders.instance.getHeaders(), orderId);
        call(endpoint, listener);
    }

    /**
     * Get the feedbacks sent for an order, with their ratings in "included"
     *
     * @param orderId  The order whose feedbacks to obtain
     * @param listener The listener notified of the result
     */
    public void getOrderFeedbacks(String orderId, ApiRequestListener listener) {
        Call<ResponseBody> endpoint = handler.getOrderFeedbacks(ApiHeaders.instance.getHeaders(), orderId, "ratings");
        // "ratings" is the include value; without it the answer's "included" would not carry the
        // feedbacks' ratings.
        call(endpoint, listener);
    }
}
