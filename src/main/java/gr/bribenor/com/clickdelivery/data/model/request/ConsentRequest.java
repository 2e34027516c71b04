/*
 * Request body carrying five consent flags, which Gson writes under the key names shown. Every
 * flag is boxed, so a caller may pass null for any of them.
 */
package gr.bribenor.com.clickdelivery.data.model.request;

import com.google.gson.annotations.SerializedName;

public class ConsentRequest {
    @SerializedName("marketing_optin")
    Boolean           mMarketingOptin;
    @SerializedName("newsletter_optin")
    Boolean           mNewsletterOptin;
    @SerializedName("ban_deletion")
    Boolean mBanDeletion;
    @SerializedName("alcohol_optin")
    Boolean mAlcoholOptin;
    @SerializedName("tobacco_optin")
    Boolean mTobaccoOptin;

    /**
     * The parameter order differs from the field order. Alcohol and tobacco come before newsletter
     * and ban deletion, so positional arguments must follow this signature.
     */
    public ConsentRequest(Boolean marketingOptin, Boolean alcoholOptin, Boolean tobaccoOptin, Boolean newsletterOptin, Boolean banDeletion) {
        mMarketingOptin = marketingOptin;
        mNewsletterOptin = newsletterOptin;
        mBanDeletion = banDeletion;
        mAlcoholOptin = alcoholOptin;
        mTobaccoOptin = tobaccoOptin;
    }
}
