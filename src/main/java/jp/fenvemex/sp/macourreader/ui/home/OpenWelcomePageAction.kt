/*
 * A function object that, when invoked, posts a ViewInternalHost event carrying the welcome page
 * URL to the default EventBus.
 */
package jp.fenvemex.sp.macourreader.ui.home

import jp.fenvemex.sp.macourreader.event.ViewInternalHost
import org.greenrobot.eventbus.EventBus

object OpenWelcomePageAction: ()-> Unit {

    override fun invoke() {
        EventBus.getDefault()
            .post(ViewInternalHost("https://app.example/d/user/android-welcome/"))
    }

}
