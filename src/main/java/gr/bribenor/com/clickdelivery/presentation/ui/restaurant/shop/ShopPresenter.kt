/*
 * Sets the shared presenter contract for the shop profile screen. It is generic over the view type
 * V, which must be an MvpView, and it extends the notification presenter contract. Sub-interfaces
 * choose V: ShopCategorySelectionPresenter uses ShopProfileNavigator, and ShopAnyViewPresenter
 * uses ShopProfileView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info.RestaurantInfoFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions

interface ShopPresenter<V : MvpView> : NotificationPresenterContract<V> {

    fun onComponentClicked(viewId: String)

    fun validateCart()

    fun updateManagersWithViewingOptions(data: ShopOptions, loadShopInfo: Boolean)

    fun getShop(data: ShopOptions, isSilent: Boolean)

    /**
     * Takes nullable options, unlike getShop and updateManagersWithViewingOptions, which require
     * them.
     */
    fun getLoyaltyNotification(data: ShopOptions?)

    fun shouldRefreshLoyaltyNotification(): Boolean

    fun refreshPanelView()

    fun toggleToFavourite()

    fun onShopHeaderAction(action: ShopViewHolder.ShopAction?)

    fun openShopInfoFragment(tab: RestaurantInfoFragment.InfoPage)

    fun updateViewWithShopResponse()
}
