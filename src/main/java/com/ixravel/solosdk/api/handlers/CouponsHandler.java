/*
 * Declares the promotion, campaign, coupon and kudu promotion-subscription endpoints for Retrofit.
 * Every method takes the request headers as a map and returns the raw body for the caller to
 * parse. Several endpoints come in overloads that differ only in body type or whether there is a
 * body. Fixed include queries are written into the paths.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.requestbodies.ValidatePromoBody;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponsHandler {

    /**
     * Lists promotions with no filter or paging parameters.
     */
    @GET("promotions")
    Call<ResponseBody> getPromotions(@HeaderMap Map<String, String> headers);

    /**
     * Both validatePromotion overloads hit the same endpoint; this one sends JSON the caller built
     * by hand.
     */
    @POST("promotions/validation")
    Call<ResponseBody> validatePromotion(@HeaderMap Map<String, String> headers, @Body JsonObject validatePromoBody);

    /**
     * Sends a ValidatePromoBody, which Retrofit's configured converter turns into the request
     * body.
     */
    @POST("promotions/validation")
    Call<ResponseBody> validatePromotion(@HeaderMap Map<String, String> headers, @Body ValidatePromoBody validatePromoBody);

    /**
     * This GET overload takes no cart, unlike the POST overload below that sends one.
     */
    @GET("campaigns")
    Call<ResponseBody> getCampaigns(@HeaderMap Map<String, String> headers);

    /**
     * Campaigns for the cart in the body (order type, location, total and items), each telling whether
     * the cart is eligible; their promotions come in "included".
     */
    @POST("campaigns?include=promotion")
    Call<ResponseBody> getCampaigns(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * Coupons whose code matches; "data" is an array, and the include names the related
     * resources sent in "included" (e.g. "promotion").
     */
    @GET("coupons")
    Call<ResponseBody> getCoupon(@HeaderMap Map<String, String> headers, @Query("filter[code]") String code,
                                 @Query("include") String include);

    /**
     * The include is fixed in the path, so callers cannot ask for other related resources.
     */
    @GET("guest-digital-coupons?include=promotion")
    Call<ResponseBody> getGuestDigitalCoupons(@HeaderMap Map<String, String> headers);

    /**
     * This overload sends the caller's JSON in the body.
     */
    @POST("digital-coupons?include=promotion")
    Call<ResponseBody> getDigitalCoupons(@HeaderMap Map<String, String> headers, @Body JsonObject jsonObject);

    /**
     * This overload has no body parameter, so Retrofit sends the POST with an empty body.
     */
    @POST("digital-coupons?include=promotion")
    Call<ResponseBody> getDigitalCoupons(@HeaderMap Map<String, String> headers);

    @GET("kudu-promotion-subscriptions")
    Call<ResponseBody> getPromotionSubscriptions(@HeaderMap Map<String, String> headers);

    @GET("kudu-promotion-sequences")
    Call<ResponseBody> getPromotionSequences(@HeaderMap Map<String, String> headers);

    @GET("kudu-promotion-sequence-settings")
    Call<ResponseBody> getPromotionSequenceSettings(@HeaderMap Map<String, String> headers);

    /**
     * Sends no body, so the subscription is made from the headers alone.
     */
    @POST("kudu-promotion-subscriptions")
    Call<ResponseBody> optInUserToSubscription(@HeaderMap Map<String, String> headers);
}
