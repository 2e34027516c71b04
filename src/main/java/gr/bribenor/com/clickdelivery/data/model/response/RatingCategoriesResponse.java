/*
 * Reads three lists of strings from "data", under the keys "average", "good" and "very_good". Each
 * list has its own getter.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingCategoriesResponse extends ApiResponse {

    @SerializedName("data")
    RatingCategoriesData mData;

    /**
     * All three getters need "data" to be present. A missing inner key returns null for that list
     * only.
     */
    public List<String> getAverage() {
        return mData.mAverage;
    }

    public List<String> getGood() {
        return mData.mGood;
    }

    public List<String> getVeryGood() {
        return mData.mVeryGood;
    }

    static class RatingCategoriesData {

        @SerializedName("average")
        List<String> mAverage;
        @SerializedName("good")
        List<String> mGood;
        @SerializedName("very_good")
        List<String> mVeryGood;
    }
}
