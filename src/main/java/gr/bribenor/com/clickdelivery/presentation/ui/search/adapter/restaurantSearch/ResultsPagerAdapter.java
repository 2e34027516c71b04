/*
 * Supplies the three pages of the search results pager: restaurants at position 0, products at 1
 * and offers at 2. getItem and getPageTitle both map the position through getPageType, so a page's
 * fragment and its tab title come from the same type. Titles are read from string resources
 * through the context given to the constructor. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged call makes the pager rebuild its fragments instead of keeping the old ones.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.ui.search.OffersResultFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.ProductsResultFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.RestaurantResultFragment;

public class ResultsPagerAdapter extends FragmentPagerAdapter {

    private static final int RESTAURANT_PAGE_TYPE = 0;
    private static final int PRODUCTS_PAGE_TYPE = 1;
    private static final int OFFERS_PAGE_TYPE = 2;
    /**
     * Used only to resolve the tab titles from string resources.
     */
    private Context mContext;

    public ResultsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getPageType maps any position outside 0 to 2 to the restaurant type, so such a position
        // would also get a restaurant page; the final else covers the offers type.
        if (getPageType(position) == RESTAURANT_PAGE_TYPE)
            return RestaurantResultFragment.newInstance();
        else if (getPageType(position) == PRODUCTS_PAGE_TYPE)
            return ProductsResultFragment.newInstance();
        else {
            return OffersResultFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (getPageType(position)) {
            case RESTAURANT_PAGE_TYPE:
                return mContext.getString(R.string.search_restaurants);
            case PRODUCTS_PAGE_TYPE:
                return mContext.getString(R.string.search_restaurant_products);
            case OFFERS_PAGE_TYPE:
                return mContext.getString(R.string.search_restaurant_offers);
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        // Fixed page count; it must stay in step with the positions that getPageType maps.
        return 3;
    }

    /**
     * Position 0, 1 or 2 maps to its own type; any other value, negative ones included, falls back
     * to 0, the restaurant type.
     */
    private int getPageType(int pos) {
        if (pos == 0) return RESTAURANT_PAGE_TYPE;
        else if (pos == 1) return PRODUCTS_PAGE_TYPE;
        else if (pos == 2) return OFFERS_PAGE_TYPE;
        else return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }
}
