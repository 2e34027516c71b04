/*
 * One user rating of an order as parsed by Gson: overall, quality, service and delivery-time
 * scores, a comment, approval and edit flags, the user and order ids, and a nested summary of the
 * rated restaurant. Every getter returns its field exactly as parsed, with no checks or
 * conversions.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Rating2 {

    /**
     * Kept as an int rather than a boolean, so getApproved hands the raw number to callers.
     */
    @SerializedName("approved")
    int mApproved;

    @SerializedName("comment")
    String mComment;

    /**
     * Turned into a Date by the Gson instance's date handling, so the JSON value must be in a
     * format that instance accepts.
     */
    @SerializedName("created")
    Date mCreated;

    @SerializedName("delivery_time")
    int mDeliveryTime;

    @SerializedName("can_be_edited")
    boolean mEditable;

    @SerializedName("id")
    long mId;

    @SerializedName("is_own_delivery")
    boolean mOwnDelivery;

    @SerializedName("order_id")
    long mOrderId;

    /**
     * overall and overall_numeric are separate keys held in an int and a double; nothing here
     * derives one from the other.
     */
    @SerializedName("overall")
    int mOverall;

    @SerializedName("overall_numeric")
    double mOverallDecimal;

    @SerializedName("quality")
    int mQuality;

    @SerializedName("restaurant")
    RatingRestaurant mRestaurant;

    @SerializedName("service")
    int mService;

    @SerializedName("user_id")
    long mUserId;

    public int getApproved() {
        return mApproved;
    }

    public String getComment() {
        return mComment;
    }

    public Date getCreated() {
        return mCreated;
    }

    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public long getId() {
        return mId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public int getOverall() {
        return mOverall;
    }

    public double getOverallDecimal() {
        return mOverallDecimal;
    }

    public int getQuality() {
        return mQuality;
    }

    public RatingRestaurant getRestaurant() {
        return mRestaurant;
    }

    public int getService() {
        return mService;
    }

    public long getUserId() {
        return mUserId;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public boolean isOwnDelivery() {
        return mOwnDelivery;
    }

    /**
     * Restaurant fields embedded in a rating, with both an id and a shop id; a missing restaurant
     * key makes getRestaurant return null.
     */
    public static class RatingRestaurant {

        @SerializedName("address")
        String mAddress;

        @SerializedName("id")
        long mId;

        @SerializedName("logo")
        String mLogo;

        @SerializedName("name")
        String mName;

        @SerializedName("shop_id")
        long mShopId;

        public String getAddress() {
            return mAddress;
        }

        public long getId() {
            return mId;
        }

        public String getLogo() {
            return mLogo;
        }

        public String getName() {
            return mName;
        }

        public long getShopId() {
            return mShopId;
        }
    }
}
