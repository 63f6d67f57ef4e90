/*
 * Declares Retrofit endpoints for locations: store lookups and listings filtered by page, pickup
 * or coordinates, a store's inactive items, and location feedback with or without an image. It
 * also declares two customer-address endpoints. Each method builds an unexecuted Call that yields
 * the raw ResponseBody. The header map is not always the first parameter here, so argument order
 * must follow each declaration.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LocationHandler {

    @GET("locations/{store_id}")
    Call<ResponseBody> getStoreDetails(@Path("store_id") String location_id, @HeaderMap Map<String, String> headers);

    /**
     * Same URL as getStoreDetails plus a _time-utc query value; with utc null the request is
     * identical to getStoreDetails.
     */
    @GET("locations/{store_id}")
    Call<ResponseBody> isOpen(@Path("store_id") String storeId, @Query("_time-utc") String utc, @HeaderMap Map<String, String> headers);

    @GET("locations")
    Call<ResponseBody> getStoreLocations(@HeaderMap Map<String, String> headers,
                                         @Query("page") String page,
                                         @Query("include") String include);

    /**
     * pickup is a primitive int, so the filter is always sent as its decimal text; for example, 1
     * gives filter[pickup]=1 before encoding.
     */
    @GET("locations")
    Call<ResponseBody> getPickupStoreLocations(@HeaderMap Map<String, String> headers,
                                               @Query("page") String page,
                                               @Query("include") String include,
                                               @Query("filter[pickup]") int pickup);

    /**
     * Coordinates travel as strings under the delivery-area filter keys, whereas
     * getNearestStoreLocations sends Double values under _lat and _long.
     */
    @GET("locations")
    Call<ResponseBody> getNearestStore(@HeaderMap Map<String, String> headers,
                                        @Query("filter[delivery-area.lat]") String _lat,
                                        @Query("filter[delivery-area.long]") String _long);

    /**
     * Boxed Doubles become query text through their string form: 24.5 gives _lat=24.5, but 0.0001
     * gives 1.0E-4. A null coordinate drops that parameter.
     */
    @GET("locations")
    Call<ResponseBody> getNearestStoreLocations(@HeaderMap Map<String, String> headers,
                                                @Query("page") String page,
                                                @Query("_lat") Double _lat,
                                                @Query("_long") Double _long);

    @GET("locations/{store_id}/inactive-items")
    Call<ResponseBody> getStoreInactiveItems(@Path("store_id") String location_id,
                                             @HeaderMap Map<String, String> headers);

    /**
     * The query key is written plain as "filter[id]"; Retrofit encodes it to "filter%5Bid%5D"
     * by default, as with the other filter keys in this interface.
     */
    @GET("locations/{store_id}/inactive-items")
    Call<ResponseBody> getStoreInactiveItems(@Path("store_id") String location_id,
                                             @Query("filter[id]") String filterId,
                                             @HeaderMap Map<String, String> headers);

    /**
     * Same customer-address DELETE path as CustomersHandler.deleteCustomerAddress; the argument
     * named string fills {address_id}.
     */
    @DELETE("customers/{customer_id}/addresses/{address_id}")
    Call<ResponseBody> deleteAddress(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                     @Path("address_id") String string);

    /**
     * In this plain JSON variant the Gson JsonObject is the whole body, so no image can be
     * attached.
     */
    @POST("locations/{location_id}/feedbacks")
    Call<ResponseBody> sendLocationFeedbackWithoutImage(@HeaderMap Map<String, String> headers,
                                                        @Path("location_id") String location_id,
                                                        @Body JsonObject body);

    /**
     * Each PartMap entry becomes a form part named by its key, and a null map throws
     * IllegalArgumentException. The image part carries its own headers; Retrofit skips it when
     * null and sends the text parts alone.
     */
    @Multipart
    @POST("locations/{location_id}/feedbacks")
    Call<ResponseBody> sendLocationFeedbackWithImage(@HeaderMap Map<String, String> headers,
                                                     @Path("location_id") String location_id,
                                                     @PartMap Map<String, RequestBody> feedbackOptions,
                                                     @Part MultipartBody.Part imageParameter);

    @GET("locations/{location_id}/feedback-topics")
    Call<ResponseBody> getLocationFeedbackTopics(@HeaderMap Map<String, String> headers,
                                                 @Path("location_id") String location_id);

    /**
     * include is omitted when null.
     */
    @GET("locations/{location_id}/feedbacks")
    Call<ResponseBody> getLocationFeedbacks(@HeaderMap Map<String, String> headers,
                                            @Path("location_id") String location_id,
                                            @Query("include") String include);

    /**
     * Path parameters come before the header map here; both ids are required and must be non-null.
     */
    @GET("customers/{customer_id}/addresses/{address_id}/locations")
    Call<ResponseBody> getClosesStoreToAddress(@Path("customer_id") String customer_id,
                                               @Path("address_id") String address_id,
                                               @HeaderMap Map<String, String> headers);


}
