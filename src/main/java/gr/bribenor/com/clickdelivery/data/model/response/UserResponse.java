/*
 * Maps a response whose "data" object is a user profile. The profile is returned directly, without
 * the session-id handling of the wrapper response.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public class UserResponse extends ApiResponse {

    @SerializedName("data")
    UserProfile mUser;

    public UserProfile getUser() {
        return mUser;
    }
}
