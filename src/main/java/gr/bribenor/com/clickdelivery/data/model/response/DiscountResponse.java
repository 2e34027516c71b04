/*
 * Extracts a numeric discount from "data.discount" by delegating to a nested holder.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

public class DiscountResponse extends ApiResponse {

    @SerializedName("data")
    DiscountData mData;

    public double getDiscount() {
        return mData.getDiscount();
    }

    static class DiscountData {

        /**
         * This is a primitive, so a missing "discount" key reads as 0.0, not null. A missing
         * "data" object makes getDiscount throw instead.
         */
        @SerializedName("discount")
        double mDiscount;

        public double getDiscount() {
            return mDiscount;
        }
    }
}
