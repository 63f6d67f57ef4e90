/*
 * Declares order lifecycle and payment endpoints for Retrofit: placing and validating orders,
 * reading and posting statuses and payments, feedback, upsells, and several provider-specific
 * payment verification and token calls. Most bodies are Gson JsonObject values built by the
 * caller, so this interface fixes only method, path and parameters, not payload shape. Three calls
 * take typed body classes instead. Bodies other than RequestBody go through the registered
 * Retrofit converter, which must be able to serialize both kinds. Each method returns an
 * unexecuted Call of raw ResponseBody for the caller to run and parse.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.requestbodies.HyperpayCheckoutBody;
import com.ixravel.solosdk.api.models.requestbodies.HyperpayPaymentStatusBody;
import com.ixravel.solosdk.api.models.requestbodies.PaymentStatusBody;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OrdersHandler {

    @POST("orders")
    Call<ResponseBody> sendPostRequestOrder(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("orders/validate")
    Call<ResponseBody> validatePostRequestOrder(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @GET("orders/{order_id}/payments")
    Call<ResponseBody> getPaymentStatus(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId);

    @POST("orders/{order_id}/payments")
    Call<ResponseBody> updatePaymentStatus(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Body PaymentStatusBody paymentStatusBody);

    /**
     * updateOrderStatus and customerArrived issue the identical POST to the statuses path, so only
     * the JSON body the caller builds tells the server which status is set.
     */
    @POST("orders/{order_id}/statuses")
    Call<ResponseBody> updateOrderStatus(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Body JsonObject orderStatusBody);

    @POST("orders/{order_id}/statuses")
    Call<ResponseBody> customerArrived(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Body JsonObject orderStatusBody);

    /**
     * This sends a single fixed filter key; getOrderStatusesTrack below takes a QueryMap instead,
     * so each map entry becomes its own query parameter and any set of filters can be sent.
     */
    @GET("orders/{order_id}/statuses")
    Call<ResponseBody> getOrderStatuses(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Query("filter[visible]") String visible);

    @GET("orders/{order_id}/statuses")
    Call<ResponseBody> getOrderStatusesTrack(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @QueryMap Map<String, String> filter);

    /**
     * getOrderWithAddress and getOrder send the same GET; the include string decides which related
     * records are requested, and a null include is left out of the URL.
     */
    @GET("orders/{order_id}")
    Call<ResponseBody> getOrderWithAddress(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Query("include") String included);

    @GET("orders/{orderId}")
    Call<ResponseBody> getOrder(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Query("include") String included);

    /**
     * _now=true is fixed in the annotation and always sent, with the caller's include appended
     * after it.
     */
    @GET("orders/{orderId}/items?_now=true")
    Call<ResponseBody> getOrderItems(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId, @Query("include") String included);

    @GET("employees/{employee_id}/bearings")
    Call<ResponseBody> getDriverBearings(@HeaderMap Map<String, String> headers, @Path("employee_id") String employeeId);

    /**
     * PATCH with no body argument, so Retrofit sends an empty body carrying only the headers and
     * the order id in the path.
     */
    @PATCH("orders/{order_id}/cancellation")
    Call<ResponseBody> cancelOrder(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId);

    @GET("orders/{order_id}/feedbacks")
    Call<ResponseBody> getOrderFeedbacks(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Query("include") String included);

    @GET("orders/{order_id}/feedback-topics")
    Call<ResponseBody> getOrderFeedbackTopics(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId);

    @POST("orders/{order_id}/feedbacks")
    Call<ResponseBody> sendOrderFeedbackWithoutImage(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Body JsonObject feedback);

    @Multipart
    @POST("orders/{order_id}/feedbacks")
    Call<ResponseBody> sendOrderFeedbackWithImage(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part file);

    @POST("orders/{order_id}/upsells")
    Call<ResponseBody> createOrderUpsell(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Body JsonObject body);

    @GET("orders/{order_id}/employees")
    Call<ResponseBody> getDriverForDeliver(@HeaderMap Map<String, String> headers, @Path("order_id") String orderId, @Query("filter[function]") String filter);

    @POST("payments/providers/checkout/authorize")
    Call<ResponseBody> checkoutAuthorize(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("payments/providers/cmi/postauthorize")
    Call<ResponseBody> verifyCmi(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative paths around it; getPaymentSession does the same.
     */
    @POST("/payments/providers/fawry/verification")
    Call<ResponseBody> verifyFawry(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("payments/providers/tap/verify")
    Call<ResponseBody> verifyTap(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @GET("orders/validate-reorder/{orderId}")
    Call<ResponseBody> getValidateReorder(@HeaderMap Map<String, String> headers, @Path("orderId") String orderId);

    /**
     * The next method posts the same path and body and adds an env query parameter.
     */
    @POST("payfort/token")
    Call<ResponseBody> getPayfortToken(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("payfort/token")
    Call<ResponseBody> getPayfortTokenDev(@HeaderMap Map<String, String> headers, @Body JsonObject body, @Query("env") String env);

    /**
     * Nested under both location and order, so both ids fill path segments. This differs from
     * updatePaymentStatus, which posts a typed body to the order's own payments path.
     */
    @POST("locations/{location_id}/orders/{order_id}/payments")
    Call<ResponseBody> postPayment(@HeaderMap Map<String, String> headers, @Path("location_id") String locationId, @Path("order_id") String orderId, @Body JsonObject body);

    @POST("payments/providers/masterpass/verify")
    Call<ResponseBody> verifyMpgs(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * This call and the next take typed body objects instead of JsonObject, and the converter
     * serializes their fields into the JSON payload.
     */
    @POST("hyperpay/checkout")
    Call<ResponseBody> getHyperpayCheckoutId(@HeaderMap Map<String, String> headers, @Body HyperpayCheckoutBody hyperpayCheckoutBody);

    @POST("hyperpay/get-payment-status")
    Call<ResponseBody> getHyperpayPaymentStatus(@HeaderMap Map<String, String> headers, @Body HyperpayPaymentStatusBody hyperpayStatusBody);

    @POST("/payments/providers/masterpass/session")
    Call<ResponseBody> getPaymentSession(@HeaderMap Map<String, String> headers, @Body JsonObject body);
}
