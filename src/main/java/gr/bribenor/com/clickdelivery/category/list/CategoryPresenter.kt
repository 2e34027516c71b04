/*
 * Loads a category by id from the shop data source and keeps it. It then shows that category's
 * subcategories in the view, with a skeleton shown while loading and an error state when the
 * result is empty or the load fails. Later selections are matched against the kept category to
 * open either another category list or an explore screen. Search first fetches search categories,
 * polling every 500 ms while the list is empty, before opening the search screen.
 */
package gr.bribenor.com.clickdelivery.category.list

import android.os.Handler
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.shop.profile.categories.mapper.transformToShopProfileCategories
import gr.bribenor.com.clickdelivery.view.extensions.generateRestaurantMapModel
import io.reactivex.rxkotlin.subscribeBy

class CategoryPresenter(
        private val shopUseCase: ShopDataSource) : BasePresenter<CategoryListView, Detachable>(), CategoryListPresenter {

    private var cartManager = CartManager.getInstance()
    /**
     * Set only by a successful fetchSubCategories. Until then getParentCategory returns null and
     * handleSelectedCategory always ends in showError.
     */
    var category: CategoryModel? = null

    private fun showError() {
        view?.enableSkeleton(false)
        view?.onError()
    }

    override fun fetchSubCategories(selectedCategoryId: String) {
        // An empty id never reaches the data source; the view goes straight to the error state.
        if (selectedCategoryId.isEmpty()) {
            showError()
            return
        }

        // doFinally turns the skeleton off after success, error or disposal. Because showError
        // also turns it off, the off call can happen twice.
        val disposable = shopUseCase.getCategoryModel(selectedCategoryId)
                .doOnSubscribe { view?.enableSkeleton(true) }
                .doFinally { view?.enableSkeleton(false) }
                .subscribeBy(
                        onSuccess = { result ->
                            category = result

                            if (result.categories.isEmpty()) {
                                // A category with no subcategories is still stored in category but
                                // shown as an error.
                                showError()
                            } else {
                                view?.onCategoriesFetched(result.name,
                                                          result.categories.transformToShopProfileCategories())
                            }
                        },
                        onError = { showError() }
                                   )
        compositeDisposable.add(disposable)
    }

    override fun getParentCategory(): CategoryModel? {
        // The inner return exits the function with the parent lookup; a null category or code
        // yields null.
        return category?.code?.let { return shopUseCase.getParentCategory(it) }
    }

    override fun handleSelectedCategory(selectedCategoryId: String) {
        // Opens the matching subcategory; any missing piece along the way ends in showError()
        category?.categories?.find { it.code == selectedCategoryId }?.let { selectedCategory ->
            val handled = if (selectedCategory.shouldOpenCategoryList()) {
                // A null view makes this false, so the flow falls through to showError.
                view?.openCategoryListFragment(selectedCategory.code) != null
            } else {
                // With no current code, showError runs here and true is returned, so the check
                // below returns without a second showError.
                category?.code?.let { return@let view?.openExploreCategoryFragment(it, selectedCategory.code) != null  } ?: kotlin.run { showError(); return@run true  }
            }
            if (handled) return
        }

        showError()

    }

    override fun openSearch() {

        view?.showCancelableLoading()
        // A failure is logged and the loading removed, with no retry.
        val disposable = shopUseCase.getSearchCategories().subscribeBy(onError = { throwable ->
            ErrorLogger.invoke(throwable)
            view?.dismissLoading()
        }, onSuccess = SearchCategoriesCallback())
        compositeDisposable.add(disposable)

    }

    override fun updateRestaurantPanelView() {

        val mapModel = cartManager.generateRestaurantMapModel()
        view?.updateRestaurantPanelMapModel(mapModel)

    }

    private inner class SearchCategoriesCallback : (List<CategoryModel>) -> Unit {

        override fun invoke(result: List<CategoryModel>) {
            // An empty list keeps the loading shown and reschedules openSearch after 500 ms. That
            // call shows the loading again, so this repeats with no limit until a non-empty list
            // or an error arrives.
            if (result.isEmpty()) {
                // Wait 500ms and try again
                Handler().postDelayed({ openSearch() }, 500)
            } else {
                view?.dismissLoading()
                // False is passed when any link in the profile chain is null.
                view?.openSearchFragment(shopUseCase.shopProfileDataModel?.shop?.info?.isOpen ?: false)
            }
        }

    }

    private object ErrorLogger : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }

    }

}
