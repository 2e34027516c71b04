/*
 * Declares the one request the explore screen makes: load a shop from ShopOptions, with results
 * reported through ExploreShopViewContract.
 */
package gr.bribenor.com.clickdelivery.exploreshop

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions

interface ExploreShopPresenterContract: MvpPresenter<ExploreShopViewContract, Detachable> {

    fun getShop(shopOptions: ShopOptions)
}
