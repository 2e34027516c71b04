/*
 * Callbacks a product list raises to its host for reaching a maximum quantity, changing a
 * product's quantity, and tapping products or offers.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate

interface ProductItemListener {
    fun onMaxQuantityReached(info: GroceriesCartInfoUpdate)
    fun onProductUpdate(productItem: Product, productQuantity: Int)
    fun onProductClicked(product: Product)
    fun onOfferClicked(offer: Offer)
}
