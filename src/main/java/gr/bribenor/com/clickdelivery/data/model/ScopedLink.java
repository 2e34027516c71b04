/*
 * Holds a code, a URL and a scope list parsed by Gson, each field marked with Expose.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScopedLink {

    @Expose
    @SerializedName("code")
    String mCode;

    /**
     * Elements are untyped, so Gson fills them with its default types, such as String, Double or
     * maps.
     */
    @Expose
    @SerializedName("scope")
    ArrayList<Object> mPopularScope;

    @Expose
    @SerializedName("url")
    String mUrl;

    public String getCode() {
        return mCode;
    }

    public ArrayList<Object> getPopularScope() {
        return mPopularScope;
    }

    public String getUrl() {
        return mUrl;
    }
}
