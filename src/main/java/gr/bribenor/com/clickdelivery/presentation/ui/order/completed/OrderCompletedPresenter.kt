/*
 * Defines the presenter contract for the order-completed screen, bound to OrderCompletedView
 * through the notification presenter contract it extends.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract

interface OrderCompletedPresenter : NotificationPresenterContract<OrderCompletedView> {

    /**
     * Every argument is nullable, so implementations must accept any of them being absent.
     */
    fun onSetUp(
        orderId: Long?,
        screenOrigin: String?,
        cartMapModel: CartMapModel?,
        statistics: UserStatistics?
    )
    fun cancelOrder(orderId: Long)
    fun checkOrderStatus(orderId: Long)
    fun getOrderDetails()
    fun removeHttpRequests()
}
