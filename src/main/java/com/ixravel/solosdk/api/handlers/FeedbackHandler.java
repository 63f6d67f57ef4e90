package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service for general (contact) feedback, sent as a multipart form: each field is its own
 * part, and the image, when there is one, a file part. The headers carry no Content-Type, so the
 * multipart boundary set by Retrofit is the one sent.
 */
public interface FeedbackHandler {

    /**
     * Each named part needs its own RequestBody. The image part carries its own name and filename,
     * so its annotation names no part.
     */
    @Multipart
    @POST("feedbacks")
    Call<ResponseBody> postWithImage(@HeaderMap Map<String, String> headers,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("telephone") RequestBody telephone,
                                     @Part("subject") RequestBody subject,
                                     @Part("body") RequestBody body,
                                     @Part MultipartBody.Part image);

    /**
     * The same form fields without a file part.
     */
    @Multipart
    @POST("feedbacks")
    Call<ResponseBody> postWithoutImage(@HeaderMap Map<String, String> headers,
                                        @Part("name") RequestBody name,
                                        @Part("email") RequestBody email,
                                        @Part("telephone") RequestBody telephone,
                                        @Part("subject") RequestBody subject,
                                        @Part("body") RequestBody body);

}
