/*
 * Lists the three callbacks a loaded shop can produce: open it as a restaurant menu, open it as a
 * groceries profile, or report failure.
 */
package gr.bribenor.com.clickdelivery.exploreshop

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions

interface ExploreShopViewContract : MvpView {

    fun openRestaurantShop(shopOptions: ShopOptions)
    fun openGroceriesShop(shopOptions: ShopOptions)
    fun onLoadShopError()
}
