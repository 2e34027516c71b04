/*
 * Reads a ratings list and a rating summary from the "data" object, so one response carries both
 * the individual entries and the summary.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Rating;
import gr.bribenor.com.clickdelivery.data.model.RatingSummary;

import java.util.ArrayList;

public class RatingsResponse extends ApiResponse {

    @SerializedName("data")
    RatingsData mData;

    /**
     * Both getters read the same nested holder and throw NullPointerException if "data" is
     * missing.
     */
    public ArrayList<Rating> getRatings() {
        return mData.mRatings;
    }

    public RatingSummary getRatingsSummary() {
        return mData.mRatingsSummary;
    }

    static class RatingsData {
        @SerializedName("ratings")
        ArrayList<Rating> mRatings;
        @SerializedName("summary")
        RatingSummary mRatingsSummary;
    }
}
