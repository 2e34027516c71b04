/*
 * Declares the callbacks the menu presenter makes on its screen. showLoading and dismissLoading
 * bracket each category load, which ends in onCategoriesLoaded or onCategoryError.
 * updatePinataPanel comes before updateRestaurantPanelMapModel when the panel is refreshed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu

import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface MenuView : MvpView {

    fun showLoading()

    fun dismissLoading()

    fun onCategoryError(message:String)

    fun updateRestaurantPanelMapModel(restaurantState: RestaurantState)

    fun updatePinataPanel(pinataInfo: PinataInfo, restaurantPanelState: RestaurantPanelState)

    /**
     * view is the shop's list layout, and the presenter sends LIST when the shop gives none.
     */
    fun onCategoriesLoaded(list: List<CategoryModel>, view: ShopListLayout)
}
