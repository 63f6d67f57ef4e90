/*
 * Declares the customer-car endpoints, all under customers/{customer_id}/cars. Update and delete
 * also name one car by its id under that customer.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for curbside pickup: the customer's cars, plus the car colors and makers it
 * takes from CarHandler. Bodies are the JSON the caller builds; responses come back raw.
 */
public interface CurbsideHandler extends CarHandler {

    @GET("customers/{customer_id}/cars")
    Call<ResponseBody> getCustomerCars(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    /**
     * Creates a car from the caller's JSON; the response is returned unparsed.
     */
    @POST("customers/{customer_id}/cars")
    Call<ResponseBody> postCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                       @Body JsonObject car);

    /**
     * Both ids fill the path. The JSON body carries the car's new values.
     */
    @PATCH("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> updateCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                         @Path("customer_car_id") String customer_car_id,
                                         @Body JsonObject car);

    /**
     * Sends no body; the car is found from the two path ids alone.
     */
    @DELETE("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> deleteCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                         @Path("customer_car_id") String customer_car_id);

}
