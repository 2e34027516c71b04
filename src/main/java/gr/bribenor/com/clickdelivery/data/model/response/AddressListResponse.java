/*
 * Maps a response whose "data" value is itself a JSON array of addresses. The getter returns that
 * list with no conversion, or null when the body has no "data" key.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Address;

import java.util.ArrayList;

public class AddressListResponse extends ApiResponse {
    @SerializedName("data")
    protected ArrayList<Address> mAddresses;

    public ArrayList<Address> getAddresses() {
        return mAddresses;
    }
}
