/*
 * Shared helpers on an open base class that read the running package's version name and code and
 * build an API token that changes each hour. The token input joins the AppUUID id with the current
 * hour in Asia/Tokyo and is hashed by AppUtil.sha1 with hmacKey as the key.
 */
package jp.fenvemex.sp.macourreader.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.utilts.AppUUID
import jp.fenvemex.sp.macourreader.utilts.AppUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class BaseManager {
    companion object {
        /**
         * Throws NameNotFoundException if the package lookup fails, unlike getVersion.
         */
        fun version(context: Context): String {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return packageInfo.versionName
        }
        /**
         * Same lookup as version, but returns an empty string instead of throwing when the package
         * is not found.
         */
        fun getVersion(context: Context): String? {
            return try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA);
                pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        const val hmacKey = "YOUR_HMAC_KEY"
        const val DEVICE_SYMBOL = "a"
        fun apiToken(context: Context): String {
            // yyyyMMddHH yields ten digits, so the token input changes once per hour.
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHH", Locale.US)
            // Fixing the zone keeps the hour stamp independent of the device's own time zone
            // setting.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            val id = AppUUID.id(context.applicationContext)
            // The result is the id, an underscore, then the ten-digit stamp.
            val base = String.format("%s_%s", id, simpleDateFormat.format(Date()))
            Log.d("tokentokentokentoken",base)
            return AppUtil.sha1(base, hmacKey)
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun versionCode(context: Context): Long {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA);
            // longVersionCode exists only from API 28 (P); older releases widen the int
            // versionCode.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                pInfo.versionCode.toLong()
            }
        }

    }
}
