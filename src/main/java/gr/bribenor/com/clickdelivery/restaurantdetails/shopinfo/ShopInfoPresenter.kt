/*
 * Declares the two presenter calls that fill shop details and chain-shop map addresses.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ShopInfoPresenter : MvpPresenter<ShopInfoView, app.domain.lifecycle.Detachable> {
    fun setup()
    fun getChainShops()
}
