/*
 * Listing API response whose data object holds lists of restaurants, menu items and offers. The
 * getters return those lists.
 */
package gr.bribenor.com.clickdelivery.data.model.response.home;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantItems.MenuItem2;
import gr.bribenor.com.clickdelivery.data.model.catalog.RestaurantOffers.Offer2;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class ListingResponse extends ApiResponse {

    @SerializedName("data")
    private ListingData mData;

    /**
     * Requires a data object in the response, because mData is dereferenced directly.
     */
    public List<Restaurant> getRestaurantList() {
        return mData.mRestaurantList;
    }

    public List<MenuItem2> getItemList() {
        return mData.mItemsList;
    }

    public List<Offer2> getOfferList() {
        return mData.mOfferList;
    }

    static class ListingData {

        /**
         * Gson builds ListingData through its no-argument constructor, so these initializers run.
         * When a key is missing from the data object, that list stays empty rather than null.
         */
        @SerializedName("restaurants")
        List<Restaurant> mRestaurantList = new ArrayList<>();

        @SerializedName("items")
        List<MenuItem2> mItemsList = new ArrayList<>();

        @SerializedName("offers")
        List<Offer2> mOfferList = new ArrayList<>();
    }
}
