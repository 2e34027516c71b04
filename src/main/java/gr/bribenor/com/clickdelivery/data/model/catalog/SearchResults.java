/*
 * Carries search data decoded from JSON by Gson: lists of terms, popular entries and matching
 * restaurants. Each list, and each SearchRestaurant field, maps to a serialized key and also has a
 * setter, so an instance can be filled either by Gson or in code. HomeResponse reuses
 * SearchRestaurant and the same three keys for its own payload.
 */
package gr.bribenor.com.clickdelivery.data.model.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResults {
    public static class SearchRestaurant {
        @SerializedName("id")
        long mId;

        @SerializedName("slug")
        String mSlug;

        @SerializedName("title")
        String mTitle;

        @SerializedName("logo")
        String mLogo;

        /**
         * Boxed, so a restaurant without a rank keeps null here. Code that sorts or compares ranks
         * has to handle that null.
         */
        @SerializedName("rank")
        Float mRank;

        public long getId() {
            return mId;
        }

        public String getLogo() {
            return mLogo;
        }

        public Float getRank() {
            return mRank;
        }

        public String getSlug() {
            return mSlug;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setId(long id) {
            mId = id;
        }

        public void setLogo(String logo) {
            mLogo = logo;
        }

        public void setRank(Float rank) {
            mRank = rank;
        }

        public void setSlug(String slug) {
            mSlug = slug;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }

    /**
     * None of the three lists has a default value. Each one is null when its key is absent from
     * the JSON.
     */
    @SerializedName("terms")
    List<String> mTermsList;

    @SerializedName("popular")
    List<String> mPopularList;

    @SerializedName("restaurants")
    List<SearchRestaurant> mRestaurantList;

    public List<String> getPopularList() {
        return mPopularList;
    }

    public List<SearchRestaurant> getRestaurantList() {
        return mRestaurantList;
    }

    public List<String> getTermsList() {
        return mTermsList;
    }

    public void setPopularList(List<String> popularList) {
        mPopularList = popularList;
    }

    public void setRestaurantList(List<SearchRestaurant> restaurantList) {
        mRestaurantList = restaurantList;
    }

    public void setTermsList(List<String> termsList) {
        mTermsList = termsList;
    }
}
