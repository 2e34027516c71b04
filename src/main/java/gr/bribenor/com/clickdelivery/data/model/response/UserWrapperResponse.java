/*
 * Reads a user profile and a session id from "data". On access it copies that session id into the
 * profile when the profile has none of its own.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public class UserWrapperResponse extends ApiResponse {

    @SerializedName("data")
    protected UserData mData;

    public UserProfile getUser() {
        return mData.getUser();
    }

    static class UserData {

        @Expose
        @SerializedName("session_id")
        protected String mSessionId;

        @Expose
        @SerializedName("user")
        protected UserProfile mUser;


        /**
         * Changes the stored profile, so the first call sets its session id and later calls return
         * that same object. It needs both "data" and "user" to be present. A profile that already
         * has a session id is left untouched.
         */
        public UserProfile getUser() {
            // Falls back to the session id sent next to the user object
            if (mUser.getSessionId() == null) {
                mUser.setSessionId(mSessionId);
            }

            return mUser;
        }
    }
}
