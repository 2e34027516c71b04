/*
 * Short summary of a product together with the restaurant's id, name and slug; it can be filled by
 * Gson or through its setters.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

public class ProductSummary {

    @SerializedName("code")
    String mCode;

    @SerializedName("cover")
    String mCover;

    @SerializedName("name")
    String mName;

    /**
     * Primitive, so a missing price reads as 0.0, and a missing restaurant_id likewise reads as 0.
     */
    @SerializedName("price")
    double mPrice;

    @SerializedName("restaurant_id")
    long mRestaurantId;

    @SerializedName("restaurant_name")
    String mRestaurantName;

    @SerializedName("restaurant_slug")
    String mRestaurantSlug;

    public String getCode() {
        return mCode;
    }

    public String getCover() {
        return mCover;
    }

    public String getName() {
        return mName;
    }

    public double getPrice() {
        return mPrice;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public String getRestaurantName() {
        return mRestaurantName;
    }

    public String getRestaurantSlug() {
        return mRestaurantSlug;
    }

    /**
     * The setters write straight into the fields Gson fills and do no checks, so a value set here
     * replaces whatever was parsed.
     */
    public void setCode(String code) {
        mCode = code;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public void setRestaurantId(long restaurantId) {
        mRestaurantId = restaurantId;
    }

    public void setRestaurantName(String restaurantName) {
        mRestaurantName = restaurantName;
    }

    public void setRestaurantSlug(String restaurantSlug) {
        mRestaurantSlug = restaurantSlug;
    }
}
