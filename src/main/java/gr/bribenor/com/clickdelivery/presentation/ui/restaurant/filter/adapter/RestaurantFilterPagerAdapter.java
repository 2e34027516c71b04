/*
 * Feeds a two-page pager in which page 0 is a cuisine filter fragment built from the restaurant
 * filters and every other position is a sorting fragment built from the same filters plus the
 * sorting options. Each fragment that getItem creates is recorded in a two-slot list by position.
 * scrollToTop and updateScrollBehavior then forward their call to whichever pages have been
 * recorded. Tab titles are the two strings given at construction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter;
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter;
import gr.bribenor.com.clickdelivery.restaurant.filter.screen.BinarySortingFragment;
import gr.bribenor.com.clickdelivery.restaurant.filter.screen.CuisineFilterFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestaurantFilterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The same filter list is handed to both pages, so they start from shared filter data.
     */
    private ArrayList<RestaurantFilter> mRestaurantFilters;
    private List<RestaurantSortingFilter> mSortingFilters;
    private String mCuisinesTitle;
    private String mFilterSortingTitle;

    /**
     * Every fragment created in getItem is kept here so scrollToTop and updateScrollBehavior can
     * reach it, one slot per position. Pages not yet created hold null.
     */
    private List<Fragment> fragments = new ArrayList<>(Collections.nCopies(2, (Fragment) null));

    public RestaurantFilterPagerAdapter(FragmentManager fm, ArrayList<RestaurantFilter> restaurantFilters,
                                        List<RestaurantSortingFilter> sortingFilters, String cuisinesTitle,
                                        String filterSortingTitle) {
        super(fm);

        this.mRestaurantFilters = restaurantFilters;
        this.mSortingFilters = sortingFilters;
        this.mCuisinesTitle = cuisinesTitle;
        this.mFilterSortingTitle = filterSortingTitle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Only 0 is tested, so any other position gives the sorting page; with getCount fixed at 2
        // that is position 1.
        if (position == 0) {
            fragment = CuisineFilterFragment.Companion.newInstance(mRestaurantFilters);
            // set replaces the slot, so a page made again for the same position overwrites the
            // earlier instance. The index must stay below the list's fixed size of 2, or set
            // throws IndexOutOfBoundsException.
            fragments.set(position, fragment);
        } else {
            fragment = BinarySortingFragment.Companion.newInstance(mRestaurantFilters, mSortingFilters);
            fragments.set(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of slots in fragments, since getItem stores each page by
        // its position.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mCuisinesTitle;
        } else {
            return mFilterSortingTitle;
        }
    }

    /**
     * Walks every slot; a null slot fails both instanceof checks and is skipped, so only pages
     * that getItem has created are scrolled.
     */
    public void scrollToTop() {
        for (int i=0; i<fragments.size(); i++) {
            if (fragments.get(i) instanceof CuisineFilterFragment) {
                ((CuisineFilterFragment) fragments.get(i)).scrollToTop();
            } else if (fragments.get(i) instanceof BinarySortingFragment) {
                ((BinarySortingFragment) fragments.get(i)).scrollToTop();
            }
        }
    }

    /**
     * Same walk as scrollToTop, passing the flag on to each recorded page and skipping empty
     * slots.
     */
    public void updateScrollBehavior(Boolean enable) {
        for (int i=0; i<fragments.size(); i++) {
            if (fragments.get(i) instanceof CuisineFilterFragment) {
                ((CuisineFilterFragment) fragments.get(i)).updateScrollBehavior(enable);
            } else if (fragments.get(i) instanceof BinarySortingFragment) {
                ((BinarySortingFragment) fragments.get(i)).updateScrollBehavior(enable);
            }
        }
    }
}
