/*
 * Maps a response whose "data" object is a single user order. The getter returns null when the key
 * is absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.UserOrder;

public class OrderResponse extends ApiResponse {

    @SerializedName("data")
    UserOrder mOrder;

    public UserOrder getOrder() {
        return mOrder;
    }
}
