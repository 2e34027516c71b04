/*
 * Declares the callbacks a presenter uses to drive the completed-order screen: toolbar, back
 * button and header visibility, a loading skeleton, and order tracking updates. It also covers the
 * cancel result and the final order outcomes (idle, timed-out rejection, rejection, acceptance).
 * It extends NotificationView2, so the same screen also handles notifications.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.model.Delivery
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationView2
import gr.bribenor.com.clickdelivery.presentation.views.OrderTrackingView.TrackingDataModel

interface OrderCompletedView : NotificationView2 {
    fun initToolbar(toShowViewVisibilityState: Boolean)
    fun showToolbar()
    fun hideToolbar()

    fun showNonDismissibleNotifications(items: List<NotificationApiResponse>?)

    fun showSkeleton()
    fun showOrderTrackingView(data: TrackingDataModel)
    fun hideBackButton()
    fun showBackButton()
    fun showHeaderView(toShowViewVisibilityState: Boolean?)

    fun showOrderTrackingViewCompletedState(message: String)
    fun onOrderCanceledSuccess(data: CartMapModel?)
    fun onOrderCanceledError(errorMessage: String)

    fun onError()
    fun orderStatusIdle()
    /**
     * The outcome callbacks receive nullable Delivery and CartMapModel values, so implementations
     * must cope with either being null.
     */
    fun orderTimeOutRejection(data: Delivery?, shop: CartMapModel?)
    fun orderRejected(data: Delivery?, shop: CartMapModel?, calledFromCanceling: Boolean)
    fun orderAccepted(data: Delivery?, shop: CartMapModel?, userStatistics: UserStatistics?, lookingForRider: Boolean)
}
