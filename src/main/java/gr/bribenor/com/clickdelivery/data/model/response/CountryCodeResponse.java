/*
 * Unwraps a country list nested at "data.countries" through a static holder class.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.Country;

import java.util.List;

public class CountryCodeResponse extends ApiResponse {

    @SerializedName("data")
    CountriesData mData;


    /**
     * Needs a "data" object, or this throws NullPointerException; a missing "countries" key inside
     * it yields null instead.
     */
    public List<Country> getCountryCode() {
        return mData.mCountryList;
    }

    static class CountriesData {

        @SerializedName("countries")
        List<Country> mCountryList;
    }
}
