/*
 * Wraps a WebView resource error in a no-argument function that only logs it through AppLog.
 */
package jp.fenvemex.sp.macourreader.ui.home

import android.webkit.WebResourceError
import jp.fenvemex.sp.macourreader.AppLog

class ReceivedErrorCallback(private val error: WebResourceError): () -> Unit {
    override fun invoke() {
        AppLog.d("callback${error}")
    }
}
