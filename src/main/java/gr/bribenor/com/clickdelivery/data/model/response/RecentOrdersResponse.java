/*
 * Maps a response whose "data" key is a JSON array of order status entries. The getter returns
 * them as the list of recent orders.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.OrderStatus;

import java.util.List;

public class RecentOrdersResponse extends ApiResponse {

    @SerializedName("data")
    List<OrderStatus> mRecentOrders;

    public List<OrderStatus> getRecentOrders() {
        return mRecentOrders;
    }
}
