/*
 * Maps a response whose address list sits one level deeper, under "data.addresses", and unwraps it
 * through a nested holder class.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Address;

import java.util.ArrayList;

public class AddressesResponse extends ApiResponse {

    @SerializedName("data")
    AddressesData mData;

    /**
     * Needs a "data" object in the body. Without one mData is null and this throws
     * NullPointerException.
     */
    public ArrayList<Address> getAddresses() {
        return mData.mAddresses;
    }

    static class AddressesData {

        @SerializedName("addresses")
        ArrayList<Address> mAddresses;

    }
}
