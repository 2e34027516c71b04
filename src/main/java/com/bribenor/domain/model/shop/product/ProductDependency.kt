/*
 * Holds the price and enabled flag an option takes when this code is selected.
 */
package com.bribenor.domain.model.shop.product

import java.io.Serializable

data class ProductDependency(
    val code: String = "",
    val price: Double = 0.0,
    val isEnabled: Boolean = false
) : Serializable {
    override fun toString(): String = "Dependency(code=$code, price=$price, isEnabled=$isEnabled)"
}
