package jp.fenvemex.sp.macourreader.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import jp.fenvemex.sp.macourreader.MainActivity
import jp.fenvemex.sp.macourreader.SplashActivity
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.time.Duration

/** Runs the app's screens as Android starts them, against the stub API server. */
object ScreenRun {
    /** The stub server, its state forgotten, and the app as on a new install (its statics outlive a test). */
    fun server(): StubApiServer {
        UserDataManager.userHash = null
        UserDataManager.userNumber = null
        return StubApiServer.shared().also { it.reset() }
    }

    /** Lets the main thread run (the clock moving on) until [done] holds; fails after 15 s. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** The launcher registers this install with the server; returns the intent it opens MainActivity with. */
    fun register(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitUntil("registration") { next = shadowOf(splash).nextStartedActivity; next != null }
        return next!!
    }

    /** The launcher, then MainActivity as the launcher opens it. */
    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, register()).setup().get()

    /** The row at [position] of a list, scrolled to and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The AlertDialog of the dialog fragment shown under [tag], once it is shown. */
    fun dialog(activity: FragmentActivity, tag: String): AlertDialog {
        waitUntil("dialog $tag") { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    fun message(dialog: AlertDialog): CharSequence = shadowOf(dialog).message
}
