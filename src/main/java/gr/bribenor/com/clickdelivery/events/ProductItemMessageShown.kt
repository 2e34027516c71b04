/*
 * Single-field data holder for a message code, which defaults to an empty string.
 */
package gr.bribenor.com.clickdelivery.events

data class ProductItemMessageShown(val messageCode: String = "")
