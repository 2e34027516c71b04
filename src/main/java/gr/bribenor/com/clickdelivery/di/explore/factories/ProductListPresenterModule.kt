/*
 * Builds the product list presenter from the shop data source and cart actions, exposing it only
 * as CategoryItemsPresenter.
 */
package gr.bribenor.com.clickdelivery.di.explore.factories

import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryItemsPresenter
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryItemsPresenterImpl
import gr.bribenor.com.clickdelivery.shop.ShopDataSource

class ProductListPresenterModule {

    /**
     * Each call constructs a new CategoryItemsPresenterImpl, and the arguments go in the same
     * order as the parameters.
     */
    fun provideProductListPresenter(shopUseCase: ShopDataSource, cartUseCase : CartActions): CategoryItemsPresenter =
        CategoryItemsPresenterImpl(shopUseCase, cartUseCase)

}
