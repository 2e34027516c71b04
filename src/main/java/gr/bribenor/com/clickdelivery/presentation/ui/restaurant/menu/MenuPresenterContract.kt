/*
 * Declares what the menu screen may ask of its presenter: loading categories, getting search
 * indexes for titles, descriptions, categories and offer titles, changing a product's cart
 * quantity, refreshing the restaurant panel and validating the cart. MenuPresenter implements it,
 * and its getOfferSearcher is not part of it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface MenuPresenterContract : MvpPresenter<MenuView, Detachable> {

    fun getCategories(categories: List<CategoryModel>)

    fun getMenuItemTitleSearcher(): SearchIndex

    fun getMenuItemDescriptionSearcher(): SearchIndex

    fun getCategorySearcher(): SearchIndex

    fun getOfferTitleSearcher(): SearchIndex

    fun updateCartProduct(productItem: Product, quantity: Int)

    fun updateRestaurantPanelView()

    fun validateCart()
}
