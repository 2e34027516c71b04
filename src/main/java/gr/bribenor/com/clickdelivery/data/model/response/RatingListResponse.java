package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.RatingItem;

import java.util.List;

public class RatingListResponse extends ApiResponse {

    /**
     * data is the rating item array itself, null when absent.
     */
    @SerializedName("data")
    List<RatingItem> mRatings;

    public List<RatingItem> getRatings() {
        return mRatings;
    }
}
