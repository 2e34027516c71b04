/*
 * Aggregate rating figures parsed by Gson: an overall average and per-aspect averages as doubles,
 * a count for each star level from one to five, and counts of ratings with and without comments.
 * Every getter returns its field unchanged.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

public class RatingSummary {

    /**
     * Averages read as 0.0 when absent, which looks the same as a genuine zero average.
     */
    @SerializedName("average")
    double mAverage;

    @SerializedName("avg_delivery_time")
    double mAverageDeliveryTime;

    @SerializedName("avg_quality")
    double mAverageQuality;

    @SerializedName("avg_service")
    double mAverageService;

    /**
     * Star counts are longs and no total is stored; adding the five star counts gives one.
     */
    @SerializedName("five_star_ratings")
    long mFiveStarRatings;

    @SerializedName("four_star_ratings")
    long mFourStarRatings;

    @SerializedName("one_star_ratings")
    long mOneStarRatings;

    /**
     * Ratings with comments and ratings without them come from separate keys and are not combined
     * here.
     */
    @SerializedName("ratings_comments")
    long mRatingsComments;

    @SerializedName("ratings_without_comments")
    long mRatingsWithoutComments;

    @SerializedName("three_star_ratings")
    long mThreeStarRatings;

    @SerializedName("two_star_ratings")
    long mTwoStarRatings;

    public double getAverage() {
        return mAverage;
    }

    public double getAverageDeliveryTime() {
        return mAverageDeliveryTime;
    }

    public double getAverageQuality() {
        return mAverageQuality;
    }

    public double getAverageService() {
        return mAverageService;
    }

    public long getFiveStarRatings() {
        return mFiveStarRatings;
    }

    public long getFourStarRatings() {
        return mFourStarRatings;
    }

    public long getOneStarRatings() {
        return mOneStarRatings;
    }

    public long getRatingsComments() {
        return mRatingsComments;
    }

    public long getRatingsWithoutComments() {
        return mRatingsWithoutComments;
    }

    public long getThreeStarRatings() {
        return mThreeStarRatings;
    }

    public long getTwoStarRatings() {
        return mTwoStarRatings;
    }
}
