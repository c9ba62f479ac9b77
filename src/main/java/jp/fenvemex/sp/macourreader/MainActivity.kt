/*
 * Hosts the bottom-navigation screens and runs the app's start-up and resume checks around them.
 * On create it wires the nav controller to the bottom bar. It then reads the saved push token from
 * Room, blocking until the read finishes, and posts the current FCM token to the server only when
 * the two differ. It also compares the installed version code with the server's and, when the
 * server's is higher, offers to open the store page. Each resume creates a new `dialog`, which
 * `showDialog` fills when the server reports maintenance, and may start the Play in-app review for
 * paying users. The keyboard listener stored in `subscription` is registered in `onCreate` and
 * released in `onDestroy`.
 */
package jp.fenvemex.sp.macourreader

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import jp.fenvemex.sp.macourreader.http.AppInfo
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.TokenRequest
import jp.fenvemex.sp.macourreader.http.StatusCode
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.InAppReviewManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.room.FirebaseTokenDao
import jp.fenvemex.sp.macourreader.room.FirebaseTokenEntity
import jp.fenvemex.sp.macourreader.ui.configuration.PurchaseManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.ui.home.HomeFragment
import jp.fenvemex.sp.macourreader.utilts.AppUtil

import kotlinx.coroutines.runBlocking

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class MainActivity : AppCompatActivity() {
    /**
     * Keyboard-visibility registration; `onDestroy` unregisters it so the listener does not
     * outlive the activity.
     */
    private var subscription: Unregistrar? = null
    /**
     * Replaced with a fresh Dialog in every `onResume`; `showDialog` dereferences it with `!!`, so
     * it only works once `onResume` has run.
     */
    private var dialog: Dialog? = null
    private var showContinueLogin = false
    private val TAG = "MainActivity"
    private var pushUrl = ""

    /**
     * Runs the DAO query off the main thread. `params[0]` must be a non-null user hash, and a null
     * DAO yields a null list.
     */
    class LoadPushTokenTask(private val tokenDao: FirebaseTokenDao?) : AsyncTask<String, Void, List<FirebaseTokenEntity>>() {
        override fun doInBackground(vararg params: String?): List<FirebaseTokenEntity>? {
            return tokenDao?.getToken(params[0]!!)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        // These three destinations count as top level, so the action bar shows no Up arrow on
        // them.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_home,
                R.id.navigation_notifications,
                R.id.configurationFragment
            )
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        supportActionBar?.hide()
        // Throws if no user hash is stored, and every server call below needs this hash.
        val userHash = UserDataManager.getUserHash()!!
        BaseManager.apiToken(applicationContext)

        // The stored token is read synchronously first, so the FCM callback can compare against
        // it.
        getPushToken(
            userHash,
            getStoredPushToken(userHash)
        )
        HttpClient.checkAppVersion(
            this, userHash, BaseManager.apiToken(applicationContext)
        ) { appInfo: AppInfo ->
            val versionCode = AppUtil.getVersionCode(this)
            // For example, an installed version code of 41 with a server version of 42 shows the
            // store prompt, which opens `appInfo.url` in a viewer.
            if (versionCode < appInfo.version) {
                try {
                    AlertDialogFragment.showGoPlayStoreConfirm(this) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(appInfo.url)
                        startActivity(intent)
                    }
                } catch (ex: IllegalStateException) {
                    AppLog.d(ex.printStackTrace().toString())
                }
            }
        }

        // プッシュ通知の設定
        if (!UserDataManager.confirmedPushSetting) {
            // The local notification-permission check runs only until the user has confirmed the
            // push setting.
            AppUtil.checkLocalPushSetting(this)
        }
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
        actionBar?.hide()
        // Hides the bottom bar while the soft keyboard is open and restores it when the keyboard
        // closes.
        subscription = KeyboardVisibilityEvent.registerEventListener(
            this, { isKeyboardOpen: Boolean ->
                try {
                    if (isKeyboardOpen) {
                        navView.visibility = View.GONE
                    } else {
                        navView.visibility = View.VISIBLE
                    }
                } catch (e: NumberFormatException) {
                }
            },
        )
    }

    /**
     * Returns false without navigating when the item is the already selected tab. Otherwise it
     * navigates to the destination whose id equals the selected tab's item id, then lets the
     * superclass handle the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        if (navView.selectedItemId == item.itemId) {
            return false
        }
        navController.navigate(navView.selectedItemId, null, null, null)
        return super.onOptionsItemSelected(item)
    }

    // Hands the maintenance page URL reported by the server, or null when there is none, to callback
    private fun checkMaintenStatus(callback: (String?) -> Unit) {
        // The callback receives whatever the server call yields, and that may arrive after the
        // activity has moved on.
        HttpClient.getMaintenance { url: String? ->
            callback(url)
        }
    }

    /**
     * Shows the maintenance page in a WebView inside a dialog that cannot be cancelled. The reload
     * button asks the server again and dismisses the dialog only when the answer is null, so the
     * user stays blocked while maintenance lasts.
     */
    private fun showDialog(url: String) {
        dialog!!.setContentView(R.layout.dialog_maintenance_view)
        val web = dialog!!.findViewById<WebView>(R.id.maintenWeb)
        web.loadUrl(url)
        val reload = dialog!!.findViewById<Button>(R.id.maintenance_reload)
        dialog!!.show()
        dialog!!.setCancelable(false)
        // The object implements both listener types, but `Button.setOnClickListener` only calls
        // the `View` variant.
        reload.setOnClickListener(object: DialogInterface.OnClickListener, View.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
            }
            override fun onClick(v: View?) {
                checkMaintenStatus { m -> if (m == null) {
                    dialog!!.dismiss()
                } }
            }
        })
    }

    /**
     * Creating a channel with an existing id does not create a second one, so calling this on
     * every launch is harmless. The intent extras logged below are those the activity was started
     * with, such as a notification's data payload.
     */
    private fun getPushToken(userHash: String, localToken: String) {
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_LOW
            )
        )

        val extras = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = intent.extras?.get(key)
                AppLog.d("Key: " + key + " Value: " + value)
            }
        }

        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                //  Get new FCM registration token
                val token = task.result

                AppLog.log("pushpushpush", token.toString())
                // For example, a stored token of "" (none saved) and a fetched token "abc" sends
                // "abc" with the user hash and API token. An equal token sends nothing.
                if (localToken != token) {
                    val postToken = TokenRequest(userHash, BaseManager.apiToken(applicationContext), token)
                    HttpClient.postUserToken(this, postToken)
                }
            }
    }


    /**
     * `get()` blocks the calling thread until the Room query finishes. The result is the first
     * row's token, or "" when no row matches. A null list from a null DAO throws here.
     */
    fun getStoredPushToken(userHash: String): String {
        val dao = Application.database.firebaseTokenDao()
        val list = LoadPushTokenTask(dao)
            .execute(userHash)
            .get()

        return if (list?.size!! > 0) { list[0].token } else {
            ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result is handed to the callback from `HomeFragment.getMUMA()`, whatever the
        // request code, and the callback is then cleared.
        if (resultCode == RESULT_OK) {
            if (HomeFragment.getMUMA() == null) {
                return
            }
            HomeFragment.getMUMA()!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            HomeFragment.setMUMA(null)
        } else if (requestCode == HomeFragment.FCR) {
            // A cancelled picker answers the page with nothing, so that it can ask again.
            HomeFragment.getMUMA()?.onReceiveValue(null)
            HomeFragment.setMUMA(null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unregister()
    }

    /**
     * The maintenance check runs on every resume, so returning to the app re-checks the server.
     */
    override fun onResume() {
        super.onResume()
        dialog = Dialog(this)
        // The dialog opens only for a URL that is neither null nor equal to
        // `StatusCode.Mentainance.toString()`. A null reply or that status string shows nothing.
        checkMaintenStatus { maintenanceUrl -> maintenanceUrl?.takeIf { it != StatusCode.Mentainance.toString() }?.let { showDialog(it) } }
        // `runBlocking` holds the main thread until `checkContinuLogin` returns, but the review
        // request itself completes later through its listener.
        runBlocking { checkContinuLogin() }
    }

    override fun onStart() {
        super.onStart()
        // Purchase handling is started each time the activity becomes visible.
        PurchaseManager.getInstance().start(this)
    }

    private suspend fun checkContinuLogin(){
        // Users in neither the standard nor the premium course are never asked for a review.
        if (!UserPaymentManager.inStandardCourse && !UserPaymentManager.inPremiumCourse) {
            return
        }
        val loginDays: Int = InAppReviewManager.isContinueLogin()
        // The review fires only on the exact day count. For example, with a limit of 7, a count of
        // 7 triggers it, while 6, 8 and -1 do not.
        if (loginDays > -1 && loginDays == InAppReviewManager.ContinueLoginLimit) {
            // Recorded as completed before the flow is requested, so a failed request is not
            // retried.
            InAppReviewManager.updateReviewCompleted()

            // Enables Play Core's dialog wrapper activity without killing the app, before the
            // review flow is requested.
            packageManager.setComponentEnabledSetting(
                ComponentName(
                    packageName,
                    PlayCoreDialogWrapperActivity::class.java.name
                ),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            // A failed request is skipped silently. Play does not report whether the review card
            // was shown, so the completion listener is left empty.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(this, reviewInfo)
                    flow.addOnCompleteListener { }
                }
            }
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Up navigation is delegated to the nav controller, which returns false when the back
        // stack cannot go up.
        return navController.navigateUp()
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
