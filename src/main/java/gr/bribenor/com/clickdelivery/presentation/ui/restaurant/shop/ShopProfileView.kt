/*
 * Describes the shop profile screen as a PinataPanelView. Through it a presenter sets up the menu,
 * opens info and search screens, shows and dismisses loading states, reports load errors and runs
 * commands. ShopProfileNavigator extends it with category navigation.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.shop.panel.PinataPanelView
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info.RestaurantInfoFragment
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView

interface ShopProfileView : PinataPanelView {

    /**
     * cartData is null until a loyalty notification has been loaded.
     */
    fun setupMenu(shopInfo: ShopInfoModel, userOrders: List<UserOrder>, promotions: List<Product>, categories: List<CategoryModel>, cartData: NotificationView.DataModel?)

    fun showShopInfoFragment(shopInfo: ShopInfoModel, page: RestaurantInfoFragment.InfoPage)

    fun showShopSearchFragment(shouldOpenCategoryList: Boolean)

    fun showLoyaltyNotification(model: BaseDataModel)

    fun showCustomLoading()

    fun showCancelableLoading()

    fun dismissCustomLoading()

    fun dismissLoading()

    fun onLoadShopError()

    fun showShopInformationBottomSheet(information: String)

    /**
     * Pairs with removeShopProfileBackPressOverrideCallback, which undoes this override.
     */
    fun overrideShopProfileBackPress()

    fun removeShopProfileBackPressOverrideCallback()

    fun executeCommands(commands: List<Command>)
    fun showEnterPinataShopProfileAnimation()

    fun openCart()
    /**
     * Redeclared from the supertype chain as abstract overrides, so every implementation of this
     * view must supply both favourite callbacks.
     */
    override fun onAddedToFavourite()
    override fun onRemovedToFavourite()

}
