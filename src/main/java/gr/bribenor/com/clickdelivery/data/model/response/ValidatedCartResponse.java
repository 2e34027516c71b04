/*
 * Parses the "data" object into a PriceBreakdown and returns it as the validated cart.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown;

public class ValidatedCartResponse extends ApiResponse {

    @SerializedName("data")
    PriceBreakdown mValidatedCart;

    public PriceBreakdown getValidatedCart() {
        return mValidatedCart;
    }
}
