/*
 * Rating summary that defaults to the standard view, an average of 0.0 and a total of 0.
 */
package com.bribenor.domain.model.shop

data class RatingsInfo(
    val view: ViewStyle = ViewStyle.STANDARD,
    val average: Double = 0.0,
    val total: Int = 0
) {
    enum class ViewStyle(val value: String) {
        STANDARD("standard"),
        OWN_DELIVERY("own_delivery")
    }
}
