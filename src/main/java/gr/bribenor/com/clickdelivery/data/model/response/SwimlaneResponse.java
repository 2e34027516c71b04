/*
 * Parses a listing payload from "data": the region, featured items, quick filters, restaurants,
 * filter and sort options, a swimlanes key and a category component. Every getter reads from the
 * one nested holder, and the single setter writes into it. A value set with setCategorySwimlane is
 * therefore what later getCategorySwimlane calls return. Every accessor needs "data" to be present
 * in the body.
 */
package gr.bribenor.com.clickdelivery.data.model.response;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.api.command.ApiComponent;
import gr.bribenor.com.clickdelivery.data.model.Area;
import gr.bribenor.com.clickdelivery.data.model.HomeSection;
import gr.bribenor.com.clickdelivery.data.model.ProductSummary;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter;
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter;

import java.util.List;

public class SwimlaneResponse extends ApiResponse {

    @SerializedName("data")
    SwimlaneData mData;

    public Area getArea() {
        return mData.mArea;
    }

    public ApiComponent getCategorySwimlane() {
        return mData.categorySwimlanes;
    }

    public List<RestaurantFilter> getFilters() {
        return mData.mFilters;
    }

    public List<HomeSection> getQuickFilters() {
        return mData.mQuickFilters;
    }

    public List<ProductSummary> getRestaurantFeaturedMenuItems() {
        return mData.mRestaurantFeaturedMenuItems;
    }

    public List<Restaurant> getRestaurants() {
        return mData.mRestaurants;
    }

    public List<RestaurantSortingFilter> getSortingFilters() {
        return mData.mSortingFilters;
    }

    public String getSwimlanesKey() {
        return mData.swimlanesKey;
    }

    /**
     * Replaces the parsed "category_swimlanes" value in place. It needs mData to be non-null, so
     * it only works on a response that had a "data" object.
     */
    public void setCategorySwimlane(ApiComponent categorySwimlane) {
        mData.categorySwimlanes = categorySwimlane;
    }


    static class SwimlaneData {

        @SerializedName("region")
        Area mArea;
        @SerializedName("featured_items")
        List<ProductSummary> mRestaurantFeaturedMenuItems;
        @SerializedName("quick_filters")
        List<HomeSection> mQuickFilters;
        @SerializedName("restaurants")
        List<Restaurant> mRestaurants;
        @SerializedName("filters")
        List<RestaurantFilter> mFilters;
        @SerializedName("sort")
        List<RestaurantSortingFilter> mSortingFilters;
        @SerializedName("swimlanes_key")
        String swimlanesKey;

        /**
         * Parsed as an ApiComponent straight from the "category_swimlanes" key. It is the only
         * field of the holder that callers can replace.
         */
        @SerializedName("category_swimlanes")
        ApiComponent categorySwimlanes;
    }
}
