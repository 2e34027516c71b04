/*
 * Price breakdown of an order as parsed by Gson: products cost, delivery cost, minimum charge, a
 * discount, a coupon discount and the final price with and without discount, plus per-line items
 * and bag data. Only productsCost has a setter, so it is the one value callers can change after
 * parsing.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.SerializedName;

import gr.bribenor.com.clickdelivery.data.model.response.validate.Bags;

import java.util.List;

public class PriceBreakdown {
    @SerializedName("bags")
    Bags mBags;

    /**
     * Primitive doubles read as 0.0 when their key is absent, so a zero here cannot be told apart
     * from a missing value.
     */
    @SerializedName("coupon_discount")
    double mCouponDiscount;

    @SerializedName("delivery_cost")
    double mDeliveryCost;

    @SerializedName("discount")
    PriceDiscount mDiscount;

    @SerializedName("items")
    List<PriceItem> mItems;

    @SerializedName("minimum_charge")
    double mMinimumCharge;

    @SerializedName("price")
    double mPrice;

    @SerializedName("price_without_discount")
    double mPriceWithoutDiscount;

    @SerializedName("products_cost")
    double productsCost;

    public Bags getBags() {
        return mBags;
    }

    public double getCouponDiscount() {
        return mCouponDiscount;
    }

    public double getDeliveryCost() {
        return mDeliveryCost;
    }

    public PriceDiscount getDiscount() {
        return mDiscount;
    }

    public List<PriceItem> getItems() {
        return mItems;
    }

    public double getMinimumCharge() {
        return mMinimumCharge;
    }

    public double getPrice() {
        return mPrice;
    }

    public double getPriceWithoutDiscount() {
        return mPriceWithoutDiscount;
    }

    public double getProductsCost() {
        return productsCost;
    }

    /**
     * Overwrites the value parsed from products_cost.
     */
    public void setProductsCost(double productsCost) {
        this.productsCost = productsCost;
    }

    /**
     * A single discount with its own description and amount, held apart from the coupon discount
     * above.
     */
    static class PriceDiscount {
        @SerializedName("description")
        String mDescription;

        @SerializedName("price")
        double mPrice;

        public String getDescription() {
            return mDescription;
        }

        public double getPrice() {
            return mPrice;
        }
    }

    /**
     * One line of the breakdown, carrying a product id and a uuid next to its price, discount and
     * quantity.
     */
    public static class PriceItem {
        @SerializedName("description")
        String mDescription;

        @SerializedName("discount")
        double mDiscount;

        @SerializedName("price")
        double mPrice;

        @SerializedName("product_id")
        String mProductId;

        /**
         * Boxed, so a missing quantity stays null rather than 0, and unboxing it without a check
         * would throw.
         */
        @SerializedName("quantity")
        Integer mQuantity;

        @SerializedName("uuid")
        String uuid;

        public String getDescription() {
            return mDescription;
        }

        public double getDiscount() {
            return mDiscount;
        }

        public double getPrice() {
            return mPrice;
        }

        public String getProductId() {
            return mProductId;
        }

        public Integer getQuantity() {
            return mQuantity;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Returns the same field as getPrice.
         */
        public double getmPrice() {
            return mPrice;
        }
    }

}
