/*
 * Contract for the order-detail reorder screen: loading an order, starting a reorder, and resuming
 * it once a serving address is chosen.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ReorderPresenter : MvpPresenter<ReorderView, Detachable> {

    fun fetchOrder(orderId: Long)

    fun handleServingAddress(address: Address)

    fun requestReorder(orderId: Long)

    fun startReorder()
}
