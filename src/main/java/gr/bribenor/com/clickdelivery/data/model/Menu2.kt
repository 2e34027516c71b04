/*
 * Holds menu categories parsed from JSON by Gson and offers a view that keeps only the categories
 * that have at least one item.
 */
package gr.bribenor.com.clickdelivery.data.model

data class Menu2(
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("categories")
        var categories: List<MenuCategory> = ArrayList()) {

    /**
     * A null items list counts as empty, so that category is dropped as well.
     */
    val filteredCategories: List<MenuCategory>
        get() = categories.filter { it.items?.isNotEmpty() ?: false }.toList()

    override fun toString(): String {
        return "Menu(categories=$categories)"
    }
}
