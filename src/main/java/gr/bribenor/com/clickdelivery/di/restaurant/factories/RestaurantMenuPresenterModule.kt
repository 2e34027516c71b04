/*
 * Creates the restaurant menu presenter from shop API, shop data source and cart actions, exposing
 * it as MenuPresenterContract.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.MenuPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.MenuPresenterContract
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource

class RestaurantMenuPresenterModule{

    /**
     * MenuPresenter takes the shop data source first and the ShopApi second, the reverse of this
     * method's first two parameters, while the cart actions stay last.
     */
    fun providePresenter(shopListRepository: ShopApi, shopUseCase: ShopDataSource, cartUseCase: CartActions): MenuPresenterContract{
       return MenuPresenter(shopUseCase, shopListRepository, cartUseCase)
    }
}
