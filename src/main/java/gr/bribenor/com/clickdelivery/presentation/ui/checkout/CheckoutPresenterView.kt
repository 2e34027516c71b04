/*
 * Declares the operations a checkout presenter offers: coupon and discount changes, payment and
 * delivery method selection, cart product and offer edits, CSR removal, cart validation, SCA
 * handling and order submission. It is a NotificationPresenterContract typed to CheckoutView, so
 * it is bound to that view interface. It also acts as the CSR selection and donate listener, so
 * CSR events can be reported straight to it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.response.Action
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrDonateListener
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrSelectionListener
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.section.CheckoutStep
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType

interface CheckoutPresenterView : NotificationPresenterContract<CheckoutView>, CsrSelectionListener, CsrDonateListener {
    fun addCoupon(coupon: String?)
    fun removeCoupon()
    fun updateDiscount(discountId: Long?)

    /**
     * Two overloads, chosen by whether a stored credit card or a PayPal account is being removed.
     */
    fun onDeletePaymentMethod(creditCart: CreditCard)
    fun onDeletePaymentMethod(payPalAcc: PayPalAccount)

    /**
     * There are three overloads: one without stored details, one with a nullable credit card and
     * one with a nullable PayPal account; each of them also takes isDefault.
     */
    fun updatePaymentMethod(paymentMethod: Cart.PaymentMethod, isDefault: Boolean)
    fun updatePaymentMethod(paymentMethod: Cart.PaymentMethod, creditCart: CreditCard?, isDefault: Boolean)
    fun updatePaymentMethod(paymentMethod: Cart.PaymentMethod, payPalAcc: PayPalAccount?, isDefault: Boolean)

    fun updateSelectedDeliveryMethodOption(deliveryMethodOption: DeliveryMethodOption)

    fun copyProduct(product: CartProduct, quantity: Int)
    /**
     * Unlike copyProduct, this one accepts a null product.
     */
    fun deleteProduct(product: CartProduct?, quantity: Int)
    /**
     * Accepts a null offer.
     */
    fun deleteOffer(carOffer: CartOffer?)
    fun removeOffersForDeliveryMethod(selectedTransportMethod: SelectedTransportMethod)

    fun removeCsr()

    fun checkAvailableFeatures()
    fun initUserStatistics()
    fun initPiniataEvent()

    fun validateCart()

    fun updateSelectedDeliveryMethod(selectedTransportMethod: SelectedTransportMethod, s: Boolean)

    fun updateCart()

    fun onInvalidItem()

    /**
     * The SCA error action may be null.
     */
    fun onErrorScaResult(action: Action?)

    fun validateUserAuth(success: CheckoutStep)

    /**
     * Takes the SCA web result kind together with optional error data.
     */
    fun handleScaWebViewClientResult(resultType: ScaWebResultType, errorData: ErrorData?)

    fun submitOrder()

    fun onPinataExpired()
}
