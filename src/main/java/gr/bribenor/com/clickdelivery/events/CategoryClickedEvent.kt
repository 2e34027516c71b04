/*
 * Data holder for a category click, carrying the category's name and its list index.
 */
package gr.bribenor.com.clickdelivery.events

data class CategoryClickedEvent(
    val categoryName: String = "",
    val categoryIndex: Int = 0
)
