/*
 * Pairs one restaurant with menu items that Gson decodes from JSON. MenuItem2 maps each serialized
 * key to a field and exposes the fields read-only. RestaurantItems is built in code from a
 * Restaurant and a list of those items.
 */
package gr.bribenor.com.clickdelivery.data.model.catalog;

import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Badge;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;

import java.util.List;

public class RestaurantItems {
    public static class MenuItem2 {
        @SerializedName("badge")
        Badge mBadge;

        @SerializedName("description")
        String mDescription;

        @SerializedName("item_code")
        String mItemCode;

        /**
         * Boxed, so a missing price stays null rather than zero. The primitive restaurant_id below
         * reads 0 when its key is absent.
         */
        @SerializedName("price")
        Double mPrice;

        @SerializedName("restaurant_id")
        long mRestaurantId;

        @SerializedName("title")
        String mTitle;

        public Badge getBadge() {
            return mBadge;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getItemCode() {
            return mItemCode;
        }

        public Double getPrice() {
            return mPrice;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    Restaurant mRestaurant;
    List<MenuItem2> mItems;

    /**
     * Keeps the given list reference rather than a copy, so later edits to that list show through
     * getItems.
     */
    public RestaurantItems(Restaurant restaurant, List<MenuItem2> items) {
        mRestaurant = restaurant;
        mItems = items;
    }

    public List<MenuItem2> getItems() {
        return mItems;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }
}
