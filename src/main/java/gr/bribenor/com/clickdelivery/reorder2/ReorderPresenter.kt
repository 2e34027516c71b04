/*
 * Contract for the reorder presenter: load a user's previous order, then add the entries the user
 * picked from it to the cart.
 */
package gr.bribenor.com.clickdelivery.reorder2

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.order.reorder.adapter.ReorderProductSelectableListAdapter

interface ReorderPresenter : MvpPresenter<ReorderView, Detachable> {

    fun getReorder(userId: Long)

    fun addReorderProductsToCart(orderList: List<ReorderProductSelectableListAdapter.Entry<Any>>)
}
