package gr.bribenor.com.clickdelivery.data.domain

import gr.bribenor.com.clickdelivery.data.model.Discount

/**
 * A discount offered by a shop's catalog; mode tells manual and business discounts apart.
 */
data class DiscountModel(
        var id: Long,
        var title: String,
        var description: String,
        var type: String,
        var mode: Discount.Mode?
)
