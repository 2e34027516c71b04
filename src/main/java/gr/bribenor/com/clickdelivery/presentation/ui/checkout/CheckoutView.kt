/*
 * Lists what a checkout screen must be able to show when the presenter asks: loading states, error
 * bottom sheets, deep links, updates to the cart and to the summary panel, editors for delivery,
 * payment, coupon and address, reminders, CSR entries, invalid offer warnings, the SCA web view,
 * order attributes and the end of an order submit. It extends NotificationView2. The
 * orderValidationFailed group has one callback for each validation outcome, so the screen can
 * react to each case without reading error data.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import android.net.Uri

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.OrderAttribute
import com.bribenor.domain.model.models_from_main_project.Provisioning
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.OrderStatus
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationView2

interface CheckoutView : NotificationView2 {
    fun showLoading()
    fun dismissLoading()
    /**
     * A second loading pair, separate from showLoading and dismissLoading.
     */
    fun showValidationLoading()
    fun dismissValidationLoading()
    fun dismissGenericInfoBottomSheet()
    /**
     * header defaults to null, so callers may pass only a title.
     */
    fun showErrorBottomSheet(title: String?, header: String? = null)
    /**
     * The error data may be null.
     */
    fun openGenericErrorBottomSheet(errorData: ErrorData?)
    fun openDeepLink(uri: Uri)

    fun updateManualDiscountView(discountList: List<DiscountModel>, last: Int)
    fun updateCartView(cartMapModel: CartMapModel?)

    /**
     * Every argument except showButton is nullable, so the panel must cope with a missing summary,
     * pinata info or order status.
     */
    fun updateCartBottomPanelViewView(cartSummary: CartSummary?, showButton: Boolean, pinataInfo: PinataInfo?, orderStatus: OrderStatus?)

    fun showDeliveryMethodBottomSheet()
    fun showDeliveryMethodsError()
    fun showPaymentMethodsSelection()
    fun updatePaymentMethodView(paymentMethod: Cart.PaymentMethod)

    fun showCouponBottomSheet()

    fun showEditDeliveryAddressContent()
    fun showEditTakeAwayAddressContent()

    fun showAuthActivity()

    /**
     * An empty list is passed here; setNoAvailableReminders handles the case where there are none.
     */
    fun setRemindersList(list: List<Provisioning.Reminder>)
    fun setNoAvailableReminders()

    fun openSimpleWebView(title: String?, consumer: String?)

    fun setCsrView(list: List<Provisioning.Csr>)
    fun hideAddCsr()
    fun showCsrAdded()
    fun showCsrManualAmountBottomSheet(csr: Provisioning.Csr?)

    /**
     * Gets the offers together with the transport method in question.
     */
    fun showInvalidOffersBottomSheet(cartOffer: List<CartOffer>, selectedTransportMethod: SelectedTransportMethod)
    fun onCartProductCopied(copiedProduct: CartProduct)

    fun backToShopProfile()

    /**
     * deliveryMethod is required, while selectedTransportMethod may be null.
     */
    fun onOpenSlotScreen(deliveryMethod: DeliveryMethod, selectedTransportMethod: SelectedTransportMethod?)

    /**
     * orderId is a non-null Long; the user statistics and the address may be null.
     */
    fun onOrderSubmitFinished(orderId: Long, userStatistics: UserStatistics?, deliverOrTakeAwayAddress: Address?)

    /**
     * Takes the redirect URL as a plain string rather than a Uri.
     */
    fun openScaWebViewFragment(redirectUrl: String)

    /**
     * The payment method may be null, while the attribute list may not.
     */
    fun updateOrderAttributes(orderAttributeList: List<OrderAttribute>, paymentMethod: Cart.PaymentMethod?)

    fun orderValidationFailedUserNotLoggedIn()
    fun orderValidationFailedAddressNotStored()
    fun orderValidationFailedPartialAddress()
    fun orderValidationFailedPayPal()
    fun orderValidationFailedCreditCard()
    fun orderValidationFailedUnkownPhone()
    fun orderValidationFailedPinata()
    fun orderValidationFailedUnverifedUser()
}
