/*
 * Summarises one order, with its id, status and source restaurant, reusing the status enum from
 * Delivery.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

public class OrderStatus {

    @SerializedName("id")
    long mOrderId;

    @SerializedName("restaurant")
    OrderRestaurant mRestaurant;

    @SerializedName("status")
    Delivery.DeliveryStatus mStatus;

    public long getOrderId() {
        return mOrderId;
    }

    /**
     * Both restaurant getters dereference the nested object, so they throw NullPointerException
     * when the restaurant key was absent or null.
     */
    public long getRestaurantId() {
        return mRestaurant.getId();
    }

    public String getRestaurantName() {
        return mRestaurant.mName;
    }

    public Delivery.DeliveryStatus getStatus() {
        return mStatus;
    }

    /**
     * Plain equality checks, so a null status makes both return false.
     */
    public boolean isAccepted() {
        return (mStatus == Delivery.DeliveryStatus.ACCEPTED);
    }

    public boolean isCancelled() {
        return (mStatus == Delivery.DeliveryStatus.CANCELLED);
    }

    static class OrderRestaurant {

        @SerializedName("id")
        long mId;

        @SerializedName("name")
        String mName;

        public long getId() {
            return mId;
        }
    }

}
