/*
 * Builds the completed-order screen model from a cart snapshot plus the final arrival time,
 * pre-order flag and server order id, with defaults for missing cart fields.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel

fun CartMapModel.transform(
    finalDeliveryTime: Int,
    isPreOrder: Boolean,
    realOrderId: Long
): OrderCompletedDataModel {
    return OrderCompletedDataModel().also { data ->
        data.deliveryMethod =
            this.transportMethod?.option?.key
                ?: "delivery"
        data.paymentMethod = this.paymentMethod
        data.shopName = this.shop?.name ?: ""
        // A missing shop gives -1 as its id and an empty name.
        data.shopId = this.shop?.id ?: -1
        data.arrivalTime = finalDeliveryTime
        data.orderPreOrder = isPreOrder
        data.orderId = realOrderId
        data.deliverySlot = this.transportMethod?.option?.value
    }
}
