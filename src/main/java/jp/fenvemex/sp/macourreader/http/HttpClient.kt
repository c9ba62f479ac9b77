/*
 * Wraps the app's server calls: each public method builds a Retrofit service through
 * ServiceBuilder, enqueues one asynchronous request and hands a typed result to a callback the
 * caller supplies. Most replies arrive as RootResponseBody. On an OK status, its loosely typed
 * response field is serialized back to JSON with Gson and parsed again into the concrete type the
 * caller expects. Most methods stay silent on a non-OK status or transport failure, while
 * getUserCourse, getMaintenance and restorePurchaseHistory pass a fallback value when the request
 * fails. Registration and token posting instead persist their results, through UserDataManager and
 * the Room database, on coroutines that run after the method has returned.
 */
package jp.fenvemex.sp.macourreader.http

import android.content.Context
import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.room.BookLibraryEntity
import jp.fenvemex.sp.macourreader.room.FirebaseTokenEntity
import jp.fenvemex.sp.macourreader.utilts.AppUUID
import jp.fenvemex.sp.macourreader.utilts.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

/**
 * Holds no instance state; every call goes through the companion object, so callers invoke
 * HttpClient.checkAppVersion(...) and the rest without creating an instance.
 */
class HttpClient {
    companion object {
        private val TAG = javaClass.name

        /**
         * Runs only after the server has accepted the token (see postUserToken). It stores the
         * user hash and push token with the flag true. The insert runs on Dispatchers.IO in a
         * fresh scope that nothing keeps or cancels, so the caller does not wait for it and cannot
         * observe when it finishes.
         */
        private fun saveToken(request: TokenRequest) {
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                Application.database.firebaseTokenDao().addRecord(
                    FirebaseTokenEntity(
                        request.user_hash,
                        request.push_token,
                        true
                    )
                )
            }
        }

