/*
 * Reads an acceptance flag and a message from the "data" object of the response.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class OrderAcceptedResponse extends ApiResponse {

    @SerializedName("data")
    AcceptanceData mData;

    /**
     * Overrides the inherited getter, so callers get the message inside "data" rather than the
     * top-level "message" key. Both this and isAccepted throw if "data" is missing.
     */
    @Override
    public String getMessage() {
        return mData.mMessage;
    }

    public boolean isAccepted() {
        return mData.mIsAccepted;
    }

    static class AcceptanceData {

        @SerializedName("message")
        String mMessage;
        /**
         * This is a primitive, so it reads false when the key is absent.
         */
        @SerializedName("accepted")
        boolean mIsAccepted;
    }
}
