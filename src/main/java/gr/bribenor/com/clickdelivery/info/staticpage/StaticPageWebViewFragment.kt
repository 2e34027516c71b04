/*
 * Shows one static page in a web view, taken from the StaticPage passed as a fragment argument
 * through newInstance. onCreate reads the page, and onViewCreated applies the locale and then sets
 * up the web view. That setup registers this fragment for URL overrides and client callbacks, then
 * loads the page URL with session, country and language headers. Telephone links open the dialer
 * and PDF links are reloaded through a viewer. Web errors show a failure sheet, and closing that
 * sheet leaves the screen.
 */
package gr.bribenor.com.clickdelivery.info.staticpage

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.BaseWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import java.lang.ref.WeakReference
import java.util.HashMap

class StaticPageWebViewFragment : BaseWebViewFragment(), CustomSimpleToolbar.ToolbarBackListener, BaseWebViewFragment.WebViewClientListener, BaseWebViewFragment.UrlOverrideListener {

    private var page: StaticPage? = null

    /**
     * Built anew on each read, so the headers match the login state, country and language current
     * at load time. The session id header is added only for a logged-in user; the other two are
     * always sent.
     */
    private val headers: MutableMap<String, String>
        get() {
            val headers = HashMap<String, String>()

            if (UserManager.getInstance().isLoggedIn) {
                val sessionId = UserManager.getInstance().user.sessionId
                headers["X-session-id"] = sessionId
            }

            headers["x-efcountry"] = AppState.getInstance().country.localeValue
            headers["X-Accept-Language"] = AppState.getInstance().language.brandLanguageCode

            return headers
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(true)
        setHasOptionsMenu(true)
        // The elvis branch runs only when arguments is null, because the let block ends in an
        // assignment and yields Unit. If arguments exist but hold no page, page stays null, no
        // back press happens, and setWebView loads nothing.
        arguments?.let { page = it.getParcelable(WEB_VIEW_STATIC_PAGE_ARG) }
                ?: activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setWebView, so the language is applied before the page request is built.
        LocaleHelper.applyLanguage(context)
        setWebView()
    }

    private fun setWebView() {
        // The override listener and flag are set before setUpViewWithClientListener and
        // loadWebUrl. The base class only gets this fragment through weak references.
        shouldOverrideUrlLoadingListener = WeakReference(this)
        shouldOverrideUrlLoading = true
        setUpViewWithClientListener(WeakReference(this), WebViewType.WEB_CALLBACKS)
        setupToolbar(page?.title)
        page?.let {
            // A page whose url is null loads about:blank instead.
            loadWebUrl(it.url ?: "about:blank", headers)
        }
    }

    override fun onWebClientError(errorMessage: String?) {
        // errorMessage is not shown; the sheet always uses the same failure and generic
        // card-failure strings. Any dismiss answer closes the screen.
        showErrorDialog(
                R.string.failure,
                R.string.credit_card_generic_failure,
                ""
        )?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
            override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                activity?.onBackPressed()
            }
        })
    }

    override fun onWebClientAction(url: String?) {
    }

    override fun onWebViewBackPressed() {
      activity?.onBackPressed()
    }

    override fun getScreenType(): String {
        // A null url, or one not in this list, gives an empty screen type.
        val urlValue = page?.url
        return when (urlValue) {
            "https://www.shop-portal.example/mobilestaticpages/android/who" -> "about_us"
            "https://www.shop-portal.example/mobilestaticpages/android/tos" -> "terms_of_use"
            "https://www.shop-portal.example/mobilestaticpages/android/privacy" -> "privacy_policy"
            "https://www.shop-portal.example/mobilestaticpages/android/faq" -> "faq"
            "https://www.shop-portal.example/mobilestaticpages/android/cookies" -> "cookies"
            "https://www.shop-portal.example/mobilestaticpages/android/info" -> "how_it_works"
            "https://www.shop-portal.example/mobilestaticpages/android/copyright" -> "copyright"
            "https://www.shop-portal.example/mobilestaticpages/android/payments" -> "payment_info"
            "https://www.shop-portal.example/mobilestaticpages/android/reviews" -> "reviews_info"
            "" -> "allergens"
            else -> ""
        }
    }


    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url?.let {
            when {
                // Returning true keeps the web view from loading the tel: URL itself; the dialer
                // gets it instead.
                url.startsWith("tel:") -> {
                    AppUtils.startDialerActivity(context, url)
                    return true
                }
                // PDF links are opened through the Google Docs viewer
                url.endsWith(".pdf") -> {
                    // The PDF address is encoded as a query parameter value. This load passes no
                    // headers, unlike the first page load.
                    loadWebUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(url)}")
                    return true
                }
                else -> return false
            }
        } ?: return false
    }



    companion object {

        /**
         * Stores the page as a Parcelable under WEB_VIEW_STATIC_PAGE_ARG, the key onCreate reads
         * back.
         */
        fun newInstance(page: StaticPage): StaticPageWebViewFragment {
            val fragment = StaticPageWebViewFragment()
            val arguments = Bundle()
            arguments.putParcelable(WEB_VIEW_STATIC_PAGE_ARG, page)
            fragment.arguments = arguments
            return fragment
        }

        const val WEB_VIEW_STATIC_PAGE_ARG = "web_view_static_page_arg"
    }
}
