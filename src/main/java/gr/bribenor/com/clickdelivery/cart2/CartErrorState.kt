/*
 * Holds a mutable error flag whose null is a third state.
 */
package gr.bribenor.com.clickdelivery.cart2

open class CartErrorState(var hasError: Boolean?)
