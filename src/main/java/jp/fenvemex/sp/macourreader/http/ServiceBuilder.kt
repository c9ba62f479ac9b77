/*
 * Creates Retrofit implementations of API interfaces that share one OkHttpClient and one Moshi,
 * both built once on first access to the object. The client adds a User-Agent header and long
 * timeouts, and Moshi reads Kotlin classes by reflection and Date values through a custom adapter.
 * buildService and buildNoticeService reuse cached Retrofit objects with different base URLs.
 * buildDLService builds a fresh one on each call.
 */
package jp.fenvemex.sp.macourreader.http

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date
import java.util.concurrent.TimeUnit

import jp.fenvemex.sp.macourreader.room.DateJsonAdapter

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ServiceBuilder {

    private var retrofit: Retrofit
    private var retrofitNewNotice: Retrofit
    private val client: OkHttpClient
    val moshi: Moshi
    /**
     * Read once from http.agent. The init block asserts it with !!, so object initialization
     * throws when the property is absent.
     */
    var UA = System.getProperty("http.agent");
    /**
     * Scheme, host and port of the API; the system property points runs and tests at another server.
     */
    private val apiOrigin = System.getProperty("macourreader.api.origin", "https://api.example")

    init {

        // The 180-second connect and read timeouts apply to every request made by every service
        // built here.
        client = OkHttpClient.Builder().let{
            it.connectTimeout(180, TimeUnit.SECONDS)
            it.readTimeout(180, TimeUnit.SECONDS)
            it.addInterceptor(UserAgentInterceptor(UA!!))
            it.build()
        }

        moshi = Moshi.Builder().let {
            it.add(KotlinJsonAdapterFactory())
            it.add(Date::class.java, DateJsonAdapter())
            it.build()
        }

        // asLenient accepts non-strict JSON. Relative endpoint paths resolve under origin/d/, for
        // example origin/d/premium/api/maintenance.
        retrofit = Retrofit
                .Builder()
                .baseUrl("$apiOrigin/d/")
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .client(client)
                .build()

        // Relative paths resolve under the notification base, for example
        // origin/app/sp/notification/api/notices.
        retrofitNewNotice = Retrofit
                .Builder()
                .baseUrl("$apiOrigin/app/sp/notification/")
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .client(client)
                .build()



    }

    fun <T> buildService(service: Class<T>): T {
        return this.retrofit.create(service);
    }

    fun <T> buildNoticeService(service: Class<T>): T {
        return this.retrofitNewNotice.create(service);
    }

    /**
     * Builds a new Retrofit on every call and reuses the shared client and Moshi. Without
     * asLenient, non-standard JSON fails to parse.
     */
    fun <T> buildDLService(service: Class<T>): T {

        return Retrofit
                .Builder()
                .baseUrl("$apiOrigin/d/premium/dl/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(client)
                .build()
                .create(service);
    }




}
