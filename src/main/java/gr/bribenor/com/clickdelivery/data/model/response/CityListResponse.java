/*
 * Maps a response whose "data" key holds a JSON array of cities. The list is returned as parsed,
 * or null when the key is absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.City;

import java.util.List;

public class CityListResponse extends ApiResponse {

    @SerializedName("data")
    List<City> mCities;

    public List<City> getCities() {
        return mCities;
    }
}
