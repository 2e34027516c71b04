/*
 * Callbacks the reorder presenter drives: separate loading indicators for fetching the reorder and
 * for filling the cart, plus result, error and cart-updated notifications.
 */
package gr.bribenor.com.clickdelivery.reorder2

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ReorderView : MvpView {

    fun onReorderProgressChanged(isLoading: Boolean)

    fun showLoading()

    fun dismissLoading()

    fun onReorder(reorder: Reorder?, products: Map<String, Product>?, offers: Map<Long, Offer>?)

    fun onReorderError(t: Throwable?)

    fun onSuccessfullyCartUpdated()
}
