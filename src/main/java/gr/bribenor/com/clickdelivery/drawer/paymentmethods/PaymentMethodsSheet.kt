/*
 * Bottom sheet that offers the credit card and PayPal payment rows. Each row is shown or hidden
 * according to PaymentMethodsProvider. A tap on a row reports its PaymentKind to the callback
 * given through setUserPaymentMethodsCallBack. The click handlers read the callback at click time,
 * so it can be set before or after the view exists. If it is never set, taps do nothing.
 */
package gr.bribenor.com.clickdelivery.drawer.paymentmethods

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.payment.PaymentKind
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.util.PaymentMethodsProvider
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

class PaymentMethodsSheet : BaseBottomSheet() {

    interface Listener {
        fun onPaymentMethodClicked(paymentKind: PaymentKind)
    }

    /**
     * Nullable and held strongly. It is read only when a row is clicked.
     */
    private var userPaymentMethodsCallBack: Listener? = null

    override fun getChildLayout(): Int = R.layout.layout_bottom_sheet_user_payment_methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports this page type each time the view is created.
        EventBus.getDefault().post(PageTypeInfo("user_payment_methods"))
        // Shows or hides each container according to whether that payment method is enabled.
        this.view?.findViewById<LinearLayout>(ViewIds.userPaymentCreditCartContainer)
            ?.visible(PaymentMethodsProvider.isCreditCartEnable())
        this.view?.findViewById<LinearLayout>(ViewIds.userPaymentPayPalContainer)
            ?.visible(PaymentMethodsProvider.isPaypalEnable())
        // The click handlers are attached whatever the visibility is, and each one maps its
        // container to a fixed PaymentKind.
        this.view?.findViewById<LinearLayout>(ViewIds.userPaymentCreditCartContainer)?.setOnClickListener {
            userPaymentMethodsCallBack?.onPaymentMethodClicked(PaymentKind.CREDIT_CARD)
        }
        this.view?.findViewById<LinearLayout>(ViewIds.userPaymentPayPalContainer)?.setOnClickListener {
            userPaymentMethodsCallBack?.onPaymentMethodClicked(PaymentKind.PAYPAL)
        }
    }

    /**
     * Replaces any callback set earlier. Only the latest one receives clicks.
     */
    fun setUserPaymentMethodsCallBack(
        userPaymentMethodsCallBack: Listener
    ) {
        this.userPaymentMethodsCallBack = userPaymentMethodsCallBack
    }
}
