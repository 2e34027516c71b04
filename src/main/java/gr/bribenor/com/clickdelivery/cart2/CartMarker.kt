/*
 * Declares an open class with no members, usable only as a type.
 */
package gr.bribenor.com.clickdelivery.cart2

open class CartMarker
