/*
 * Maps a response whose "data" object is a single Reorder, returned as parsed or null when absent.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Reorder;

public class ReorderResponse extends ApiResponse {
    @SerializedName("data")
    Reorder mReorder;

    public Reorder getReorder() {
        return mReorder;
    }
}
