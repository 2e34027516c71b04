/*
 * Builds the checkout payment options for the shop that CartManager is currently viewing,
 * combining the shop's own payment flags with app-wide provisioning switches from AppSettings.
 * getPaymentMethods always returns cash, credit card and PayPal in that order. Each entry is
 * tagged with an availability flag rather than filtered out, so callers decide whether to hide or
 * disable it. Every check reads both singletons at call time, so results follow changes to the
 * viewed shop or provisioning. A missing shop, info, payment methods or provisioning makes the
 * option unavailable.
 */
package gr.bribenor.com.clickdelivery.util

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.payment.PaymentMethodItem
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState

object PaymentMethodsProvider {

    /**
     * Each item pairs a string resource, an icon, the Cart payment method constant and the
     * availability flag computed by the matching check below.
     */
    fun getPaymentMethods(): List<PaymentMethodItem> {
        return mutableListOf<PaymentMethodItem>().apply {
            add(
                PaymentMethodItem(
                    R.string.payment_with_cash,
                    R.drawable.ic_cash,
                    Cart.PaymentMethod.CASH,
                    isCashAvailableForviewingShop()
                )
            )

            add(
                PaymentMethodItem(
                    R.string.payment_with_credit_card,
                    R.drawable.ic_credit_card,
                    Cart.PaymentMethod.CREDIT_CARD,
                    isCreditCartAvailableForViewingShop()
                )
            )

            add(
                PaymentMethodItem(
                    R.string.payment_with_paypal,
                    R.drawable.ic_paypal,
                    Cart.PaymentMethod.PAYPAL,
                    isPaypalAvailableForViewingShop()
                )
            )
        }
    }

    /**
     * Cash needs only the shop's cash flag; no provisioning switch applies to it.
     */
    fun isCashAvailableForviewingShop(): Boolean = CartManager.getInstance()
        .viewingShop?.info?.paymentMethods?.cash == true

    /**
     * Card payment needs both the shop's creditCard flag and the provisioning switch from
     * isCreditCartEnable.
     */
    fun isCreditCartAvailableForViewingShop(): Boolean = CartManager.getInstance()
        .viewingShop?.info?.paymentMethods?.creditCard == true && isCreditCartEnable()

    fun isCreditCartEnable(): Boolean = AppState.getInstance().provisioning?.isCreditCardEnabled == true

    fun isPaypalAvailableForViewingShop(): Boolean = CartManager.getInstance()
        .viewingShop?.info?.paymentMethods?.creditCard == true && isPaypalEnable()

    fun isPaypalEnable(): Boolean = AppState.getInstance().provisioning?.isPaypalEnabled == true

    /**
     * These overloads serve callers that already hold the shop flag. A null flag counts as false,
     * and the provisioning switch must also be on.
     */
    fun isCreditCartEnable(isCreditCardShopAvailable: Boolean?): Boolean = isCreditCardShopAvailable == true && isCreditCartEnable()

    fun isPaypalEnable(isPayPalShopAvailable: Boolean?): Boolean = isPayPalShopAvailable == true && isPaypalEnable()
}
