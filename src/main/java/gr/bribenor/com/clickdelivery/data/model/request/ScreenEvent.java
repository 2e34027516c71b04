/*
 * Describes which screen the user is viewing, with optional location, restaurant, cart and order
 * details, for serialization by Gson. A ScreenEvent can only be made by calling newBuilder, which
 * fixes the screen, then any chained setters, then build. Build copies the builder's current
 * values into the event, and any field left unset stays null.
 */
package gr.bribenor.com.clickdelivery.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Cart;

public class ScreenEvent {
    public static ScreenEventBuilder newBuilder(ScreenName screen) {
        return new ScreenEventBuilder(screen);
    }

    /**
     * Each constant is written as its SerializedName value rather than its Java name. For example,
     * RESTAURANT goes out as shop_profile and RESTAURANTS as restaurant_listing.
     */
    public enum ScreenName {
        @SerializedName("home")
        HOME,
        @SerializedName("restaurant_listing")
        RESTAURANTS,
        @SerializedName("shop_profile")
        RESTAURANT,
        @SerializedName("checkout")
        CHECKOUT,
        @SerializedName("thankyou")
        THANKYOU
    }

    @SerializedName("view")
    ScreenName mScreen;

    @SerializedName("latitude")
    Double mLatitude;

    @SerializedName("longitude")
    Double mLongitude;

    @SerializedName("restaurant_id")
    Long mRestaurantId;

    @SerializedName("slug")
    String mSlug;

    @SerializedName("cart")
    Cart mCart;

    @SerializedName("order_id")
    Long mOrderId;

    /**
     * Private, so the builder is the only way to create an event. The event copies values instead
     * of keeping the builder, so later builder calls do not change it.
     */
    private ScreenEvent(ScreenEventBuilder builder) {
        this.mScreen = builder.mScreen;
        this.mLatitude = builder.mLatitude;
        this.mLongitude = builder.mLongitude;
        this.mRestaurantId = builder.mRestaurantId;
        this.mSlug = builder.mSlug;
        this.mCart = builder.mCart;
        this.mOrderId = builder.mOrderId;
    }


    public static final class ScreenEventBuilder {
        private ScreenName mScreen;
        private Double mLatitude;
        private Double mLongitude;
        private Long mRestaurantId;
        private String mSlug;
        private Cart mCart;
        private Long mOrderId;

        private ScreenEventBuilder(ScreenName screenName) {
            mScreen = screenName;
        }

        public ScreenEventBuilder latitude(Double latitude) {
            this.mLatitude = latitude;
            return this;
        }

        public ScreenEventBuilder longitude(Double longitude) {
            this.mLongitude = longitude;
            return this;
        }

        public ScreenEventBuilder restaurantId(Long restaurantId) {
            this.mRestaurantId = restaurantId;
            return this;
        }

        public ScreenEventBuilder slug(String slug) {
            this.mSlug = slug;
            return this;
        }

        public ScreenEventBuilder cart(Cart cart) {
            this.mCart = cart;
            return this;
        }

        /**
         * Takes a primitive long, which is boxed on assignment. Unlike the other setters, this one
         * cannot be given null.
         */
        public ScreenEventBuilder orderId(long orderId) {
            this.mOrderId = orderId;
            return this;
        }

        public ScreenEvent build() {
            return new ScreenEvent(this);
        }
    }
}
