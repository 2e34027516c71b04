/*
 * Delivery kinds, each paired with the lowercase string value that names it.
 */
package gr.bribenor.com.clickdelivery.data.domain

enum class DeliveryType(val value: String) {
    STANDARD("standard"), OWN_DELIVERY("own_delivery")
}
