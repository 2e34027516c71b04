/*
 * Snapshot of an order as parsed by Gson: restaurant, user and address ids, products, amount,
 * coupons, discounts, delivery type and payment details, plus one local flag for whether it came
 * from the home screen. getPaymentMethod normalises the stored method before returning it.
 */
package gr.bribenor.com.clickdelivery.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Cart;

import java.util.List;

public class Reorder {

    @SerializedName("address_id")
    long mAddressId;

    @SerializedName("amount")
    double mAmount;

    @SerializedName("coupons")
    List<String> mCoupons;

    @SerializedName("created")
    long mCreatedTime;

    @SerializedName("delivery_type")
    String mDeliveryType;

    @SerializedName("discount")
    List<String> mDiscount;

    /**
     * Expose with both flags false keeps this field out of JSON only when the Gson instance is
     * built to honour Expose; the value is set in code through setIsFromHome.
     */
    @Expose(deserialize = false, serialize = false)
    boolean mIsFromHome = false;

    @SerializedName("payment_method")
    Cart.PaymentMethod mPaymentMethod;

    @SerializedName("payment_token")
    String mPaymentToken;

    @SerializedName("products")
    List<ReorderProduct> mProducts;

    @SerializedName("restaurant_id")
    long mRestaurantId;

    @SerializedName("user_id")
    long mUserId;

    public long getAddressId() {
        return mAddressId;
    }

    public double getAmount() {
        return mAmount;
    }

    public List<String> getCoupons() {
        return mCoupons;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public String getDeliveryType() {
        return mDeliveryType;
    }

    public List<String> getDiscount() {
        return mDiscount;
    }

    /**
     * A null method becomes CASH and the first-checked card variant becomes CREDIT_CARD, while any
     * other value passes through unchanged, so this never returns null.
     */
    public Cart.PaymentMethod getPaymentMethod() {
        if ((mPaymentMethod != null) && (mPaymentMethod == Cart.PaymentMethod.PIRAEUS_CREDIT_CARD)) {
            return Cart.PaymentMethod.CREDIT_CARD;
        }
        return (mPaymentMethod == null) ? Cart.PaymentMethod.CASH : mPaymentMethod;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public List<ReorderProduct> getProducts() {
        return mProducts;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * False for a missing or empty products array.
     */
    public boolean hasProducts() {
        return (mProducts != null) && !mProducts.isEmpty();
    }

    public boolean isFromHome() {
        return mIsFromHome;
    }

    public void setIsFromHome(boolean isFromHome) {
        mIsFromHome = isFromHome;
    }
}
