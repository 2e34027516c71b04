/*
 * Bottom sheet that offers a choice between vault and one-time PayPal payment. Accept leads to the
 * vault callback and deny to the one-time callback. Either button then dismisses the sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import android.os.Bundle
import android.view.View

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet

import kotlinx.android.synthetic.main.layout_bottom_sheet_pay_pal_consent.view.*

class PayPalConsentSheet(private val listener: PayPalConsentListener?) : BaseBottomSheet() {

    /**
     * The framework recreates fragments through the no-arg constructor. That path leaves the
     * listener null, which onViewCreated handles by dismissing the sheet.
     */
    constructor() : this(null)

    override fun getChildLayout(): Int = R.layout.layout_bottom_sheet_pay_pal_consent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a listener no choice could be reported, so the sheet closes itself before any
        // button is wired.
        if (listener == null) {
            onSafeDismiss()
            return
        }
        // Each button calls its callback before dismissing, so one tap reports exactly one choice.
        this.view!!.payPalConsentAcceptBtn?.setOnClickListener {
            listener.onPayPalVaultPaymentClicked()
            dismiss()
        }
        this.view!!.payPalConsentDenyBtn?.setOnClickListener {
            listener.onPayPalOneTimePaymentClicked()
            dismiss()
        }
    }

}
