/*
 * Maps a response whose "data" object holds user statistics. The getter returns them as parsed, or
 * null if absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.UserStatistics;

public class UserStatisticsResponse extends ApiResponse {
    @SerializedName("data")
    UserStatistics mUserStatistics;

    public UserStatistics getUserStatistics() {
        return mUserStatistics;
    }
}