        /**
         * Called from checkFirstRegistion once the server has returned the new user's identifiers.
         * The two values are written on Dispatchers.Main in a fresh scope, hash first and number
         * second. Code that reads UserDataManager right after registration may still see the old
         * values until this coroutine has run.
         */
        private fun saveUserInfo(body: FirstRegistResponseBody?) {
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                UserDataManager.set(
                    UserDataManager.DataKey.UserHash,
                    body!!.user_hash!!
                )
                UserDataManager.set(
                    UserDataManager.DataKey.UserNumber,
                    body!!.user_number!!
                )
            }
        }

        private fun savePdfContents() {
        }

        // アプリに関する情報の取得
        fun checkAppVersion(
            context: Context,
            userHash: String,
            userToken: String,
            callback: ((AppInfo) -> Unit)
        ) {
            // The hash and token are passed straight to getVersionInfo, and the method returns as
            // soon as the request is queued; the AppInfo only reaches the caller through the
            // callback.
            ServiceBuilder.buildService(HttpService::class.java).getVersionInfo(
                userHash,
                userToken
            ).enqueue(object : Callback<RootResponseBody> {
                override fun onResponse(
                    call: Call<RootResponseBody>,
                    response: Response<RootResponseBody>
                ) {
                    try {
                        val body = response.body()
                        // The callback runs only when status is OK. A failed call, an HTTP error
                        // (no body) or any other status just logs, and the caller is not notified.
                        if (body != null && body.status == StatusCode.OK.code) {
                            val gson = Gson()
                            // body.response has no concrete type here, so it is turned back into
                            // JSON text. That lets org.json pick out a single key before Gson
                            // builds the typed object.
                            val json = gson.toJson(body.response)
                            // GsonでJsonをPojoに変換する

                            val jsonObject = JSONObject(json)
                            // Only the "android" branch of the reply is read. For example, a
                            // response holding both "android" and another platform entry yields
                            // just the AppInfo parsed from the "android" object.
                            val androidInfo: AppInfo =
                                gson.fromJson(jsonObject.get("android").toString(), AppInfo::class.java)
                            callback(androidInfo)
                        }
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    } catch (exception: JSONException) {
                        // a reply without an "android" entry
                        exception.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                    AppLog.d(t.stackTraceToString())
                }
            })
        }

        // 初回起動時のユーザー登録
        @Throws(UnknownHostException::class)
        fun checkFirstRegistion(context: Context) {
            // The connectivity check runs synchronously before anything is sent. When offline, no
            // request is queued and the method throws UnknownHostException to the caller instead
            // of reporting through a callback.
            if (AppUtil.isOnline(context)) {
                ServiceBuilder.buildService(HttpService::class.java)
                    .postRegistUser(
                        FirstRegistRequest(
                            AppUUID.id(context.applicationContext)
                        )
                    )
                    .enqueue(object : Callback<RootResponseBody> {
                        override fun onResponse(
                            call: Call<RootResponseBody>,
                            response: Response<RootResponseBody>
                        ) {
                            val body = response.body()
                            if (body != null && body.status == StatusCode.OK.code) {
                                // The reply's response field is re-serialized and parsed as
                                // FirstRegistResponseBody. The inner body shadows the outer
                                // RootResponseBody from here on.
                                val data = Gson().toJson(body.response)
                                val body = Gson().fromJson(data, FirstRegistResponseBody::class.java)
                                saveUserInfo(body)
                            }
                        }

                        override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                            AppLog.d(t.stackTraceToString())
                        }
                    })
                // When online, the method returns as soon as the request is queued. The user hash
                // and number are saved later, asynchronously, so callers cannot rely on them being
                // present when this call returns.
                return
            }
            throw UnknownHostException()
        }

        fun downloadContents(
            context: Context,
            blentity: BookLibraryEntity,
            param: UserAuth,
            callback: ((List<TocResponse>) -> Unit)
        ) {
            // The target address comes from the library entry's url_contents, and the user's
            // credentials travel in param. Each book entry therefore drives its own download
            // endpoint.
            ServiceBuilder.buildService(HttpService::class.java).downloadContents(
                blentity.url_contents,
                param
            ).enqueue(object : Callback<RootResponseBody> {
                override fun onResponse(
                    call: Call<RootResponseBody>,
                    response: Response<RootResponseBody>
                ) {
                    try {
                        val body = response.body()
                        // The callback fires only on an OK status. HTTP errors and transport
                        // failures are swallowed silently, so the caller never hears back.
                        if (body != null && body.status == StatusCode.OK.code) {
                            val gson = Gson()
                            val json = gson.toJson(body.response)
                            // The anonymous TypeToken subclass keeps the generic List<TocResponse>
                            // type at runtime. Without it, Gson would build a list of generic maps
                            // rather than TocResponse objects.
                            val listType = object : TypeToken<List<TocResponse>>() {}.type

                            val toc: List<TocResponse> = gson.fromJson(json, listType)
                            callback(toc)
                        }
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {

                }
            })
        }

        fun getBLList(
            context: Context,
            userHash: String,
            userToken: String,
            _vvv: String,
            callback: (List<BookLibraryBody>) -> Unit
        ) {
            // _vvv is forwarded unchanged as the third argument of getBookList together with the
            // user's hash and token.
            ServiceBuilder.buildService(HttpService::class.java).getBookList(
                userHash,
                userToken,
                _vvv
            ).enqueue(object : Callback<RootResponseBody> {
                override fun onResponse(
                    call: Call<RootResponseBody>,
                    response: Response<RootResponseBody>
                ) {
                    val body = response.body()
                    // An empty list from the server is passed through unchanged. A non-OK status,
                    // an HTTP error or a failure never invokes the callback.
                    if (body != null && body.status == StatusCode.OK.code) {
                        val gson = Gson()
                        val json = gson.toJson(body.response)
                        val listType = object : TypeToken<List<BookLibraryBody>>() {}.type
                        val contents: List<BookLibraryBody> =
                            gson.fromJson(json, listType)
                        callback(contents)
                    }
                }

                override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {

                }
            })
        }

        /**
         * The callback runs in two cases. On an OK status it receives the maintenance URL, which
         * may be null. On a transport failure it receives the string form of
         * StatusCode.Mentainance. A reply with a non-OK status produces no callback at all.
         */
        fun getMaintenance(callback: (String?) -> Unit) {
            ServiceBuilder.buildService(HttpService::class.java)
                .getMaintenaceInfo()
                .enqueue(object : Callback<RootResponseBody> {
                    override fun onResponse(
                        call: Call<RootResponseBody>,
                        response: Response<RootResponseBody>
                    ) {
                        val body = response.body()
                        if (body != null && body.status == StatusCode.OK.code) {

                            val gson = Gson()
                            val json = gson.toJson(body.response)

                            val maintenance: MaintenanceResponse =
                                gson.fromJson(json, MaintenanceResponse::class.java)
                            callback(maintenance.url)
                        }
                    }

                    override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                        // A network failure is reported as maintenance rather than being ignored.
                        // Callers therefore have to tell this marker string apart from a real URL.
                        callback(StatusCode.Mentainance.toString())
                    }
                })
        }

        // News一覧の取得
        fun getNews(
            context: Context,
            userHash: String,
            userToken: String,
            callback: (List<NewsResponse>) -> Unit
        ) {
            // News comes from the notice service built by buildNoticeService, not from the
            // buildService instance that every other request in this class uses.
            val service = ServiceBuilder.buildNoticeService(HttpService::class.java)
            Log.d("newsuser_hash", userHash)
            service.getNewsList(
                    userHash,
                    userToken
                ).enqueue(object : Callback<RootResponseBody> {
                    override fun onResponse(
                        call: Call<RootResponseBody>,
                        response: Response<RootResponseBody>
                    ) {
                        try {
                            val body = response.body()
                            Log.d("news", response.toString())

                            if (body != null && body.status == StatusCode.OK.code) {
                                val gson = Gson()
                                val json = gson.toJson(body.response)
                                val listType = object : TypeToken<List<NewsResponse>>() {}.type
                                val contents: List<NewsResponse> =
                                    gson.fromJson(json, listType)
                                callback(contents)
                            }
                        } catch (exception: IOException) {
                            exception.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                        Log.d("news", t.message.toString())
                    }
                })
        }

        // 購入等の履歴の取得
        fun getUserCourse(
            context: Context,
            param: UserAuth,
            callback: ((UserInfoRoot) -> Unit)
        ) {
            ServiceBuilder.buildService(HttpService::class.java)
                .postGetUserCourse(param)
                .enqueue(object : Callback<RootResponseBody> {
                    override fun onResponse(
                        call: Call<RootResponseBody>,
                        response: Response<RootResponseBody>
                    ) {
                        val body = response.body()
                        AppLog.d(response.toString())
                        if (body != null && body.status == StatusCode.OK.code) {
                            // LOWER_CASE_WITH_DASHES maps camel-case field names to dashed keys.
                            // For example, a field userInfo reads the key "user-info", and
                            // chargeInfo reads "charge-info". This matches the keys used in the
                            // fallback JSON below.
                            val gson =
                                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                                    .create()
                            val json = gson.toJson(body.response)
                            val userInfo =
                                gson.fromJson<UserInfoRoot>(
                                    json,
                                    object : TypeToken<UserInfoRoot>() {}.type
                                )
                            callback(userInfo)
                        } else {
                            // On a non-OK status the callback is not invoked; only the failure
                            // path below supplies a substitute result.
                            Log.d("getUserCourse", "resエラー")
                        }
                    }

                    override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                        t.printStackTrace()
                        AppLog.d(Unit::class.java.name.toString())

                        // A transport failure still gives the caller a UserInfoRoot. It is parsed
                        // from fixed JSON with nickname "unknown", point 0, payment_method
                        // "android" and the standard, premium and v2 plans all null. It uses the
                        // same dashed naming policy as the success path.
                        val gson =
                            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                                .create()
                        val json =
                            "{\"user-info\": {\"nickname\": \"unknown\",\"point\": 0},\"charge-info\": {\"payment_method\": \"android\",\"standard\": null,\"premium\": null,\"v2\": null}}"
                        val userInfo = gson.fromJson<UserInfoRoot>(
                            json,
                            object : TypeToken<UserInfoRoot>() {}.type
                        )
                        callback(userInfo!!)
                    }
                })
        }

        /**
         * Nothing is returned to the caller. The only effect of success is the local copy written
         * by saveToken, and a failed request leaves no record.
         */
        fun postUserToken(context: Context, body: TokenRequest) {
            ServiceBuilder.buildService(HttpService::class.java).postToken(
                body
            ).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Unlike the other methods, this one checks the HTTP status code of a raw
                    // ResponseBody rather than a status field inside a RootResponseBody. The token
                    // is saved locally only when that code equals StatusCode.OK.code.
                    val code = response.code()
                    if (code == StatusCode.OK.code) {
                        saveToken(body)
                    }
                }

                override fun onFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {

                }
            })
        }

        // 購入履歴の復元
        fun restorePurchaseHistory(
            context: Context,
            body: PurchaseRestoreInfo,
            callback: ((PurchaseRestoreUid) -> Unit)
        ) {
            ServiceBuilder.buildService(HttpService::class.java)
                .postRestoreRequest(body)
                .enqueue(object : Callback<RootResponseBody> {
                    override fun onResponse(
                        call: Call<RootResponseBody>,
                        response: Response<RootResponseBody>
                    ) {
                        val body = response.body()
                        AppLog.d(response.toString())
                        // This callback runs in every outcome. An OK status yields the server's
                        // PurchaseRestoreUid. A non-OK status and a transport failure both yield a
                        // PurchaseRestoreUid built from two empty strings, so callers cannot tell
                        // those two cases apart.
                        if (body != null && body.status == StatusCode.OK.code) {
                            // Unlike the user-info calls, this uses Gson's default field naming,
                            // so the keys in the reply must match the PurchaseRestoreUid field
                            // names as written.
                            val gson =
                                GsonBuilder().create()
                            val json = gson.toJson(body.response)
                            val uid =
                                gson.fromJson<PurchaseRestoreUid>(
                                    json,
                                    object : TypeToken<PurchaseRestoreUid>() {}.type
                                )
                            callback(uid)
                        } else {
                            callback(PurchaseRestoreUid("", ""))
                        }
                    }

                    override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                        t.printStackTrace()
                        AppLog.d(Unit::class.java.name.toString())
                        callback(PurchaseRestoreUid("", ""))
                    }
                })
        }

        // 購入レシートの送信
        fun sendPurchaseReceipt(
            context: Context,
            body: PurchaseReceipt,
            callback: ((UserInfoRoot) -> Unit)
        ) {
            ServiceBuilder.buildService(HttpService::class.java)
                .postReceipt(body)
                .enqueue(object : Callback<RootResponseBody> {
                    override fun onResponse(
                        call: Call<RootResponseBody>,
                        response: Response<RootResponseBody>
                    ) {
                        val body = response.body()
                        AppLog.d(response.toString())
                        if (body != null && body.status == StatusCode.OK.code) {
                            // The reply to a receipt is parsed as a UserInfoRoot with the same
                            // dashed naming as getUserCourse. On an OK status the caller gets the
                            // updated user and charge information. On a non-OK status or a
                            // failure, the callback never runs.
                            val gson =
                                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                                    .create()
                            val json = gson.toJson(body.response)
                            val userInfo =
                                gson.fromJson<UserInfoRoot>(
                                    json,
                                    object : TypeToken<UserInfoRoot>() {}.type
                                )
                            callback(userInfo)
                        }
                    }

                    override fun onFailure(call: Call<RootResponseBody>, t: Throwable) {
                        t.printStackTrace()
                        AppLog.d(Unit::class.java.name.toString())
                    }
                })
        }
    }
}
