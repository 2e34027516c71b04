/*
 * Drives a shop's category browsing screen. It works out which category list to show, which entry
 * to select and which title to use, then hands these to the view and refreshes the panel.
 * parentCategory is shared state: getCategoriesById sets it, getNavigationCategoriesById reads it
 * to build the bottom sheet, and observeOnViewingShop clears it to force a reload. Async results
 * arrive through Rx subscriptions, each added to the inherited compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.explore.category

import android.os.Handler
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.shop.panel.ShopPanelPresenter
import gr.bribenor.com.clickdelivery.shop.profile.categories.mapper.transformToShopProfileCategories
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ShopCategoryPresenter(val shopUseCase: ShopDataSource,
                            val cartUseCase: CartActions,
                            miscRepository: MiscApi)
    : ShopPanelPresenter<CategoryNavigationView>(shopUseCase, miscRepository),
        CategoryNavigationPresenter {

    /**
     * Holds the category whose children are shown; null means the top-level catalog is shown.
     */
    private var parentCategory: CategoryModel? = null

    private fun updateViewWithSubCategories(categories: List<CategoryModel>, categoryCode: String?,
                                            categoryName: String?) {
        // A null code selects the first entry; an unknown code gives -1 from indexOfFirst. For
        // example, with [A, B] and code "B" the index is 1.
        val index = if (categoryCode == null) 0 else {
            categories.indexOfFirst { it.code == categoryCode }
        }
        view?.onCategoriesLoaded(categories, index, categoryName)
        refreshPanelView()
    }

    override fun getCategoriesById(categoryId: String?, subCategoryCode: String?) {

        val categories: List<CategoryModel>

        // With no id, the top-level catalog is shown, or an empty list if the catalog is missing.
        if (categoryId == null) {
            parentCategory = null
            categories = shopUseCase.shopProfileDataModel?.shop?.catalog?.categories
                    ?: ArrayList()
            updateViewWithSubCategories(categories, subCategoryCode, null)
            return
        }

        val singleCategories = shopUseCase.getCategoryForExplore(categoryId)

        singleCategories.subscribeBy(onError = {
            view?.onCategoryError(null)
        }, onSuccess = {
            if (parentCategory?.code != it.code) {
                parentCategory = it

                // If categoryId is itself one of the loaded category's children, it becomes the
                // selection; otherwise subCategoryCode is used.
                val newSelectedCategoryCode = if (it.categories.find { c ->
                            c.code == categoryId
                        } != null) categoryId else subCategoryCode
                updateViewWithSubCategories(it.categories, newSelectedCategoryCode, it.name)
            }
        }).addTo(compositeDisposable)

    }

    override fun getNavigationCategoriesById() {

        var navigationCategories: List<CategoryModel> = ArrayList()

        // Looks one level above the shown parent, so the sheet lists its siblings.
        val parentCategoryModel = parentCategory?.let {
            shopUseCase.getParentCategory(it.code)
        }

        val categoryName = if (parentCategoryModel != null) {
            navigationCategories = parentCategoryModel.categories
            parentCategoryModel.name
        } else null

        // Falls back to the top-level categories when there is no parent or it has no children.
        if (navigationCategories.isEmpty()) {
            navigationCategories = shopUseCase.shopProfileDataModel?.shop?.catalog?.categories
                    ?: ArrayList()
        }

        if (navigationCategories.isNotEmpty()) {
            view?.showNavigationBottomSheet(navigationCategories
                    .transformToShopProfileCategories(), categoryName)
        } else {
            // Reached only when even the top-level catalog is empty.
            view?.onCategoryError(null)
        }

    }

    override fun getParentCategory(): CategoryModel? {
        return parentCategory
    }

    override fun getShopSearchData() {
        view?.showCancelableLoading()
        val singleCategories = shopUseCase.getSearchCategories()
        // An empty result is not an error: loading stays visible and the request is repeated every
        // 500 ms until categories arrive, with no retry limit.
        singleCategories.subscribeBy(onError = {
            timber.log.Timber.e(it)
            view?.dismissLoading()
            view?.onCategoryError(null)
        }, onSuccess = {
            if (it.isEmpty()) {
                // search categories not available yet, try again shortly
                Handler().postDelayed(Runnable {
                    getShopSearchData()
                }, 500)
            } else {
                view?.dismissLoading()
                view?.showShopSearchFragment(0L, ArrayList(), ArrayList(), false)
            }
        }).addTo(compositeDisposable)
    }

    override fun handleNavigationCategorySelected(categoryId: String) {
        // Searches only top-level catalog categories, not nested ones.
        val lastCategory = shopUseCase.shopProfileDataModel?.shop?.catalog?.categories?.find {
            it.code == categoryId
        }
        lastCategory?.let {
            // A top-level category with no children is shown selected inside the top-level list;
            // one with children is opened as the parent.
            if (it.categories.isEmpty()) {
                getCategoriesById(null, categoryId)
            } else {
                getCategoriesById(categoryId, categoryId)
            }
        } ?: run {
            // A code not found at the top level is loaded by id through the data source.
            getCategoriesById(categoryId, categoryId)
        }
    }

    override fun observeOnViewingShop() {
        // Each emission clears the cached parent, so the next getCategoriesById call is not
        // skipped by the same-code check.
        cartUseCase
                .observeOnViewingShop()
                .subscribeBy(onNext = {
                    // pass the old selected category code, but discard the category object,
                    // so the category is loaded again
                    val categoryCode = parentCategory?.code
                    parentCategory = null
                    view?.loadCategoryData(categoryCode, null)
                }).addTo(compositeDisposable)
    }
}
