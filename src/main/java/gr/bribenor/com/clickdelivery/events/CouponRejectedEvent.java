/*
 * Mirrors the applied-coupon holder but carries a rejection message string instead of a discount;
 * fields are set once by the constructor and only read.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.CartProduct;

import java.util.List;

public class CouponRejectedEvent {
    private String mCoupon;
    private String mRejectMessage;
    private List<CartProduct> mCartProducts;

    public CouponRejectedEvent(String coupon, String rejectMessage, List<CartProduct> cartProducts) {
        mCoupon = coupon;
        mRejectMessage = rejectMessage;
        mCartProducts = cartProducts;
    }

    /**
     * Returns the same list instance given to the constructor, so changes made through it are seen
     * by any other code holding that list.
     */
    public List<CartProduct> getCartProducts() {
        return mCartProducts;
    }

    public String getCoupon() {
        return mCoupon;
    }

    public String getRejectMessage() {
        return mRejectMessage;
    }
}
