/*
 * Builds the explore shop presenter from the shop data source and returns it as
 * ExploreShopPresenterContract.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopPresenterContract
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopPresenterImpl
import gr.bribenor.com.clickdelivery.shop.ShopDataSource

class ShopPresenterModule {

    /**
     * Each call constructs a separate ExploreShopPresenterImpl.
     */
    fun providePresenter( shopUseCase : ShopDataSource) : ExploreShopPresenterContract{
       return ExploreShopPresenterImpl(shopUseCase)
    }

}
