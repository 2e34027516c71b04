package app.badge

import com.bribenor.domain.model.shop.CoverTag

/**
 * A missing icon or title also maps to null.
 */
data class ApiCoverTag(
    var icon: String? = null,
    var title: String? = null
) {
    // Only the "BAG" icon is mapped to a domain cover tag
    fun toDomainModel(): CoverTag? = icon?.let { i ->
        title?.let { c ->
            if (i == "BAG") CoverTag(i, c) else null
        }
    }
}
