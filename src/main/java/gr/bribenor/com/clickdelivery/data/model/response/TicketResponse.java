package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Extracts a ticket URL from "data.ticketUrl" through a nested holder. This key is camelCase,
 * unlike the snake_case keys in the other responses.
 */
public class TicketResponse extends ApiResponse {

    @SerializedName("data")
    TicketLinkData mData;

    /**
     * Throws NullPointerException if "data" is absent; a missing "ticketUrl" key returns null.
     */
    public String getTicketUrl() {
        return mData.getTicketUrl();
    }

    static class TicketLinkData {

        @SerializedName("ticketUrl")
        String mTicketUrl;

        public String getTicketUrl() {
            return mTicketUrl;
        }
    }
}
