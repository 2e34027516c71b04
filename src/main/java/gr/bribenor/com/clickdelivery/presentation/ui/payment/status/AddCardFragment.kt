/*
 * Adds a credit card through a payment page shown in a WebView. On view creation the fragment asks
 * the presenter for a ticket URL, and the presenter answers through onTicket, which loads that
 * URL. The page's JavaScript reports the result as JSON through JsBridge, and the JSON is parsed
 * as an ApiResponse. Success posts a CardAddedEvent, cancel navigates back, and any other result
 * shows an error bottom sheet that navigates back when it is dismissed. The same progress view is
 * toggled by the presenter's loading callbacks and by page load callbacks, so the last caller
 * wins.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.status

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.donesi.smart.R
import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.api.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.injection.payment.PaymentComponentImpl
import gr.bribenor.com.clickdelivery.di.payment.factories.PaymentPresenterModule as CreditCardModule
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardAddedEvent
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.screens.Screen as ScreenType
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import kotlinx.android.synthetic.main.fragment_add_credit_card.*
import org.greenrobot.eventbus.EventBus

class AddCardFragment : BaseMvpFragment<AddCardView, AddCardPresenter>(),
    AddCardView, CustomSimpleToolbar.ToolbarBackListener {

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Builds the payment component on top of the application component with a fresh module, then
     * injects this fragment's fields.
     */
    override fun injectDependencies() {
        PaymentComponentImpl.builder()
            .applicationComponent(app?.component)
            .creditCardModule(CreditCardModule())
            .build()
            .inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_add_credit_card
    }

    /**
     * Created on first use. Page start shows the progress view, and page finish or an error hides
     * it.
     */
    private val webViewClient by lazy {
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progress?.visible(false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progress?.visible(true)
            }

            override fun onReceivedError(view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                progress?.visible(false)
                // Only a main-frame failure blanks the page. Failed subresources such as images
                // leave the loaded page in place.
                if (request?.isForMainFrame == true) {
                    webView?.loadUrl("about:blank")
                }
            }

            override fun onReceivedSslError(view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?) {
                // The default WebViewClient handling cancels the load, so the page is then
                // replaced with a blank one.
                super.onReceivedSslError(view, handler, error)
                progress?.visible(false)
                webView?.loadUrl("about:blank")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        setupWebView()

        // The ticket arrives asynchronously through onTicket, so the bank icons below are set up
        // before the page loads.
        presenter?.requestPaymentTicket()

        // Holds the bank icons URL. It is null when no country or no URL is set.
        val country = AppState.getInstance()
            .country
            ?.bankIconsUrl

        if (country != null) {
            bankLabelsImageView?.run {
                visible(true)
                loadImage(country)
            }

            // Returns early so the image is not hidden again after being shown.
            return
        }

        bankLabelsImageView?.visible(false)
    }

    private fun initToolbar() {
        toolbar?.listener = this
        toolbar?.setToolBarTitle(R.string.credit_card_add)
        toolbar?.setToolBarTitleVisibility(true)
    }

    private fun setupWebView() {
        try {
            // The client is attached before any URL is loaded, so the first page load already
            // drives the progress view.
            webView?.webViewClient = webViewClient
            webView?.settings?.let {
                // JavaScript is needed both for the page itself and for its calls into JsBridge.
                it.javaScriptEnabled = true
                // Disabling saved form data and passwords keeps card fields typed into the page
                // from being stored by the WebView.
                it.saveFormData = false
                it.savePassword = false
                it.loadWithOverviewMode = true
                it.useWideViewPort = true
                // Every load goes to the network instead of reusing cached pages.
                it.cacheMode = WebSettings.LOAD_NO_CACHE
            }

            // Exposed as "Android", so the page calls window.Android.onEvent(json). Only methods
            // marked @JavascriptInterface are reachable from the page.
            webView?.addJavascriptInterface(JsBridge(), "Android")
        } catch (e: Exception) {
            // Any setup failure shows the generic failure message, and dismissing it leaves the
            // screen.
            onError(null, "")
        }
    }

    // Receives the card events posted by the payment page's JavaScript
    inner class JsBridge {
        /**
         * The WebView calls bridge methods on a background thread, so all handling is posted to
         * the UI thread. The isAdded check drops events that arrive after the fragment was
         * detached. Null JSON shows the generic failure dialog.
         */
        @JavascriptInterface
        fun onEvent(json: String?) {
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                if (json == null) onError(null, BOTTOM_SHEET_TAG_ON_ERROR_EVENT) else handleJsonEvent(json)
            }
        }
    }

    private fun handleJsonEvent(json: String) {
        try {
            // Any parse failure here or below falls into the catch and navigates back without a
            // message.
            val event = Gson().fromJson(json, ApiResponse::class.java)
            if (event.action == ApiResponse.ResponseAction.SUCCESS) {
                // The data field is serialized back to JSON and parsed as CreditCard to get a
                // typed card from whatever structure Gson produced. If the card is null, nothing
                // is posted and the screen stays open.
                val creditCard = Gson().fromJson(Gson().toJson(event.data), CreditCard::class.java)
                if (creditCard != null) {
                    EventBus.getDefault().post(CardAddedEvent(creditCard))
                }
            } else if (event.action == ApiResponse.ResponseAction.CANCEL) {
                activity?.onBackPressed()
            } else {
                // EXPIRE maps to the expired text and FAIL to the fail text. Any other action,
                // including a null one, maps to the generic add error.
                val message = when (event.action) {
                    ApiResponse.ResponseAction.EXPIRE -> getText(R.string.credit_card_add_expired)
                    ApiResponse.ResponseAction.FAIL -> AppUtils.getText(context, R.string.credit_card_add_fail)
                    else -> getText(R.string.credit_card_add_error)
                }

                onError(message.toString(), BOTTOM_SHEET_TAG_ON_ERROR_EVENT)
            }
        } catch (e: Exception) {
            activity?.onBackPressed()
        }
    }

    /**
     * Called by the presenter once the ticket request succeeds.
     */
    override fun onTicket(ticketUrl: String) {
        webView?.loadUrl(ticketUrl)
    }

    override fun showLoading() {
        progress?.visible(true)
    }

    override fun dismissLoading() {
        progress?.visible(false)
    }

    /**
     * A null message falls back to the generic failure text. Dismissing the sheet navigates back
     * whatever the answer was. If no sheet is returned, no listener is set and the screen stays
     * open.
     */
    override fun onError(message: String?, tag: String) {
        val errorMsg = message ?: getString(R.string.credit_card_generic_failure)
        val fragment = showErrorDialog(getString(R.string.failure), errorMsg, tag)
        fragment?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
            override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                activity?.onBackPressed()
            }
        })
    }

    companion object {
        const val BOTTOM_SHEET_TAG_TICKET_LOAD_ERROR = "ticket_load_error_dialog"
        /**
         * The tag used for dialogs raised by page events and by null bridge JSON.
         */
        const val BOTTOM_SHEET_TAG_ON_ERROR_EVENT = "on_error_event_dialog"

        fun newInstance() = AddCardFragment()
    }

    override fun getScreenType() = ScreenType.OTHER.toString()
}
