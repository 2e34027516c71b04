/*
 * Hosts a strong-customer-authentication web page and turns the callbacks it gets into one success
 * or error result for the hosting PaymentActivity. newInstance stores the URL in the arguments,
 * and onViewCreated reads it back, keeps the activity as a weak listener, registers this fragment
 * as the web client listener and loads the page. JSON passed to onWebClientAction is parsed into
 * an ApiResponse whose data is read again as ErrorData, and handleGenericErrorDataActions then
 * picks the result to report.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca

import android.os.Bundle
import android.view.View

import com.donesi.smart.R
import com.google.gson.Gson

import gr.bribenor.com.clickdelivery.api.response.ApiResponse
import gr.bribenor.com.clickdelivery.api.response.ApiResponse.ResponseStatus
import gr.bribenor.com.clickdelivery.data.model.response.ActionType
import gr.bribenor.com.clickdelivery.data.model.response.CustomAction
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.data.model.response.mapToCustomAction
import gr.bribenor.com.clickdelivery.presentation.ui.payment.PaymentActivity

import java.lang.ref.WeakReference

class ScaWebViewFragment : BaseWebViewFragment(), BaseWebViewFragment.WebViewListener, BaseWebViewFragment.WebViewClientListener {
    interface ScaWebViewListener {
        fun onScaWebViewResult(type: ScaWebResultType, data: ErrorData? = null)
    }

    /**
     * Held weakly; if the context is not a PaymentActivity, the reference wraps null and every
     * result is silently dropped.
     */
    private var scaListener: WeakReference<ScaWebViewListener>? = null

    companion object {
        fun newInstance(scaWebViewUrl: String?): ScaWebViewFragment {
            val fragment = ScaWebViewFragment()
            val args = Bundle(1)
            args.putString(ARG_WEB_URL, scaWebViewUrl)
            fragment.arguments = args

            return fragment
        }

        const val ARG_WEB_URL = "arg_web_url"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scaWebUrl = arguments?.getString(ARG_WEB_URL)
        context?.let {
            scaListener = WeakReference<ScaWebViewListener>(it as? PaymentActivity)
        }
        setUpViewWithClientListener(WeakReference(this), WebViewType.WEB_CALLBACKS)
        setupToolbar(R.string.sca_web_view_toolbar_title)
        loadWebUrl(scaWebUrl)
    }

    override fun getScreenType(): String {
        return "sca"
    }

    override fun onWebClientAction(action: String?) {
        val gson = Gson()
        val result = gson.fromJson(action, ApiResponse::class.java)
        // The untyped data is serialized back to JSON so that Gson can rebuild it as ErrorData.
        val genericData = gson.fromJson(gson.toJson(result.data), ErrorData::class.java)
        genericData?.let {
            handleGenericErrorDataActions(it, result.status)
        } ?: run {
            scaListener?.get()?.onScaWebViewResult(ScaWebResultType.ERROR)
        }
    }

    private fun handleGenericErrorDataActions(data: ErrorData, status: ResponseStatus) {
        /**
         * Handle ButtonAction
         */
        data.buttonAction?.let {
            // Only an ACTION whose URI maps to SUBMIT_ORDER counts as success. The early return
            // below fires only when this callback chain yields Unit; with no listener held, the
            // chain yields null and execution falls through to the componentView check.
            if (it.customActionType == ActionType.ACTION && it.customUri?.mapToCustomAction() == CustomAction.SUBMIT_ORDER) {
                scaListener?.get()?.onScaWebViewResult(ScaWebResultType.SUCCESS)
            } else {
                scaListener?.get()?.onScaWebViewResult(ScaWebResultType.ERROR)
            }
        }?.let { return }

        /**
         * Handle ComponentView Error
         */
        data.componentView?.let {
            // Reached only when no button action was handled; if neither field is set, nothing is
            // reported.
            scaListener?.get()?.onScaWebViewResult(status.mapToScaWebResultType(), data)
        }
    }

    override fun onWebClientError(action: String?) {
        scaListener?.get()?.onScaWebViewResult(ScaWebResultType.ERROR)
    }

    override fun onWebViewBackPressed() {
        activity?.onBackPressed()
    }
}
