/*
 * Runs two restartable network requests for the search screen: a full search and a restaurant
 * autocomplete. It sends their results, errors and progress to a SearchResultsView. The public
 * request methods store location and term in fields and then start the matching request id. The
 * factories registered in onCreate read those fields when they run, so the fields must be set
 * before start. Each id is also marked pending, which drives the progress callbacks and lets
 * progress be shown again after a restore from saved state. Both result and error paths clear the
 * pending mark before calling the view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults;
import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends ProgressPresenter<SearchResultsView> {
  /**
   * Request ids used for start, stop, progress and pending tracking; each restartable and its
   * progress callback is keyed by one of them.
   */
  private static final int SEARCH_TERM_REQUEST = 1;
  private static final int AUTOCOMPLETE_REQUEST = 2;

  /**
   * Shared by both requests, so they hold whatever location the most recently called request
   * method stored.
   */
  Double mLatitude;
  Double mLongitude;
  /**
   * The full-search term and the autocomplete term are kept in separate fields, so one request
   * never sends the other's term.
   */
  String mSearchTerm;
  String mTerm;

  public boolean isLoadingRestaurantAutocompleteSuggestion() {
    return isPendingRequest(AUTOCOMPLETE_REQUEST);
  }

  private void startLoadingRestaurantAutocompleteSuggestion() {
    start(AUTOCOMPLETE_REQUEST);
    setPendingRequest(AUTOCOMPLETE_REQUEST);
  }

  private void startLoadingSearchTerms() {
    start(SEARCH_TERM_REQUEST);
    setPendingRequest(SEARCH_TERM_REQUEST);
  }

  public boolean isLoadingSearchTerms() {
    return isPendingRequest(SEARCH_TERM_REQUEST);
  }

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // The view may be null while detached, so progress changes are dropped then rather than
    // dereferenced.
    progress(SEARCH_TERM_REQUEST, (view, active) -> {
      if (view != null) view.onSearchResultsProgressChanged(active);
    });
    progress(AUTOCOMPLETE_REQUEST, (view, pending) -> {
      if (view != null) view.onAutocompleteSuggestionProgressChanged(pending);
    });
    // After recreation with saved state, a request still marked pending has its progress indicator
    // switched back on.
    if (savedState != null && isPendingRequest(SEARCH_TERM_REQUEST)) {
      progress(SEARCH_TERM_REQUEST, true);
    }
    if (savedState != null && isPendingRequest(AUTOCOMPLETE_REQUEST)) {
      progress(AUTOCOMPLETE_REQUEST, true);
    }

    // The factory reads mLatitude, mLongitude and mSearchTerm when the request starts; the call
    // runs on the io scheduler and results arrive on the main thread.
    restartableFirst(SEARCH_TERM_REQUEST, () -> ApiClient.getInstance()
        .getMiscService()
        .getSearchResult(mLatitude, mLongitude, mSearchTerm)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), (view, searchResults) -> {
      removePendingRequest(SEARCH_TERM_REQUEST);
      // A null or unsuccessful response reaches onError with a null throwable, while a thrown
      // failure passes its throwable.
      if (searchResults != null && searchResults.isSuccess()) {
        view.onSearchResults(searchResults.getRestaurantList(), searchResults.getItemList(),
            searchResults.getOfferList());
      } else {
        view.onError(null);
      }
    }, (view, throwable) -> {
      removePendingRequest(SEARCH_TERM_REQUEST);
      view.onError(throwable);
    });

    restartableFirst(AUTOCOMPLETE_REQUEST, () -> ApiClient.getInstance()
        .getMiscService()
        .getRestaurantAutocompleteSuggestion(mTerm, mLatitude, mLongitude)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), (view, searchResults) -> {
      removePendingRequest(AUTOCOMPLETE_REQUEST);
      if (searchResults != null && searchResults.isSuccess()) {
        // Repacks the autocomplete response's populars, restaurants and terms into a new
        // SearchResults, the type the view callback takes.
        SearchResults results = new SearchResults();
        results.setPopularList(searchResults.getPopulars());
        results.setRestaurantList(searchResults.getRestaurants());
        results.setTermsList(searchResults.getTerms());
        view.onAutocompleteSuggestion(results);
      } else {
        view.onError(null);
      }
    }, (view, throwable) -> {
      removePendingRequest(AUTOCOMPLETE_REQUEST);
      view.onError(throwable);
    });
  }

  public void requestRestaurantAutocompleteSuggestion(double latitude, double longitude, String term) {
    mTerm = term;
    mLatitude = latitude;
    mLongitude = longitude;
    startLoadingRestaurantAutocompleteSuggestion();
  }

  public void requestSearchResults(double latitude, double longitude, String term) {
    mLatitude = latitude;
    mLongitude = longitude;
    mSearchTerm = term;
    startLoadingSearchTerms();
  }

  /**
   * Stops the search and clears its pending mark, so a later restore from saved state does not
   * switch its progress back on.
   */
  public void stopSearchTermsRequest() {
    stop(SEARCH_TERM_REQUEST);
    removePendingRequest(SEARCH_TERM_REQUEST);
  }
}
