/*
 * Declares the API as a Retrofit interface, which ServiceBuilder turns into a working client
 * through Retrofit.create. A relative path is resolved against the base URL of the Retrofit
 * instance that built the client, and each method returns a Call that does nothing until it is
 * executed or enqueued. Most endpoints decode into the RootResponseBody envelope. postToken and
 * downloadBook instead hand back the raw ResponseBody, which the caller must close.
 */
package jp.fenvemex.sp.macourreader.http

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface HttpService {

    @POST("premium/api/register/user/")
    fun postRegistUser(@Body body: FirstRegistRequest):Call<RootResponseBody>

    @POST("premium/api/register/push/")
    fun postToken(@Body body: TokenRequest): Call<ResponseBody>

    /**
     * This is a POST with no body: both values travel as URL query parameters.
     */
    @POST("premium/api/version")
    fun getVersionInfo (@Query("user_hash") user_hash: String,
                        @Query("user_token") user_token: String):Call<RootResponseBody>

    @GET("premium/api/maintenance")
    fun getMaintenaceInfo():Call<RootResponseBody>

    @GET("premium/api/digital-fenvemex/list/")
    fun getBookList (@Query("user_hash") user_hash: String,
                     @Query("user_token") user_token: String,
                     @Query("vvv") vvv: String):Call<RootResponseBody>

    @POST
    fun downloadContents(@Url url:String,
                         @Body body: UserAuth):Call<RootResponseBody>

    @Streaming
    @POST
    fun downloadBook(@Url url:String,
                     @Body body: UserAuth):Call<ResponseBody>

    @POST("api/notices")
    fun getNewsList(@Query("user_hash") user_hash: String,
                    @Query("user_token") user_token: String):Call<RootResponseBody>

    @POST("subscription/android/user-info")
    fun postGetUserCourse(@Body body: UserAuth): Call<RootResponseBody>

    @POST("subscription/android/verify")
    fun postReceipt(@Body body: PurchaseReceipt): Call<RootResponseBody>

    @POST("subscription/android/restore")
    fun postRestoreRequest(@Body body: PurchaseRestoreInfo): Call<RootResponseBody>


}
