/*
 * Pairs one restaurant with offers that Gson decodes from JSON. Offer2 maps each serialized key to
 * a field and exposes the fields read-only. RestaurantOffers itself is assembled in code from a
 * Restaurant and a list of Offer2.
 */
package gr.bribenor.com.clickdelivery.data.model.catalog;

import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Badge;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;

import java.util.List;

public class RestaurantOffers {

    public static class Offer2 {
        /**
         * Both ids are primitives, so they read 0 when their keys are absent. The boxed price and
         * the String fields stay null instead.
         */
        @SerializedName("id")
        long mId;

        @SerializedName("badge")
        Badge mBadge;

        @SerializedName("description")
        String mDescription;

        @SerializedName("logo")
        String mLogo;

        @SerializedName("tag")
        String mTag;

        @SerializedName("price")
        Double mPrice;

        @SerializedName("restaurant_id")
        long mRestaurantId;

        @SerializedName("title")
        String mTitle;

        public String geDescription() {
            return mDescription;
        }

        public Badge getBadge() {
            return mBadge;
        }

        public long getId() {
            return mId;
        }

        public String getLogo() {
            return mLogo;
        }

        public Double getPrice() {
            return mPrice;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }

        public String getTag() {
            return mTag;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    Restaurant mRestaurant;
    List<Offer2> mOffers;

    /**
     * Stores both references as given. The list is not copied, so later changes to it are visible
     * through getOffers.
     */
    public RestaurantOffers(Restaurant restaurant, List<Offer2> offers) {
        mRestaurant = restaurant;
        mOffers = offers;
    }

    public List<Offer2> getOffers() {
        return mOffers;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }
}
