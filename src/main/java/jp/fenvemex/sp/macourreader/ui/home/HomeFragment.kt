/*
 * Shows the site in a WebView under a native header with radio tabs, a right-hand drawer and a
 * login or mypage button, and keeps the tab selection in step with the loaded URL. Navigation
 * started by the fragment goes through loadUrl, which shows the shared progress overlay, adds auth
 * headers for internal https hosts and syncs the radio tabs. AppWebViewClient sorts tapped links
 * into internal, external, purchase and custom-scheme cases and reports them over EventBus, and
 * the fragment's @Subscribe handlers act on those events. Companion state holds the current
 * activity, file-chooser callbacks and progress-overlay flags shared with both client classes, so
 * onViewCreated must have run before they are used.
 */
package jp.fenvemex.sp.macourreader.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.FragmentHomeBinding
import jp.fenvemex.sp.macourreader.event.HideProcessViewInHomeFragment
import jp.fenvemex.sp.macourreader.event.ReloadConfigItems
import jp.fenvemex.sp.macourreader.event.ReloadPaymentStateInHomeFragment
import jp.fenvemex.sp.macourreader.event.ShowToast
import jp.fenvemex.sp.macourreader.event.StartIntentOnTap
import jp.fenvemex.sp.macourreader.event.ViewExternalHost
import jp.fenvemex.sp.macourreader.event.ViewInternalHost
import jp.fenvemex.sp.macourreader.event.WebviewReload
import jp.fenvemex.sp.macourreader.manager.AppsFlyerContentViewEntity
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.ui.bl.CollectionViewActivity
import jp.fenvemex.sp.macourreader.ui.configuration.PurchaseManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.utilts.Analytics
import jp.fenvemex.sp.macourreader.utilts.AppUtil

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Handles drawer item selection and radio-tab clicks itself. Its EventBus registration runs from
 * onResume to onPause, but it stays registered through onPause while a purchase is running, so
 * payment result events still arrive.
 */
