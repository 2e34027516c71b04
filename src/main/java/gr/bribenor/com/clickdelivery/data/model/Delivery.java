/*
 * Describes a delivery's state: a status, delivery time, timestamp, message and description,
 * filled by Gson or built locally by createDelayed. The is* helpers each test the status against
 * one constant, and the has* helpers test for non-empty text.
 */
package gr.bribenor.com.clickdelivery.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Delivery {

    /**
     * Builds a delayed delivery with no server data; time and message are nulled, description
     * stays null and the cancellation window stays 0, so hasMessage and hasDescription both return
     * false.
     */
    public static Delivery createDelayed() {
        Delivery delivery = new Delivery();
        delivery.mStatus = DeliveryStatus.DELAYED;
        delivery.mDeliveryTime = 0;
        delivery.mTime = null;
        delivery.mMessage = null;
        return delivery;
    }

    @SerializedName("cancellation_window")
    long mCancellationWindow;

    @SerializedName("delivery_time")
    int mDeliveryTime;

    @SerializedName("description")
    String mDescription;

    @SerializedName("message")
    String mMessage;

    /**
     * Null when the JSON has no status or a string matching none of the enum's serialized names,
     * in which case every is* helper returns false.
     */
    @SerializedName("status")
    DeliveryStatus mStatus;

    @SerializedName("time")
    Date mTime;

    public long getCancellationWindow() {
        return mCancellationWindow;
    }

    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getMessage() {
        return mMessage;
    }

    public DeliveryStatus getStatus() {
        return mStatus;
    }

    public Date getTime() {
        return mTime;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either gives false.
     */
    public boolean hasDescription() {
        return (!TextUtils.isEmpty(mDescription));
    }

    public boolean hasMessage() {
        return (!TextUtils.isEmpty(mMessage));
    }

    public boolean isAccepted() {
        return ((mStatus != null) && (mStatus == DeliveryStatus.ACCEPTED));
    }

    public boolean isCancelled() {
        return ((mStatus != null) && (mStatus == DeliveryStatus.CANCELLED));
    }

    public boolean isDelayed() {
        return ((mStatus != null) && (mStatus == DeliveryStatus.DELAYED));
    }

    public boolean isSubmitted() {
        return ((mStatus != null) && (mStatus == DeliveryStatus.SUBMITTED));
    }

    public enum DeliveryStatus {
        @SerializedName("accepted")
        ACCEPTED,
        @SerializedName("submitted")
        SUBMITTED,
        @SerializedName("cancelled")
        CANCELLED,
        @SerializedName("delayed")
        DELAYED
    }
}
