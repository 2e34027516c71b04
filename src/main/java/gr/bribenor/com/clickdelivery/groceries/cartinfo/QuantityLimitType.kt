/*
 * Tells whether there is no cap, a cart-wide cap or a per-product cap.
 */
package gr.bribenor.com.clickdelivery.groceries.cartinfo

enum class QuantityLimitType {
    NONE, CART_MAXIMUM_QUANTITY, PRODUCT_MAXIMUM_QUANTITY
}
