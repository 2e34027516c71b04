/*
 * Screen contract driven by the shop info presenter: one call puts addresses on a map, the other
 * shows shop details.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ShopInfoView : MvpView {
    fun setupMapWithAddresses(list: List<ShopInfoAddress>)
    fun showShopInfo(shopInfoModel: ShopInfoModel)
}
