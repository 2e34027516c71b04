/*
 * Holds the same category and shop fields as the clicked event, each defaulting to zero, empty or
 * false.
 */
package gr.bribenor.com.clickdelivery.events

data class CategoriesExploreLoadedEvent(
    val selectedCategoryPosition: Int = 0,
    val selectedCategoryName: String = "",
    val shopId: Long = 0,
    val shopName: String = "",
    val shopOpen: Boolean = false,
    )
