/*
 * Reports taps on the delivery or take-away address, the latter with an optional shop map.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel

interface CheckoutAddressCallback {
    fun onDeliveryAddressClicked()

    fun onTakeAwayAddressClicked(shopMap: ShopMapModel?)
}
