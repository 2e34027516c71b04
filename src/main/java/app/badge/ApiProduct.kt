/*
 * Holds a product as Gson reads it from JSON keys, then turns it into the domain Product, filling
 * a fallback for each absent field. Tiers are converted one by one, and null entries or tiers
 * whose own conversion yields null are dropped. The badge comes from the single badge object if
 * present, else the first list entry.
 */
package app.badge

import api.product.tier.ApiFoodLabelling
import api.product.tier.ApiImages
import api.product.tier.ApiProductTier
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.product.Product
import com.bribenor.domain.model.shop.product.ProductTier

data class ApiProduct(
        @SerializedName("code") val code: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("price") val price: Double? = 0.0,
        @SerializedName("tags") val tags: List<String>? = null,
        @SerializedName("need_server_calculation") val needServerCalculation: Boolean? = false,
        @SerializedName("tiers") val tiers: List<ApiProductTier?>? = null,
        @SerializedName("allow_comments") val mAllowComments: Boolean? = true,
        @SerializedName("personalized_options") val personalizedMaterials: List<String>? = null,
        @SerializedName("full_price") val priceWithoutDiscount: Double? = null,
        @SerializedName("max_item_count") val maxQuantity: Int? = null,
        @SerializedName("food_labelling") val foodLabelling: ApiFoodLabelling? = null,
        @SerializedName("shortage") val inShortage: Boolean? = null,
        @SerializedName("is_available") val available: Boolean? = null,
        @SerializedName("view") val view: String? = null,
        @SerializedName("has_variations") val hasVariations: Boolean? = null,
        @SerializedName("metric_unit_description") val metricDescription: String? = null,
        @SerializedName("size_info") val sizeInfo: String? = null,
        @SerializedName("images") val images: ApiImages? = null,
        @SerializedName("requires_consent") var requiresConsent: Boolean? = null,
        @SerializedName("is_popular") var isPopular: Boolean? = null,
        @SerializedName("quick_add") var quickAdd: Boolean? = null,
        @Expose
        @SerializedName("badges") var badges: List<ApiBadge>? = null,
        @Expose
        @SerializedName("badge") var badge: ApiBadge? = null
) {
    // Maps field by field with per-field fallbacks. For example, max_item_count null or 0 both
    // become Int.MAX_VALUE, while 5 stays 5. is_available defaults to true, but shortage defaults
    // to false. full_price falls back to 0.0. hideUnavailableTiers is true only when view equals
    // exactly "menu_item:hide_options"; any other value, or null, gives false.
    fun toDomainModel(): Product? {
        // Name and code are the only required fields. Because both are vals checked here, they
        // smart-cast to non-null inside the constructor call.
        return if (this.name != null && this.code != null) Product(
                code = this.code,
                description = this.description,
                name = this.name,
                price = this.price ?: 0.0,
                tags = this.tags ?: emptyList(),
                needServerCalculation = this.needServerCalculation ?: false,
                tiers = this.tiers?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: ArrayList<ProductTier>(),
                allowComments = this.mAllowComments ?: true,
                personalizedMaterials = this.personalizedMaterials ?: emptyList(),
                priceWithoutDiscount = this.priceWithoutDiscount ?: 0.0,
                maxQuantity = if (this.maxQuantity == null || this.maxQuantity == 0) Int.MAX_VALUE else this.maxQuantity,
                infoUrl = this.foodLabelling?.html,
                inShortage = this.inShortage ?: false,
                available = this.available ?: true,
                hasVariations = this.hasVariations ?: false,
                hideUnavailableTiers = this.view == "menu_item:hide_options",
                metricDescription = this.metricDescription,
                sizeInfo = this.sizeInfo,
                originalImageUrl = this.images?.original,
                menuImageUrl = this.images?.menu,
                popularImageUrl = this.images?.popular,
                // The single badge wins; otherwise the first entry of the badge list is used
                badge = this.badge?.toDomainModel() ?: this.badges?.firstOrNull()?.toDomainModel(),
                requiresConsent = this.requiresConsent ?: false,
                isQuickAdd = this.quickAdd ?: false,
                isPopular = this.isPopular ?: false
        ) else {
            // Reached when either name or code is null, so callers must handle a missing product.
            null
        }
    }
}
