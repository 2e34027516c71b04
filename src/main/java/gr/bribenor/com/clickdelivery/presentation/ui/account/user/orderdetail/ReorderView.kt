/*
 * Screen callbacks the reorder presenter drives: the loading indicator, the order display, general
 * and reorder errors, the product-shortage sheet, the address picker with an optional list, and
 * opening the restaurant with the reorder's delivery and payment settings.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ReorderView : MvpView {

    fun showOrder(order: UserOrder)

    fun onError(error: Throwable?)

    fun onReorderError(error: Throwable?)

    fun showLoading()

    fun showProductShortageBottomSheet()

    fun dismissLoading()

    fun openAddress(addresses: List<Address>?, restaurantId: Long)

    fun openRestaurant(
        restaurantId: Long,
        deliveryType: String,
        paymentMethod: Cart.PaymentMethod
    )
}
