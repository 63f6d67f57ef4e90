package company.tap.gosellapi.internal.api.api_service

import okhttp3.Interceptor
import okhttp3.Response

object RetrofitHelperInterceptor : Interceptor {
    /**
     * The token is read on every request, so a changed token applies without rebuilding the
     * client.
     */
    @kotlin.Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        //put a raw request inside a variable
        val request = chain.request()

        //put a new request builder inside a variable
        val builder = request.newBuilder()

        //start adding headers
        builder.addHeader("Authorization", "Bearer ${AppInfo.getAuthToken()}")
        // addHeader appends rather than replaces, so a request already carrying one of these names
        // sends both values.
        builder.addHeader("Application", AppInfo.getApplicationInfo())
        builder.addHeader("Accept", "application/json")
        builder.addHeader("content-type", "application/json")

        //build() method creates new request object, and this new request is passed to proceed() method to continue the flow
        return chain.proceed(builder.build())
    }
}
