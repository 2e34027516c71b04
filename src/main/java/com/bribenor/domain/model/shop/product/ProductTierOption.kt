/*
 * Represents one tier option whose availability and price can be overridden by the first
 * dependency whose code is selected.
 */
package com.bribenor.domain.model.shop.product

import java.io.Serializable

data class ProductTierOption(
    val code: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val isSelected: Boolean = false,
    val isInShortage: Boolean = false,
    val dependencies: List<ProductDependency> = emptyList()
) : Serializable {
    fun canBeEnabled(selectedOptionCodes: List<String>): Boolean {
        return when {
            isInShortage -> false
            else -> dependencies.find { selectedOptionCodes.contains(it.code) }?.isEnabled ?: true
        }
    }

    /**
     * Example: selected [x] with dependency x at 2.5 yields 2.5; with no match it falls back to
     * price.
     */
    fun getItemPrice(selectedCodes: List<String>): Double =
        dependencies.find { selectedCodes.contains(it.code) }?.price ?: price
}
