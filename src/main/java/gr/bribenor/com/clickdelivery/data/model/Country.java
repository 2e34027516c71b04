/*
 * Country entry with a phone prefix, flag, name and default marker, filled by Gson; it implements
 * Serializable, so it can be passed whole wherever Java serialization is used.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

    @SerializedName("phone_prefix")
    String countryCode;

    @SerializedName("flag")
    String countryFlag;

    @SerializedName("name")
    String countryName;

    /**
     * Primitive, so a missing is_default key reads as false.
     */
    @SerializedName("is_default")
    boolean isDefault;

    /**
     * Each string getter turns a null field into an empty string, so callers can show or compare
     * the value without null checks.
     */
    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public String getCountryFlag() {
        return countryFlag == null ? "" : countryFlag;
    }

    public String getCountryName() {
        return countryName == null ? "" : countryName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
