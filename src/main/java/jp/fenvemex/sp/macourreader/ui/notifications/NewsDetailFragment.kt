/*
 * Shows one news page in a WebView, loaded from the "url" argument, with a progress overlay and
 * back handling. onViewCreated shows the overlay and calls initWebView, which installs
 * AppWebViewClient and AppWebChromeClient, enables JavaScript and extends the user agent with the
 * app version, and adds user and token headers for internal hosts. The client shows the overlay
 * when a link is followed and requests a hide on page start through switchProgressView, whose
 * companion flags keep the overlay visible for at least 1000 ms. Back presses first walk the
 * WebView history, then fall to a navigation callback registered in onCreate.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import android.content.Context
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.NewsDetailFragmentBinding
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.utilts.AppUtil

class NewsDetailFragment : Fragment() {

    private var _binding: NewsDetailFragmentBinding? = null
    private var viewModel: NewsDetailViewModel? = null

    companion object {
        fun newInstance() = NewsDetailFragment()

        /**
         * Shared by every instance because they live in the companion: showProgressTimeOut turns
         * true once a 1000 ms check has fired, hideProgressQueue once a caller outside the timer
         * asked to hide.
         */
        private var showProgressTimeOut = false
        private var hideProgressQueue = false
        /**
         * Example: show at 0 ms and hide at 300 ms leaves the overlay until the check at 1000 ms
         * sets it GONE; show at 0 ms and hide at 2500 ms finds the timeout already passed and sets
         * it GONE at once. A hide with no prior show still waits for one 1000 ms check.
         */
        fun switchProgressView(progressView: View, on: Boolean, isInTimer: Boolean = false) {
            if (on) {
                showProgressTimeOut = false
                hideProgressQueue = false
                progressView.visibility = View.VISIBLE
                //hideが正しく動くように現在の時刻から1000ms後にtimeout処理を入れる
                switchProgressView(progressView, false, true)
                Log.d("switchProgressView", "true")
            } else {
                if (!isInTimer) {
                    hideProgressQueue = true
                    Log.d("switchProgressView", "外部false")
                }
                // ローディング表示後1000ms以内にhideが呼ばれた場合は1000ms後にGONEにする
                if (hideProgressQueue && showProgressTimeOut) {
                    progressView.visibility = View.GONE
                    Log.d("switchProgressView", "内部GONE")
                } else {
                    // 1000ms以上ローディングが表示される可能性がある場合は
                    // 1000ms後にチェックしてもらう→Viewの表示状態が動くのでリラン
                    Handler().postDelayed({
                        showProgressTimeOut = true
                        Log.d("switchProgressView", "内部false")
                        switchProgressView(progressView, false, true)
                    }, 1000)
                }
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both back callbacks are removed when the fragment (this one) or its view (the WebView's,
        // added later so that it is asked first) is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Pops and navigates up, then navigates to the destination whose id equals the
            // selected bottom-navigation item id.
            NavHostFragment.findNavController(this@NewsDetailFragment).popBackStack()
            NavHostFragment.findNavController(this@NewsDetailFragment).navigateUp()
            val navView: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
                .navigate(navView.selectedItemId, null, null, null)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    /**
     * Example: default agent "X" with version "1.2" gives "X macourapp/1.2"; a blank version gives
     * "X macourapp".
     */
    private fun customUserAgent(webView: WebView): String {
        var newUserAgent = webView.settings.userAgentString
        val applicationVersion = BaseManager.version(this.requireContext())
        newUserAgent += " macourapp"

        if (!applicationVersion.isBlank()) {
            newUserAgent += "/$applicationVersion"
        }
        return newUserAgent
    }

    /**
     * Requires a stored user hash: a null getUserHash() makes the !! throw.
     */
    private fun customHeaders(): HashMap<String, String> {
        val map: HashMap<String, String> = hashMapOf()

        map["X_FENVEMEX_USER"] = UserDataManager.getUserHash()!!
        map["X_FENVEMEX_TOKEN"] = BaseManager.apiToken(requireActivity().applicationContext)

        return map
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = NewsDetailFragmentBinding.inflate(inflater, container, false)
        // Steps back through the WebView history. When no history is left, it disables itself and
        // hands the same press on to the navigation callback. It reads binding, so it only runs
        // while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (binding.newsDetailWeb.canGoBack()) {
                binding.newsDetailWeb.goBack()
            }else{
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Keeps its own reference to the binding given at construction, separate from the fragment's
     * _binding.
     */
    class AppWebViewClient(private var binding: NewsDetailFragmentBinding?) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Counts as an outside hide, so the overlay shown for a followed link disappears once
            // the new page begins, but no sooner than 1000 ms after it appeared.
            switchProgressView(binding!!.progressframe, false, false)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // Shows the overlay for each followed link; returning the default result lets the
            // WebView load the URL itself.
            switchProgressView(binding!!.progressframe, true, false)
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // An IllegalStateException thrown inside this block is caught and dropped, so the
            // callback returns normally.
            try {

                // These codes are the WebViewClient constants, reachable unqualified because this
                // class extends WebViewClient.
                when (error!!.errorCode) {
                    ERROR_CONNECT,
                    ERROR_HOST_LOOKUP,
                    ERROR_UNKNOWN,
                        -> {
                        // 接続系のエラーではリトライダイアログを出さない
                    }
                    else -> if (request?.isForMainFrame == true) {
                        view?.let { v ->
                            AlertDialogFragment.showRetryDialog(v.context){
                                AppLog.d("callback${error}")
                            }

                        }
                    }
                }

            } catch (e: IllegalStateException) {
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    class AppWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    private fun initWebView(url: String){
        binding.newsDetailWeb.apply {
            // Client, settings and user agent are set before loadUrl so the first load already
            // uses them.
            webViewClient = AppWebViewClient(binding)
            webChromeClient = AppWebChromeClient()
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.userAgentString = customUserAgent(this)
            val uri = Uri.parse(url)
            // The URL must have a host, else the !! throws; the custom headers go only to hosts
            // AppUtil counts as internal, other hosts get a plain load.
            if(AppUtil.isInternalURL(uri.host!!)){
                loadUrl(url, customHeaders())
            }else{
                loadUrl(url)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NewsDetailViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument turns into the string "null" through toString() below, which has no
        // host, so callers must pass "url".
        val url = arguments?.getString("url")
        AppLog.d(url.toString())

        // Shown before loading starts; the first onPageStarted then requests the hide.
        switchProgressView(binding.progressframe, true)

        initWebView(url = url.toString())
    }

}
