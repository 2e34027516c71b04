/*
 * Home-screen API response whose payload sits inside a data object. The three getters read terms,
 * popular entries and restaurants from that object.
 */
package gr.bribenor.com.clickdelivery.data.model.response.home;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.catalog.SearchResults.SearchRestaurant;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;

import java.util.List;

public class HomeResponse extends ApiResponse {

    @SerializedName("data")
    private HomeData mData;

    /**
     * Every getter dereferences mData, so the response must contain a data object. Otherwise mData
     * is null and the call throws NullPointerException.
     */
    public List<String> getPopulars() {
        return mData.mPopularList;
    }

    public List<SearchRestaurant> getRestaurants() {
        return mData.mRestaurantList;
    }

    public List<String> getTerms() {
        return mData.mTermsList;
    }

    static class HomeData {

        @SerializedName("terms")
        List<String> mTermsList;

        @SerializedName("popular")
        List<String> mPopularList;

        @SerializedName("restaurants")
        List<SearchRestaurant> mRestaurantList;
    }
}
