/*
 * Bundles a restaurant list with the sort key, single-value and multi-value filter selections,
 * featured menu items, quick filters, a total count and an update trigger, all passed into one
 * constructor. hasFilters is the only method with logic: it reports whether any filter is active
 * by scanning both selection maps. The lists and maps are stored by reference, so later changes by
 * the caller show through the getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.HomeSection;
import gr.bribenor.com.clickdelivery.data.model.ProductSummary;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;

import java.util.List;
import java.util.Map;

public class RestaurantFilterState {

    private List<Restaurant> mRestaurants;
    /**
     * The null initialiser is always overwritten by the constructor, so this holds whatever the
     * caller passes, null included.
     */
    private String mSort = null;
    /**
     * Maps a filter key to whether it is selected, and a key mapped to false counts as unselected
     * in hasFilters.
     */
    private Map<String, Boolean> mSelectedFilters;
    /**
     * Maps a filter key to its chosen values, and a null or empty list counts as no selection.
     */
    private Map<String, List<String>> mSelectedMultiFilters;
    private boolean mIsUpdate;
    private List<ProductSummary> mRestaurantFeaturedMenuItems;
    private List<HomeSection> mRestaurantQuickFilters;
    /**
     * This is passed in separately, so the code does not tie it to the size of mRestaurants.
     */
    private int totalCount;
    private String updateTrigger;

    public RestaurantFilterState(List<Restaurant> restaurants,
                                 String sort,
                                 Map<String, Boolean> selectedFilters,
                                 Map<String, List<String>> selectedMultiFilters,
                                 boolean isUpdate,
                                 List<ProductSummary> featuredMenuItems,
                                 List<HomeSection> quickFilters,
                                 int totalCount,
                                 String updateTrigger) {

        mRestaurants = restaurants;
        mSort = sort;
        mSelectedFilters = selectedFilters;
        mSelectedMultiFilters = selectedMultiFilters;
        mIsUpdate = isUpdate;
        mRestaurantFeaturedMenuItems = featuredMenuItems;
        mRestaurantQuickFilters = quickFilters;
        this.totalCount = totalCount;
        this.updateTrigger = updateTrigger;

    }

    public List<ProductSummary> getRestaurantFeaturedMenuItems() {
        return mRestaurantFeaturedMenuItems;
    }

    public List<HomeSection> getRestaurantQuickFilters() {
        return mRestaurantQuickFilters;
    }

    public List<Restaurant> getRestaurants() {
        return mRestaurants;
    }

    public Map<String, Boolean> getSelectedFilters() {
        return mSelectedFilters;
    }

    public Map<String, List<String>> getSelectedMultiFilters() {
        return mSelectedMultiFilters;
    }

    public String getSort() {
        return mSort;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUpdateTrigger() {
        return updateTrigger;
    }

    /**
     * Returns true at the first entry marking a selection: a true value in mSelectedFilters, or a
     * non-null, non-empty list in mSelectedMultiFilters. A null map is skipped. For example,
     * {open→false} with {cuisine→[pizza]} gives true from the second loop, {open→false} with
     * {cuisine→[]} gives false, and two empty maps give false.
     */
    public boolean hasFilters() {

        if (mSelectedFilters != null) {

            for (Boolean value : mSelectedFilters.values()) {
                if (value) return true;
            }
        }

        if (mSelectedMultiFilters != null) {

            for (List<String> value : mSelectedMultiFilters.values()) {
                if (value != null && !value.isEmpty()) return true;
            }
        }

        return false;
    }

    public boolean isUpdate() {
        return mIsUpdate;
    }
}
