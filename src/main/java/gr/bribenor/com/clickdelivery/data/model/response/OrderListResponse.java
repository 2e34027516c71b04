/*
 * Maps a response whose "data" key is a JSON array of user orders, returned as parsed.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.UserOrder;

import java.util.List;

public class OrderListResponse extends ApiResponse {

    @SerializedName("data")
    List<UserOrder> mOrders;

    public List<UserOrder> getOrders() {
        return mOrders;
    }
}
