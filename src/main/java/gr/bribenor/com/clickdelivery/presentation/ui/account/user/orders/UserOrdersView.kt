/*
 * Callbacks the presenter uses to drive the screen: append rows, show an error or empty state, or
 * stop paging.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders

import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface UserOrdersView : MvpView {
    fun showOrders(orders: List<CategoryTitleItem>)
    fun showError()
    fun onNoMoreOrders()

    fun showEmptyState()
}
