/*
 * Shows the offers tab of the search results and turns each click into EventBus posts.
 * onViewCreated builds an OffersResultAdapter with no data passed in and registers this fragment
 * as its listener. The adapter calls back either with a shop row position or with a restaurant and
 * an offer. Both paths end in onOfferSelected, which posts a TabsContentClickedEvent and then a
 * RestaurantOffer2.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.cart.SearchState;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch.OffersResultAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Offers tab of the search results: the found offers grouped per shop (SearchState); a click posts
 * a RestaurantOffer2, which ShopNavigationHandler opens the shop with.
 */
public class OffersResultFragment extends BaseFragment implements OffersResultAdapter.RestaurantSelectionListener {

    public static OffersResultFragment newInstance() {
        return new OffersResultFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_simple_list;
    }

    @NonNull
    @Override
    public String getScreenType() {
        return "shop_list_search";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OffersResultAdapter adapter = new OffersResultAdapter();
        adapter.setOnItemClickedListener(this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onRestaurantSelected(int position) {
        // The position indexes SearchState's getSearchOffers list directly, so it must match the
        // adapter's row order, and an out-of-range position throws from get. Passing a null offer
        // routes a plain shop click through the same path as an offer click.
        onOfferSelected(SearchState.Companion.getInstance().getSearchOffers().get(position).getRestaurant(), null, position);
    }

    @Override
    public void onOfferSelected(Restaurant restaurant, RestaurantOffers.Offer2 offer, int restaurantAdapterPosition) {
        // The tabs event is posted before the shop event on every click. restaurantAdapterPosition
        // is not read here.
        EventBus.getDefault().post(new SearchFragment.TabsContentClickedEvent());
        EventBus.getDefault().post(new RestaurantOffer2(restaurant, offer));
    }

    /**
     * A shop picked in the offers tab, with the offer to open it at (null for the shop itself).
     */
    public static class RestaurantOffer2 {
        /**
         * Both fields are final and set only in the constructor. mOffer may be null, as
         * onRestaurantSelected shows.
         */
        private final Restaurant mRestaurant;
        private final RestaurantOffers.Offer2 mOffer;

        public RestaurantOffer2(Restaurant restaurant, RestaurantOffers.Offer2 offer) {
            mRestaurant = restaurant;
            mOffer = offer;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public RestaurantOffers.Offer2 getOffer() {
            return mOffer;
        }
    }
}
