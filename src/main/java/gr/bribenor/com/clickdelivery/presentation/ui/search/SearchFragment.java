/*
 * Runs a restaurant search screen in two modes: a suggestion list shown while the user types, and
 * a three-tab pager of restaurants, items and offers shown after a search is submitted. Callbacks
 * from the custom search view and from the presenter switch mSearchAction, and that field decides
 * which list or skeleton placeholder is visible and which request goes to the presenter. Requests
 * are sent only when CartManager has a selected address, and they use its coordinates. Suggestions
 * and results are stored in the SearchState singleton, which is reset in newInstance and again in
 * onDestroy. Tracking events go to the default EventBus, and the fragment itself listens on that
 * bus only between onStart and onStop.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers;
import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.SearchState;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.SkeletonPlaceholderAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch.ResultsPagerAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch.SearchOptionsAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView;
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem;
import gr.bribenor.com.clickdelivery.events.ScreenTypeTracker;
import gr.bribenor.com.clickdelivery.events.SearchErrorInfo;
import gr.bribenor.com.clickdelivery.events.SearchListMatchInfo;
import gr.bribenor.com.clickdelivery.events.SearchMatchInfo;
import gr.bribenor.com.clickdelivery.events.SearchResultEvent;
import gr.bribenor.com.clickdelivery.events.SearchResultInfo;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import nucleus.factory.RequiresPresenter;

import timber.log.Timber;

@RequiresPresenter(SearchPresenter.class)
public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchResultsView,
        CustomSearchView.SearchListener {

    /**
     * Marks that nothing has been searched yet; initSearchView opens the keyboard only while
     * mSearchedTerm still equals this.
     */
    private static final String EMPTY_SEARCHED_TERM = "";
    // Placeholder term that requests the default suggestions
    private static final String DEFAULT_SEARCHED_TERM = "\"";

    /**
     * Category names sent with tab-selection tracking events; getTabCategoryName maps tab
     * positions 0, 1 and 2 to these in this order.
     */
    static final String RESTAURANT_TAB_CATEGORY = "restaurants";
    static final String ITEMS_TAB_CATEGORY = "items";
    static final String OFFERS_TAB_CATEGORY = "offers";

    /**
     * Used both as the pager's offscreen page limit, so every tab page stays alive, and as the
     * loop bound when custom tab views are assigned.
     */
    public static final int TABS_NUMBER = 3;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.autocompleteResults)
    RecyclerView mAutocompleteList;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.searchView)
    CustomSearchView mSearchView;

    @BindView(R.id.vg_search)
    ViewGroup mViewGroup;

    @BindView(R.id.placeHolderTabCard)
    ViewGroup mPlaceHolderTabCard;

    @BindView(R.id.placeHolderTabSimple)
    ViewGroup mPlaceHolderTabSimple;

    @BindView(R.id.tab_view_pager_container_linear)
    ViewGroup tabViewPagerContainerLinearView;

    /**
     * Set in setupSkeletonView to either the simple or the card placeholder; until then it is null
     * and setTabPlaceHolderVisibility ignores it.
     */
    private ViewGroup skeletonViewGroup;

    private ResultsPagerAdapter mPagerAdapter;

    private TabLayout.OnTabSelectedListener mTabSelectListener;

    /**
     * Created only on a fresh start with no saved state; otherwise it stays null and onViewCreated
     * closes the screen.
     */
    private SearchOptions mSearchOptions;

    private SearchOptionsAdapter mRestaurantSearchOptionsAdapter;

    /**
     * Last submitted or tapped term; it is used for tracking, for the results request, for the
     * recent-term history and to refill the box when the view is rebuilt.
     */
    private String mSearchedTerm = EMPTY_SEARCHED_TERM;

    /**
     * ACTION_AUTOCOMPLETE shows suggestions, ACTION_TABS shows results, and
     * ACTION_CLICK_RESTAURANT marks a tap on a suggested restaurant; onResume turns the last value
     * back into ACTION_AUTOCOMPLETE.
     */
    private SearchAction mSearchAction;

    /**
     * Last tab view inflated by getTabView; updateCategoryTabFont does nothing while this is null,
     * and only this view is invalidated after restyling.
     */
    private View mCustomTabLayout;

    /**
     * Created lazily when the list skeleton is shown and set to null when it is hidden, so every
     * later show builds a fresh adapter.
     */
    private SkeletonPlaceholderAdapter mPlaceHolderAdapter;
    private final String mScreenType = "shop_list_search";

    /**
     * Clears the shared search state before the fragment is created, so suggestions and results
     * from an earlier screen are not shown.
     */
    public static SearchFragment newInstance() {
        SearchState.Companion.getInstance().resetSearch();
        return new SearchFragment();
    }

    /**
     * Builds the listener once and caches it, so every setUpTabLayout call registers the same
     * instance.
     */
    private TabLayout.OnTabSelectedListener getTabSelectListener() {
        if (mTabSelectListener == null) {
            mTabSelectListener = new TabLayout.OnTabSelectedListener() {
                private void scrollToPosition(TabLayout.Tab tab) {
                    // A position of -1 means the tab is not attached to a layout, so the pager
                    // falls back to the first page.
                    mPager.setCurrentItem(tab.getPosition() != -1
                                                          ? tab.getPosition() : 0);
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tracking event carries the term, the count for that category in
                    // SearchState and the category name; for example, selecting tab 2 with 4
                    // grouped offers posts 4 and "offers".
                    setAutocompleteVisibility(false);
                    scrollToPosition(tab);
                    updateCategoryTabFont(tab);
                    EventBus.getDefault().post(new SearchResultEvent("shop_list_search", mSearchedTerm,
                            getTabCategorySize(tab.getPosition()), getTabCategoryName(tab.getPosition())));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        return mTabSelectListener;
    }

    /**
     * Tab 0 counts restaurants, tab 1 counts grouped items, and any other position counts grouped
     * offers; a null list counts as 0.
     */
    private int getTabCategorySize(int tabPosition) {
        int tabSize = 0;
        if (tabPosition == 0) {
            if (SearchState.Companion.getInstance().getSearchRestaurants() != null) {
                tabSize = SearchState.Companion.getInstance().getSearchRestaurants().size();
            }
        } else if (tabPosition == 1) {
            if (SearchState.Companion.getInstance().getSearchItems() != null) {
                tabSize = SearchState.Companion.getInstance().getSearchItems().size();
            }
        } else {
            if (SearchState.Companion.getInstance().getSearchOffers() != null) {
                tabSize = SearchState.Companion.getInstance().getSearchOffers().size();
            }
        }
        return tabSize;
    }

    private String getTabCategoryName(int tabPosition) {
        String categoryName;
        if (tabPosition == 0) {
            categoryName = RESTAURANT_TAB_CATEGORY;
        } else if (tabPosition == 1) {
            categoryName = ITEMS_TAB_CATEGORY;
        } else {
            categoryName = OFFERS_TAB_CATEGORY;
        }
        return categoryName;
    }

    /**
     * Category 1 becomes the recent label and every other value becomes the popular label in the
     * list-match tracking event.
     */
    private String getCategoryName(int category) {
        String categoryName;
        if (category == 1) {
            categoryName = "RECENT_CATEGORY";
        } else {
            categoryName = "POPULAR_CATEGORY";
        }
        return categoryName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The soft-input mode is set before initSearchView opens the keyboard.
        fixSoftInputKeyBoard();

        if (savedInstanceState == null) {
            mSearchOptions = new SearchOptions();
        }

        // When saved state exists, the field was never assigned in this instance, so the screen is
        // closed instead of running setup that dereferences it.
        if (mSearchOptions == null && getActivity() != null) {
            getActivity().onBackPressed();
            return;
        }
        initSearchView();

        // Restores the last term into the box when the view is rebuilt while the fragment kept its
        // term.
        if (!TextUtils.isEmpty(mSearchedTerm) && mSearchView != null) {
            mSearchView.setText(mSearchedTerm, false);
        }

        setupSkeletonView();
    }

    private void setupSkeletonView() {
        // Stored value 0 selects the simple placeholder; any other value, including the default 1
        // when nothing is stored, selects the card placeholder.
        if (PreferenceStore.getInstance().loadIntData("pref_shop_list_layout_type", 1) == 0) {
            skeletonViewGroup = mPlaceHolderTabSimple;
        } else {
            skeletonViewGroup = mPlaceHolderTabCard;
        }
    }

    /**
     * Switches the window to SOFT_INPUT_ADJUST_NOTHING only when the decor view flags equal
     * exactly the checked value; any other combination leaves the input mode unchanged.
     */
    private void fixSoftInputKeyBoard() {
        // 9216: light status bar with a fullscreen layout
        if (getActivity() != null && getActivity().getWindow() != null &&
                getActivity().getWindow().getDecorView().getSystemUiVisibility() == 9216) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    protected String getScreenType() {
        return mScreenType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared search state again when the fragment goes away, so a later search
        // screen starts empty.
        SearchState.Companion.getInstance().resetSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurant_search, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearchView() {
        mSearchView.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setListener(this);
        mSearchView.setHint(R.string.restaurant_search_hint);
        mSearchView.setBackBtnInSearchView();
        // Only when no term has been searched yet is the keyboard opened and the stored query
        // cleared.
        if (mSearchedTerm.isEmpty()) {
            AppUtils.openKeyboard(mSearchView);
            mSearchOptions.setSearchQuery(EMPTY_SEARCHED_TERM);
        }

        // Sets the delay the search view waits between keystrokes before it reports the text.
        mSearchView.setDebounceTime(900);

        clearFocus();
        // Keeps a mode already set on this instance and defaults to suggestions otherwise.
        if (mSearchAction == null) {
            mSearchAction = SearchAction.ACTION_AUTOCOMPLETE;
        }

    }

    private void setAutocompleteVisibility(boolean isVisible) {
        ViewUtils.setVisibility(mAutocompleteList, isVisible ? View.VISIBLE : View.GONE);
    }

    private void clearFocus() {
        if (mSearchView != null) {
            mSearchView.clearSearchFocus();
        }
    }

    private void requestFocus() {
        if (mSearchView != null) {
            mSearchView.requestFocusFromSearch();
        }
    }

    /**
     * Reuses one options adapter and attaches it to the list again, because setSkeletonList puts
     * its own placeholder adapter on the same list.
     */
    private void setRestaurantOptionAdapter() {
        if (mRestaurantSearchOptionsAdapter == null) {
            mRestaurantSearchOptionsAdapter = new SearchOptionsAdapter();
        }
        mAutocompleteList.setAdapter(mRestaurantSearchOptionsAdapter);
            // The action string tells the adapter whether a suggestion reply exists ("custom") or
            // whether defaults should be shown.
            String action = SearchState.Companion.getInstance().getAutocompleteSuggestion() != null ?
                    "action_search_custom_result" : "action_search_default_result";
            mRestaurantSearchOptionsAdapter.setAutocompleteTerms(action,
                    SearchState.Companion.getInstance().getAutocompleteSuggestion(), mSearchOptions.getSearchQuery());
        mRestaurantSearchOptionsAdapter.setOnItemClickedListener((position, entry) -> {
            // The tapped position is used as an index into the suggestion's restaurant list, so
            // the adapter's restaurant rows must line up with that list.
            if (entry.getTag().equals("tag_restaurant")) {
                mSearchedTerm = mSearchView.getText();
                mSearchOptions.setSearchQuery(mSearchedTerm);
                mSearchAction = SearchAction.ACTION_CLICK_RESTAURANT;
                EventBus.getDefault().post(new RestaurantShopItem(null, null,
                        ShopListLayout.LIST,
                        SearchState.Companion.getInstance().getAutocompleteSuggestion().getRestaurantList().get(position).getId(),
                        position, null, SearchState.Companion.getInstance().getSearchRestaurants(),
                        false, "shop_list_search", null, mSearchedTerm));
            } else {
                // A term entry behaves like a submitted search: it fills the box, requests results
                // and switches to tab mode.
                if (mSearchView != null) {
                    mSearchView.setText(entry.getName());
                    mSearchOptions.setSearchQuery(entry.getName());
                    mSearchedTerm = entry.getName();
                    loadSearchResults();
                    setAutocompleteVisibility(false);
                    mSearchAction = SearchAction.ACTION_TABS;
                    clearFocus();

                    EventBus.getDefault().post(new SearchMatchInfo(mSearchedTerm, "shops", position,
                            "shops"));
                }
            }

            // Runs for both kinds of entry, after mSearchedTerm has been updated, so the tracking
            // events carry the new term.
            setAutocompleteVisibility(false);
            postTrackEvents(entry, position);
        });
    }

    /**
     * Without a selected address no request is sent and any skeleton shown by the caller stays
     * visible.
     */
    private void loadSearchResults() {
        if (CartManager.getInstance().hasSelectedAddress()) {
            getPresenter().requestSearchResults(CartManager.getInstance().getSelectedAddress().getLatitude(),
                    CartManager.getInstance().getSelectedAddress().getLongitude(), mSearchedTerm);
        }
    }

    /**
     * The result event labels restaurant entries "shop" and every other entry "term".
     */
    private void postTrackEvents(SearchOptionsAdapter.SearchEntry entry, int position) {
        EventBus.getDefault().post(new SearchResultInfo(getScreenType(), mSearchedTerm, entry.getName(),
                entry.getTag().equals("tag_restaurant") ?
                        "shop" : "term", position));

        EventBus.getDefault().post(new SearchListMatchInfo(getCategoryName(entry.getCategory()), mSearchedTerm, position));
    }

    private void requestAutocompleteTerms(String query) {
        mSearchOptions.setSearchQuery(query);
        // The placeholder term leaves an empty query in the options for the adapter, but it is
        // still sent unchanged to the presenter below.
        if (query.equals(DEFAULT_SEARCHED_TERM)) {
            mSearchOptions.setSearchQuery(EMPTY_SEARCHED_TERM);
        }

        if (CartManager.getInstance().hasSelectedAddress()) {
            getPresenter().requestRestaurantAutocompleteSuggestion(
                    CartManager.getInstance().getSelectedAddress().getLatitude(),
                    CartManager.getInstance().getSelectedAddress().getLongitude(), query);
        }
    }

    /**
     * Returns true only when the text has a non-whitespace character; for example, "  " gives
     * false.
     */
    private boolean handleTextEvent(String query) {
        return !TextUtils.isEmpty(query.trim());
    }

    /**
     * Returns to suggestion mode and restores the hint.
     */
    @Override
    public void onClosePressed() {
        clearFocus();
        mSearchAction = SearchAction.ACTION_AUTOCOMPLETE;
        showAutocompleteList();
        mSearchView.setHint(R.string.restaurant_search_hint);
    }

    /**
     * Gaining focus always switches back to suggestion mode; losing focus changes nothing.
     */
    @Override
    public void onFocusChange(boolean hasFocus, boolean hasQuery) {
        if (hasFocus) {
            mSearchAction = SearchAction.ACTION_AUTOCOMPLETE;
            showAutocompleteList();
        }
    }

    /**
     * The tab skeleton is shown before the request so a placeholder appears at once; the term is
     * trimmed, so "  pizza " is searched as "pizza".
     */
    @Override
    public void onSearchDone(String query) {
        setAutocompleteVisibility(false);
        setTabSkeleton(true);
        mSearchedTerm = query.trim();
        mSearchOptions.setSearchQuery(mSearchedTerm);
        mSearchAction = SearchAction.ACTION_TABS;
        clearFocus();
        loadSearchResults();
    }

    @Override
    public void onSearchBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSearchResults(List<Restaurant> restaurants, List<RestaurantItems.MenuItem2> orderItems,
                                List<RestaurantOffers.Offer2> offers) {

        // Raw restaurants are stored as they are, while offers and items are grouped per
        // restaurant before they are stored.
        SearchState.Companion.getInstance().setSearchRestaurants(restaurants);
        SearchState.Companion.getInstance().setSearchOffers(getOffersResult(restaurants, offers));
        SearchState.Companion.getInstance().setSearchItems(getItemsResult(restaurants, orderItems));

        // A term is added to the recent-search history only when at least one restaurant matched.
        if (!restaurants.isEmpty()) {
            UserSession.getInstance().addRecentSearchTerm(mSearchedTerm);
        }

        mSearchAction = SearchAction.ACTION_TABS;
        showTabsContent();
    }

    /**
     * For each restaurant in list order, collects the menu items whose restaurant id equals its id
     * and skips restaurants with none. With restaurants A (id 1) and B (id 2) and items whose ids
     * are 2, 1 and 2, the result is A with the second item and B with the first and third. Items
     * matching no restaurant are dropped. No scheduler is used, so the list is filled before it is
     * returned.
     */
    private List<RestaurantItems> getItemsResult(List<Restaurant> restaurants, List<RestaurantItems.MenuItem2> orderItems) {
        List<RestaurantItems> restaurantItems = new ArrayList<>();
        rx.Observable.from(restaurants)
                .concatMap(value -> rx.Observable.from(orderItems)
                        .filter(orderItem -> orderItem.getRestaurantId() == value.getId())
                        .toList()
                        .filter(listRestaurantList -> !listRestaurantList.isEmpty())
                        .map(menuItems -> androidx.core.util.Pair.create(value, menuItems)))
                .subscribe(pair -> restaurantItems.add(new RestaurantItems(pair.first, pair.second)), Timber::e);

        return restaurantItems;
    }

    /**
     * Same grouping as getItemsResult, applied to offers.
     */
    private List<RestaurantOffers> getOffersResult(List<Restaurant> restaurants, List<RestaurantOffers.Offer2> offers) {
        List<RestaurantOffers> restaurantOffers = new ArrayList<>();
        rx.Observable.from(restaurants)
                .concatMap(value -> rx.Observable.from(offers)
                        .filter(offer -> offer.getRestaurantId() == value.getId())
                        .toList()
                        .filter(listOffers -> !listOffers.isEmpty())
                        .map(offersCopy -> androidx.core.util.Pair.create(value, offersCopy)))
                .subscribe(pair -> restaurantOffers.add(new RestaurantOffers(pair.first, pair.second)), Timber::e);

        return restaurantOffers;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * In suggestion mode progress toggles the list skeleton; in tab or restaurant-click mode it
     * toggles the tab skeleton.
     */
    @Override
    public void onSearchResultsProgressChanged(boolean isInProgress) {
        if (mSearchAction.equals(SearchAction.ACTION_AUTOCOMPLETE)) {
            setSkeletonList(isInProgress);
        } else {
            setTabSkeleton(isInProgress);
        }
    }

    /**
     * The reply is always stored, but the list is rebuilt only in suggestion or restaurant-click
     * mode, so a reply that arrives in tab mode does not replace the visible results.
     */
    @Override
    public void onAutocompleteSuggestion(SearchResults autocompleteSuggestion) {
        SearchState.Companion.getInstance().setAutocompleteSuggestion(autocompleteSuggestion);

        if (mSearchAction == SearchAction.ACTION_AUTOCOMPLETE || mSearchAction == SearchAction.ACTION_CLICK_RESTAURANT) {
            setRestaurantOptionAdapter();
            requestFocus();
        }

        // A "No result" error event is posted whenever the stored reply has neither restaurants
        // nor suggestions.
        if (SearchState.Companion.getInstance().hasNoAutocompleteRestaurantsOrSuggestions()) {
            EventBus.getDefault().post(new SearchErrorInfo("shop_list_search", mSearchedTerm, "No result"));
        }
    }

    @Override
    public void onAutocompleteSuggestionProgressChanged(boolean isInProgress) {
        if (mSearchAction.equals(SearchAction.ACTION_AUTOCOMPLETE)) {
            setSkeletonList(isInProgress);
        } else {
            setTabSkeleton(isInProgress);
        }
    }

    /**
     * In tab mode, typing requests suggestions for the new text; a cleared box requests them for
     * the last searched term; focus stays cleared so the tabs remain. After a restaurant tap,
     * suggestions for the last term are requested whatever the text is. Otherwise non-blank text
     * requests suggestions, and a blank box requests the defaults through the placeholder term and
     * posts a screen event.
     */
    @Override
    public void onAfterTextChanged(String query) {
        String trimmedQuery = query.trim();
        if (mSearchAction == SearchAction.ACTION_TABS) {
            if (trimmedQuery.length() > 0) {
                requestAutocompleteTerms(trimmedQuery);
            } else if (mSearchedTerm.length() > 0) {
                requestAutocompleteTerms(mSearchedTerm);
            }

            clearFocus();

        } else if (mSearchAction == SearchAction.ACTION_CLICK_RESTAURANT && !mSearchedTerm.isEmpty()) {
            requestAutocompleteTerms(mSearchedTerm);
        } else {
            if (trimmedQuery.length() > 0) {
                requestAutocompleteTerms(trimmedQuery);
            } else if (TextUtils.isEmpty(trimmedQuery)) {
                requestAutocompleteTerms(DEFAULT_SEARCHED_TERM);
                EventBus.getDefault().post(new ScreenTypeTracker("shop_list_search"));
            }
        }
    }

    /**
     * The presenter's loading flags are checked before the mode; the list skeleton is shown only
     * while the box has non-blank text. The keyboard is closed in every case.
     */
    @Override
    public void onProgress() {
        if (getPresenter().isLoadingSearchTerms() || mSearchAction.equals(SearchAction.ACTION_TABS)) {
            clearFocus();
            setTabSkeleton(true);
        } else if (getPresenter().isLoadingRestaurantAutocompleteSuggestion() ||
                mSearchAction.equals(SearchAction.ACTION_AUTOCOMPLETE)) {
            setSkeletonList(handleTextEvent(mSearchView.getText()));
        }
        AppUtils.closeKeyboard(getView());
    }

    /**
     * A restaurant-click mode is turned back into suggestion mode, so resuming after that tap
     * shows the suggestion list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSearchAction == SearchAction.ACTION_CLICK_RESTAURANT) {
            mSearchAction = SearchAction.ACTION_AUTOCOMPLETE;
        }
        if (mSearchAction == SearchAction.ACTION_AUTOCOMPLETE) {
            showAutocompleteList();
        } else {
            showTabsContent();
        }
    }

    /**
     * Hiding the list skeleton first drops the placeholder adapter; setRestaurantOptionAdapter
     * then attaches the real adapter in its place.
     */
    private void showAutocompleteList() {
        requestFocus();
        setSkeletonList(false);
        setTabViewVisibilities(false);
        setAutocompleteVisibility(true);
        setRestaurantOptionAdapter();
    }

    private void showTabsContent() {
        clearFocus();
        AppUtils.closeKeyboard(getView());
        setAutocompleteVisibility(false);
        setTabViewVisibilities(true);
        setUpTabLayout();
    }

    /**
     * Showing puts a six-row placeholder adapter on the suggestion list; hiding only drops the
     * reference, and the placeholder stays on screen until another adapter is attached.
     */
    private void setSkeletonList(boolean isVisible) {
        if (isVisible) {
            if (mPlaceHolderAdapter == null) {
                mPlaceHolderAdapter = new SkeletonPlaceholderAdapter(null);
                mPlaceHolderAdapter.setCustomPlaceholder(
                        R.layout.placeholder_list_item_search_results, 6);
            }

            if (mAutocompleteList != null) {
                mAutocompleteList.setAdapter(mPlaceHolderAdapter);
            }
        } else {
            mPlaceHolderAdapter = null;
        }
    }

    private void setTabViewVisibilities(boolean isVisible) {
        ViewUtils.setVisibility(mViewGroup, isVisible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mPager, isVisible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(tabViewPagerContainerLinearView, !isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * The tab placeholder and the real tab views are always set to opposite visibilities.
     */
    private void setTabSkeleton(boolean isVisible) {
        setTabPlaceHolderVisibility(isVisible);
        setTabViewVisibilities(!isVisible);
    }

    private void setTabPlaceHolderVisibility(boolean isVisible) {
        if (skeletonViewGroup != null) {
            ViewUtils.setVisibility(skeletonViewGroup, isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The pager adapter and offscreen limit are set only once. The term is written to SearchState
     * before the adapter is attached. Binding the TabLayout to the pager rebuilds its tabs, so
     * custom views are inflated again on every call. The selected tab is then selected again, and
     * the pager and fonts are synced to it.
     */
    private void setUpTabLayout() {
        if (mPagerAdapter == null) {
            mPagerAdapter = new ResultsPagerAdapter(getChildFragmentManager(), getContext());
            mPager.setOffscreenPageLimit(TABS_NUMBER);
        }
        SearchState.Companion.getInstance().setSearchTerm(mSearchedTerm);
        mPager.setAdapter(mPagerAdapter);
        mPager.setClipToPadding(false);
        mTabLayout.setupWithViewPager(mPager);

        for (int i = 0; i < TABS_NUMBER; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        if (mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()) != null) {
            mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).select();
        }
        mPager.setCurrentItem(mTabLayout.getSelectedTabPosition());
        updateCategoryTabFont(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()));

        mTabLayout.addOnTabSelectedListener(getTabSelectListener());
    }

    /**
     * Inflates a new view for each call and uses the pager adapter's page title as the label; the
     * last view is kept in mCustomTabLayout.
     */
    private View getTabView(int position) {
        mCustomTabLayout = LayoutInflater.from(getContext()).inflate(R.layout.tab_category_search, mViewGroup, false);
        TextView tabTextView = mCustomTabLayout.findViewById(android.R.id.text1);
        if (mPager.getAdapter() != null) {
            tabTextView.setText(mPager.getAdapter().getPageTitle(position));
        }
        return mCustomTabLayout;
    }

    /**
     * Matches tabs by text, not by index: the tab whose label equals the given tab's text turns
     * bold and white, and the rest turn regular and grey. Only FrameLayout custom views whose
     * first child is a TextView are restyled.
     */
    private void updateCategoryTabFont(final TabLayout.Tab tab) {
        if (mTabLayout != null && mCustomTabLayout != null) {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                if (mTabLayout.getTabAt(i).getCustomView() instanceof FrameLayout) {
                    FrameLayout tabView = (FrameLayout) mTabLayout.getTabAt(i).getCustomView();
                    if (tabView != null && tabView.getChildAt(0) instanceof TextView) {
                        TextView tab_Text = (TextView) tabView.getChildAt(0);
                        if (tab_Text.getText().equals(tab.getText())) {
                            ViewUtils.setBoldFont(tab_Text);
                            tab_Text.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(
                                    getAppCompatActivity(), R.color.white)));
                        } else {
                            ViewUtils.setRegularFont(tab_Text);
                            tab_Text.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(
                                    getAppCompatActivity(), R.color.grey)));
                        }
                    }
                }
            }
            mCustomTabLayout.invalidate();
        }
    }

    /**
     * Registered only while started, so tab-content click events are received only between onStart
     * and onStop.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        AppUtils.closeKeyboard(getView());
    }

    /**
     * Switching to tab mode makes the next text callback take the tab branch instead of reopening
     * suggestions.
     */
    @Subscribe
    public void onTabsContentClickedEvent(final TabsContentClickedEvent event) {
        mSearchAction = SearchAction.ACTION_TABS;
        clearFocus();
    }

    /**
     * Holds the query, sort and filter selections, and getFilters turns them into a JSON request
     * body.
     */
    public static class SearchOptions {
        String mSearchQuery = EMPTY_SEARCHED_TERM;
        String mSort = null;

        Map<String, Boolean> mSelectedFilters = new LinkedHashMap<>();
        Map<String, List<String>> mSelectedMultiFilters = new LinkedHashMap<>();

        /**
         * Empty or null query and sort are left out, false flags are skipped, and multi-filters
         * with null or empty lists are skipped. For example, query "pizza", flags {open: true,
         * promo: false} and {cuisine: [a, b]} give
         * {"title":"pizza","open":true,"cuisine":["a","b"]}.
         */
        JsonObject getFilters() {
            JsonObject jsonObject = new JsonObject();

            if (!TextUtils.isEmpty(mSearchQuery)) {
                jsonObject.addProperty("title", mSearchQuery);
            }

            if (!TextUtils.isEmpty(mSort)) {
                jsonObject.addProperty("sort", mSort);
            }

            if (!AppUtils.isEmpty(mSelectedFilters)) {
                rx.Observable.from(mSelectedFilters.entrySet())
                        .filter(Map.Entry::getValue)
                        .map(Map.Entry::getKey)
                        .subscribe(s -> jsonObject.addProperty(s, true), Timber::e);
            }

            if (!AppUtils.isEmpty(mSelectedMultiFilters)) {
                rx.Observable.from(mSelectedMultiFilters.entrySet())
                        .filter(v -> v.getValue() != null && !v.getValue().isEmpty())
                        .map(v -> {
                            JsonArray values = new JsonArray();
                            rx.Observable<String> valueStream = rx.Observable.from(v.getValue());
                            valueStream.subscribe(values::add, Timber::e);
                            return new androidx.core.util.Pair<>(v.getKey(), values);
                        })
                        .subscribe(v -> {
                            if (v.first != null) {
                                jsonObject.add(v.first, v.second);
                            }
                        }, Timber::e);
            }
            return jsonObject;
        }

        void setSort(String sort) {
            mSort = sort;
        }

        /**
         * Empty only when there is no query and no active filter of either kind.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(mSearchQuery) && !hasFilters();
        }

        /**
         * Returns the empty term in place of null, so callers can call string methods on the
         * result.
         */
        public String getSearchQuery() {
            return mSearchQuery == null ? EMPTY_SEARCHED_TERM : mSearchQuery;
        }

        public void setSearchQuery(String searchQuery) {
            mSearchQuery = searchQuery;
        }

        public String getSort() {
            return mSort;
        }

        /**
         * True as soon as one boolean filter is true or one multi-filter list is non-empty; null
         * maps and null lists count as no filter.
         */
        public boolean hasFilters() {
            if (mSelectedFilters != null) {
                for (Boolean v : mSelectedFilters.values()) {
                    if (v) {
                        return true;
                    }
                }
            }

            if (mSelectedMultiFilters != null) {
                for (List<String> v : mSelectedMultiFilters.values()) {
                    if (v != null && !v.isEmpty()) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Marker event with no data, handled by onTabsContentClickedEvent.
     */
    public static class TabsContentClickedEvent {
    }
}
