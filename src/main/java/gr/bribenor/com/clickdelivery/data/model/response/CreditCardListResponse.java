/*
 * Maps a response whose "data" key is a JSON array of credit cards, handed back unchanged by the
 * getter.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.CreditCard;

import java.util.List;

public class CreditCardListResponse extends ApiResponse {
    @SerializedName("data")
    List<CreditCard> mCreditCards;

    public List<CreditCard> getCreditCards() {
        return mCreditCards;
    }
}
