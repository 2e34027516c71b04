/*
 * Bundles a CartProduct with the name and numeric id of a shop, all set in the constructor and
 * returned by getters.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.CartProduct;

public class CartProductShopData {

    private CartProduct mCartProduct;

    private String mShopName;

    /**
     * This is a primitive long, so unlike the name it cannot be null, and zero is stored like any
     * other value.
     */
    private long mShopId;

    public CartProductShopData(CartProduct cartProduct, String shopName, long shopId) {
        mCartProduct = cartProduct;
        mShopName = shopName;
        mShopId = shopId;
    }

    public CartProduct getCartProduct() {
        return mCartProduct;
    }

    public long getShopId() {
        return mShopId;
    }

    public String getShopName() {
        return mShopName;
    }
}
