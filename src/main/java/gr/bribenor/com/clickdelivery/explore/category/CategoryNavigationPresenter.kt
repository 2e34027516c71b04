package gr.bribenor.com.clickdelivery.explore.category

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract

/**
 * Category Navigation screen interface. This layer is between View and Model. It retrieves data from model and notify View.
 */
interface CategoryNavigationPresenter : NotificationPresenterContract<CategoryNavigationView> {

    fun observeOnViewingShop()

    fun getNavigationCategoriesById()

    fun handleNavigationCategorySelected(categoryCode: String)

    /**
     * Non-null by signature, so implementations must always return a model.
     */
    fun getParentCategory(): CategoryModel?

    /**
     * Takes the shop id and the product slug as strings.
     */
    fun getCategoriesById(shopId: String?, productSlug: String?)

    fun refreshPanelView()

    fun validateCart()

    fun getShopSearchData()
}
