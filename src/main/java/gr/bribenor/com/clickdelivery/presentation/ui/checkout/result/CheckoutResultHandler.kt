/*
 * Routes the results of screens opened from checkout to a CheckoutResultCallback. onActivityResult
 * is the only public entry. With RESULT_OK it picks a handler by request code, and each handler
 * reads its own Intent extras and calls one callback method. An unmatched code is only logged. The
 * address handler also stores the address in the CartManager singleton before it notifies. Every
 * callback is skipped when resultHelper is null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_ADDRESS_EDIT
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_CREDIT_CARD
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_EDIT_CART_ITEM
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_OPEN_SCA
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_PAYPAL_ACCOUNT
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_REMINDER_ITEM
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_SLOT_SELECT
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_USER
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity.Companion.REQUEST_USER_CONFIRMATION
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutResultCallback
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType
import timber.log.Timber

class CheckoutResultHandler constructor(
    val context: Context,
    private val resultHelper: CheckoutResultCallback?
) {

    /**
     * The address is stored in the cart before the callback runs, so a callback that reads
     * CartManager sees the new address. A missing extra stores and reports null.
     */
    private fun onAddressResult(data: Intent?) {
        val address = data?.getParcelableExtra<Address>("result_data_address")
        val cm = CartManager.getInstance()
        cm.setSelectedAddress(address)
        resultHelper?.onResultAddressUpdate(address)
    }

    /**
     * A missing credit card extra is passed on as null.
     */
    private fun onCreditCartPaymentMethod(data: Intent?) {
        val creditCard = data?.getParcelableExtra<CreditCard>("result_data_credit_card")
        resultHelper?.onResultPaymentMethodCreditCartUpdate(creditCard)
    }

    private fun onPayPalPaymentMethod(data: Intent?) {
        val payPalAccount = data?.getParcelableExtra<PayPalAccount>("result_data_paypal_account")
        // Falls back to false when the extra is absent or data is null.
        val paypalIsVault = data?.getBooleanExtra("result_data_paypal_is_vault", false) ?: false
        resultHelper?.onResultPaymentMethodPayPalUpdate(payPalAccount, paypalIsVault)
    }

    /**
     * The Intent is ignored; the callback is only told to reload the cart products.
     */
    private fun onProductOfferUpdateResult(data: Intent?) {
        resultHelper?.updateCartProducts()
    }

    private fun onReminderResult(data: Intent?) {
        // The Intent is logged as JSON at error level before the reminder callback; its contents
        // are not read otherwise.
        Timber.e(Gson().toJson(data))
        resultHelper?.onResultRemiderItemAdded()
    }

    private fun onScaWebViewClient(data: Intent?) {
        // A missing result type is treated as ERROR, so the callback always gets a non-null type,
        // while the error data may be null.
        val resultType: ScaWebResultType = data?.getParcelableExtra("result_data_sca_type") ?: ScaWebResultType.ERROR
        val errorData: ErrorData? = data?.getParcelableExtra("result_data_sca_data")

        resultHelper?.onResultScaWebViewClient(resultType, errorData)
    }

    private fun onSlotSelected(data: Intent?) {
        // Without a selected delivery option the method returns early and the callback is not
        // called.
        val deliveryMethodOption: DeliveryMethodOption =
            data?.getParcelableExtra("result_data_selected_delivery_option") ?: return

        resultHelper?.onSlotSelected(deliveryMethodOption)
    }

    /**
     * Reads no data; it only reports that the user was updated.
     */
    private fun onUserResult(data: Intent?) {
        resultHelper?.onUserSuccessfullyUpdated()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code, such as RESULT_CANCELED, skips the dispatch below.
        if (resultCode == Activity.RESULT_OK) {
            // Dispatch by the request code the screen was started with
            when(requestCode) {
                REQUEST_EDIT_CART_ITEM -> onProductOfferUpdateResult(data)
                REQUEST_USER -> onUserResult(data)
                // REQUEST_USER and REQUEST_USER_CONFIRMATION both report a user update.
                REQUEST_USER_CONFIRMATION -> onUserResult(data)
                REQUEST_ADDRESS_EDIT -> onAddressResult(data)
                REQUEST_CREDIT_CARD -> onCreditCartPaymentMethod(data)
                REQUEST_PAYPAL_ACCOUNT -> onPayPalPaymentMethod(data)
                REQUEST_REMINDER_ITEM -> onReminderResult(data)
                REQUEST_SLOT_SELECT -> onSlotSelected(data)
                REQUEST_OPEN_SCA -> onScaWebViewClient(data)
                else -> {
                    // Unknown request codes that arrive with RESULT_OK are logged, and no callback
                    // runs.
                    Timber.e("resultCode = $resultCode")
                    Timber.e("requestCode = $requestCode")
                }
            }
        }

        // For REQUEST_USER, RESULT_FIRST_USER also counts as a user update. It can never coincide
        // with RESULT_OK (-1), so the callback runs at most once.
        if (resultCode == Activity.RESULT_FIRST_USER && requestCode == REQUEST_USER) {
            // Example: REQUEST_USER with resultCode 1 reaches only this call and skips the
            // dispatch above.
            onUserResult(data)
        }
    }
}
