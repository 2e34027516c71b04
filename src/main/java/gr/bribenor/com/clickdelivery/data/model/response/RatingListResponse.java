/*
 * Maps a response whose "data" key is a JSON array of Rating2 entries, returned as parsed.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Rating2;

import java.util.List;

public class RatingListResponse extends ApiResponse {

    @SerializedName("data")
    List<Rating2> mRatings;

    public List<Rating2> getRatings() {
        return mRatings;
    }
}
