package jp.fenvemex.sp.macourreader.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every request gets the one userAgent fixed at construction.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Rebuild the request with the User-Agent header set and pass it on down the chain
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.header("User-Agent", userAgent)
        return chain.proceed(requestBuilder.build())
    }
}
