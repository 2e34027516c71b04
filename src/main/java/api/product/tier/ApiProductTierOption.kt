package api.product.tier

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.product.ProductTierOption

data class ApiProductTierOption(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Double? = 0.0,
    @SerializedName("selected") val isSelected: Boolean? = false,
    @SerializedName("shortage") val isShortage: Boolean? = false,
    @SerializedName("dependencies") val dependencies: ArrayList<ApiDependency>? = null,
) {

    /**
     * Returns null without code or name. Other fields fall back to 0.0 or false, and dependencies
     * whose own mapping returns null are dropped.
     */
    fun toDomainModel(): ProductTierOption? {
        if (code == null || name == null) return null

        return ProductTierOption(
            code = code,
            name = name,
            price = price ?: 0.0,
            isSelected = isSelected ?: false,
            isInShortage = isShortage ?: false,
            dependencies = dependencies?.mapNotNull { it.toDomainModel() }?.toList() ?: mutableListOf()
        )
    }
}
