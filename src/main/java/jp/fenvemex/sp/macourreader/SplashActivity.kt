package jp.fenvemex.sp.macourreader

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import java.net.UnknownHostException

import jp.fenvemex.sp.macourreader.databinding.ActivitySplashBinding
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment

import kotlinx.coroutines.runBlocking

/**
 * The launcher. It loads the stored user data, registers this install with the server when no user
 * hash is stored yet, waits for the hash and then opens MainActivity, which needs the hash when it is
 * created. Offline, the registration throws UnknownHostException and a retry dialog starts over; the
 * same dialog shows when the server does not answer within about five seconds.
 */
class SplashActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private var waits = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        start()
    }

    private fun start() {
        runBlocking { UserDataManager.init() }
        if (UserDataManager.userHashIsNull()) {
            try {
                HttpClient.checkFirstRegistion(this)
            } catch (e: UnknownHostException) {
                AlertDialogFragment.showRetryDialog(this) { start() }
                return
            }
        }
        openMainWhenRegistered()
    }

    // The registration's reply stores the hash asynchronously, so this looks again until it is there.
    private fun openMainWhenRegistered() {
        if (UserDataManager.userHashIsNull()) {
            if (++waits > 50) {
                waits = 0
                AlertDialogFragment.showRetryDialog(this) { start() }
                return
            }
            handler.postDelayed({ openMainWhenRegistered() }, 100)
            return
        }
        // A push notification's extras (push_notif_id, push_url<id>) go on to MainActivity's Home.
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent))
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
