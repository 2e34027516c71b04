/*
 * Open holder of one Product as item, a type separate from CartProductModel.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import com.bribenor.domain.model.shop.product.Product

open class ProductItemModel(var item: Product)
