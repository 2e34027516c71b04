/*
 * Base fragment that hosts a WebView with a progress wheel and a toolbar, and relays page events
 * to listeners held through weak references. Once the view exists, a subclass calls setUpView or
 * setUpViewWithClientListener to attach the WebClient; for WEB_CALLBACKS this also applies extra
 * settings and a JavaScript bridge. The subclass then calls loadWebUrl, which records the URL's
 * origin. The WebClient shows and hides the progress wheel and replaces failed main-frame or SSL
 * loads with a blank page. After each load it may inject session and display settings when the
 * page's origin matches the recorded one. Messages the page sends through the bridge move to the
 * UI thread and go to onWebClientAction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.view.extensions.visible

import org.json.JSONException

import java.lang.ref.WeakReference

abstract class BaseWebViewFragment : BaseFragment(), CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Lets a subclass decide navigation; it is consulted only while shouldOverrideUrlLoading is
     * true.
     */
    interface UrlOverrideListener {
        fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
    }

    companion object {
        /**
         * Loaded in place of a page that failed on the main frame or hit an SSL error.
         */
        const val BLANK_PAGE_URL             = "about:blank"
        /**
         * Name under which JavascriptBridge is exposed to page scripts, so a page calls
         * Android.onEvent(...).
         */
        const val JAVA_SCRIPT_INTERFACE_NAME = "Android"
    }

    /**
     * NO_CLIENT_CALLBACKS only turns on JavaScript. WEB_CALLBACKS also applies the form, cache,
     * viewport and DOM storage settings and adds the JavaScript bridge.
     */
    enum class WebViewType {
        NO_CLIENT_CALLBACKS,
        WEB_CALLBACKS
    }

    /**
     * Receives messages posted by the page; if onWebClientAction throws, handleJsonEvent reports
     * onWebClientError(null) instead.
     */
    interface WebViewClientListener : WebViewListener {
        @Throws(JSONException::class)
        fun onWebClientAction(data: String?)
        fun onWebClientError(error: String?)
    }

    interface WebViewListener {
        fun onWebViewBackPressed()
    }

    /**
     * Set only by setUpViewWithClientListener; while false, onPageFinished never writes
     * window.appsConfig.
     */
    private var shouldInjectSessionData = false
    private var injectionOrigin: String? = null
    /**
     * While false, every navigation stays in the WebView whatever shouldOverrideUrlLoadingListener
     * says.
     */
    var shouldOverrideUrlLoading = false

    /**
     * Weak references, so a cleared listener turns each callback into a silent no-op.
     */
    private var webViewClientListener: WeakReference<WebViewClientListener>? = null
    private var webViewListener: WeakReference<WebViewListener>? = null
    var shouldOverrideUrlLoadingListener: WeakReference<UrlOverrideListener>? = null
    private var webViewType: WebViewType? = null
    /**
     * Created on first use and reused each time the settings are applied.
     */
    private val webViewClient: WebClient by lazy { WebClient() }

    override fun getLayout() = R.layout.view_simple_web_view

    // Callbacks
    protected inner class JavascriptBridge {
        /**
         * Page scripts call this on a WebView background thread; null data or a detached fragment
         * reports an error instead.
         */
        @JavascriptInterface
        fun onEvent(data: String?) {
            if (data != null && activity != null) {
                activity?.runOnUiThread(JsEventRunnable(data))
            } else {
                webViewClientListener?.get()?.onWebClientError(null)
            }
        }

        /**
         * Carries the JSON string to the UI thread so that listeners run there.
         */
        private inner class JsEventRunnable (private val json: String) : Runnable {
            override fun run() {
                this@BaseWebViewFragment.handleJsonEvent(json)
            }
        }
    }

    /**
     * Any exception from the listener, including JSONException, is printed and reported as
     * onWebClientError(null) instead of propagating.
     */
    internal fun handleJsonEvent(json: String?) {
        try {
            webViewClientListener?.get()?.onWebClientAction(json)
        } catch (e: Exception) {
            webViewClientListener?.get()?.onWebClientError(null)
            e.printStackTrace()
        }
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            this@BaseWebViewFragment.view?.findViewById<ProgressWheel>(ViewIds.progressView)?.visible(false)

            // Disable zooming on the loaded page
            this@BaseWebViewFragment.view?.findViewById<WebView>(ViewIds.webContainerView)?.evaluateJavascript(
                "var meta = document.createElement('meta');" +
                        "meta.setAttribute('name', 'viewport');" +
                        "meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');" +
                        "document.getElementsByTagName('head')[0].appendChild(meta);",
                null
            )

            // onPageFinished also runs for redirects, so this config is set again for each page
            // with the same origin as the URL given to loadWebUrl. A stored layout type of 1, which is
            // also the default when unset, gives "image"; any other value gives "list".
            if(shouldInjectSessionData && injectionOrigin != null && originOf(url) == injectionOrigin) {
                // Pass session and display settings to the page
                val defaultView = if (PreferenceStore.getInstance().loadIntData("pref_shop_list_layout_type", 1) == 1) "image" else "list"

                // For example, with a stored layout type of 1, shopListDefaultView is "image". The
                // session id is interpolated as text, so with no user, userSid holds the string
                // "null".
                view?.evaluateJavascript(
                    "window.appsConfig = {\"userSid\": \"${UserManager.getInstance().user?.sessionId}\"," +
                            "\"language\": \"${AppState.getInstance().language.httpHeaderLanguage}\"," +
                            "\"shopListDefaultView\": \"$defaultView\"," +
                            "\"platform\": \"android\"};", null
                )
            }
        }

        /**
         * Shows the wheel at each page start, redirects included; onPageFinished or a main-frame
         * error hides it again.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            this@BaseWebViewFragment.view?.findViewById<ProgressWheel>(ViewIds.progressView)?.visible(true)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors for subresources such as images or scripts are ignored; only a failed main
            // page is swapped for the blank page.
            if (request?.isForMainFrame != true) return

            this@BaseWebViewFragment.view?.findViewById<ProgressWheel>(ViewIds.progressView)?.visible(false)
            this@BaseWebViewFragment.view?.findViewById<WebView>(ViewIds.webContainerView)?.loadUrl(BLANK_PAGE_URL)
        }

        /**
         * The default implementation cancels the request, and the page is then replaced by
         * about:blank.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)

            this@BaseWebViewFragment.view?.findViewById<ProgressWheel>(ViewIds.progressView)?.visible(false)
            this@BaseWebViewFragment.view?.findViewById<WebView>(ViewIds.webContainerView)?.loadUrl(BLANK_PAGE_URL)
        }

        /**
         * Returning false lets the WebView load the URL itself. The result is true only when
         * overriding is switched on and the listener still exists and returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return when {
                !shouldOverrideUrlLoading -> {
                    false
                }
                shouldOverrideUrlLoadingListener != null -> {
                    shouldOverrideUrlLoadingListener?.get()?.shouldOverrideUrlLoading(view, url) ?: false
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * This must run after the view exists; with no view, every lookup yields null and nothing is
     * configured. Any exception during setup is reported as onWebClientError(null).
     */
    private fun setupWebViewSettings() {
        try {
            view?.findViewById<WebView>(ViewIds.webContainerView)?.webViewClient  = webViewClient
            view?.findViewById<WebView>(ViewIds.webContainerView)?.settings?.apply {
                javaScriptEnabled = true

                if(webViewType == WebViewType.WEB_CALLBACKS) {
                    @Suppress("DEPRECATION")
                    saveFormData            = false
                    @Suppress("DEPRECATION")
                    savePassword            = false
                    loadWithOverviewMode    = true
                    useWideViewPort         = true
                    cacheMode               = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled       = true
                }
            }

            if(webViewType == WebViewType.WEB_CALLBACKS) {
                // A registered interface takes effect on the next page load, so this must come
                // before loadWebUrl.
                view?.findViewById<WebView>(ViewIds.webContainerView)?.addJavascriptInterface(JavascriptBridge(), JAVA_SCRIPT_INTERFACE_NAME)
            }

        } catch (exception: Exception) {
            webViewClientListener?.get()?.onWebClientError(null)
        }
    }

    /**
     * Records the URL's origin before loading so that onPageFinished can check redirects against
     * it. A null URL or a missing view reports onWebClientError(null) and keeps the old origin.
     */
    fun loadWebUrl(url: String?) {
        val webContainerView = view?.findViewById<WebView>(ViewIds.webContainerView)
        if(url != null && webContainerView != null) {
            injectionOrigin = originOf(url)
            webContainerView.loadUrl(url)
        } else {
            webViewClientListener?.get()?.onWebClientError(null)
        }
    }

    private fun originOf(url: String?): String? {
        val uri = url?.let { Uri.parse(it) } ?: return null
        if (uri.host == null) return null
        return "${uri.scheme}://${uri.host}:${uri.port}"
    }

    override fun onToolbarBackPressed() {
        webViewListener?.get()?.onWebViewBackPressed()
    }

    /**
     * webViewType defaults to NO_CLIENT_CALLBACKS, and a null type also skips the WEB_CALLBACKS
     * settings and bridge. Any client listener set earlier stays in place.
     */
    fun setUpView(webViewListener: WeakReference<WebViewListener>?, webViewType: WebViewType? = WebViewType.NO_CLIENT_CALLBACKS) {
        this.webViewListener = webViewListener
        this.webViewType = webViewType
        setupWebViewSettings()
    }

    fun setUpViewWithClientListener(webViewClientListener: WeakReference<WebViewClientListener>?, webViewType: WebViewType? = WebViewType.NO_CLIENT_CALLBACKS, shouldInjectSessionData: Boolean = false) {
        this.webViewClientListener  = webViewClientListener
        // The client listener also handles back presses, since WebViewClientListener extends
        // WebViewListener; a null input gives a reference to null.
        this.webViewListener        = WeakReference(webViewClientListener?.get() as? WebViewListener)
        this.webViewType            = webViewType
        this.shouldInjectSessionData= shouldInjectSessionData
        setupWebViewSettings()
    }

    /**
     * Registers this fragment for toolbar back presses, which onToolbarBackPressed forwards to
     * webViewListener.
     */
    fun setupToolbar(toolbarTitle: String) {
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setListener(this)
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setToolBarTitle(toolbarTitle)
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setToolBarTitleVisibility(true)
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.enableElevation(true)
    }

    /**
     * Same as loadWebUrl(url), but sends the given extra HTTP headers with the request.
     */
    fun loadWebUrl(url: String?, headerMap: Map<String, String>) {
        val webContainerView = view?.findViewById<WebView>(ViewIds.webContainerView)
        if(url != null && webContainerView != null) {
            injectionOrigin = originOf(url)
            webContainerView.loadUrl(url, headerMap)
        } else {
            webViewClientListener?.get()?.onWebClientError(null)
        }
    }

    /**
     * A null titleRes keeps the toolbar's current title but still shows the title and turns on
     * elevation.
     */
    fun setupToolbar(titleRes: Int?) {
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setListener(this)
        titleRes?.let { view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setToolBarTitle(it) }
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.setToolBarTitleVisibility(true)
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.enableElevation(true)
    }
}
