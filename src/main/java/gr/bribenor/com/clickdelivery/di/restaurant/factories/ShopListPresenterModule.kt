/*
 * Provides the shop info presenter from the shop data source, typed as ShopInfoPresenter despite
 * this module's shop-list name.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoPresenter
import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoPresenterImpl
import gr.bribenor.com.clickdelivery.shop.ShopDataSource

class ShopListPresenterModule{

    /**
     * Each call returns a new ShopInfoPresenterImpl with the given data source as its only
     * dependency.
     */
    fun providePresenter(shopUseCase: ShopDataSource): ShopInfoPresenter {
        return ShopInfoPresenterImpl(shopUseCase)
    }

}
