/*
 * Pairs one product tier with the option codes selected so far, deriving which options to list,
 * which selections belong to this tier, whether the cap is reached, and whether the tier is a
 * checkbox.
 */
package gr.bribenor.com.clickdelivery.data.model

import com.bribenor.domain.model.shop.product.ProductTier
import com.bribenor.domain.model.shop.product.ProductTierOption
import com.bribenor.domain.model.shop.product.TierType

data class TierSelection(
    val selectedCodes: List<String>,
    val tier: ProductTier,
    val shouldShowPrice: Boolean,
    val shouldHideUnavailableTiers: Boolean
) {

    fun getAllAvailableOptions(): List<ProductTierOption> {
        return if (shouldHideUnavailableTiers) {
            tier.options.filter { it.canBeEnabled(selectedCodes) }
        } else {
            tier.options
        }
    }

    fun getSelectedTierOptionCodes(): List<String> {
        // Keeps the order and duplicates of selectedCodes, dropping codes that belong to other
        // tiers.
        return selectedCodes.filter { tier.options.any { option -> option.code == it } }
    }

    fun hasMaximumSelectionReached(selectedCodes: List<String>): Boolean {
        // A maximumSelections of zero or below means no cap; with a cap of 2, codes [a, b] give
        // true. It checks the argument, not the selectedCodes property.
        return tier.maximumSelections > 0 && selectedCodes.size >= tier.maximumSelections
    }

    fun isOptional(): Boolean {
        return tier.type == TierType.CHECKBOX
    }

    override fun toString(): String {
        return "TierObject(selectedCodes=$selectedCodes, tier=$tier, shouldShowPrice=$shouldShowPrice, shouldHideUnavailableTiers=$shouldHideUnavailableTiers)"
    }
}
