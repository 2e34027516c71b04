/*
 * Extracts a token string from "data.token" through a nested holder.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends ApiResponse {

    @SerializedName("data")
    TokenData mData;

    /**
     * Fails with NullPointerException when "data" is absent, and returns null when only "token" is
     * missing.
     */
    public String getToken() {
        return mData.getToken();
    }

    static class TokenData {

        @SerializedName("token")
        String mToken;

        public String getToken() {
            return mToken;
        }
    }
}
