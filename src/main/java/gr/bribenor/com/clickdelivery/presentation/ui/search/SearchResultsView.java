/*
 * Receives everything the search presenter reports: the two progress flags, search results split
 * into restaurants, items and offers, autocomplete suggestions and errors.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers;
import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults;

import java.util.List;

public interface SearchResultsView {
  void onAutocompleteSuggestion(final SearchResults result);

  void onAutocompleteSuggestionProgressChanged(boolean inProgress);

  /**
   * Called with null when a response was missing or unsuccessful rather than thrown.
   */
  void onError(Throwable error);

  void onSearchResults(List<Restaurant> restaurants, List<RestaurantItems.MenuItem2> items,
      List<RestaurantOffers.Offer2> offers);

  void onSearchResultsProgressChanged(boolean inProgress);
}
