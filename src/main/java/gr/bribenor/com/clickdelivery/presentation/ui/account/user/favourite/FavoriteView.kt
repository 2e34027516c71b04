/*
 * Callbacks the presenter drives on the favourites screen: the loading indicator, the loaded list,
 * errors, empty versus filled state, removal by adapter position, and opening a shop.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.AdapterData as AdapterItem
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView

interface FavoriteView : MvpView {

    fun onFavoriteShopLoaded(shopSwipeAdapterDataList: List<AdapterItem<ShopItemView.ShopModel>>)

    fun onError()

    fun onHandleVisibilities(show: Boolean)

    fun onShopFavoriteRemovedSuccessfully(position: Int)

    fun onShopsLoading(isLoading: Boolean)

    fun onShopSelected(restaurantId: Long)
}
