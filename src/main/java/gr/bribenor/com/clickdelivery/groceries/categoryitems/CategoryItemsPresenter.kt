/*
 * Presenter contract for a category's product list: loading items for a pager position and setting
 * a product's cart quantity.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface CategoryItemsPresenter : MvpPresenter<CategoryItemsView, Detachable> {
    fun getProductItemsFromCategory(position: Int)
    fun updateCartProduct(productItem: Product, quantity: Int)
}
