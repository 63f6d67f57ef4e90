/*
 * Declares the Retrofit endpoints for customer accounts, login, addresses, cars, favorites, saved
 * cards, coupons, loyalty and orders. Retrofit builds an implementation of the interface, and each
 * method only builds an unexecuted Call. That Call sends nothing until the caller runs execute or
 * enqueue, and it yields the raw ResponseBody for the caller to parse and close. Each method takes
 * a header map whose entries are added as request headers. Relative paths are resolved against the
 * base URL the Retrofit instance was built with.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.requestbodies.AddCustomerCar;
import com.ixravel.solosdk.api.models.requestbodies.AddCustomerCarOtherMaker;
import com.ixravel.solosdk.api.models.requestbodies.AddFavoriteOrderBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;
import com.ixravel.solosdk.api.models.requestbodies.ForgotPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.GuestBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginFacebookBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginGoogleBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginTwitterBody;
import com.ixravel.solosdk.api.models.requestbodies.LoyaltyPointsBody;
import com.ixravel.solosdk.api.models.requestbodies.ResendSMSBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerEmailBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerEmailMobileBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdatePasswordCustomerBody;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomersHandler {

    /**
     * Retrofit URL-encodes the id into {customer_id}. A null id, a null header map or a null
     * header value makes it throw IllegalArgumentException when the request is created, not when
     * this method returns.
     */
    @GET("customers/{customer_id}")
    Call<ResponseBody> getCustomerByID(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    /**
     * Orders are filtered through query parameters rather than a customer path. Retrofit drops any
     * query parameter whose argument is null, so customer "42" with page "2" and size null yields
     * orders?filter[customer]=42&page=2 before bracket encoding.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerOrders(@HeaderMap Map<String, String> headers, @Query("filter[customer]") String customer_id,
                                         @Query("page") String page, @Query("size") String size);

    /**
     * Adds only the include parameter to getCustomerOrders; passing include as null produces the
     * same URL as that method.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerOrdersInclude(@HeaderMap Map<String, String> headers, @Query("filter[customer]") String customer_id,
                                                @Query("page") String page, @Query("size") String size, @Query("include") String include);

    @GET("customers/{customer_id}/favorites/orders")
    Call<ResponseBody> getCustomerFavoriteOrders(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    @GET("customers/{customer_id}/favorites/items")
    Call<ResponseBody> getAllCustomerFavoriteItems(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    /**
     * A null page omits the parameter entirely instead of sending an empty value.
     */
    @GET("customers/{customer_id}/addresses")
    Call<ResponseBody> getAllCustomerAddresses(@HeaderMap Map<String, String> headers,
                                               @Path("customer_id") String customer_id,
                                               @Query("page") String page);

    /**
     * Overload of the two-argument getCustomerFavoriteOrders with an include parameter; a null
     * include makes both overloads build identical requests.
     */
    @GET("customers/{customer_id}/favorites/orders")
    Call<ResponseBody> getCustomerFavoriteOrders(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                                 @Query("include") String include);

    /**
     * Overload that adds a page query parameter to the favorite-items list; the two-argument
     * version never sends page.
     */
    @GET("customers/{customer_id}/favorites/items")
    Call<ResponseBody> getAllCustomerFavoriteItems(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                                   @Query("page") String page);

    /**
     * Both updateCustomerCar overloads hit the same URL and differ only in body type. Java picks
     * one by the argument's static type, and the configured converter serializes the body by its
     * declared type.
     */
    @PATCH("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> updateCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                         @Path("customer_car_id") String customer_car_id,
                                         @Body AddCustomerCar addCustomerCar);

    @PATCH("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> updateCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                         @Path("customer_car_id") String customer_car_id,
                                         @Body AddCustomerCarOtherMaker addCustomerCarOtherMaker);

    @DELETE("customers/{customer_id}/favorites/items/{favorite_item_id}")
    Call<ResponseBody> deleteFavoriteItem(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                          @Path("favorite_item_id") String favorite_item_id);

    @DELETE("customers/{customer_id}/cards/{card_id}")
    Call<ResponseBody> deleteCard(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                  @Path("card_id") String card_id);

    /**
     * Unlike deleteFavoriteItem, which names the favorite by path, this deletes on the collection
     * URL and selects by the filter[item] query. A null item sends the DELETE with no filter.
     */
    @DELETE("customers/{customer_id}/favorites/items")
    Call<ResponseBody> deleteItemFromFavorites(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                               @Query("filter[item]") String item);

    /**
     * The third argument, named string, fills {addressId}; it must be non-null, since Retrofit
     * rejects null path values.
     */
    @DELETE("customers/{customer_id}/addresses/{addressId}")
    public Call<ResponseBody> deleteCustomerAddress(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                                    @Path("addressId") String string);

    @GET("customers/{customer_id}/cards")
    Call<ResponseBody> getSavedCards(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    @GET("customers/{customer_id}/addresses/{address_id}")
    public Call<ResponseBody> getCustomerAddress(@HeaderMap Map<String, String> headers,
                                                 @Path("customer_id") String customer_id,
                                                 @Path("address_id") String address_id);


    /**
     * Four login methods POST to this same path and differ only in body type: LoginBody,
     * LoginFacebookBody, LoginTwitterBody or LoginGoogleBody. Only the serialized body tells these
     * requests apart.
     */
    @POST("login")
    Call<ResponseBody> loginCustomer(@HeaderMap Map<String, String> headers, @Body LoginBody loginBody);

    @POST("login")
    Call<ResponseBody> loginCustomerThroughFacebook(@HeaderMap Map<String, String> headers, @Body LoginFacebookBody loginFacebookBody);

    @POST("login")
    Call<ResponseBody> loginCustomerThroughTwitter(@HeaderMap Map<String, String> headers, @Body LoginTwitterBody loginFacebookBody);

    @POST("login")
    Call<ResponseBody> loginCustomerThroughGoogle(@HeaderMap Map<String, String> headers, @Body LoginGoogleBody loginGoogleBody);

    /**
     * Takes the same LoginBody type as loginCustomer but posts to login/guest, so the path alone
     * separates the two requests.
     */
    @POST("login/guest")
    Call<ResponseBody> loginGuest(@HeaderMap Map<String, String> headers, @Body LoginBody loginBody);

    @POST("forgotPassword")
    Call<ResponseBody> forgotPassword(@HeaderMap Map<String, String> headers, @Body ForgotPasswordBody forgotPasswordBody);

    /**
     * Sends customer and status as two filters on the orders list; either one is omitted when
     * null.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerPendingOrders(@HeaderMap Map<String, String> headers, @Query("filter[customer]") String customer,
                                                @Query("filter[status]") String status);

    /**
     * Parameter order differs from getCustomerPendingOrders: the first String fills filter[status]
     * and the second fills filter[customer], so arguments must be passed in that order.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerCompleteOrders(@HeaderMap Map<String, String> headers, @Query("filter[status]") String customer,
                                                 @Query("filter[customer]") String status);

    @POST("resendsms")
    Call<ResponseBody> resendSMS(@HeaderMap Map<String, String> headers, @Body ResendSMSBody body);

    /**
     * Five updateCustomer overloads and updateCustomerPassword all PATCH this same URL. The
     * compiler chooses an overload from the body argument's static type, and each body is
     * serialized according to that declared type, so the fields sent depend on which body class is
     * passed.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body UpdateCustomerBody updateCustomerBody);

    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body UpdateCustomerEmailBody updateCustomerEmailBody);

    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body UpdateCustomerEmailMobileBody updateCustomerPasswordBody);

    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body UpdateCustomerPasswordBody updateCustomerPasswordBody);

    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomerPassword(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                              @Body UpdatePasswordCustomerBody updatePasswordCustomerBody);

    /**
     * The Gson JsonObject overload sends whatever members the caller puts in the object, without a
     * fixed body class.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body JsonObject updateCustomerBody);

    /**
     * createNewCustomer and createGuest POST to the same customers path; only CreateCustomerBody
     * versus GuestBody distinguishes them.
     */
    @POST("customers")
    Call<ResponseBody> createNewCustomer(@HeaderMap Map<String, String> headers, @Body CreateCustomerBody createCustomerBody);

    @POST("customers")
    Call<ResponseBody> createGuest(@HeaderMap Map<String, String> headers, @Body GuestBody createGuestBody);
    
    /**
     * include is passed through as a raw query value; null drops it from the URL.
     */
    @GET("customers/{customer_id}/coupons")
    public Call<ResponseBody> getCoupons(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id, @Query("include") String include);

    /**
     * The path argument, named string, fills {customer_id}; the verification details travel in the
     * CustomerSMSVerificationBody.
     */
    @POST("customers/{customer_id}/verify")
    Call<ResponseBody> verifyCustomer(@HeaderMap Map<String, String> headers, @Path("customer_id") String string,
                                      @Body CustomerSMSVerificationBody customerSMSVerificationBody);

    @GET("customers/{customer_id}/cars")
    Call<ResponseBody> getCustomerCars(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    /**
     * Like updateCustomerCar, these two overloads POST the same URL and differ only in whether the
     * body is an AddCustomerCar or an AddCustomerCarOtherMaker.
     */
    @POST("customers/{customer_id}/cars")
    Call<ResponseBody> addCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body AddCustomerCar car);

    @POST("customers/{customer_id}/cars")
    Call<ResponseBody> addCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                      @Body AddCustomerCarOtherMaker car);

    /**
     * Loyalty tier lookups use paths outside customers/, so they need no customer id.
     */
    @GET("loyalty/tiers/{tier_id}")
    public Call<ResponseBody> getLoyaltyTier(@HeaderMap Map<String, String> headers, @Path("tier_id") String tier_id);

    @GET("loyalty/tiers")
    public Call<ResponseBody> getLoyaltyTiers(@HeaderMap Map<String, String> headers);

    /**
     * These two customer loyalty reads sit under customers/{customer_id}/loyalty.
     * getLoyaltyTransactions below reads loyalty/customers/{customer_id}/transactions instead; the
     * two path shapes are separate endpoints.
     */
    @GET("customers/{customer_id}/loyalty")
    public Call<ResponseBody> getCustomerLoyalty(@HeaderMap Map<String, String> headers, @Path("customer_id") String id);

    @GET("customers/{customer_id}/loyalty/transactions")
    public Call<ResponseBody> getCustomerLoyaltyTransactions(@HeaderMap Map<String, String> headers, @Path("customer_id") String id);

    /**
     * POST with no body parameter; Retrofit sends an empty request body for a bodiless POST.
     */
    @POST("loyalty/customers/{customer_id}")
    public Call<ResponseBody> createCustomerLoyalty(@HeaderMap Map<String, String> headers, @Path("customer_id") String id);

    /**
     * Redemption and collection share LoyaltyPointsBody and differ only by path, points/redemption
     * versus points/collection.
     */
    @POST("loyalty/points/redemption")
    public Call<ResponseBody> redeemLoyalPoints(@HeaderMap Map<String, String> headers, @Body LoyaltyPointsBody loyaltyPointsBody);


    @POST("loyalty/points/collection")
    public Call<ResponseBody> collectLoyalPoints(@HeaderMap Map<String, String> headers, @Body LoyaltyPointsBody loyaltyPointsBody);

    @GET("loyalty/customers/{customer_id}/transactions")
    public Call<ResponseBody> getLoyaltyTransactions(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id);

    /**
     * Looks up payments by order id rather than customer id, so no customer path segment is
     * involved.
     */
    @GET("orders/{order_id}/payments")
    Call<ResponseBody> getCustomerOrderPayments(@HeaderMap Map<String, String> headers, @Path("order_id") String order_id);

    @DELETE("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> removeCustomerCar(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                         @Path("customer_car_id") String customer_car_id);

    /**
     * The customerId path value comes from the argument named order_id, and the address is a
     * free-form Gson JsonObject rather than a CreateCustomerAddressBody.
     */
    @POST("customers/{customerId}/addresses")
    public Call<ResponseBody> createCustomerAddressForSelectLocationFragment(@HeaderMap Map<String, String> headers,
                                                                             @Path("customerId") String order_id,
                                                                             @Body JsonObject customerAddress);

    /**
     * The last argument is sent as the page query parameter; when it is null, Retrofit leaves it
     * off and posts only the typed address body.
     */
    @POST("customers/{customer_id}/addresses")
    public Call<ResponseBody> createNewCustomerAddress(@HeaderMap Map<String, String> headers,
                                                       @Path("customer_id") String customer_id,
                                                       @Body CreateCustomerAddressBody addressBody,
                                                       @Query("page") String addAddressIfNeeded);

    /**
     * customer_id fills {customerId} and the argument named order_id fills {addressId}; both must
     * be non-null.
     */
    @PATCH("customers/{customerId}/addresses/{addressId}")
    public Call<ResponseBody> updateCustomerAddress(@HeaderMap Map<String, String> headers,
                                                    @Path("customerId") String customer_id,
                                                    @Path("addressId") String order_id,
                                                    @Body UpdateCustomerAddressBody addressBody);

    /**
     * Takes an org.json JSONObject, not the Gson JsonObject used by other methods here. How it is
     * written depends on whether the configured converter factory can serialize that type.
     */
    @POST("orders")
    Call<ResponseBody> sendPostRequestOrder(@HeaderMap Map<String, String> headers, @Body JSONObject body);

    @POST("customers/{customerId}/favorites/orders")
    public Call<ResponseBody> addFavoriteOrder(@HeaderMap Map<String, String> headers, @Path("customerId") String customerId,
                                               @Body AddFavoriteOrderBody addFavoriteOrderBody);

    /**
     * Posts a free-form Gson JsonObject to the favorite-items collection, with its members sent as
     * given.
     */
    @POST("customers/{customer_id}/favorites/items")
    Call<ResponseBody> addCustomerFavoriteItem(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                               @Body JsonObject jsonObject);

    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host,
     * discarding any path in the base URL. removeFavoriteOrder below resolves relative to the base
     * URL instead.
     */
    @DELETE("/customers/{customer_id}/favorites/orders/{order_id}")
    Call<ResponseBody> deleteFavoriteOrder(@HeaderMap Map<String, String> headers, @Path("customer_id") String customer_id,
                                           @Path("order_id") String order_id);

    @DELETE("customers/{customerId}/favorites/orders/{orderId}")
    Call<ResponseBody> removeFavoriteOrder(@HeaderMap Map<String, String> headers, @Path("customerId") String customerId,
                                           @Path("orderId") String orderId);

}
