/*
 * Bundles a CartProduct with a popularity flag and a shop name and id. It holds the same product
 * and shop fields as CartProductShopData plus the boolean, but does not inherit from it.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.CartProduct;

public class PopularProductData {

    private CartProduct mCartProduct;

    /**
     * This flag is exposed through isPopular rather than a get-prefixed getter.
     */
    private boolean mIsPopular;

    private String mShopName;

    private long mShopId;

    public PopularProductData(CartProduct cartProduct, boolean isPopular, String shopName, long shopId) {
        mCartProduct = cartProduct;
        mIsPopular = isPopular;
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

    public boolean isPopular() {
        return mIsPopular;
    }
}
