/*
 * Describes a restaurant picked from a list: the restaurant, its position, the whole list, whether
 * that list was filtered, a screen type, a swimlane tracker model, a shop model and a search term.
 * The one constructor stores each value as passed, and each getter returns it unchanged, so no
 * field is derived from another.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter.TrackerDataModel;
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView.ShopModel;

import java.util.List;

public class RestaurantListItemData {

    private String screenType;

    private Restaurant mRestaurant;

    /**
     * The javadoc gives this as the restaurant's place in the list, but the constructor does not
     * check it against mRestaurantList.
     */
    private int mPosition;

    /**
     * This stores the caller's list reference, not a copy, so later changes to that list show
     * through getRestaurantList.
     */
    private List<Restaurant> mRestaurantList;

    private boolean mIsFromFilteredList;

    /**
     * Both this and shopDataModel use nested types from the swimlane adapter and the shop item
     * view. Neither is checked, so either may be null.
     */
    private TrackerDataModel swimlaneTrackerModel;

    private ShopModel shopDataModel;

    private String searchTerm;

    /**
     * @param restaurant        selected restaurant
     * @param position          the position that restaurant is on the list
     * @param restaurantList    the whole list
     */
    public RestaurantListItemData(Restaurant restaurant, int position, List<Restaurant> restaurantList, boolean isFromFilteredList, String screenType, TrackerDataModel swimlaneTrackerModel, ShopModel shopDataModel, String searchTerm) {
        this.screenType = screenType;
        mRestaurant = restaurant;
        mPosition = position;
        mRestaurantList = restaurantList;
        mIsFromFilteredList = isFromFilteredList;
        this.swimlaneTrackerModel = swimlaneTrackerModel;
        this.shopDataModel = shopDataModel;
        this.searchTerm = searchTerm;
    }

    public int getPosition() {
        return mPosition;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }

    public List<Restaurant> getRestaurantList() {
        return mRestaurantList;
    }

    public String getScreenType() {
        return screenType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public ShopModel getShopDataModel() {
        return shopDataModel;
    }

    public TrackerDataModel getSwimlaneTrackerModel() {
        return swimlaneTrackerModel;
    }

    public boolean isFromFilteredList() {
        return mIsFromFilteredList;
    }
}
