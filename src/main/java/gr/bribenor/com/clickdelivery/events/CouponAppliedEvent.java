/*
 * Carries an applied coupon string, its discount and the cart products. The constructor stores all
 * three by reference without checks, and they are exposed through getters only.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.CartProduct;

import java.util.List;

public class CouponAppliedEvent {
    private String mCoupon;
    /**
     * Boxed Double, so it can be null, and unboxing a null value throws NullPointerException.
     */
    private Double mCouponDiscount;
    private List<CartProduct> mCartProducts;

    public CouponAppliedEvent(String coupon, Double couponDiscount, List<CartProduct> cartProducts) {
        mCoupon = coupon;
        mCouponDiscount = couponDiscount;
        mCartProducts = cartProducts;
    }

    public List<CartProduct> getCartProducts() {
        return mCartProducts;
    }

    public String getCoupon() {
        return mCoupon;
    }

    public Double getCouponDiscount() {
        return mCouponDiscount;
    }
}
