/*
 * Carries a price breakdown, an order id and a redirect URL, all read from the "data" object. They
 * sit in a nested holder, and the outer class forwards each getter to it.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown;

public class PaymentRedirectResponse extends ApiResponse {

    @SerializedName("data")
    PaymentRedirectData mData;

    /**
     * Each of the three outer getters needs "data" to be present and throws NullPointerException
     * otherwise.
     */
    public PriceBreakdown getInformation() {
        return mData.getInformation();
    }

    public Long getOrderId() {
        return mData.getOrderId();
    }

    public String getRedirectUrl() {
        return mData.getRedirectUrl();
    }

    static class PaymentRedirectData {

        @SerializedName("information")
        PriceBreakdown mInformation;

        /**
         * This is boxed, so getOrderId returns null rather than 0 when "order_id" is absent.
         */
        @SerializedName("order_id")
        Long mOrderId;

        @SerializedName("redirect")
        String redirectUrl;

        public PriceBreakdown getInformation() {
            return mInformation;
        }

        public Long getOrderId() {
            return mOrderId;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
