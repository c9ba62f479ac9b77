package jp.fenvemex.sp.macourreader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubApiServer
import java.io.File
import java.time.Duration

/**
 * The README's start (not a test: surefire's pattern leaves it out): the stub API server in process,
 * then the app from its launcher as Android starts it, the splash and the main screen with its three
 * tabs. What each screen shows goes to target/tour/: its texts (.txt) and its picture (.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Tour {
    private val out = File("target/tour").apply { mkdirs() }

    /** Runs the main looper for about this long while the server answers. */
    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is WebView -> listOf("[web page] " + shadowOf(v).lastLoadedUrl)
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun record(name: String, activity: Activity) {
        val root = activity.window.decorView
        File(out, "$name.txt").writeText(texts(root).joinToString("\n", postfix = "\n"))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File(out, "$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("tour: $name -> ${out.path}/$name.txt, .png")
    }

    @Test
    fun tour() {
        StubApiServer.shared()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        record("1-splash", splash)
        var next: Intent? = null
        while (next == null) {
            run(100)
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        run(1000)
        record("2-home", main)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_notifications
        run(1000)
        record("3-notifications", main)
        nav.selectedItemId = R.id.configurationFragment
        run(1000)
        record("4-settings", main)
    }
}
