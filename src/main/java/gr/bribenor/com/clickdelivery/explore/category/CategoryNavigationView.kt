/*
 * Declares what a category navigation screen must handle: showing and dismissing loading,
 * receiving loaded categories with an offset and a title, or an error, opening a bottom sheet of
 * parent categories, and opening shop search with offers and categories. It also carries
 * everything from PinataPanelView.
 */
package gr.bribenor.com.clickdelivery.explore.category

import com.bribenor.domain.model.shop.offer.Offer
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.shop.panel.PinataPanelView
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel

/**
 * Category Navigation screen interface. This slice of view shows loading, errors and the loaded categories.
 *
 */
interface CategoryNavigationView : PinataPanelView {

    fun loadCategoryData(shopId: String?, parentCategorySlug: String?)

    fun dismissLoading()

    fun onCategoriesLoaded(categories: List<CategoryModel>, offset: Int, pageTitle: String?)

    fun onCategoryError(errorMessage: String?)

    fun showCancelableLoading()

    fun showNavigationBottomSheet(
        parentCategoryModels: List<ShopCategoriesDataViewModel>,
        pageTitle: String?
    )

    fun showShopSearchFragment(
        shopId: Long?,
        offersList: List<Offer>,
        categoriesList: List<CategoryModel>,
        shopIsOpen: Boolean
    )
}
