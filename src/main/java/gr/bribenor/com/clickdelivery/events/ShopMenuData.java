/*
 * Bundles a shop model with its catalog menu and an int popular size, all stored as passed.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.domain.CatalogModel;
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel;

public class ShopMenuData {

    private ShopMenuModel shop;

    private CatalogModel mMenu;

    /**
     * This is stored unchecked, and nothing in this class ties it to the contents of the catalog
     * model.
     */
    private int mPopularSize;

    public ShopMenuData(ShopMenuModel shop, CatalogModel menu, int popularSize) {
        this.shop = shop;
        mPopularSize = popularSize;
        mMenu = menu;
    }

    public CatalogModel getMenu() {
        return mMenu;
    }

    public int getPopularSize() {
        return mPopularSize;
    }

    public ShopMenuModel getShop() {
        return shop;
    }
}
