/*
 * Maps a response whose "data" object is a single Pinata value. The getter returns it, or null if
 * the key is absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Pinata;

public class PinataResponse extends ApiResponse {
    @SerializedName("data")
    Pinata mPinata;

    public Pinata getPinata() {
        return mPinata;
    }
}
