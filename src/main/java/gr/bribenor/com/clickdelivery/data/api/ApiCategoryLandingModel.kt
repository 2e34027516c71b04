/*
 * Maps the category-landing JSON to a CategoryLandingModel, filling missing text with defaults.
 */
package gr.bribenor.com.clickdelivery.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel
import gr.bribenor.com.clickdelivery.data.domain.ShopLandingModel

data class ApiCategoryLandingModel(
    @Expose
    @SerializedName("name")
    var name: String?,
    @Expose
    @SerializedName("primary_alias")
    var primaryAlias: String?,
    @Expose
    @SerializedName("image")
    var image: String?,
    @Expose
    @SerializedName("shops")
    var shops: List<ApiShopInfoModel?>?
) {
    // A category without a name yields null; shops without an id are dropped.
    fun toDomainModel(): CategoryLandingModel? {
        val safeName = name ?: return null
        // A missing alias falls back to the name, and a missing shop list becomes an empty list.
        // Each shop that is kept takes its ratings from the full shop mapping. Its missing title,
        // logo, cover or slug become empty strings.
        return CategoryLandingModel(
            safeName,
            primaryAlias ?: safeName,
            image,
            shops?.mapNotNull { shop ->
                shop?.id?.let { ShopLandingModel(it, shop.title ?: "", shop.logo ?: "", shop.cover ?: "", shop.slug ?: "", shop.toDomainModel().ratings) }
            } ?: listOf()
        )
    }
}
