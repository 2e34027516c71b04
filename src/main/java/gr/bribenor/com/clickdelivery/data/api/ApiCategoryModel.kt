package gr.bribenor.com.clickdelivery.data.api

import app.cart.api.Component
import app.badge.ApiProduct
import app.api.offer.ApiOffer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.LabelTextComponent
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import org.json.JSONException

data class ApiCategoryModel(
    @Expose
    @SerializedName("category_slug")
    var code: String?,
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("description")
    var description: String?,
    @Expose
    @SerializedName("order")
    var order: Int?,
    @Expose
    @SerializedName("tags")
    var tags: List<String?>?,
    @Expose
    @SerializedName("icon")
    var icon: String?,
    @Expose
    @SerializedName("categories")
    var categories: List<ApiCategoryModel?>?,
    @Expose
    @SerializedName("items")
    var items: List<ApiProduct?>?,
    @Expose
    @SerializedName("offers")
    var offers: List<ApiOffer?>?,
    @Expose
    @SerializedName("requires_consent")
    var requiresConsent: Boolean?,
    @Expose
    @SerializedName("consent_component")
    var consentComponent: Component? = null
) {
    @Throws(JSONException::class)
    fun toDomainModel(isOrdering: Boolean): CategoryModel? {
        // A null result lets a parent's `mapNotNull` drop this category, so a nested category
        // without a slug or name disappears from the `categories` tree.
        if (code == null || name == null) return null

        // Null entries and products whose conversion returns null are dropped; a missing list
        // becomes empty rather than null.
        val items = items?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: mutableListOf()
        val offers = offers?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: mutableListOf()

        // Sub-category items and offers are merged into this category's lists
        if (isOrdering) {
            // Appended order is depth-first pre-order after the category's own entries: for own
            // items [a], sub B [b] containing C [c], then sub D [d], the result is [a, b, c, d].
            flattenMenuItems(items, categories)
            flattenOffers(offers, categories)
        }

        // A converted component that is not a `LabelTextComponent` leaves consent null.
        val consentComponent = consentComponent?.toDomainComponent() as? LabelTextComponent

        // The `?: ""` fallbacks on code and name cannot apply here, because the check above
        // already returned for nulls.
        return CategoryModel(
            code = code ?: "",
            name = name ?: "",
            description = description ?: "",
            order = order,
            tags = tags?.filterNotNull() ?: mutableListOf(),
            icon = icon,
            categories = categories?.mapNotNull { it?.toDomainModel(isOrdering) }?.toMutableList()
                ?: mutableListOf(),
            items = items,
            offers = offers,
            consent = consentComponent
        )
    }

    /**
     * Works on raw subcategories, so items from a subcategory lacking a slug or name are still
     * merged even though that subcategory is dropped from `categories`.
     */
    private fun flattenMenuItems(accumulator: MutableList<Product>, subCategories: List<ApiCategoryModel?>?) {
        subCategories?.forEach { subCat ->
            val subCatItems = subCat?.items?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: mutableListOf()
            accumulator.addAll(subCatItems)

            // Null subcategories and empty nested lists end the recursion at that branch.
            if (!subCat?.categories.isNullOrEmpty()) {
                flattenMenuItems(accumulator, subCat?.categories)
            }
        }
    }

    private fun flattenOffers(accumulator: MutableList<Offer>, subCategories: List<ApiCategoryModel?>?) {
        subCategories?.forEach { subCat ->
            val subCatOffers = subCat?.offers?.mapNotNull { it?.toDomainModel() }?.toMutableList() ?: mutableListOf()
            accumulator.addAll(subCatOffers)

            if (!subCat?.categories.isNullOrEmpty()) {
                flattenOffers(accumulator, subCat?.categories)
            }
        }
    }
}
