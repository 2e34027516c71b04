/*
 * Holds one home-screen section as parsed by Gson: texts, several images, a priority, a filter
 * query and a type saying whether it lists restaurants or offers.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

public class HomeSection {

    /**
     * The JSON filter_type strings restaurants and offers map to these constants.
     */
    public enum HomeSectionType {
        @SerializedName("restaurants")
        RESTAURANTS,
        @SerializedName("offers")
        OFFERS
    }

    @SerializedName("description")
    String description;

    @SerializedName("filters_query")
    String mFilterQuery;

    @SerializedName("hero_image")
    String mHeroImage;

    @SerializedName("icon")
    String mIcon;

    @SerializedName("image")
    String mImage;

    @SerializedName("image_square")
    String imageSquare;

    /**
     * Primitive, so a missing priority reads as 0.
     */
    @SerializedName("priority")
    int mPriority;

    @SerializedName("subtitle")
    String mSubtitle;

    @SerializedName("title")
    String mTitle;

    /**
     * The initializer runs in the no-argument constructor Gson uses, so RESTAURANTS stays only
     * when filter_type is absent; an explicit null or an unmatched string replaces it with null.
     */
    @SerializedName("filter_type")
    HomeSectionType mType = HomeSectionType.RESTAURANTS;

    public String getDescription() {
        return description;
    }

    public String getFilterQuery() {
        return mFilterQuery;
    }

    public String getHeroImage() {
        return mHeroImage;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getImage() {
        return mImage;
    }

    public String getImageSquare() {
        return imageSquare;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public HomeSectionType getType() {
        return mType;
    }
}
