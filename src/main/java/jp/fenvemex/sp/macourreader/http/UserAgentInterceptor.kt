package jp.fenvemex.sp.macourreader.http

import qc.c0_2
import qc.s_2
import qc.y_2

/**
 * Every request gets the one userAgent fixed at construction.
 */
class UserAgentInterceptor(private val userAgent: String) : s_2 {
    override fun intercept(chain: s_2.a_2): c0_2 {
        // This cast throws ClassCastException when the chain is any other implementation.
        val realChain = chain as uc.f_2
        val originalRequest = realChain.e
        // Rebuild the request with the User-Agent header set and pass it on down the chain
        val requestBuilder = y_2.a_2(originalRequest)
        requestBuilder.b("User-Agent", userAgent)
        return realChain.b(requestBuilder.a(), realChain.b, realChain.c)
    }
}
