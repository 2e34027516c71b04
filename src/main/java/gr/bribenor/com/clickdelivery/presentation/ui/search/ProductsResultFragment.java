/*
 * Shows the products tab of the search results and turns clicks into EventBus posts of
 * RestaurantShopItem. onViewCreated wires an ItemResultAdapter to this fragment as its click
 * listener. A shop row click takes the restaurant from SearchState's items list at that position.
 * A product click passes only the item's restaurant id and item code. Both paths post
 * TabsContentClickedEvent first, then the RestaurantShopItem, tagged with this screen type and the
 * current search term.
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
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch.ItemResultAdapter;
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Products tab of the search results: the found products grouped per shop (SearchState); a click
 * opens the shop, at the product when one was clicked.
 */
public class ProductsResultFragment extends BaseFragment implements ItemResultAdapter.ResultClickListener {

    public static ProductsResultFragment newInstance() {
        return new ProductsResultFragment();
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
        ItemResultAdapter adapter = new ItemResultAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onRestaurantSelected(int position) {
        EventBus.getDefault().post(new SearchFragment.TabsContentClickedEvent());
        // Here the full Restaurant object goes in the first slot and the restaurant id slot is
        // null. The position must index SearchState's getSearchItems list, or get throws.
        EventBus.getDefault().post(new RestaurantShopItem(SearchState.Companion.getInstance().getSearchItems().get(position).getRestaurant(),
                null, ShopListLayout.LIST, null, position, null, null, false, getScreenType(), null,
                SearchState.Companion.getInstance().getSearchTerm()));
    }

    @Override
    public void onMenuItemSelected(RestaurantItems.MenuItem2 item, int position) {
        EventBus.getDefault().post(new SearchFragment.TabsContentClickedEvent());
        // This is the mirror of onRestaurantSelected. The Restaurant is null and the shop is known
        // only by item.getRestaurantId(), with item.getItemCode() in the sixth slot.
        EventBus.getDefault().post(new RestaurantShopItem(null, null, ShopListLayout.LIST, item.getRestaurantId(), position,
                item.getItemCode(), null, false, getScreenType(), null, SearchState.Companion.getInstance().getSearchTerm()));
    }
}
