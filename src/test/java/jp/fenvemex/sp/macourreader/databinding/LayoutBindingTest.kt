/*
 * Checks under Robolectric that the app's generated data-binding classes can inflate their
 * layouts, that item layouts copy bound variables into the right text views, and that the
 * navigation graphs send each action to its destination. The first two tests share one themed
 * context and one inflater. That inflater's factory swaps every fragment host for an empty
 * container, so inflation starts no fragment. The navigation test instead builds a real activity
 * and a NavController with a FragmentNavigator, because graph inflation needs a navigator for
 * fragment destinations.
 */
package jp.fenvemex.sp.macourreader.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import jp.fenvemex.sp.macourreader.BR
import jp.fenvemex.sp.macourreader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * The layouts use Material widgets and theme attributes, which only resolve under the app
     * theme, so every inflation goes through this wrapper.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_main)

    /** The layouts' fragment hosts become empty containers with their ids: these tests start no fragment. */
    private val inflater = LayoutInflater.from(context).also {
        // The inflater asks factory2 first for each tag, and a null answer lets it create the view
        // the usual way.
        it.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                // Only the two fragment-host tag names produce a host; any other name returns null
                // from the method at once.
                val host = when (name) {
                    "fragment" -> FrameLayout(context)
                    FragmentContainerView::class.java.name -> FragmentContainerView(context)
                    else -> return null
                }
                // Reads android:id from the tag so that bindings and findViewById still find the
                // host; a tag without an id gets View.NO_ID.
                host.id = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.id)).getResourceId(0, View.NO_ID)
                return host
            }
            // When factory2 is set, the inflater calls the four-argument overload, so this one
            // only satisfies the interface.
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = null
        }
    }

    @Test
    fun everyScreenLayoutHasTheViewsItsBindingLooksUp() {
        // Each entry is a binding's static inflate(inflater, parent, attachToParent); a null
        // parent and false build detached roots.
        val bindings: List<(LayoutInflater, ViewGroup?, Boolean) -> Any> = listOf(
            ActivityMainBinding::inflate, ActivitySplashBinding::inflate, CollectionViewActivityBinding::inflate,
            CollectionViewFragmentBinding::inflate, DialogMaintenanceViewBinding::inflate, DialogProgressBinding::inflate,
            FragmentConfigNaviMainBinding::inflate, FragmentConfigurationBinding::inflate, FragmentHomeBinding::inflate,
            FragmentNavigationNativeBinding::inflate, FragmentNavigationWebviewBinding::inflate,
            FragmentNotificationsBinding::inflate, FragmentPdfViewerBinding::inflate, FragmentTocDialogBinding::inflate,
            ListBltocBinding::inflate, MenuToolbarBinding::inflate, NavigationWebviewFragmentBinding::inflate,
            NewsDetailFragmentBinding::inflate, PdfItemPageBinding::inflate, PurchaseManageFragmentBinding::inflate,
            SideMenuHeaderBinding::inflate, SideMenuRightIconBinding::inflate, SideMenuRightIcon2Binding::inflate,
        )
        // bind() throws when a looked-up view is missing or of another type
        bindings.forEach { assertNotNull(it(inflater, null, false)) }
        // Uses the one-argument inflate to check that the activity's nav host container, built by
        // the factory, kept its id.
        val main = ActivityMainBinding.inflate(inflater)
        assertNotNull(main.root.findViewById(R.id.nav_host_fragment_activity_main))
        val home = FragmentHomeBinding.inflate(inflater)
        // HomeFragment looks its header tabs up by name
        (1..7).forEach { assertNotNull(home.root.findViewById(context.resources.getIdentifier("menu_radio$it", "id", context.packageName))) }
    }

    @Test
    fun everyItemLayoutBindsItsVariablesIntoItsTextViews() {
        // Maps each layout to its BR variable ids, and each of those to the TextView id that must
        // show that variable's value.
        val items = mapOf(
            R.layout.collection_view_item to mapOf(BR.text to R.id.titleview, BR.detailtext to R.id.detailview, BR.notetext to R.id.noteview),
            R.layout.notifications_view_item to mapOf(BR.text to R.id.titleview, BR.detailtext to R.id.detailview, BR.notetext to R.id.noteview),
            R.layout.configuration_item_header to mapOf(BR.text to R.id.headerTextView),
            R.layout.configuration_item_list to mapOf(BR.text to R.id.textView, BR.righttext to R.id.textViewRight),
            R.layout.configuration_item_switch to mapOf(BR.text to R.id.textView),
            R.layout.purchase_two_line_item to mapOf(BR.text to R.id.textView, BR.detailText to R.id.textViewDetail),
            R.layout.purchase_view_item to mapOf(BR.pName to R.id.purchasename, BR.pStatus to R.id.purchasestatus,
                BR.pPrice to R.id.purchaseprice, BR.pDescription to R.id.purchasedescription, BR.notetext to R.id.purchasenote),
        )
        items.forEach { (layout, texts) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            // Every variable gets its own text, such as "value 5" for BR id 5, so two swapped
            // views show up as a mismatch.
            texts.keys.forEach { binding.setVariable(it, "value $it") }
            // Bindings apply lazily; this forces them now so the texts are set before they are
            // read.
            binding.executePendingBindings()
            texts.forEach { (variable, view) ->
                assertEquals("value $variable", binding.root.findViewById<TextView>(view).text.toString())
            }
        }
    }

    @Test
    fun navigationGraphsLeadEachActionToItsDestination() {
        // The activity supplies the FragmentManager that FragmentNavigator needs; container id 0
        // suffices because nothing is navigated.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity)
        // Without a registered FragmentNavigator, inflating a graph with fragment destinations
        // throws because no navigator matches.
        navController.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 0))
        val main = navController.navInflater.inflate(R.xml.mobile_navigation)
        assertEquals(R.id.navigation_home, main.startDestination)
        listOf(R.id.navigation_notifications, R.id.configurationFragment, R.id.newsDetailFragment).forEach { assertNotNull(main.findNode(it)) }
        // Maps action id to a pair of source and destination; the action is looked up on the
        // source node.
        mapOf(
            R.id.action_configurationFragment_to_navigationNativeFragment2 to (R.id.configurationFragment to R.id.navigationNativeFragment),
            R.id.action_configurationFragment_to_navigationWebviewFragment2 to (R.id.configurationFragment to R.id.navigationWebviewFragment),
            R.id.action_configurationFragment_to_purchaseManageFragment2 to (R.id.configurationFragment to R.id.purchaseManageFragment),
            R.id.action_navigationWebviewFragment_to_newsDetailFragment to (R.id.navigationWebviewFragment to R.id.newsDetailFragment),
        ).forEach { (action, route) ->
            assertEquals(route.second, main.findNode(route.first)!!.getAction(action)!!.destinationId)
            // The destination must also exist as a node, not only as an action target.
            assertNotNull(main.findNode(route.second))
        }
        val library = navController.navInflater.inflate(R.xml.library_navigation)
        assertEquals(R.id.collectionViewFragment, library.startDestination)
        assertEquals(R.id.PDFViewerFragment, library.findNode(R.id.collectionViewFragment)!!
            .getAction(R.id.action_collectionViewFragment_to_PDFViewerFragment)!!.destinationId)
        // Compares the class name as a literal string, so moving or renaming the fragment class
        // fails this check.
        assertEquals("jp.fenvemex.sp.macourreader.ui.bl.PDFViewerFragment",
            (library.findNode(R.id.PDFViewerFragment) as FragmentNavigator.Destination).className)
    }
}
