/*
 * Implements the AppsFlyer request listener, whose success and error callbacks take no action, so
 * request outcomes are not acted upon.
 */
package jp.fenvemex.sp.macourreader.ui.home

import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerTargetRequestListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        // AppsFlyerからの通知が成功しました。
    }

    override fun onError(code: Int, errorDesc: String) {
        // AppsFlyerからの通知が失敗しました。
        // 必要に応じて、ログやユーザーへの通知を行ってください。
    }
}