class HomeFragment : Fragment(), NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Bottom navigation top edge and height, in screen pixels, captured after the first WebView
     * layout. They stay 0 until then and are used to size both the refresh layout and the drawer.
     */
    private var bottomNavHeight: Int = 0
    private var bottomNavOffset: Int = 0

    private var _binding: FragmentHomeBinding? = null

    private lateinit var homeViewModel: HomeViewModel

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * True when the dark theme applies; set in onCreate and onConfigurationChanged and read by
     * every change* method to pick colours and drawables.
     */
    private var nightMode: Boolean = false;
    /**
     * Found in onViewCreated; the close paths check it for null before use.
     */
    private var drawer: DrawerLayout? = null;

    private var headerLogoRId = R.id.imageHeaderTitle
    private var headerSideMenu = R.id.toolbar_menu

    companion object {
        /**
         * Activity from the latest onViewCreated, held statically so the file chooser, the billing
         * flow and the CSS injection, which run outside the fragment, can reach it.
         */
        private var activityMain: Activity? = null
        fun getActivityMain(): Activity? {
            return activityMain
        }

        fun setActivityMain(activity: Activity?) {
            activityMain = activity
        }

        /**
         * Pending WebView upload callbacks and the camera photo path, held between launching the
         * chooser and the activity result that arrives under request code FCR.
         */
        private var mUM: ValueCallback<Uri>? = null
        private var mUMA: ValueCallback<Array<Uri>>? = null
        private var mCM: String? = null

        /**
         * Progress overlay flags. hideProgressQueue records that a real hide was requested, and
         * showProgressTimeOut records that the one-second minimum has passed. The overlay
         * disappears only when both are true.
         */
        private var hideProgressQueue: Boolean = false
        private var showProgressTimeOut: Boolean = false
        /**
         * Set when a web purchase starts its billing flow and cleared by the payment result
         * events; while it is true, onPause keeps the fragment registered on EventBus.
         */
        private var isInPurchaseProcessing: Boolean = false

        fun isInPurchaseProcessing(): Boolean {
            return isInPurchaseProcessing
        }

        fun setInPurchaseProcessing(inPurchaseProcessing: Boolean) {
            this.isInPurchaseProcessing = inPurchaseProcessing
        }

        fun getMUM(): ValueCallback<Uri>? {
            return mUM
        }

        fun setMUM(value: ValueCallback<Uri>?) {
            mUM = value
        }

        fun getMUMA(): ValueCallback<Array<Uri>>? {
            return mUMA
        }

        fun setMUMA(value: ValueCallback<Array<Uri>>?) {
            mUMA = value
        }

        fun getMCM(): String? {
            return mCM
        }

        fun setMCM(value: String?) {
            mCM = value
        }


        /**
         * Request code used by both file choosers; their results arrive in the activity's
         * onActivityResult under this value.
         */
        const val FCR = 1

        /**
         * Entry point with the any-type filter; every overload ends in the three-argument form
         * below.
         */
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            openFileChooser(uploadMsg, "*/*")
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
            openFileChooser(uploadMsg, acceptType, null)
        }

        fun openFileChooser(
            uploadMsg: ValueCallback<Uri>,
            acceptType: String, capture: String?
        ) {

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"

            getActivityMain()!!.startActivityForResult(
                Intent.createChooser(intent, "File Browser"), FCR
            )
        }

        @Throws(IOException::class)
        private fun createImageFile(): File {
            // Names the photo img_<timestamp>_ plus a random suffix from createTempFile, ending in
            // .jpg, inside the shared Pictures directory. An IOException propagates to the caller,
            // which then offers no camera option.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "img_" + timeStamp + "_"
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(imageFileName, ".jpg", storageDir)
        }

        /**
         * Shows or hides the progress overlay and keeps it visible for about one second at least.
         * Showing resets both flags and starts a one-second retry loop; a hide request marks the
         * hide as wanted, and the overlay goes only when that mark and the elapsed minimum are
         * both set. Handler() binds to the calling thread's looper, so calls must come from the
         * main thread.
         */
        fun switchProgressView(
            progressView: View,
            isVisible: Boolean,
            isFromTimeout: Boolean = false
        ) {
            if (isVisible) {
                // Show
                showProgressTimeOut = false
                hideProgressQueue = false
                progressView.visibility = View.VISIBLE
                // Starts the polling: this timeout-flagged hide can't succeed yet, so it only
                // posts the first one-second retry.
                switchProgressView(
                    progressView,
                    false,
                    true
                )
            } else {
                // Hide
                if (!isFromTimeout) {
                    hideProgressQueue = true
                }
                // Example: shown at 0 s and hidden at 0.3 s, the hide waits until the retry posted
                // at show time fires at 1 s, sets the timeout flag and hides. Hidden at 2.5 s
                // instead, the flag was already set at 1 s, so it hides at once. With no hide
                // request, the retry reposts itself every second while the overlay stays up.
                if (!hideProgressQueue || !showProgressTimeOut) {
                    // Hide only after the minimum display time has passed
                    Handler().postDelayed({
                        showProgressTimeOut = true
                        switchProgressView(
                            progressView,
                            false,
                            true
                        )
                    }, 1000)
                    return
                }
                progressView.visibility = View.GONE
            }
        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = this._binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        this._binding = FragmentHomeBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes payment and course state on every resume; getUserHash must not return null
        // here.
        val userHash = UserDataManager.getUserHash()!!
        val token = BaseManager.apiToken(requireContext())
        UserPaymentManager.getUserInfo(requireContext(), userHash, token)

        // Registers only once, because onPause may leave the registration in place during a
        // purchase; a RuntimeException from registering is ignored.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: RuntimeException) {
        }

        Analytics.sendFragmentViewEvent(getString(R.string.analytics_main_webview))

        // Posted so it runs after layout, when the decor view has its real size; the fragment root
        // is then forced to exactly that width and height.
        view?.post {
            resizeFragment(
                this,
                requireActivity().window.decorView.width,
                requireActivity().window.decorView.height
            )
        }
    }

    override fun onPause() {
        // While a purchase flow covers the fragment it stays registered, so
        // ReloadPaymentStateInHomeFragment and HideProcessViewInHomeFragment still reach it.
        if (!isInPurchaseProcessing) {
            EventBus.getDefault().unregister(this)
        }
        super.onPause()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setShowHideAnimationEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // The native header replaces the action bar hidden just above, which only gotoPurchaseView
        // shows again.
        this.homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Must be set before initWebView and any load, because the web clients and the file
        // chooser read it through getActivityMain.
        activityMain = this.requireActivity()

        // Configured before the first load, so the user agent, JavaScript and both clients already
        // apply to it.
        this.initWebView()

        // The push URL is stored under a key suffixed with the notification id, so id 5 reads
        // push_url5. With no extras both values are null and the login page is loaded below.
        val pushNotifId = activity?.intent?.extras?.getInt("push_notif_id")
        val pushUrl: String? = activity?.intent?.extras?.getString("push_url$pushNotifId")

        if (pushUrl != null) {
            val notificationManager =
                (activity?.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
            if (pushNotifId != null) {
                // Dismisses the notification that opened the app.
                notificationManager.cancel(pushNotifId)
            }
            // Push targets that are not http or https fall back to the login page.
            if (isWebUrl(pushUrl)) {
                loadUrl(pushUrl)
            } else {
                loadUrl("https://sp.reader.example/d/app-login/")
            }
            // Removing the extra keeps the same push URL from being loaded again from this intent.
            activity?.intent?.removeExtra("push_url$pushNotifId")
        }

        if (pushUrl == null) {
            loadUrl("https://sp.reader.example/d/app-login/")
        }

        this.mSwipeRefreshLayout = this.binding.refreshLayout
        this.mSwipeRefreshLayout!!.setOnRefreshListener {
            // Reloads through loadUrl rather than WebView.reload, so headers and tab selection are
            // applied again.
            loadUrl(binding.webview.url.toString())

            // The spinner stops after a fixed three seconds, not when the page finishes.
            Handler().postDelayed({
                mSwipeRefreshLayout!!.isRefreshing = false
            }, 3000)
        }

        this.mSwipeRefreshLayout!!.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.black)
        )


        // adjust webview height
        this.binding.webview.post {
            // Runs after the WebView's first layout, when screen positions are known. If the
            // bottom navigation is missing, the earlier offset and height are kept.
            val bottomNavPosition = getBottomNavigationViewOffset(this)
            if (bottomNavPosition != null) {
                bottomNavOffset = bottomNavPosition.first
                bottomNavHeight = bottomNavPosition.second
            }
            // The refresh layout fills the gap between the WebView's top and the bottom
            // navigation's top; a navigation top at y 2000 and a WebView top at y 300 give a
            // height of 1700 px.
            val rootViewHeight = bottomNavOffset - getWebviewY()
            val refreshLayout: SwipeRefreshLayout = view.findViewById(R.id.refreshLayout)
            val refreshLayoutParams = refreshLayout.layoutParams
            refreshLayoutParams.height = rootViewHeight
            refreshLayout.layoutParams = refreshLayoutParams
            refreshLayout.requestLayout()
        }

        val mainActivity = requireActivity() as AppCompatActivity
        this.drawer = view.findViewById(R.id.drawerLayout)

        view.findViewById<ImageButton>(R.id.toolbar_menu).apply {
            this.setOnClickListener {

                // The button toggles the end-side drawer; opening it also hides the keyboard and
                // refreshes item visibility from the current payment state.
                val drawerLayoutIsVisible =
                        drawer != null && drawer!!.isDrawerOpen(Gravity.END)
                if (drawerLayoutIsVisible) {
                    drawer!!.closeDrawer(Gravity.END)
                } else {
                    hideKeyboard()

                    drawer!!.openDrawer(Gravity.END)

                    val menuSize = binding.navigationDrawer.menu.children.count()

                    if(menuSize > 0 ) {
                        var index: Int = 0
                        do{

                            // Mypage shows only to standard or premium course users. Purchase is
                            // hidden for non-Android users, and course users see it under a fixed
                            // title instead.
                            val itemSelectedId = binding.navigationDrawer.menu.getItem(index).itemId
                            if(itemSelectedId == R.id.drawer_menu_mypage) {

                                binding.navigationDrawer.menu.getItem(index).isVisible =
                                        UserPaymentManager.inStandardCourse ||
                                        UserPaymentManager.inPremiumCourse
                            }else if(itemSelectedId == R.id.drawer_menu_purchase) {
                                if(!UserPaymentManager.isAndroidUser){
                                    binding.navigationDrawer.menu.getItem(index).isVisible = false
                                    // Leaves the loop, so no item after purchase is examined on
                                    // this opening.
                                    break
                                }else if(UserPaymentManager.inStandardCourse || UserPaymentManager.inPremiumCourse)
                                    binding.navigationDrawer.menu.getItem(index).title = "有料コース管理"
                            }


                            index += 1;
                        }while (index < menuSize)
                    }


                    val drawLoc = IntArray(4)
                    binding.drawerLayout.getLocationOnScreen(drawLoc)

                    // Drawer ends one and a half bottom bar heights above the bottom navigation
                    val bottomOffset = bottomNavOffset - (bottomNavHeight * 1.5).toInt()
                    // Example: a bottom navigation top at 2000 px with height 160 px gives a
                    // drawer height of 2000 − 240 = 1760 px, placed with a fixed 140 px top
                    // margin.
                    val drawerLayoutRelativeParam = DrawerLayout.LayoutParams(
                        DrawerLayout.LayoutParams.MATCH_PARENT, bottomOffset
                    )
                    drawerLayoutRelativeParam.gravity = Gravity.RIGHT
                    drawerLayoutRelativeParam.topMargin = 140;

                    binding.navigationDrawer.layoutParams = drawerLayoutRelativeParam
                }
            }
        }

        view.findViewById<ImageButton>(R.id.toolbar_login).apply {
            // Stays hidden until changeLoginIcon, later in this method, decides whether an icon
            // applies.
            this.visibility = View.INVISIBLE
            this.setOnClickListener {
                showLoginOrMypage()
            }
        }

        // A null tint keeps the menu icons in their own colours.
        this.binding.navigationDrawer.itemIconTintList = null
        this.binding.navigationDrawer.setNavigationItemSelectedListener(this)

        val menuSize = binding.navigationDrawer.menu.children.count()

        if(menuSize > 0 ) {
            var index: Int = 0
            do{
                val itemSelectedId = binding.navigationDrawer.menu.getItem(index).itemId
                // Adds a trailing icon view to selected drawer items: one layout for the in-app
                // sections and another for the external-link items.
                when (itemSelectedId) {
                    R.id.drawer_menu_chobatu,
                    R.id.drawer_menu_timeline,
                    R.id.drawer_menu_pred,
                    R.id.drawer_menu_magazine -> {
                        val menuItem = binding.navigationDrawer.menu.getItem(index)
                        menuItem.setActionView(R.layout.side_menu_right_icon)
                    }
                    R.id.drawer_menu_youtube, R.id.drawer_menu_twitter, R.id.drawer_menu_o_news -> {
                        val menuItem = binding.navigationDrawer.menu.getItem(index)
                        menuItem.setActionView(R.layout.side_menu_right_icon2)
                    }
                    R.id.drawer_menu_mypage -> {
                        Log.d("","mypage")
                    }
                }


                index += 1;
            }while (index < menuSize)
        }



        // Wires menu_radio1 through menu_radio7 to onClick by resource name. The count of seven is
        // fixed here and in clearAllRadioAndSelect.
        var radioMenuId = 1
        while (radioMenuId < 8) {
            val identifier = "menu_radio" + radioMenuId
            view.findViewById<RadioButton>(this.getResources().getIdentifier(identifier, "id", mainActivity.packageName)).setOnClickListener(this)
            radioMenuId += 1
        }

        // Tapping the logo loads the site root.
        view.findViewById<ImageView>(R.id.imageHeaderTitle).setOnClickListener {
            loadUrl("https://sp.reader.example")
        }

        // Applies the theme chosen in onCreate to the header, login icon, drawer and status bar;
        // these calls need the view, so they come after inflation.
        this.changeLogo()
        this.changeLoginIcon()
        this.changeMenu()
        this.changeStatusBar()


        // The listener unregisters itself the first time the keyboard opens, so it fires once. The
        // handle is kept so onDestroyView can drop the listener if that never happens.
        subscription = KeyboardVisibilityEvent.registerEventListener(mainActivity) { isOpen ->
            if (isOpen) {
                try {
                    subscription!!.unregister()
                    val contentHeight = binding.webview.contentHeight
                    val rootViewHeight = getWindowVisibleDisplayHeight()
                } catch (e: NumberFormatException) {

                }
            }
        }
    }

    /**
     * Opens purchase management through navigation, passing view type 2, a fixed title and the
     * current payment method.
     */
    fun gotoPurchaseView() {

        val bundle = bundleOf(
            "view_type" to 2,
            "title" to "有料コース管理")
        val payment_method = UserPaymentManager.payment_method
        bundle.putAll(bundleOf("payment_method" to payment_method))

        (activity as AppCompatActivity).apply {
            // Shows the action bar hidden in onViewCreated again, for the destination screen.
            this.supportActionBar?.show()
        }
        val navController = findNavController()

        navController.navigate(R.id.purchaseManageFragment, bundle)

    }

    /**
     * Height in pixels of the visible window area, which shrinks while the keyboard is up; it is 0
     * when there is no window.
     */
    fun getWindowVisibleDisplayHeight(): Int {
        val rect = Rect()
        val window = activity?.window //nullable
        window?.decorView?.getWindowVisibleDisplayFrame(rect) //nullable
        return rect.height()
    }

    private var subscription: Unregistrar? = null

    /**
     * Both themes use the same status bar colour; only the icon contrast changes. On API 30+ the
     * insets controller sets it, and without a controller the method returns early. Older versions
     * assign systemUiVisibility, which replaces all flags, so night mode also drops the light
     * status bar flag set by day mode.
     */
    private fun changeStatusBar() {
        if (this.nightMode) {
            activity?.window?.statusBarColor = resources.getColor(R.color.colorStatusBar, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                val windowInsetsController =
                    ViewCompat.getWindowInsetsController(activity?.window!!.decorView) ?: return
                windowInsetsController.isAppearanceLightStatusBars = false
            } else {
                activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

        } else {
            activity?.window?.statusBarColor = resources.getColor(R.color.colorStatusBar, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsetsController =
                    ViewCompat.getWindowInsetsController(activity?.window!!.decorView) ?: return
                windowInsetsController.isAppearanceLightStatusBars = true
            } else {
                @Suppress("DEPRECATION")
                activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

        }
    }

    /**
     * Needs the view to exist, because the header image and toolbar are dereferenced with !!.
     */
    private fun changeLogo() {
        val imageHeaderTitle = view?.findViewById<ImageView>(R.id.imageHeaderTitle)
        imageHeaderTitle!!.setImageResource(this.getResLogo())

        val toolBar = view?.findViewById<Toolbar>(R.id.header_toolbar)
        toolBar!!.setBackgroundResource(
                if (nightMode) R.color.colorBackgroundDark
                else R.color.colorBackground)

        val scrollView = view?.findViewById<HorizontalScrollView>(R.id.headerScrollView)
        scrollView?.setBackgroundResource(
                if (nightMode) R.color.theme_backgroundNight
                else R.color.theme_background)
    }

    /**
     * Swaps the menu drawable and gives the drawer a black or white background with the opposite
     * text colour.
     */
    private fun changeMenu() {
        val menuBtn = view?.findViewById<ImageButton>(R.id.toolbar_menu)

        val resId = if (nightMode) R.drawable.ic_toolbar_menu_dark2
        else R.drawable.ic_toolbar_menu2

        menuBtn!!.setBackgroundResource(resId)

        var leftMenuBgColor: Int
        var textColor: Int
        if (nightMode) {
            textColor = R.color.white
            leftMenuBgColor = R.color.black
        } else {
            textColor = R.color.black
            leftMenuBgColor = R.color.white
        }

        this.binding.navigationDrawer.setBackgroundResource(leftMenuBgColor)
        this.binding.navigationDrawer.setItemTextColor(
                ColorStateList.valueOf(
                        resources.getColor(textColor)
                )
        )
    }

    private fun getResLogo(): Int {
        val logo: Int = if (this.nightMode) {
            R.drawable.fenvemex_logo_dark2
        } else {
            R.drawable.fenvemex_logo2
        }
        return logo
    }

    private fun changeLoginIcon() {
        val menuBtn = view?.findViewById<ImageButton>(R.id.toolbar_login)
        val resId = this.getResLoginWithNightMode()
        if (resId <= 0) {
            menuBtn!!.visibility = View.INVISIBLE
        } else {
            menuBtn!!.setBackgroundResource(resId)
            menuBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Returns 0 while the mypage state is active, which changeLoginIcon treats as hiding the
     * button; otherwise it returns the login drawable for the current theme.
     */
    private fun getResLoginWithNightMode(): Int {
        var loginIconId = 0
        if (UserPaymentManager.showMypage) {
            return loginIconId
        }
        loginIconId =
                if (this.nightMode) R.drawable.ic_toolbar_login_dark2
                else R.drawable.ic_toolbar_login2
        return loginIconId
    }

    /**
     * Clears every radio tab, checks the one whose header URL equals url exactly and, unless
     * loadWebviewAsLast is set, loads url. loadUrl calls it with true, which keeps the two from
     * calling each other in a loop. Example: the news page checks tab 5, but the same page with an
     * extra query string checks none.
     */
    private fun clearAllRadioAndSelect(url: String = "", loadWebviewAsLast: Boolean = false) {
        val mainLayout = this.view?.findViewById<RadioGroup>(R.id.menu_radio_group)
        mainLayout?.clearCheck()
        // An empty URL only clears the selection.
        if (url.isEmpty()) {
            return
        }
        var radioMenuId = 1
        do {
            var identifier = "menu_radio$radioMenuId"
            val radioResourceId =
                    this.getResources().getIdentifier(identifier, "id", activity?.packageName)

            val radioBtn = this.view?.findViewById<RadioButton>(radioResourceId)
            val headerMenuUrl = this.getHeaderMenuUrl(radioResourceId)
            if (headerMenuUrl == url) {
                if (radioBtn != null) {
                    radioBtn.isChecked = true
                }
            }
            radioMenuId += 1
        } while (radioMenuId < 8)
        if (!loadWebviewAsLast) {
            loadUrl(url)
        }
    }

    /**
     * Maps a radio button resource id to its page; unknown ids give an empty string, which onClick
     * ignores.
     */
    private fun getHeaderMenuUrl(menuNumber: Int): String {
        var menuUrl = ""

        if (menuNumber == R.id.menu_radio1) {
            menuUrl = "https://sp.reader.example/results/"
        } else if (menuNumber == R.id.menu_radio2) {
            menuUrl = "https://sp.reader.example/predictions/"
        } else if (menuNumber == R.id.menu_radio3) {
            menuUrl = "https://sp.reader.example/live/"
        } else if (menuNumber == R.id.menu_radio4) {
            menuUrl = "https://sp.reader.example/replay/"
        } else if (menuNumber == R.id.menu_radio5) {
            menuUrl = "https://sp.reader.example/news/"
        } else if (menuNumber == R.id.menu_radio6) {
            menuUrl = "https://sp.reader.example/d/premium/boatracer/"
        } else if (menuNumber == R.id.menu_radio7) {
            menuUrl = "https://sp.reader.example/d/schedule/page/list/"
        }
        // Premium course users get a different page under the first tab, so tab matching in
        // clearAllRadioAndSelect also follows the course.
        if (menuNumber == R.id.menu_radio1 && UserPaymentManager.inPremiumCourse) {
            menuUrl = "https://sp.reader.example/d/premium-race/"
        }
        return menuUrl
    }

    /**
     * Only definite day or night values change nightMode; an undefined mode keeps the previous
     * one. The header, login icon, drawer and status bar are then restyled.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks the active configuration
        // uiMode for night mode active
        val currentNightMode: Int = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, we use day theme
                this.nightMode = false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // Night mode is active, we use night theme
                this.nightMode = true
            }
        }
        this.changeLogo()
        this.changeLoginIcon()
        this.changeMenu()
        this.changeStatusBar()
    }

    /**
     * Screen Y of the WebView's top edge, measured the same way as the navigation offset so the
     * two can be subtracted.
     */
    private fun getWebviewY(): Int {
        val location = IntArray(2)
        binding.webview.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Returns the navigation bar's top edge in screen pixels and its height, or null when the
     * fragment is detached or the activity has no such view.
     */
    private fun getBottomNavigationViewOffset(fragment: Fragment): Pair<Int, Int>? {
        val activity = fragment.activity ?: return null
        val bottomNavigationView: BottomNavigationView =
            activity.findViewById<BottomNavigationView>(R.id.nav_view) ?: return null
        val location = IntArray(2)
        bottomNavigationView.getLocationOnScreen(location)
        val y =
            location[1]
        return Pair(y, bottomNavigationView.height)
    }

    /**
     * Replaces the root's layout params with FrameLayout params of the given size; a null fragment
     * or view does nothing.
     */
    private fun resizeFragment(fragment: Fragment?, width: Int, height: Int) {
        if (fragment != null) {
            val view = fragment.view
            val params = FrameLayout.LayoutParams(width, height)
            view?.layoutParams = params
            view?.requestLayout()
        }
    }

    /**
     * A focused view is needed for the window token; without one, the keyboard is left as it is.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity?.currentFocus
        if (view != null) {
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }


    /**
     * Handles the custom-scheme and mailto links that arrive as StartIntentOnTap. mailto links go
     * to the system; otherwise the URI host picks the action, so the magazine custom link has host
     * magazine. Unknown hosts and URIs without a host do nothing.
     */
    private fun handleCustomScheme(url: String?) {
        val uri = Uri.parse(url)

        if (StringBuilder(url ?: "").subSequence(
                0,
                "mailto:".length
            ).equals("mailto:")
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(StringBuilder(url ?: "").toString())
            startActivity(intent)
            return
        }

        val host = uri.host ?: return

        when (host) {
            "webtop" -> {
                loadUrl("https://sp.reader.example")
            }
            "databook" -> {
                // Stops the current load before the premium file page is loaded through loadUrl.
                this.binding.webview.stopLoading()
                this.startSensyuFile()
            }
            "magazine" -> {
                this.binding.webview.stopLoading()
                // Hides the overlay shown when the link was tapped, because startBL may leave the
                // WebView for another activity.
                HomeFragment.switchProgressView(
                    this.binding.progressframe,
                    false
                )
                this.startBL()
            }
            "purchase" -> {
                this.gotoPurchaseView()
            }
        }
    }

    /**
     * Headers sent with internal https loads: user hash, API token and app build number. Only the
     * hash goes to the purchase log; the token is written masked.
     */
    private fun customHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val userHash = UserDataManager.getUserHash().toString()
        val apiToken = BaseManager.apiToken(requireActivity().applicationContext)
        headers["X_FENVEMEX_USER"] = userHash
        headers["X_FENVEMEX_TOKEN"] = apiToken
        headers["X_FENVEMEX_APP_BUILD"] = AppUtil.getVersionCode(requireContext()).toString()


        AppLog.purchase("hash:$userHash")
        AppLog.purchase("token***")

        return headers
    }

    /**
     * Appends " macourapp" to the WebView's default agent and, when BaseManager.version returns a
     * non-blank v, also "/v".
     */
    private fun customUserAgent(view: WebView): String {
        var userAgent = view.settings.userAgentString + " macourapp"
        val appVersion = BaseManager.version(requireContext())
        userAgent += if (appVersion.isBlank()) "" else "/$appVersion"
        return userAgent
    }

    /**
     * Called once from onViewCreated, before the first load. The cache is disabled, so each load
     * goes to the network. JavaScript, DOM storage, window opening from scripts, and content and
     * file access are enabled for the pages.
     */
    private fun initWebView() {
        binding.webview.webViewClient = AppWebViewClient(this.binding)
        binding.webview.webChromeClient = AppWebChromeClient(binding.webview.context)

        binding.webview.settings.userAgentString = customUserAgent(this.binding.webview)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webview.settings.allowContentAccess = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
    }


    /**
     * True only for http or https in any letter case; a URL without a scheme is not a web URL.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
    }

    /**
     * Single path for fragment-driven navigation: it shows the overlay, attaches customHeaders
     * only for internal hosts over https, then updates the tab selection without loading again.
     * The URL must have a host, because it is dereferenced with !!.
     */
    private fun loadUrl(url: String) {
        switchProgressView(this.binding.progressframe, true)
        val parsedUri = Uri.parse(url)
        val host: String = parsedUri.host!!
        if (AppUtil.isInternalURL(host) && "https".equals(parsedUri.scheme, ignoreCase = true)) {
            this.binding.webview.loadUrl(url, this@HomeFragment.customHeaders())
        } else {
            this.binding.webview.loadUrl(url)
        }
        this.clearAllRadioAndSelect(url, true)
    }

    /**
     * Loads mypage when showMypage is set and the login page otherwise; passing false makes
     * clearAllRadioAndSelect perform the load.
     */
    private fun showLoginOrMypage() {
        if (UserPaymentManager.showMypage) {
            this.clearAllRadioAndSelect("https://sp.reader.example/d/user/android-welcome/", false)
        } else {
            this.clearAllRadioAndSelect("https://sp.reader.example/d/id3/", false)
        }
    }

    /**
     * The back callback is registered against the fragment's lifecycle, so it stops handling
     * presses once the fragment is gone.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher()
        onBackPressedDispatcher.addCallback(
                this, true
        ) {
            // Web history goes back first, and the tabs follow the entry at the history's current
            // index.
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()

                val webBackForwardList = binding.webview.copyBackForwardList()
                val historyUrl =
                        webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex).url
                this@HomeFragment.clearAllRadioAndSelect(historyUrl, true)

                return@addCallback
            }
            // With no history left, this press is consumed and the callback disabled, so the next
            // back press reaches the activity's other handlers.
            isEnabled = false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options menu callbacks for this fragment.
        setHasOptionsMenu(true)

        // Resizing for the soft keyboard keeps the web content above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // On API 30+ the decor insets the content for the system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            activity?.window?.setDecorFitsSystemWindows(true)
        }
        // API 30+ reads isNightModeActive; older versions read the uiMode night bits, where an
        // undefined mode leaves nightMode false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (context?.theme?.resources?.configuration?.isNightModeActive == true) {
                this.nightMode = true
            }

        } else {
            val currentNightMode: Int = resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    // Night mode is not active, we use day theme
                    this.nightMode = false
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    // Night mode is active, we use night theme
                    this.nightMode = true
                }
            }
        }
    }

    /**
     * Inflates no items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // Reloads the current URL through loadUrl, which shows the overlay as well, so the show
        // here is repeated.
        return if (id == R.id.main_menu_reload) {
            HomeFragment.switchProgressView(
                this.binding.progressframe,
                true
            )
            loadUrl(this.binding.webview.url.toString())
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Releases the keyboard listener, the EventBus registration that onPause may have left during
     * a purchase, and the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        try {
            subscription?.unregister()
            subscription = null
        } catch (e: RuntimeException) {
            e.printStackTrace()
            print(Unit)
            e.printStackTrace()
        }

        EventBus.getDefault().unregister(this)
        _binding = null

    }

    /**
     * Received but ignored.
     */
    @Subscribe
    fun onEvent(event: ShowToast) {}

    @Subscribe
    fun onEvent(event: ReloadConfigItems) {
        this.changeLoginIcon()
    }

    @Subscribe
    fun onEvent(event: ViewInternalHost) {
        // With the default thread mode, this runs inside the post call from
        // shouldOverrideUrlLoading for internal links. The WebView's own load is stopped and
        // issued again through loadUrl, so internal pages get the custom headers. A URL containing
        // login-complete also refreshes payment state first.
        this.binding.webview.stopLoading()
        if (event.url.indexOf("login-complete") != -1) {
            val userHash = UserDataManager.getUserHash()!!
            val token = BaseManager.apiToken(requireActivity().applicationContext)
            UserPaymentManager.getUserInfo(requireContext(), userHash, token)
        }

        loadUrl(event.url)
    }

    @Subscribe
    fun onEvent(event: ViewExternalHost) {
        // Hands the URL to the system viewer, then hides the overlay shown when the link was
        // tapped.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(event.url)
        startActivity(intent)

        HomeFragment.switchProgressView(
            this.binding.progressframe,
            false
        )
    }

    @Subscribe
    fun onEvent(event: ReloadPaymentStateInHomeFragment) {
        // Purchase finished: clears the flag so onPause can unregister again, stores the new user
        // info and opens purchase management.
        isInPurchaseProcessing = false
        HomeFragment.switchProgressView(
            this.binding.progressframe,
            false
        )
        UserPaymentManager.setUserInfo(event.userInfo)
        this.gotoPurchaseView()
    }

    @Subscribe
    fun onEvent(event: HideProcessViewInHomeFragment) {
        // Ends the purchase state without new user info and hides the overlay.
        isInPurchaseProcessing = false
        HomeFragment.switchProgressView(
                this.binding.progressframe,
                false
        )
    }

    @Subscribe
    fun onEvent(event: StartIntentOnTap) {
        this.handleCustomScheme(event.url)
    }

    @Subscribe
    fun onEvent(event: WebviewReload) {

        // Closes the drawer if it is open, refreshes payment state and the login page choice, then
        // loads the site root.
        val drawerLayoutIsVisible = drawer != null && drawer!!.isDrawerOpen(Gravity.END)
        if (drawerLayoutIsVisible) {
            drawer?.closeDrawer(Gravity.END)
        }

        // runBlocking returns only after the block finishes; because showLoginOrMypage issues its
        // own load, the root load below is the last one requested.
        runBlocking {
            val userHash = UserDataManager.getUserHash()!!
            val token = BaseManager.apiToken(requireActivity().applicationContext)
            UserPaymentManager.getUserInfo(requireContext(), userHash, token)
            this@HomeFragment.showLoginOrMypage()
        }
        this@HomeFragment.loadUrl("https://sp.reader.example")
    }

    override fun onClick(view: View) {
        // Only the radio tabs produce a header URL; other ids are ignored.
        val headerMenuUrl = this.getHeaderMenuUrl(view.id)
        if (headerMenuUrl.isNotEmpty()) {
            loadUrl(headerMenuUrl)
        }
    }

    /**
     * Maps drawer items to URLs. Custom-scheme URLs go to handleCustomScheme through
     * StartIntentOnTap, three external pages open in the system viewer, the purchase word opens
     * purchase management, any other URL loads in the WebView, and items with an empty URL do
     * nothing. The drawer then closes and the item is reported handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var url: String = ""
        when (item.itemId) {
            R.id.drawer_menu_24place -> url = "https://sp.reader.example/d/premium/matome/"
            R.id.drawer_menu_access -> url = "https://sp.reader.example/c/access/31243/"
            R.id.drawer_menu_blog -> url = "https://sp.reader.example/d/blog/page/list/?uid=NULLGWDOCOMO"
            R.id.drawer_menu_boatrace_place -> url = "https://sp.reader.example/d/index/livelink/"
            R.id.drawer_menu_chobatu -> url = "https://sp.reader.example/d/premium-race/"
            R.id.drawer_menu_databox -> url = "https://sp.reader.example/c/databox_new/253711/"
            R.id.drawer_menu_hold -> url = "https://sp.reader.example/d/schedule/page/list/"
            R.id.drawer_menu_monthly -> url = "https://sp.reader.example/s/monthly/list.html"
            R.id.drawer_menu_news -> url = "https://sp.reader.example/news/"
            R.id.drawer_menu_photogallery -> url = "https://sp.reader.example/c/race_info/613695/"
            R.id.drawer_menu_post -> url = "https://sp.reader.example/c/salon/214315/"
            R.id.drawer_menu_pred -> url = "https://sp.reader.example/d/ichioshi/main/"
            R.id.drawer_menu_mypage -> url = "https://sp.reader.example/d/user/android-welcome/"
            R.id.drawer_menu_24plan -> url = ""
            R.id.drawer_menu_mao -> url = ""
            R.id.drawer_menu_qa -> url = ""
            R.id.drawer_menu_racer -> url = "https://sp.reader.example/d/premium/boatracer/"
            R.id.drawer_menu_run -> url = "https://sp.reader.example/results/"
            R.id.drawer_menu_shopping -> url = "https://shop.reader.example/"
            R.id.drawer_menu_timeline -> url = "https://sp.reader.example/d/premium/matome/bakusoku/"
            R.id.drawer_menu_vote -> url = "https://sp.reader.example/s/teleboat/ballot_site/"
            R.id.drawer_menu_purchase -> url = "purchase"
            R.id.drawer_menu_magazine -> url = "macourapp://magazine"
            R.id.drawer_menu_twitter -> url = "https://twitter.com/example_account"
            R.id.drawer_menu_youtube -> url = "https://www.youtube.com/user/example_user"
            R.id.drawer_menu_o_news -> url = "https://www.boatrace.jp/owsp/sp/site/news/"


        }
        println(url)
        if (url.isNotEmpty()) {
            if (url.startsWith("macourapp://")) {

                EventBus.getDefault().post(StartIntentOnTap(url))

            } else if (url.startsWith("https://www.boatrace.jp/") || url == "https://twitter.com/example_account" || url == "https://www.youtube.com/user/example_user") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } else if (url == "purchase") {
                this.gotoPurchaseView()
            } else {
                loadUrl(url)
            }
        }

        drawer?.closeDrawer(Gravity.END)

        return true
    }

    /**
     * Opens the collection activity while premium_expires_unix is at least the current time in
     * milliseconds; otherwise it loads the premium course page.
     */
    private fun startBL() {
        if (UserPaymentManager.premium_expires_unix >= System.currentTimeMillis()) {
            val intent = Intent(
                this.context,
                CollectionViewActivity::class.java
            )
            startActivity(intent)
        } else {
            loadUrl("https://sp.reader.example/d/index/app-course/type/premium")
        }
    }

    private fun startSensyuFile() {
        val url = "https://sp.reader.example/d/premium/sensyu-file"
        loadUrl(url)
    }

    /**
     * Sorts WebView navigations, styles finished pages and answers errors and auth requests. It
     * works through the binding it was built with and reaches the activity through the companion.
     */
    class AppWebViewClient(private var binding: FragmentHomeBinding?) : WebViewClient() {
        /**
         * Decides each navigation. mailto and custom-scheme links are cancelled and posted as
         * StartIntentOnTap, and purchase links start billing. Other links are judged internal or
         * external and posted as ViewInternalHost, letting the WebView continue, or as
         * ViewExternalHost, cancelling it.
         */
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
        ): Boolean {
            // Same seven-character mailto prefix test as handleCustomScheme.
            if (StringBuilder(request?.url.toString()).subSequence(
                        0,
                        "mailto:".length
                ).equals("mailto:")
            ) {
                EventBus.getDefault().post(StartIntentOnTap(request?.url.toString()))
                return true
            } else {
                // Shown for every non-mailto navigation; onPageStarted or the event handlers
                // request the hide.
                HomeFragment.switchProgressView(this.binding!!.progressframe, true)

                val resultUrl = request!!.url.toString()
                if (resultUrl.startsWith("macourapp://purchase_web")) {
                    // Billing is offered only to Android users; others get a dialog and the
                    // overlay is hidden at once.
                    if (!UserPaymentManager.isAndroidUser) {
                        AlertDialogFragment.showIsNotAndroidUser(
                            this.binding!!.bgView.context
                        ) {
                        }
                        HomeFragment.switchProgressView(
                            this.binding!!.progressframe, false
                        )
                        return true
                    }

                    val productId: List<String> =
                        resultUrl.split("?")
                    if (productId.size < 2) {
                        return false
                    }
                    // Set before the flow starts, so the fragment stays registered on EventBus
                    // while billing covers it.
                    HomeFragment.setInPurchaseProcessing(true)
                    var purchaseManager = PurchaseManager.getInstance()
                    val products = purchaseManager.purchaseInfo
                    // Each product whose id contains that text starts a billing flow; purchaseInfo
                    // must already be loaded.
                    for (product in products!!) {
                        if (product.productId.contains(productId[1])) {
                            purchaseManager.isPurchaseWeb = true
                            purchaseManager.startBillingFlow(
                                HomeFragment.getActivityMain()!!,
                                product.productDetails!!
                            )
                        }
                    }
                    // Returns true even when no product matched, so the purchase link itself never
                    // loads.
                    return true
                } else if (resultUrl.startsWith("macourapp://")) {
                    // Other custom-scheme links are stopped and handed to handleCustomScheme.
                    view!!.stopLoading()
                    EventBus.getDefault().post(StartIntentOnTap(resultUrl))

                    return true
                }

                val resultUri = Uri.parse(resultUrl)
                var isInternalUrl = AppUtil.isInternalURL(resultUri.host ?: "")

                // An ad click URL is judged by the host of its adurl parameter, so an ad pointing
                // back at an internal page stays in the WebView.
                if (!isInternalUrl && resultUrl.indexOf("https://adclick.g.doubleclick.net") != -1) {
                    val url = URL(resultUrl)
                    val adUrl = findParameterValue(url, "adurl")
                    val adUri = Uri.parse(adUrl)
                    isInternalUrl = AppUtil.isInternalURL(adUri.host ?: "")
                }


                // A URL ending in exactly .pdf, lower case, always opens outside the WebView.
                val splitUrl = resultUrl.takeLast(4)
                if (splitUrl == ".pdf") {
                    isInternalUrl = false
                }
                return if (isInternalUrl) {
                    EventBus.getDefault().post(ViewInternalHost(resultUrl))
                    false
                } else {
                    EventBus.getDefault().post(ViewExternalHost(resultUrl))
                    true
                }
            }
        }

        /**
         * Splits the query on & and =, without URL decoding, and returns the first value for the
         * name. A parameter without = gives an empty value, and a missing name gives null.
         */
        private fun findParameterValue(url: URL, parameterName: String): String? {
            val queryParameters = url.query.split('&').map { parameter ->
                parameter.split('=').let { pair ->
                    pair.firstOrNull().orEmpty() to pair.drop(1).firstOrNull().orEmpty()
                }
            }
            return queryParameters.firstOrNull { it.first == parameterName }?.second
        }


        /**
         * After each page, the asset stylesheet and three inline rules are added. The inline rules
         * go in at index 0 of the document's first style sheet; they hide the site header and
         * premium menu container and pin the bakusoku header while scrolling.
         */
        override fun onPageFinished(view: WebView?, url: String?) {

            injectCSS()
            super.onPageFinished(view, url)
            view?.loadUrl(
                "javascript:(function()" +
                        "{ var newStyle = document.createElement('style');" +
                        "newStyle.type = 'text/css';" +
                        "document.getElementsByTagName('head').item(0).appendChild(newStyle);" +
                        "css = document.styleSheets.item(0);" +
                        "css.insertRule('.global-header{display:none;}',0);" +
                        "css.insertRule('.premium-menu-container{display:none !important;}',0);" +
                        "css.insertRule('#bakusoku_header.scrolling{position: fixed;top: 0;z-index: 1000;}',0);" +
                        "})();"
            )
        }

        @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Connection, host lookup and unknown errors pass silently. Other errors on the main frame
         * show a retry dialog whose action only logs the code. An IllegalStateException from this
         * handling is dropped.
         */
        @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

            try {
                val errorCode = error!!.errorCode

                when {
                    errorCode == ERROR_UNKNOWN -> {}

                    errorCode == ERROR_HOST_LOOKUP -> {}

                    errorCode == ERROR_CONNECT -> {}

                    else -> if (view != null && request?.isForMainFrame == true) {
                        AlertDialogFragment.showRetryDialog(view.context) {
                            Log.d("onReceivedError", error.errorCode.toString())
                        }
                    }
                }
            } catch (e: IllegalStateException) {}
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Answers HTTP authentication with the fixed credentials below for internal hosts and
         * cancels it for every other host.
         */
        override fun onReceivedHttpAuthRequest(
                view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
        ) {
            val valid_username = "USERNAME_PLACEHOLDER"
            val valid_password = "PASSWORD_PLACEHOLDER"
            if (host != null && AppUtil.isInternalURL(host)) {
                handler?.proceed(valid_username, valid_password)
            } else {
                handler?.cancel()
            }
        }

        /**
         * Reads the whole addition.css asset and injects it as a style element. The CSS is
         * Base64-encoded and decoded in the page with atob, so its quotes and line breaks can't
         * end the JavaScript string. Any failure, including a missing activity or asset, is
         * printed and skipped.
         */
        private fun injectCSS() {
            try {
                var inputStream: InputStream? = HomeFragment.getActivityMain()?.resources?.assets?.open("addition.css")
                // Sizes the buffer from available() and fills it with a single read.
                val additionCSS = ByteArray(inputStream!!.available())
                inputStream?.read(additionCSS)
                inputStream?.close()
                val encodedCSS = Base64.getEncoder().encodeToString(additionCSS)
                binding!!.webview.loadUrl(
                    "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + encodedCSS + "');" +
                            "parent.appendChild(style)" +
                            "})()"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Requests the overlay hide when a page starts; switchProgressView still keeps it up for
         * its minimum time.
         */
        override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
            HomeFragment.switchProgressView(
                binding!!.progressframe, false
            )
        }

        override fun onLoadResource(webView: WebView?, url: String?) {
            super.onLoadResource(webView, url)
        }
    }

    /**
     * Reports content-view events to AppsFlyer once per completed page load, matching the page URL
     * against a fixed list of path fragments.
     */
    class AppWebChromeClient(context: Context) : WebChromeClient() {
        private var context: Context = context
        /**
         * Keeps the same completed load from being logged twice.
         */
        private var appsFlyerInProcess = false
        private var listAppsFlyerUrl: MutableList<AppsFlyerContentViewEntity>? = null

        init {
            this.initialAppsFlyerData()
        }

        /**
         * Each entry pairs a URL fragment with a label and an event key. The entry with an empty
         * fragment never matches, because logAppsFlyerContentView requires the fragment to start
         * after position 0. The bigrace entry is the only one given a third positional value.
         */
        private fun initialAppsFlyerData() {
            this.listAppsFlyerUrl = mutableListOf()
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/d/premium-race/", "", eventKey = "premium-race"))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/s/premium-race/", "", eventKey = "premium-race"))
            this.listAppsFlyerUrl!!.add(
                AppsFlyerContentViewEntity(
                    "/d/premium/matome/bakusoku/",
                    "爆速タイムライン",
                    eventKey = "bakusoku"
                )
            )
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/news/", "", eventKey = "news"))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/columns/", "", eventKey = "columns"))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/boatracer/", "選手ファイル", eventKey = "boatracer"))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("", "", eventKey = ""))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/d/ichioshi/", "イチオシ予想", eventKey = "ichioshi"))
            this.listAppsFlyerUrl!!.add(AppsFlyerContentViewEntity("/d/bigrace/", "ビッグレース予想", "/tenbo", "bigrace"))
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        /**
         * Logs af_content_view_ plus the event key, with the label as content type, for each entry
         * whose URL fragment occurs after the start of the URL and whose keyword, if it has one,
         * also occurs there. One URL can match several entries. Example: a page path containing
         * /d/premium/boatracer/ logs af_content_view_boatracer.
         */
        private fun logAppsFlyerContentView(url: String) {
            if (url.isEmpty()) {
                return
            }

            for (item in this.listAppsFlyerUrl!!) {
                val largeIndex = url.indexOf(item.url)
                val isLarge = largeIndex > 0
                var isSelected = isLarge
                if (isLarge && item.smallKeyword.isEmpty()) {
                    isSelected = true
                } else if (isLarge) {
                    isSelected = url.indexOf(item.smallKeyword) > 0
                    if (isSelected) {
                        Log.d("onProgressChanged 2", "" + largeIndex + item.url + "  " + url)
                    }
                }

                if (isSelected) {
                    val params: MutableMap<String, Any> = HashMap()
                    params["af_content_type"] = item.label
                    AppsFlyerLib.getInstance().logEvent(this.context, "af_content_view_" + item.eventKey, params, object : AppsFlyerRequestListener {
                        override fun onSuccess() {
                        }

                        override fun onError(errorCode: Int, errorDesc: String) {
                        }
                    })
                }
            }

        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            Log.d("onProgressChanged", newProgress.toString())
            // Example: progress 10, 70, 100, 100 logs once, and the next page's first value under
            // 100 rearms the flag.
            if (newProgress < 100) {
                this.appsFlyerInProcess = false
            }

            if (newProgress >= 100 && !this.appsFlyerInProcess) {
                this.appsFlyerInProcess = true
                this.logAppsFlyerContentView(view?.url ?: "")
            }
        }

        //file chooser for API 21+

        override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
        ): Boolean {
            // Any earlier pending callback is answered with null before the new one is stored, so
            // the WebView is never left waiting on it.
            if (HomeFragment.getMUMA() != null) {
                HomeFragment.getMUMA()!!.onReceiveValue(null)
            }
            HomeFragment.setMUMA(filePathCallback)

            // A camera option is offered only if an app handles image capture and the photo file
            // can be created; its path is kept through setMCM and passed as the capture output.
            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent!!.resolveActivity(getActivityMain()!!.packageManager) != null) {
                var photoFile: File? = null
                try {

                    photoFile = createImageFile()
                    takePictureIntent.putExtra("PhotoPath", "file:" + photoFile.absolutePath)
                } catch (ex: IOException) {
                    Log.e("", "Image file creation failed", ex)
                }

                if (photoFile != null) {
                    setMCM("file:" + photoFile.absolutePath)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                } else {
                    takePictureIntent = null
                }
            }

            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.type = "*/*"

            // Shows a chooser for any openable file, with the camera intent as an extra choice
            // when it exists; returning true tells the WebView the callback will be answered.
            val intentArray: Array<Intent> = takePictureIntent?.let {
                arrayOf(it)
            } ?: arrayOf()
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

            getActivityMain()!!.startActivityForResult(chooserIntent, FCR)
            return true
        }
    }
}
