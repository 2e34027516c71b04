/*
 * Parses the "data" object into a Delivery and exposes it as the order status.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Delivery;

public class OrderStatusResponse extends ApiResponse {

    @SerializedName("data")
    Delivery mOrderStatus;

    public Delivery getOrderStatus() {
        return mOrderStatus;
    }
}
