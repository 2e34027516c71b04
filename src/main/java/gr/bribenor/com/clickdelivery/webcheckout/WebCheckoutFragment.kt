/*
 * Shows a web page inside the base web view fragment. newInstance packs title, URL, toolbar flag
 * and session-injection flag into arguments, and onCreate copies the first three into fields.
 * onViewCreated applies the app language, then setWebView registers this fragment for URL
 * overrides and client callbacks, shows or hides the toolbar and loads the URL with session,
 * country and language headers. JSON messages from the page become commands that are executed, and
 * web errors show a dialog that leaves the screen. tel: links open the dialer and PDF links reload
 * through a document viewer.
 */
package gr.bribenor.com.clickdelivery.webcheckout

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.remote.CommandHolder
import gr.bribenor.com.clickdelivery.serialization.GsonFactory as GsonHelper
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.BaseWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.setMarginTop
import java.lang.ref.WeakReference

class WebCheckoutFragment : BaseWebViewFragment(),
    CustomSimpleToolbar.ToolbarBackListener, BaseWebViewFragment.WebViewClientListener,
    BaseWebViewFragment.UrlOverrideListener {

    private var title = ""
    /**
     * Stays about:blank when the arguments carry no URL, so an empty page is loaded.
     */
    private var url = "about:blank"
    /**
     * Replaced in onCreate; a missing argument flag reads as false, so true only lasts until then.
     */
    private var shouldShowToolbar = true

    companion object {
        private const val ARGS_TITLE = "args_title"
        private const val ARGS_URL = "args_url"
        private const val ARGS_SHOW_TOOLBAR = "args_show_toolbar"
        private const val ARGS_INJECT_SESSION_DATA = "args_inject_session_data"

        /**
         * The injection flag is not read in onCreate but later in setWebView, straight from the
         * arguments.
         */
        fun newInstance(title: String, url: String, showToolbar: Boolean = false, injectSessionData: Boolean = false): WebCheckoutFragment {
            return WebCheckoutFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_TITLE, title)
                    putString(ARGS_URL, url)
                    putBoolean(ARGS_SHOW_TOOLBAR, showToolbar)
                    putBoolean(ARGS_INJECT_SESSION_DATA, injectSessionData)
                }
            }
        }
    }

    /**
     * Built fresh on each call, so the session id is added only if the user is logged in at load
     * time.
     */
    private fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        if (UserManager.getInstance().isLoggedIn){
            headers["X-session-id"] = UserManager.getInstance().user.sessionId
        }
        headers["x-efcountry"] = AppState.getInstance().country.localeValue
        headers["X-Accept-Language"] = AppState.getInstance().language.brandLanguageCode
        headers["X-core-platform"] = "android"

        return headers
    }

    override fun getScreenType(): String {
        return ""
    }

    private fun setWebView(){
        // Held weakly so the base fragment does not keep this fragment alive; the flag below turns
        // on the shouldOverrideUrlLoading callback.
        shouldOverrideUrlLoadingListener = WeakReference(this)
        shouldOverrideUrlLoading = true

        // Missing arguments or a missing flag both give false, so no session data is injected.
        setUpViewWithClientListener(WeakReference(this), BaseWebViewFragment.WebViewType.WEB_CALLBACKS, arguments?.getBoolean(ARGS_INJECT_SESSION_DATA, false) ?: false)

        when (shouldShowToolbar) {
            true -> {
                setupToolbar(title)
            }
            else -> {
                // Both lookups are null-safe, so a layout without these views skips the step; the
                // zero top margin lets the page fill the toolbar's space.
                requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbarView)?.visibility = View.GONE
                requireView().findViewById<WebView>(ViewIds.webContainerView)?.setMarginTop(0)
            }
        }

        // Runs last, after listeners and toolbar are set, so the first navigation already goes
        // through the override callback.
        loadWebUrl(url, getHeaders())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(true)
        setHasOptionsMenu(true)
        // Without arguments the activity is sent back, leaving the screen; missing keys keep the
        // field defaults.
        arguments?.let {
            title = it.getString(ARGS_TITLE) ?: title
            url = it.getString(ARGS_URL) ?: url
            shouldShowToolbar = it.getBoolean(ARGS_SHOW_TOOLBAR)
        } ?: activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocaleHelper.applyLanguage(context)
        setWebView()
    }

    override fun onWebClientAction(webClientAction: String?) {
        // The page sends a JSON string; a null result from parsing is skipped below.
        val commandHolder = GsonHelper.build().fromJson(webClientAction, CommandHolder::class.java)

        if (commandHolder != null) {
            // Only a command that maps to a domain command is run, as a one-item list.
            commandHolder.command?.toDomainCommand()?.let {
                executeCommands(listOf(it))
            }
        }
    }

    override fun onWebClientError(errorMessage: String?) {
        // The web error text is ignored in favour of fixed strings; if a dialog is returned,
        // dismissing it with any answer goes back.
        showErrorDialog(com.donesi.smart.R.string.failure, com.donesi.smart.R.string.credit_card_generic_failure, "")?.let {
            it.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    activity?.onBackPressed()
                }
            })
        }
    }

    override fun onWebViewBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Returning true tells the web view the URL was handled and must not be loaded.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url?.let {
            when {
                it.startsWith("tel:") -> {
                    AppUtils.startDialerActivity(context, it)
                    return true
                }
                it.endsWith(".pdf") -> {
                    // PDFs are shown through the Google Docs viewer
                    loadWebUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(it)}")
                    return true
                }
                else -> {}
            }
        }


        // A null URL and every other link are left to the web view to load normally.
        return false
    }
}
