/*
 * Contract for the orders-screen presenter: it loads a page of orders into the view and applies a
 * rating to an order, returning that order or null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface UserOrdersPresenter : MvpPresenter<UserOrdersView, Detachable> {
    fun fetchOrders(limit: Int, offset: Int, isOnTrackingMode: Boolean)
    fun updateRating(order: UserOrder, rating: RestaurantRatingData?): UserOrder?
}
