/*
 * Wraps a nullable Pinata in an open class holding only that reference.
 */
package gr.bribenor.com.clickdelivery.restaurant.list.model

import gr.bribenor.com.clickdelivery.data.model.Pinata

open class PinataHolder(
    val pinata: Pinata?
) {

}
