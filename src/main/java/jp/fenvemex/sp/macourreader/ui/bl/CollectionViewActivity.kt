/*
 * Hosts the collection navigation graph and ties it to the action bar. onCreate finds the nav host
 * and walks nested graphs down to the first start destination that is not a graph. It makes that
 * the only top-level destination, so the Up arrow shows on every other screen. The activity is
 * registered on the default EventBus only between onResume and onPause, and it ignores the
 * ShowToast events it receives.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.event.ShowToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CollectionViewActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collection_view_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_collection_fragment) as NavHostFragment)
        val navController = navHostFragment.navController

        // Walk nested graphs down to the actual start destination
        var startDestination: NavDestination = navController.graph
        // A graph's start destination can itself be a graph, so the loop repeats until it reaches
        // a plain destination, and the !! throws if a start ID isn't found in its graph.
        while (startDestination is NavGraph) {
            startDestination = startDestination.findNode(startDestination.startDestination)!!
        }
        val startDestinationId = startDestination.id

        val startDestinations: MutableSet<Int> = HashSet()
        startDestinations.add(startDestinationId)
        appBarConfiguration = AppBarConfiguration(startDestinations)
        setupActionBarWithNavController(navHostFragment.navController, this.appBarConfiguration)
    }

    @Subscribe
    fun onEvent(event: ShowToast) {
        // Nothing to do on ShowToast here.
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws a RuntimeException, for example when this object is already registered;
        // it is swallowed so resume goes on.
        try {
            EventBus.getDefault().register(this)
        } catch (e: RuntimeException) {
            // Registration failures are ignored.
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // Tries to pop within the nav graph first, and falls back to the default Up handling when
        // there is nothing to pop.
        return Navigation.findNavController(this, R.id.nav_collection_fragment).navigateUp()
                || super.onSupportNavigateUp()
    }
}
