/*
 * Reads a ticket URL from "data.ticketUrl" via a nested holder, the same shape as the other ticket
 * response.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class TicketUrlResponse extends ApiResponse {

    @SerializedName("data")
    TicketUrlData mData;

    /**
     * Needs "data" to be present, or this throws; a missing "ticketUrl" key yields null.
     */
    public String getTicketUrl() {
        return mData.getTicketUrl();
    }

    static class TicketUrlData {

        @SerializedName("ticketUrl")
        String mTicketUrl;

        public String getTicketUrl() {
            return mTicketUrl;
        }
    }
}
