package jp.fenvemex.sp.macourreader

import android.util.Log

// The app's log: debug lines, tagged lines and the purchase flow's lines.
object AppLog {
    private const val TAG = "macourreader"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun purchase(msg: String) {
        Log.d("$TAG.purchase", msg)
    }
}
