/*
 * Holds a shop product's catalog data, the rules for which tier options a customer's choices
 * allow, and a hand-written Parcel format for passing the product between Android components. The
 * selection is kept outside the product as a map from tier code to selected option codes. Most
 * methods flatten that map into one list and pass it to a tier's or option's canBeEnabled.
 * updateCodesMapFromDependencies edits the map in place: it drops options that are no longer
 * enabled, empties tiers that are no longer enabled, then fills in defaults. writeToParcel and
 * ProductParcelCreator must keep the same field order and encoding.
 */
package com.bribenor.domain.model.shop.product

import android.os.Parcel
import android.os.Parcelable
import com.bribenor.domain.model.models_from_main_project.Badge

data class Product(
    val code: String = "",
    val description: String? = null,
    val name: String = "",
    val price: Double = 0.0,
    val tags: List<String> = emptyList(),
    val needServerCalculation: Boolean = false,
    val tiers: MutableList<ProductTier> = arrayListOf(),
    val allowComments: Boolean = true,
    val personalizedMaterials: List<String> = emptyList(),
    val priceWithoutDiscount: Double = 0.0,
    val maxQuantity: Int = Int.MAX_VALUE,
    val infoUrl: String? = null,
    val inShortage: Boolean = false,
    val available: Boolean = true,
    val view: String? = null,
    val hasVariations: Boolean = false,
    val hideUnavailableTiers: Boolean = false,
    val metricDescription: String? = null,
    val sizeInfo: String? = null,
    val originalImageUrl: String? = null,
    val menuImageUrl: String? = null,
    val popularImageUrl: String? = null,
    val badge: Badge? = null,
    val requiresConsent: Boolean = false,
    val isQuickAdd: Boolean = false,
    val isPopular: Boolean = false,
) : Parcelable {

    /**
     * Returns, in tier order, the code of each tier whose canBeEnabled accepts the option codes
     * selected across all tiers, flattened into one list.
     */
    fun getEnableTierCodes(selectedTierOptionCodes: Map<String, List<String>>): List<String> {
        val selectedOptions: MutableList<String> = mutableListOf()
        tiers.forEach { tier ->
            if (tier.canBeEnabled(selectedTierOptionCodes.values.flatten())) {
                selectedOptions.add(tier.code)
            }
        }
        return selectedOptions
    }

    /**
     * Keeps tag order; tags other than the BIO, GLUTEN_FREE and WEIGH values are skipped, and a
     * repeated tag gives a repeated entry.
     */
    fun getGroceriesTags(): List<ProductAttribute> {
        return mutableListOf<ProductAttribute>().apply {
            tags.forEach {
                when (it) {
                    ProductAttribute.BIO.value -> add(ProductAttribute.BIO)
                    ProductAttribute.GLUTEN_FREE.value -> add(ProductAttribute.GLUTEN_FREE)
                    ProductAttribute.WEIGH.value -> add(ProductAttribute.WEIGH)
                }
            }
        }
    }

    /**
     * Returns the index of the first RADIO tier none of whose option codes appear in the selection
     * from any tier, or null if there is none; e.g. tiers [CHECKBOX, RADIO with options a,b] and
     * selection {x: [c]} give 1. Tiers of other types are never reported.
     */
    fun getInvalidMenuItemTierIndex(selectedTierOptionCodes: Map<String, List<String>>): Int? {
        val size = tiers.size
        val selectedTierOptionCodesList = selectedTierOptionCodes.values.flatten()
        for (i in 0 until size) {
            // The return inside this inline apply leaves the whole function, not just the block.
            tiers[i].apply {
                if(type == TierType.RADIO) {
                    if (options.map { it.code }.none { selectedTierOptionCodesList.contains(it) }) {
                        return i
                    }
                }
            }
        }
        return null
    }

    /**
     * Keeps only the given codes that match a tier option, ordered by tier and then option rather
     * than by input; e.g. options [m1, m2] and materials [m2, m1, zz] give [m1, m2]. Null or empty
     * input gives an empty list, and a code matching options in two tiers is added twice.
     */
    fun getSortedMaterials(materials: List<String>?): List<String> {
        val sortedMaterials = mutableListOf<String>()
        if(!materials.isNullOrEmpty()) {
            tiers.forEach { tier ->
                tier.options.forEach { tierOption ->
                    materials.forEach { materialCode ->
                        if (materialCode == tierOption.code) {
                            sortedMaterials.add(materialCode)
                        }
                    }
                }
            }
        }
        return sortedMaterials
    }

    fun isBio(): Boolean = tags.contains(ProductAttribute.BIO.value)

    fun isGlutenFree(): Boolean = tags.contains(ProductAttribute.GLUTEN_FREE.value)

    /**
     * A product that is not available counts as in shortage even when inShortage is false.
     */
    val isInShortage: Boolean get() = inShortage || !available

    /**
     * Needs the quick-add flag, and also that the product needs no server calculation and is not
     * popular.
     */
    val isQuickAddItem: Boolean get() =
        isQuickAdd && needServerCalculation.not() && isPopular.not()

    /**
     * associate keeps the last pair per key, so if two options share a code, the name from the
     * later tier wins.
     */
    fun materialNames(): Map<String, String> =
        tiers
            .flatMap { it.options }
            .associate { it.code to it.name }

    /**
     * Mutates the given map in place. Tiers whose codes are in tierCodes get no defaults filled in
     * by the last pass, but the first two passes still apply to them.
     */
    fun updateCodesMapFromDependencies(
        selectedTierOptionCodes: MutableMap<String, MutableList<String>>,
        tierCodes: List<String>,
    ) {
        // Taken once, so in this pass options removed earlier still count when later options are
        // checked with canBeEnabled.
        val selectedTierOptionsCodesList = selectedTierOptionCodes.values.flatten()

        // Check if any selected tier option cannot be enabled anymore
        tiers.forEach { tier ->
            tier.options.forEach { option ->
                if (selectedTierOptionsCodesList.contains(option.code) && !option.canBeEnabled(
                        selectedTierOptionsCodesList
                    )
                ) {
                    // Only tiers that already have an entry in the map are edited; a code stored
                    // under another tier's key is left alone.
                    selectedTierOptionCodes[tier.code]?.let {
                        it.remove(option.code)
                        selectedTierOptionCodes.set(tier.code, it)
                    }
                }
            }
        }

        // If a tier cannot be selected anymore, clear its selected options
        tiers.forEach { tier ->
            if (!tier.canBeEnabled(selectedTierOptionCodes.values.flatten())) {
                selectedTierOptionCodes.set(tier.code, mutableListOf())
            }
        }

        // If a tier can be selected, try to select the defaults
        tiers.forEach { tier ->
            if (tier.canBeEnabled(selectedTierOptionCodes.values.flatten()) && !tierCodes.contains(
                    tier.code
                )
            ) {
                // A CHECKBOX tier takes all its preselected, in-stock options at once, but only if
                // the tier still accepts the selection with them added; otherwise its entry is
                // kept as it is.
                if (tier.type == TierType.CHECKBOX) {
                    val newTierOptionCodes: MutableList<String> = mutableListOf()
                    tier.options.forEach { option ->
                        if (option.isSelected && !option.isInShortage) {
                            newTierOptionCodes.add(option.code)
                        }
                    }
                    // The tier's own current entries stay in this list next to the new codes,
                    // though the set below replaces them.
                    val newSelectedTierOptionsCodesList = mutableListOf<String>().apply {
                        addAll(selectedTierOptionCodes.values.flatten())
                        addAll(newTierOptionCodes)
                    }
                    if (tier.canBeEnabled(newSelectedTierOptionsCodesList)) {
                        selectedTierOptionCodes.set(tier.code, newTierOptionCodes)
                    }
                } else {
                    // Other tier types take the first option that is preselected, in stock and
                    // accepted by the tier when added; if none qualifies, the entry is unchanged.
                    for (option in tier.options) {
                        val newSelectedTierOptionsCodesList = mutableListOf<String>().apply {
                            addAll(selectedTierOptionCodes.values.flatten())
                            add(option.code)
                        }
                        if (option.isSelected && !option.isInShortage && tier.canBeEnabled(
                                newSelectedTierOptionsCodesList
                            )
                        ) {
                            selectedTierOptionCodes[tier.code] = mutableListOf(option.code)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0, tiers as a count and then each value, and the badge as a
     * presence flag followed by its own fields; createFromParcel reads them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeStringList(tags)
        parcel.writeInt(if (needServerCalculation) 1 else 0)
        parcel.writeInt(tiers.size)
        // writeValue writes a type tag before the value, which lets readValue rebuild each
        // ProductTier using the given class loader.
        tiers.forEach { parcel.writeValue(it) }
        parcel.writeInt(if (allowComments) 1 else 0)
        parcel.writeStringList(personalizedMaterials)
        parcel.writeDouble(priceWithoutDiscount)
        parcel.writeInt(maxQuantity)
        parcel.writeString(infoUrl)
        parcel.writeInt(if (inShortage) 1 else 0)
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(view)
        parcel.writeInt(if (hasVariations) 1 else 0)
        parcel.writeInt(if (hideUnavailableTiers) 1 else 0)
        parcel.writeString(metricDescription)
        parcel.writeString(sizeInfo)
        parcel.writeString(originalImageUrl)
        parcel.writeString(menuImageUrl)
        parcel.writeString(popularImageUrl)
        if (badge != null) {
            parcel.writeInt(1)
            // The badge's fields come right after its flag, and the reader parses them only when
            // the flag is nonzero.
            badge.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (requiresConsent) 1 else 0)
        parcel.writeInt(if (isQuickAdd) 1 else 0)
        parcel.writeInt(if (isPopular) 1 else 0)
    }

    class ProductParcelCreator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            val code = parcel.readString()
            val description = parcel.readString()
            val name = parcel.readString()
            val price = parcel.readDouble()
            val tags = parcel.createStringArrayList()
            val needServerCalculation = parcel.readInt() != 0
            val tiersCount = parcel.readInt()
            // The count written before the tiers tells the reader how many values to read, so the
            // list keeps its original order and size.
            val tiers = ArrayList<ProductTier>(tiersCount).apply {
                repeat(tiersCount) {
                    add(parcel.readValue(ProductTier::class.java.classLoader) as ProductTier)
                }
            }
            val allowComments = parcel.readInt() != 0
            val personalized = parcel.createStringArrayList()
            val priceWithoutDiscount = parcel.readDouble()
            val maxQuantity = parcel.readInt()
            val infoUrl = parcel.readString()
            val inShortage = parcel.readInt() != 0
            val available = parcel.readInt() != 0
            val view = parcel.readString()
            val hasVariations = parcel.readInt() != 0
            val hideUnavailableTiers = parcel.readInt() != 0
            val metricDescription = parcel.readString()
            val sizeInfo = parcel.readString()
            val originalImageUrl = parcel.readString()
            val menuImageUrl = parcel.readString()
            val popularImageUrl = parcel.readString()
            val badge =
                if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) as Badge else null
            val requiresConsent = parcel.readInt() != 0
            val isQuickAdd = parcel.readInt() != 0
            val isPopular = parcel.readInt() != 0
            // code, name, tags and personalizedMaterials are non-null properties, so the writer
            // never stores null for them; the !! throws if a parcel holds null in those places.
            return Product(
                code!!,
                description,
                name!!,
                price,
                tags!!,
                needServerCalculation,
                tiers,
                allowComments,
                personalized!!,
                priceWithoutDiscount,
                maxQuantity,
                infoUrl,
                inShortage,
                available,
                view,
                hasVariations,
                hideUnavailableTiers,
                metricDescription,
                sizeInfo,
                originalImageUrl,
                menuImageUrl,
                popularImageUrl,
                badge,
                requiresConsent,
                isQuickAdd,
                isPopular
            )
        }

        /**
         * Returns an array of nulls; the framework fills it with the products it reads.
         */
        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = ProductParcelCreator()
    }

}
