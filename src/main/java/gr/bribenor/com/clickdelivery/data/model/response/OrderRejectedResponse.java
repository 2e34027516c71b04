/*
 * Reads a "rejected" flag and a message from "data", the same shape as the acceptance response.
 * The message again replaces the top-level one.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class OrderRejectedResponse extends ApiResponse {

    @SerializedName("data")
    RejectionData mData;

    @Override
    public String getMessage() {
        return mData.mMessage;
    }

    /**
     * A missing "rejected" key gives false; a missing "data" object throws NullPointerException.
     */
    public boolean isRejected() {
        return mData.mIsRejected;
    }

    static class RejectionData {

        @SerializedName("message")
        String mMessage;
        @SerializedName("rejected")
        boolean mIsRejected;
    }
}
