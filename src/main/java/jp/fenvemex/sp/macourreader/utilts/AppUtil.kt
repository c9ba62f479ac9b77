/*
 * Static helpers grouped in a companion object, and most of them stand alone. The push check is
 * the one chain. checkLocalPushSetting asks NotificationManagerCompat whether notifications are
 * enabled. If they are off, it shows a Yes/No dialog whose OK button opens this app's system
 * settings page. The other helpers compute HMAC hex digests, match hosts against
 * Constants.INTERNAL_HOSTS, and read package, resource, clock and network state.
 */
package jp.fenvemex.sp.macourreader.utilts

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import jp.fenvemex.sp.macourreader.Constants
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class AppUtil {
  companion object {
    /**
     * Pushデバイス通知を確認する
     */
    private fun getAndroidPushSetting(context: Context): Boolean {
      return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Pushデバイス通知を確認する
     * アラートの表示は設定で行う。
     */
    fun checkLocalPushSetting(context: Context, isShowDisablePushDialog: Boolean = true) {

      // 端末設定局所通知設定確認
      if (!getAndroidPushSetting(context)) {
        // The flag only controls whether ConfirmedPushSetting is stored as "true"; the dialog
        // below is shown either way.
        if (isShowDisablePushDialog) {
          // The write is launched on a new Job on the main dispatcher and is not awaited, so it
          // can finish after this method returns.
          CoroutineScope(Job() + Dispatchers.Main).launch {
            UserDataManager.set(UserDataManager.DataKey.ConfirmedPushSetting, "true")
          }
        }

        showGoAndroidPushSetting(
          context, {
            // NEW_TASK lets a non-Activity context start the settings page, and NO_HISTORY with
            // EXCLUDE_FROM_RECENTS keeps that page out of the back stack and recents; the cancel
            // callback does nothing.
            val intent = Intent().apply {
              action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
              addCategory(Intent.CATEGORY_DEFAULT)
              data = Uri.parse("package:" + context.packageName)
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
              addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            context.startActivity(intent)
          }, {}
        )


      }
    }


    /**
     * HmacSHA1でハッシュ化
     */
    fun sha1(s: String, key: String): String {
      return hmac(s, key, "HmacSHA1")
    }

    /**
     * 指定したHMACアルゴリズムでエンコードし16進文字列で返す
     */
    fun hmac(s: String, keyString: String, hashMethod: String): String {
      // Key and message are both UTF-8 encoded, and the same algorithm name selects both the key
      // spec and the Mac. Each digest byte becomes two lowercase hex digits, so a negative byte -1
      // gives "ff" and HmacSHA1's 20 bytes give 40 characters.
      val secretKey = keyString.toByteArray(Charsets.UTF_8)
      val keySpec = SecretKeySpec(secretKey, hashMethod)
      val mac = Mac.getInstance(hashMethod)
      mac.init(keySpec)
      val hash = mac.doFinal(s.toByteArray(Charsets.UTF_8))
      return hash.joinToString("") { "%02x".format(it) }
    }

    /**
     * pushデバイスへの通知設定を促す。
     */
    private fun showGoAndroidPushSetting(
      context: Context,
      callback: () -> Unit,
      cancelCallBack: () -> Unit
    ) {
      val alertDialogFragment = AlertDialogFragment()
      val bundle = Bundle()
      val title = context.getString(R.string.confirmation_title)
      val message = context.getString(R.string.push_setting)

      bundle.putString("Title", title)
      bundle.putString("Message", message)
      bundle.putString("ButtonLabel1", context.getString(R.string.confirmation_yes))
      bundle.putString("ButtonLabel2", context.getString(R.string.confirmation_no))

      alertDialogFragment.arguments = bundle
      alertDialogFragment.onOkClickListener = DialogInterface.OnClickListener { _, _ ->
        callback()
      }

      alertDialogFragment.onNegativeListener = DialogInterface.OnClickListener { _, _ ->
        cancelCallBack()
      }

      // The context must be an AppCompatActivity, because the dialog is shown through its
      // supportFragmentManager; any other context makes this cast throw.
      alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "appversionup")
    }

    /**
     * AppへのInternnalUrlチェックを行う
     * @return 判定結果
     */
    fun isInternalURL(accessUrl: String): Boolean {
      // Callers pass a bare host, which Uri finds no host in: it is then taken as the host itself.
      val host = (Uri.parse(accessUrl).host ?: accessUrl).lowercase()
      // Matching ignores case and accepts the entry itself or any subdomain of it. With the entry
      // example.com, the host a.Example.com matches, but notexample.com does not because the
      // leading dot is required.
      return Constants.INTERNAL_HOSTS.any {
        // A null entry in INTERNAL_HOSTS throws here.
        val internalHost = it!!.lowercase()
        return@any host == internalHost || host.endsWith(".$internalHost")
      }
    }

    /**
     * VersionCodeを取得
     * @return VersionCode
     */
    fun getVersionCode(context: Context): Int {
      val packageManager: PackageManager = context.packageManager
      var versionCode = 0
      try {
        // When the package lookup fails, the exception is printed and 0 is returned.
        versionCode = packageManager.getPackageInfo(context.packageName, 0).versionCode
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
      }
      return versionCode
    }

    /**
     *  現在持っているResourceFile値を取得する。
     * @param resourceName String resourceName
     * @return resourceValue record resourceName
     */
    fun getStringResourceByName(context: Context, resourceName: String): String? {
      try {
        val packageName: String = context.getPackageName()
        // getIdentifier returns 0 when no string has that name. getString(0) then throws, and the
        // catch logs the error, so the method returns null.
        val resId: Int = context.getResources().getIdentifier(resourceName, "string", packageName)
        Log.i("Resource", "Resource Id: $resId")
        return context.getString(resId)
      } catch (e: Exception) {
        Log.e("Error", e.message.toString())
      }
      return null
    }


    /**
     * 現在日時を取得
     * @return 現在時刻-フォーマットを自由に指定できる。
     */
    fun getNow(format: String): String {
      // Nothing is caught here, so an invalid pattern throws to the caller.
      return LocalDateTime.now().format(DateTimeFormatter.ofPattern(format))
    }


    /**
     * オンラインかチェックする。
     * @return オンラインかどうか
     */
    fun isOnline(context: Context): Boolean {
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val networkInfo = cm.activeNetworkInfo
      // The method returns true only when there is an active network that reports itself
      // connected; with no active network it returns false.
      return networkInfo != null && networkInfo.isConnected
    }

  }
}
