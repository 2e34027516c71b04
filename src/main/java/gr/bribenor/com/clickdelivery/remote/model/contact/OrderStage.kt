/*
 * Enumerates four order stages: checkout, accepted, rejected and suspended.
 */
package gr.bribenor.com.clickdelivery.remote.model.contact

enum class OrderStage {
    CHECKOUT,
    ORDER_ACCEPTED,
    ORDER_REJECTED,
    ORDER_SUSPENDED
}
