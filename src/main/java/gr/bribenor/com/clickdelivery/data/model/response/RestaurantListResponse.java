/*
 * Maps a response whose "data" key is a JSON array of restaurants, returned by the getter with no
 * filtering or copying.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;

import java.util.List;

public class RestaurantListResponse extends ApiResponse {

    @SerializedName("data")
    List<Restaurant> mRestaurants;

    public List<Restaurant> getRestaurants() {
        return mRestaurants;
    }
}
