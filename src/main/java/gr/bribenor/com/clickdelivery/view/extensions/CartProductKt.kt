/*
 * Compares two cart products field by field. Prices count as equal when they match after scaling
 * by 100 and truncating, so 2.499 and 2.491 compare equal.
 */
@file:JvmName("CartProductKt")

package gr.bribenor.com.clickdelivery.view.extensions

import com.bribenor.domain.model.models_from_main_project.CartProduct

fun CartProduct.isEqual(cartProduct: CartProduct): Boolean {
    return productId == cartProduct.productId &&
           comment == cartProduct.comment &&
           offerLine == cartProduct.offerLine &&
           (price * 100).toInt() == (cartProduct.price * 100).toInt() && // prices compared at cent precision
           materials == cartProduct.materials
}
