package jp.fenvemex.sp.macourreader.ui.home

import jp.fenvemex.sp.macourreader.event.ViewInternalHost

/**
 * This is a stateless singleton, so every call sends the same fixed welcome-page event.
 */
object OpenWelcomePageAction: ()-> Unit {

    override fun invoke() {
        dd.b_2.b()
            .f(ViewInternalHost(url = "https://app.example/d/user/android-welcome/"))
    }

}
