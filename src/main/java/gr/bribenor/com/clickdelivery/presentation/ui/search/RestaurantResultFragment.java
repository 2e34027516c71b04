/*
 * Shows the shops tab of the search results and posts a RestaurantShopItem when a shop is clicked.
 * onViewCreated reads SearchState's restaurant list once, maps it through
 * ShopMapperKt.transformRestaurantList, and appends it to a RestaurantListAdapter that calls back
 * into this fragment. The click handler reads the same list again to find the Restaurant whose id
 * matches the clicked ShopModel. It then posts TabsContentClickedEvent before the shop event. The
 * layout-change and tooltip callbacks do nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.cart.SearchState;
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantListAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView;
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem;
import gr.bribenor.com.clickdelivery.shopmapping.ShopMapperKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops tab of the search results: the shops of SearchState; a click opens the shop.
 */
public class RestaurantResultFragment extends BaseFragment implements RestaurantListAdapter.RestaurantClickListener {

    public static RestaurantResultFragment newInstance() {
        return new RestaurantResultFragment();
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
        List<Restaurant> restaurants = SearchState.Companion.getInstance().getSearchRestaurants();
        RestaurantListAdapter adapter = new RestaurantListAdapter(this, false, null, false);
        // A null list from SearchState becomes an empty one, so the adapter then holds no rows.
        adapter.appendData(ShopMapperKt.transformRestaurantList(restaurants != null ? restaurants : new ArrayList<>()));
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onRestaurantClicked(@NonNull ShopItemView.ShopModel shop, int position) {
        EventBus.getDefault().post(new SearchFragment.TabsContentClickedEvent());
        List<Restaurant> restaurants = SearchState.Companion.getInstance().getSearchRestaurants();
        Restaurant restaurant = null;
        // This is a linear scan with no early exit, so with duplicate ids the last match wins. For
        // example, ids [3, 7, 7] and a click on 7 pick the third entry. With no match, restaurant
        // stays null and is posted as null next to the ShopModel.
        for (Restaurant r : restaurants != null ? restaurants : new ArrayList<Restaurant>()) {
            if (r.getId() == shop.getRestaurantId()) restaurant = r;
        }
        // The whole restaurants list, which may be null, is passed along with the clicked shop and
        // its adapter position.
        EventBus.getDefault().post(new RestaurantShopItem(restaurant, shop, ShopListLayout.LIST, shop.getRestaurantId(),
                position, null, restaurants, false, getScreenType(), null, SearchState.Companion.getInstance().getSearchTerm()));
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onShowToggleTooltip(@NonNull View view) {
    }
}
