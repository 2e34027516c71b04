/*
 * Carries a shop id, the shop's int position and a flag for whether the navigation began from
 * home. All three are primitives, so none can be null.
 */
package gr.bribenor.com.clickdelivery.events;

public class ShopNavigationData {

    private long mShopId;

    private int mShopPosition;

    private boolean mIsFromHome;

    public ShopNavigationData(long shopId, int shopPosition, boolean isFromHome) {
        mShopId = shopId;
        mShopPosition = shopPosition;
        mIsFromHome = isFromHome;
    }

    public long getShopId() {
        return mShopId;
    }

    public int getShopPosition() {
        return mShopPosition;
    }

    public boolean isFromHome() {
        return mIsFromHome;
    }
}
