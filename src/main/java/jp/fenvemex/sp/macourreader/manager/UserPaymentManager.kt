/*
 * Holds the signed-in user's nickname, points and subscription state as shared companion fields,
 * filled from the server's course response. getUserInfo requests that response through HttpClient.
 * In its callback it applies the response with setUserInfo, then posts ReloadConfigItems on the
 * default EventBus so listeners can refresh from the updated fields. setUserInfo resets every
 * field through initAll first, so values from an earlier response do not carry over.
 */
package jp.fenvemex.sp.macourreader.manager

import android.content.Context

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus

import jp.fenvemex.sp.macourreader.event.ReloadConfigItems
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.UserAuth
import jp.fenvemex.sp.macourreader.http.UserInfoRoot

class UserPaymentManager {
    companion object {
        var nickname: String? = null
        var userPoint: Int = 0
        var payment_method: String? = null
        var isAndroidUser = false
        var inStandardCourse = false
        var inPremiumCourse = false
        var standard_expires: String? = null
        var standard_expires_unix: Long = 0
        var premium_expires: String? = null
        var premium_expires_unix: Long = 0
        var showMypage = false

        fun setUserInfo(userInfo: UserInfoRoot) {

            initAll()
            nickname = userInfo.userInfo.nickname ?: ""
            userPoint = userInfo.userInfo.point
            payment_method = userInfo.chargeInfo.payment_method
            // Uses the nullable String? equals, so a null payment method counts as non-Android and
            // shows the my page.
            if (payment_method.equals("android")) {
                isAndroidUser = true
            } else {
                isAndroidUser = false
                showMypage = true
            }

            // The expiry is parsed in the device's default time zone, and the *_unix field holds
            // milliseconds from Date.time. Only a date later than now marks the course active and
            // shows the my page. An unparsable date throws ParseException.
            userInfo.chargeInfo.standard?.let {
                it.expires_date?.let { date ->
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val dt = sdf.parse(date)
                    standard_expires_unix = dt.time
                    standard_expires = date
                    if (dt.time > System.currentTimeMillis()) {
                        showMypage = true
                        inStandardCourse = true
                    }
                }
            }

            // Follows the same rules as the standard course, and both courses can be active at
            // once.
            userInfo.chargeInfo.premium?.let {
                it.expires_date?.let { date ->
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val dt = sdf.parse(date)
                    premium_expires_unix = dt.time
                    premium_expires = date
                    if (dt.time > System.currentTimeMillis()) {
                        showMypage = true
                        inPremiumCourse = true
                    }
                }
            }
        }

        /**
         * Leaves both expiry strings null and their timestamps 0, and that state stays when a
         * course has no expiry date.
         */
        private fun initAll() {
            //初期化
            nickname = ""
            userPoint = 0
            standard_expires = ""
            premium_expires = ""
            inStandardCourse = false
            inPremiumCourse = false
            standard_expires_unix = 0
            standard_expires = null
            premium_expires = null
            premium_expires_unix = 0
            showMypage = false
            payment_method = ""
            isAndroidUser = false
        }

        fun getUserInfo(context: Context, userHash: String, userToken: String) {
            HttpClient.getUserCourse(context, UserAuth(userHash, userToken)){
                setUserInfo(it)
                EventBus.getDefault().post(ReloadConfigItems())
            }
        }
    }
}
