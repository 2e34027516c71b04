/*
 * Converts restaurant filters and sorting options into FilterTagMapModel instances, tagging each
 * with a FilterTagType so callers can handle binary, multi-select and sorting tags the same way.
 */
package gr.bribenor.com.clickdelivery.remote.model.filter

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter

/**
 * A null type, or any type without its own branch, returns a model whose fields are all null;
 * value is read only for STRING filters.
 */
fun RestaurantFilter.generateFilterMapModel(value: String? = null): FilterTagMapModel {
    val filter = FilterTagMapModel()
    this.type?.let {
        when (it) {
            RestaurantFilter.Type.BOOLEAN -> {
                filter.filterTagKey = this.key
                // Boolean filters use their own name as the tag value and ignore value.
                filter.filterTagValue = this.name
                filter.filterTagType = FilterTagType.BINARY
            }
            RestaurantFilter.Type.STRING -> {
                filter.filterTagKey = this.key
                filter.filterTagValue = value
                filter.filterTagType = FilterTagType.MYLTI_SELECT
            }
            else -> {

            }
        }
    }
    return filter
}

fun RestaurantSortingFilter.generateFilterMapModel(): FilterTagMapModel {
    val filter = FilterTagMapModel()
    filter.also {
        it.filterTagKey = this.key
        it.filterTagValue = this.name
        it.filterTagType = FilterTagType.SORTING
    }
    return filter
}
