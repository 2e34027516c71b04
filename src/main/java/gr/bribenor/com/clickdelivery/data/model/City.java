/*
 * Holds one city and its list of areas, filled by Gson from the JSON keys city and regions.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

    @SerializedName("regions")
    List<Area> mAreas;

    @SerializedName("city")
    String mName;

    public List<Area> getAreas() {
        return mAreas;
    }

    public String getName() {
        return mName;
    }

    /**
     * False both when the regions key was missing, which leaves the list null, and when it was an
     * empty array.
     */
    public boolean hasAreas() {
        return (mAreas != null) && !mAreas.isEmpty();
    }
}
