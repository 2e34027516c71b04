/*
 * Callbacks the presenter drives on the category list screen: deliver a title with its subcategory
 * list, open another category list, explore screen or search, report an error that backs out,
 * toggle the skeleton or loading indicators, and update the bottom panel from a restaurant state.
 */
package gr.bribenor.com.clickdelivery.category.list

import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel

interface CategoryListView : MvpView {
    fun onCategoriesFetched(categoryTitle: String, categoriesList: List<ShopCategoriesDataViewModel>)
    fun openCategoryListFragment(selectedCategoryId: String)
    fun onError()
    fun enableSkeleton(enable: Boolean)
    fun openExploreCategoryFragment(selectedCategoryId: String, subCategoryCode: String)
    fun updateRestaurantPanelMapModel(restaurantState: RestaurantState?)
    fun showCancelableLoading()
    fun dismissLoading()
    fun openSearchFragment(isShopOpen: Boolean)
}
