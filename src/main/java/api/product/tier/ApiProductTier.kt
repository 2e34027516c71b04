package api.product.tier

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.product.ProductTier
import com.bribenor.domain.model.shop.product.TierType

data class ApiProductTier(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("order") val order: Int? = 0,
    @SerializedName("type") val type: ApiProductTierType? = null,
    @SerializedName("maximum_selections") val maximumSelections: Int? = 0,
    @SerializedName("shortage") val isShortage: Boolean? = false,
    @SerializedName("dependent_options") val dependentOptions: List<String>? = null,
    @SerializedName("free_options") val freeOptions: Int? = 0,
    @SerializedName("options") val options: List<ApiProductTierOption>? = null,
    @Expose(serialize = false, deserialize = false) val optionsMap: Map<String, ApiProductTierOption>? = null,
) {

    fun toDomainModel(): ProductTier? {
        // A tier missing code or name yields no domain tier at all, and its options are then never
        // converted.
        if (code == null || name == null) return null

        return ProductTier(
            code = code,
            name = name,
            order = order ?: 0,
            type = if (this.type == ApiProductTierType.RADIO) TierType.RADIO else TierType.CHECKBOX,
            maximumSelections = maximumSelections ?: 0,
            isInShortage = isShortage ?: false,
            dependentOptions = dependentOptions?.toMutableList() ?: mutableListOf(),
            freeOptions = freeOptions ?: 0,
            options = options?.mapNotNull { it.toDomainModel() }?.toMutableList() ?: mutableListOf(),
            optionsMap = optionsMap?.mapNotNull { (k, v) -> v.toDomainModel()?.let { k to it } }?.toMap() ?: mutableMapOf()
        )
    }
}
