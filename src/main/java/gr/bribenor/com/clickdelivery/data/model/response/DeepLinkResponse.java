/*
 * Reads a scheme and a deep-link path from the "data" object of the response.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class DeepLinkResponse extends ApiResponse {

    @SerializedName("data")
    DeepLinkData mData;

    /**
     * Returns an empty string when "data" is absent, but null when "data" exists without a
     * "deep_link" key. getScheme behaves the same way for "scheme".
     */
    public String getPath() {
        return mData != null ? mData.mPath : "";
    }

    public String getScheme() {
        return mData != null ? mData.mScheme : "";
    }

    static class DeepLinkData {

        @SerializedName("scheme")
        String mScheme;
        @SerializedName("deep_link")
        String mPath;
    }
}
