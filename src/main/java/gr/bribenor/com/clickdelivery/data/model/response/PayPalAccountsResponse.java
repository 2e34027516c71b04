/*
 * Maps a response whose "data" key is a JSON array of PayPal accounts, returned as parsed with no
 * copying.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.PayPalAccount;

import java.util.List;

public class PayPalAccountsResponse extends ApiResponse {

    @SerializedName("data")
    List<PayPalAccount> mPayPalAccounts;

    public List<PayPalAccount> getPayPalAccounts() {
        return mPayPalAccounts;
    }
}
