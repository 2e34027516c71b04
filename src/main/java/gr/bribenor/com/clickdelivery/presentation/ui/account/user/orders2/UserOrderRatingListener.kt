/*
 * Callbacks to rate an order by id or edit one with the full order.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2

import gr.bribenor.com.clickdelivery.data.model.UserOrder

interface UserOrderRatingListener {
    fun onUserOrderRatingClick(userOrderId: Long)
    fun onUserOrderRatingEdit(userOrder: UserOrder)
}
