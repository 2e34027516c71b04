/*
 * Request body for adding or removing a review. Gson writes the action, three float ratings and an
 * optional comment.
 */
package gr.bribenor.com.clickdelivery.data.model.request;

import com.google.gson.annotations.SerializedName;

public class ReviewRequest {

    public enum ReviewAction {
        @SerializedName("add")
        ADD,
        @SerializedName("remove")
        REMOVE
    }

    /**
     * Builds a REMOVE request whose three ratings are 0 and whose comment is null.
     */
    public static ReviewRequest createDeleteRequest() {
        return new ReviewRequest(ReviewAction.REMOVE, 0, 0, 0, null);
    }

    @SerializedName("action")
    ReviewAction mAction;

    @SerializedName("quality")
    float mQuality;

    @SerializedName("service")
    float mService;

    @SerializedName("delivery_time")
    float deliveryTime;

    @SerializedName("comment")
    String mComment;

    /**
     * The speed argument is stored in deliveryTime, which is written under the delivery_time key.
     */
    public ReviewRequest(ReviewAction action, float quality, float service, float speed, String comment) {
        mAction = action;
        mQuality = quality;
        mService = service;
        deliveryTime = speed;
        mComment = comment;
    }
}
