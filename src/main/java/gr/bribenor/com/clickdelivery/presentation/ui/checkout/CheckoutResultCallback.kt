/*
 * Receives the results of steps started from checkout: a chosen address, an updated user, a saved
 * credit card or PayPal account, a chosen delivery slot, an SCA web view outcome, and notices that
 * cart products or reminder items changed. The address, card and PayPal payloads may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType

interface CheckoutResultCallback {
    fun onResultAddressUpdate(address: Address?)

    fun onUserSuccessfullyUpdated()

    fun onResultPaymentMethodCreditCartUpdate(creditCardInfo: CreditCard?)

    fun onResultPaymentMethodPayPalUpdate(payPalAccount: PayPalAccount?, isPayPalForSave: Boolean)

    fun onSlotSelected(deliveryMethodOption: DeliveryMethodOption)

    fun onResultScaWebViewClient(action: ScaWebResultType, errorData: ErrorData?)

    fun updateCartProducts()

    fun onResultRemiderItemAdded()
}
