/*
 * Holds a shop's catalog of categories and discounts, built directly or from a nullable API menu,
 * where a missing menu or list gives an empty list and a missing business-discount flag gives
 * false.
 */
package gr.bribenor.com.clickdelivery.data.domain

import gr.bribenor.com.clickdelivery.data.api.ApiMenu

data class CatalogModel(
        var categories: List<CategoryModel> = listOf(),
        var discounts: List<DiscountModel> = listOf(),
        var hasBusinessDiscount: Boolean,
        var shouldRequestForBanner: Boolean) {
    // Entries that are null or fail to convert are dropped
    constructor(apiMenu: ApiMenu?, fromWebToggle : Boolean, businessDiscount: Boolean?, shouldRequestForBanner: Boolean) : this(
            apiMenu?.categories?.map { item -> item?.toDomainModel(fromWebToggle) }?.filterNotNull() ?: listOf(),
            apiMenu?.discounts?.map { item -> item?.toDomainModel() }?.filterNotNull() ?: listOf(),
            businessDiscount ?: false, shouldRequestForBanner)


    fun hasOffers(): Boolean {
        // Checks only the top-level categories' own offers, not nested ones, so an empty catalog
        // gives false.
        return categories.any { it.offers.isNotEmpty() }
    }
}
