/*
 * Gson-bound record of one consent entry: a type code, whether consent was given, and an optional
 * timestamp.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

public class ConsentItem {

    /**
     * Codes to compare against getCode; an entry with any other code is still parsed as is.
     */
    public static final String ADULT_CODE = "is_adult";
    public static final String DOB_VERIFIED_CODE = "is_dob_verified";

    @SerializedName("type")
    String mCode;

    @SerializedName("value")
    boolean mIsAccepted;

    /**
     * Boxed, so a missing or null timestamp stays null instead of becoming zero.
     */
    @SerializedName("timestamp")
    Long mTimestamp;

    public String getCode() {
        return mCode;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public boolean isAccepted() {
        return mIsAccepted;
    }
}
