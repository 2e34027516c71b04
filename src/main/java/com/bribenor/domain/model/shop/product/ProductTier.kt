/*
 * Models a tier of options and decides, from the option codes already selected, whether the tier
 * or its options can be enabled.
 */
package com.bribenor.domain.model.shop.product

import java.io.Serializable

data class ProductTier(
    val code: String = "",
    val name: String = "",
    val order: Int = 0,
    val type: TierType = TierType.RADIO,
    val maximumSelections: Int = 0,
    val isInShortage: Boolean = false,
    val dependentOptions: MutableList<String> = mutableListOf(),
    val freeOptions: Int = 0,
    val options: MutableList<ProductTierOption> = mutableListOf(),
    val optionsMap: Map<String, ProductTierOption>? = null
) : Serializable {
    fun canBeEnabled(selectedTierOptionCodes: List<String>): Boolean {
        val dependencyCondition = if (dependentOptions.isEmpty()) {
            true
        } else {
            // Example: dependentOptions [a, b] with selection [b] passes; an empty list skips this
            // check.
            dependentOptions.any { selectedTierOptionCodes.contains(it) }
        }
        return dependencyCondition && isInShortage.not()
    }

    fun hasValidOptions(map: Map<String, List<String>>?): Boolean {
        // A null map means no selections, so each option then passes unless it is in shortage.
        val selectedCodes = map?.values?.flatten() ?: emptyList()
        return options.any { it.canBeEnabled(selectedCodes) }
    }

    fun getDescriptionExtras(selectedOptions: List<String>): List<String> {
        // Names keep the order of the options list, not the order of selectedOptions.
        return options.filter { selectedOptions.contains(it.code) }.map { it.name }
    }
}
