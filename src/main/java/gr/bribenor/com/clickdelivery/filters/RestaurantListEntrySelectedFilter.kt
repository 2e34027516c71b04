package gr.bribenor.com.clickdelivery.filters

/**
 * Filter function for the RestaurantList.
 * This checks whether a given Map.Entry in a map represents a selected item.
 */
internal object RestaurantListEntrySelectedFilter : Function1<Map.Entry<String, Boolean>, Boolean> {
    override fun invoke(entry: Map.Entry<String, Boolean>): Boolean {
        // Only entries whose value is true are kept; false entries are dropped.
        return entry.value
    }
}
