/*
 * Actions the category list fragment asks for: fetch the subcategories of an id, route a selected
 * code, open search, refresh the bottom panel, and supply the parent category used on back press.
 */
package gr.bribenor.com.clickdelivery.category.list

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface CategoryListPresenter : MvpPresenter<CategoryListView, Detachable> {
    fun fetchSubCategories(categoryId: String)
    fun handleSelectedCategory(code: String)
    fun openSearch()
    fun updateRestaurantPanelView()
    fun getParentCategory(): CategoryModel?
}
