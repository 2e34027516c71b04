/*
 * Maps a response whose "data" value is a single address object. The getter returns null if that
 * key is absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressResponse extends ApiResponse {

    @SerializedName("data")
    Address mAddress;

    public Address getAddress() {
        return mAddress;
    }
}
