package gr.bribenor.com.clickdelivery.cart

import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers
import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults

/**
 * SearchState holds the current search results and search term.
 */
class SearchState {

    /**
     * Null in any of these fields means no value. The has checks below treat null and empty lists
     * alike.
     */
    var searchTerm: String? = null
    var searchRestaurants: List<Restaurant>? = null
    var searchItems: List<RestaurantItems>? = null
    var searchOffers: List<RestaurantOffers>? = null
    var autocompleteSuggestion: SearchResults? = null

    /**
     * Checks whether the autocomplete suggestion has neither restaurants nor terms
     */
    fun hasNoAutocompleteRestaurantsOrSuggestions() =
        (autocompleteSuggestion?.restaurantList?.size ?: 0) == 0
            && (autocompleteSuggestion?.termsList?.size ?: 0) == 0

    fun hasSearchItems() =
        (searchItems?.size ?: 0) > 0

    fun hasSearchRestaurants() =
        (searchRestaurants?.size ?: 0) > 0

    fun hasSearchOffers() =
        (searchOffers?.size ?: 0) > 0

    companion object {

        /**
         * SearchState singleton instance
         */
        val instance: SearchState by lazy { InstanceHolder.INSTANCE }
    }

    /**
     * Inner object to hold the class's single instance
     */
    private object InstanceHolder {
        /**
         * There is one shared instance, so results set by one screen are seen by all readers until
         * resetSearch.
         */
        val INSTANCE = SearchState()
    }


    /**
     * All five fields are cleared, so every has check returns false and
     * hasNoAutocompleteRestaurantsOrSuggestions returns true.
     */
    fun resetSearch() {
        autocompleteSuggestion = null
        searchRestaurants = null
        searchItems = null
        searchOffers = null
        searchTerm = null
    }
}
