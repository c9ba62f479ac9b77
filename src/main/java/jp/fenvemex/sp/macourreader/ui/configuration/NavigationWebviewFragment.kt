/*
 * Shows one in-app web page chosen by the integer "view_type" argument, with pull-to-refresh, a
 * progress overlay, and a hand-off of certain links to native screens. onCreateView inflates the
 * binding. onViewCreated then sets the action bar title, configures the WebView and loads the
 * page, adding app headers only for internal hosts. AppWebViewClient turns mailto links and the
 * purchase scheme into EventBus events, which the @Subscribe handlers here receive only between
 * onResume and onPause. The overlay is driven by switchProgressView, whose two flags live in the
 * companion object and so are shared by every instance.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.HashMap

import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.NavigationWebviewFragmentBinding
import jp.fenvemex.sp.macourreader.event.ShowPurchasePage
import jp.fenvemex.sp.macourreader.event.StartIntentOnTap
import jp.fenvemex.sp.macourreader.event.ViewExternalHost
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.utilts.Analytics
import jp.fenvemex.sp.macourreader.utilts.AppUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NavigationWebviewFragment : Fragment() {


    private var _binding: NavigationWebviewFragmentBinding? = null
    private var viewModel: NavigationWebviewViewModel? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Gets the nullable binding when it is built and keeps its own reference, which onDestroyView
     * does not clear; every callback unwraps it with !!.
     */
    class AppWebViewClient(private var binding: NavigationWebviewFragmentBinding?) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Asks for the overlay to hide as soon as loading starts, but switchProgressView keeps
            // it up until its one-second timeout has passed.
            switchProgressView(binding!!.progressframe, false, false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            switchProgressView(binding!!.progressframe, false, false)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Connection, host lookup and unknown errors are ignored silently; any other error
            // code opens a retry dialog whose callback only logs the error.
            when (error!!.errorCode) {
                ERROR_UNKNOWN, ERROR_CONNECT, ERROR_HOST_LOOKUP -> {
                    // エラー無視
                }
                else -> {
            // 再接続用のダイアログを出す
                    view?.let {
                        AlertDialogFragment.showRetryDialog(view?.context!!) {
                            AppLog.d("callback$error")
                        }
                    }
                }
            }
        }
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }
        /**
         * Returning true stops the WebView from loading the URL itself, so mail links and purchase
         * links are posted as events instead; anything else is loaded in place after the overlay
         * is shown.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            AppLog.d("requested: ${view?.url ?: ""}|||||${request?.url ?: ""}")
            // Compares the first seven characters, so only URLs that start exactly with "mailto:"
            // match.
            if (request?.url.toString().subSequence(0, 7) == "mailto:") {
                EventBus.getDefault().post(StartIntentOnTap(request?.url.toString()))
                return true
            }
            val url: String = request!!.url.toString()
            // Matches the purchase scheme anywhere in the URL, not only at its start.
            if (url.contains("macourapp://purchase")) {
                EventBus.getDefault().post(ShowPurchasePage(url))
                return true
            }
            switchProgressView(binding!!.progressframe, true)
            return false
        }
    }

    class AppWebChromeClient() : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    /**
     * Reloads, then stops the refresh spinner three seconds later whether or not the page has
     * finished, since nothing here ties the spinner to load completion.
     */
    private fun reloadWebView(fragment: NavigationWebviewFragment) {
        fragment.binding.webviewConfig.reload()
        Handler().postDelayed({ stopRefreshing(fragment) }, 3000)
    }

    /**
     * on reflesh end
     */
    private fun stopRefreshing(fragment: NavigationWebviewFragment) {
        fragment.mSwipeRefreshLayout!!.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it handles Back only while the
        // fragment is started. It pops this screen, moves up, then navigates to the destination
        // whose id equals the selected bottom tab's item id.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            NavHostFragment.findNavController(this@NavigationWebviewFragment).popBackStack()
            NavHostFragment.findNavController(this@NavigationWebviewFragment).navigateUp()
            val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
                .navigate(bottomNav.selectedItemId, null, null, null)
        }
    }

    @Subscribe
    fun onEvent(event: ShowPurchasePage) {
        // Opens purchase management as view type 2 with a fixed title, and adds the current
        // payment method so the next screen gets it as an argument.
        val arguments = bundleOf(
            "view_type" to 2,
            "title"     to "有料コース管理",
        )

        arguments.putAll(bundleOf("payment_method" to UserPaymentManager.payment_method))
        (activity as AppCompatActivity).supportActionBar?.show()
        NavHostFragment.findNavController(this).navigate(R.id.purchaseManageFragment, arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider scoped to this fragment returns the same instance that
        // onActivityCreated fetches later.
        viewModel = ViewModelProvider(this).get(NavigationWebviewViewModel::class.java)

        // The overlay is shown before any URL is known; the first page start in the WebView asks
        // for it to hide.
        switchProgressView(binding.progressframe, true)

        var viewType: Int? = null
        var title: String? = null
        var url: String? = null
        // getInt gives 0 when the key is missing, so viewType is null only when there are no
        // arguments. 0 matches no branch below.
        arguments?.getInt("view_type").let { viewType = it }
        arguments?.getString("title").let { title = it }

        title?.let { setupTitle(it) }

        // Each known code maps to one fixed page; any other code, including 0 from a missing key,
        // leaves url null, so nothing is loaded.
        when(viewType) {
            101     -> {
                url = "https://sp.webreader.example/s/android/v1/support/kiyaku.html"
            }
            102     -> {
                url ="https://sp.webreader.example/s/support/android/privacy.html"
            }
            7 -> {
                url = "https://sp.webreader.example/s/android/v3/support/index.html"
            }
            1     -> {
                url = "https://sp.webreader.example/d/user/android-welcome/"
            }
            4     -> {
                url = "https://sp.webreader.example/d/id3/registration/"
            }
            8      -> {
                url = "https://sp.webreader.example/c/info/918191/"
            }
            9      -> {
                // 端末の通知チェック
                AppUtil.checkLocalPushSetting(requireContext(), false)
                url = "https://sp.webreader.example/app/sp/notification"
            }
            5     -> {
                url = "https://sp.webreader.example/d/id3/"
            }
        }

        initWebView()

        // Stored so that the refresh listener and stopRefreshing can reach the layout after
        // reloadWebView's delay.
        mSwipeRefreshLayout = binding.configWebView

        // on reflesh start
        mSwipeRefreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { reloadWebView(this) })
        // type of circle color
        mSwipeRefreshLayout!!.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.black))

        if (url != null) {
            loadUrl(url)
        }

        activity?.let { moveForceTabBottom(it) {

        } }
    }

    private fun customHeaders(): HashMap<String, String> {
        val headersMap = HashMap<String, String>()
        // Sends the user hash, the API token and the app's version code; loadUrl attaches these
        // only for internal hosts.
        headersMap["X_FENVEMEX_USER"] = UserDataManager.userHash.toString()
        headersMap["X_FENVEMEX_TOKEN"] = BaseManager.apiToken(requireActivity().applicationContext)
        headersMap["X_FENVEMEX_APP_BUILD"] = AppUtil.getVersionCode(requireContext()).toString()
        return headersMap
    }

    private fun customUserAgent(webView: WebView): String {
        // Built from the WebView's current agent, so calling this twice on one WebView would
        // append the suffix twice. For example, version "2.1" gives "<default agent>
        // macourapp/2.1", and a blank version leaves only " macourapp" appended.
        var userAgent = webView.settings.userAgentString + " macourapp"

        val version = BaseManager.version(requireContext())
        if (!version.isBlank()) {
            userAgent += "/$version"
        }

        return userAgent
    }

    /* WebViewの設定 */
    private fun initWebView() {
        // Must run before loadUrl, since the client, agent and settings apply only to loads that
        // follow.
        val webView = binding.webviewConfig
        webView.webViewClient = AppWebViewClient(_binding)
        webView.webChromeClient = AppWebChromeClient()

        webView.settings.javaScriptEnabled = true
        webView.settings.userAgentString = customUserAgent(webView)
        // LOAD_NO_CACHE sends every load to the network, so a pull-to-refresh reload always
        // fetches fresh content.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
    }

    private fun loadUrl(url: String) {
        switchProgressView(binding.progressframe, true)
        val uri = Uri.parse(url)
        // host!! needs an absolute URL with a host; every fixed URL in onViewCreated has one.
        if (AppUtil.isInternalURL(uri.host!!)) {
            // The headers go with this request only; pages reached later through links are
            // requested by the WebView without them.
            binding.webviewConfig.loadUrl(url, customHeaders())
        } else {
            binding.webviewConfig.loadUrl(url)
        }
    }

    private fun setupTitle(title: String) {
        (activity as AppCompatActivity).supportActionBar!!.title = title
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NavigationWebviewViewModel::class.java)


    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        _binding = NavigationWebviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Subscribe
    fun onEvent(event: StartIntentOnTap) {
        val url: String = event.url
        // Only the mailto: prefix is handled; any other URL is ignored.
        when(url.subSequence(0,7)) {
            "mailto:"    -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }

    }

    @Subscribe
    fun onEvent(event: ViewExternalHost) {
        // Hands the URL to whatever app handles ACTION_VIEW for it, outside the WebView.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.url))
        startActivity(intent)
    }

    override fun onPause() {

        // Unregistered before super, so no event reaches the fragment once it leaves the
        // foreground; events posted while it is paused are not kept for it.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Pairs with the unregister in onPause, so each resume registers exactly once.
        EventBus.getDefault().register(this)

        Analytics.sendFragmentViewEvent(getString(R.string.analytics_config_web))
    }


    companion object {
        fun newInstance() = NavigationWebviewFragment()



        /**
         * Shows or hides the overlay with a minimum display time. show=true resets both flags,
         * makes the view visible and starts a check that reposts itself every second. A hide
         * request (show false, isCheckTimeOut false) sets hideProgressQueue, and the view goes
         * GONE only once both that flag and showProgressTimeOut are set. For example, if the
         * overlay is shown at 0 s and the page finishes at 0.3 s, the check at 1.0 s sets the
         * timeout and hides it. If no hide is ever requested, the check keeps reposting every
         * second.
         */
        fun switchProgressView(progressView: View, show: Boolean, isCheckTimeOut: Boolean = false) {
            // タイムアウトしていて、画面切り替えキューが要求された場合は非表示にする
            if (show) {
                showProgressTimeOut = false
                hideProgressQueue = false
                progressView.visibility = View.VISIBLE
                // 有効化した場合はタイムアウトを用意してONのままOFFにしなかった場合を考慮しておく
                switchProgressView(progressView, false, true)
                Log.d("switchProgressView", "true")
            } else {
                // Internal timeout checks pass true here, so they never count as a hide request.
                if (!isCheckTimeOut) {
                    hideProgressQueue = true
                    Log.d("switchProgressView", "外部false")
                }
                // キュー要求がされ、かつタイムアウトの場合は非表示にする
                if (hideProgressQueue && showProgressTimeOut) {
                    progressView.visibility = View.GONE
                    Log.d("switchProgressView", "内部GONE")
                } else {
                    // Not yet allowed to hide, so it marks the timeout as reached after one second
                    // and checks again.
                    Handler().postDelayed({
                        showProgressTimeOut = true
                        Log.d("switchProgressView", "内部false")
                        switchProgressView(progressView, false, true)
                    }, 1000)
                }

            }
        }


        /**
         * Kept in the companion object, so one pair of flags is shared by every call and every
         * fragment instance; a show on any overlay resets the state for all of them.
         */
        private var showProgressTimeOut: Boolean = false
        private var hideProgressQueue: Boolean = false
    }
}
