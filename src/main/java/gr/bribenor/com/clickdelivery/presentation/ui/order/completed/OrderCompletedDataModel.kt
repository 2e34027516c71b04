/*
 * Holds fields for an order-confirmation event, each with a default value. All properties are var,
 * so callers can fill them in after construction. Ids default to -1, the payment method to cash
 * and the delivery slot to null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import com.bribenor.domain.model.models_from_main_project.Cart

/**
 * Model to hold event specific data
 */
data class OrderCompletedDataModel(
    var arrivalTime: Int = 0,
    var orderPreOrder: Boolean = false,
    var screenType: String = "order_confirmation",
    var orderId: Long = -1,
    var deliveryMethod: String = "delivery",
    var paymentMethod: Cart.PaymentMethod = Cart.PaymentMethod.CASH,
    var shopName: String = "",
    var shopId: Long = -1,
    var deliverySlot: String? = null
) {
    /**
     * Builds a readable string listing every constructor field.
     */
    override fun toString(): String =
        "CancelOrderEventDataModel(arrivalTime=$arrivalTime, orderPreOrder=$orderPreOrder, " +
            "screenType=$screenType, orderId=$orderId, deliveryMethod=$deliveryMethod, " +
            "paymentMethod=$paymentMethod, shopName=$shopName, shopId=$shopId, deliverySlot=$deliverySlot)"
}
