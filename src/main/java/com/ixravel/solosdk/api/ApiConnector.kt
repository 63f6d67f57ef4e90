/*
 * Builds a Retrofit client from SoloApi's base URL with a pretty-printing Gson converter and turns
 * service interfaces into implementations. The OkHttp builder is kept between calls, so
 * createService attaches the logging interceptor and each entry of interceptors at most once, then
 * rebuilds retrofit. Entries added to interceptors apply only to services created afterward.
 */
package com.ixravel.solosdk.api

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiConnector {

    var builder: Retrofit.Builder
    var retrofit: Retrofit
    var logging: HttpLoggingInterceptor
    var httpClient: OkHttpClient.Builder
    var interceptors: MutableList<Interceptor>


    init {


        // The !! throws if SoloApi.instance is null, so SoloApi must be set up before this
        // connector is constructed.
        val url = SoloApi.instance!!.baseUrl
        val gson = GsonBuilder()
                .setPrettyPrinting()
                .create()
        builder = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson))
        retrofit = builder.build()

        logging = HttpLoggingInterceptor()
        logging!!.level = HttpLoggingInterceptor.Level.BASIC
        httpClient = OkHttpClient.Builder()
        interceptors = ArrayList<Interceptor>()

        httpClient.connectTimeout(5, TimeUnit.MINUTES)
        httpClient.writeTimeout(5, TimeUnit.MINUTES)
        httpClient.readTimeout(5, TimeUnit.MINUTES)

    }


    fun <S> createService(c:Class<S>): S {
        // The contains checks stop repeated createService calls from stacking duplicate
        // interceptors on the shared builder.
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging)
        }

        for (i in interceptors.indices) {
            if (!httpClient.interceptors().contains(interceptors.get(i))) {
                httpClient.addInterceptor(interceptors.get(i))
            }
        }
        builder.client(httpClient.build())
        retrofit = builder.build()

       return retrofit.create(c)

    }

    companion object {
        @JvmField
        var instance: ApiConnector? = null
    }



}
