package gr.bribenor.com.clickdelivery.category.model

/**
 * Title entry of a category list, given either as plain text
 * or as a string resource.
 */
data class CategoryTitleEntry(
    val title: String? = null,
    val titleRes: Int? = null
) : CategoryTitleItem
