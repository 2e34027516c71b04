/*
 * Open holder of one Product in a reassignable item property.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import com.bribenor.domain.model.shop.product.Product

open class CartProductModel(var item: Product)
