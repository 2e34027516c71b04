/*
 * Parses the user privacy payload returned by the API, made of four opt-in flags and a
 * ban-deletion record, and exposes them through null-tolerant accessors. The opt-in accessors
 * return null when the "data" object is missing, so callers can tell an absent answer from an
 * explicit false. hasBanDeletion instead reduces every missing level to false.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserPrivacyResponse : ApiResponse() {
    @SerializedName("data")
    var mUserPrivacyData: UserPrivacyData? = null

    /**
     * The result is null when there is no data object or when the JSON omitted or nulled
     * "tobacco_optin".
     */
    fun hasTobaccoOptin(): Boolean? {
        return if (mUserPrivacyData != null) {
            mUserPrivacyData!!.mTobaccoOptin
        } else null
    }

    fun hasAlcoholOptin(): Boolean? {
        return if (mUserPrivacyData != null) {
            mUserPrivacyData!!.mAlcoholOptin
        } else null
    }

    fun hasMarketingOptin(): Boolean? {
        return if (mUserPrivacyData != null) {
            mUserPrivacyData!!.mMarketingOptin
        } else null
    }

    fun hasNewsletterOptin(): Boolean? {
        return if (mUserPrivacyData != null) {
            mUserPrivacyData!!.mNewsletterOptin
        } else null
    }

    /**
     * The result is true only if data, ban_deletion and submitted are all present and submitted is
     * true; anything else yields false.
     */
    fun hasBanDeletion(): Boolean {
        return if (mUserPrivacyData != null) {
            mUserPrivacyData!!.mBanDeletionModel?.isSubmitted ?: false
        } else false
    }

    class UserPrivacyData {
        @SerializedName("tobacco_optin")
        var mTobaccoOptin: Boolean? = null

        @SerializedName("alcohol_optin")
        var mAlcoholOptin: Boolean? = null

        @SerializedName("marketing_optin")
        var mMarketingOptin: Boolean? = null

        @SerializedName("newsletter_optin")
        var mNewsletterOptin: Boolean? = null

        @SerializedName("ban_deletion")
        var mBanDeletionModel: BanDeletion? = null

        class BanDeletion {
            @Expose
            @SerializedName("submitted")
            var isSubmitted: Boolean? = false

            @Expose
            @SerializedName("ticket_reference")
            var ticketReference: String? = null
        }
    }
}
