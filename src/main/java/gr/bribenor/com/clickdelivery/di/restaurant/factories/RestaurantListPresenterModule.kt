/*
 * Builds the shop list presenter behind the RestaurantListFragmentView type from three API
 * dependencies, a category landing contract and a RestaurantListInteractor.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragmentView
import gr.bribenor.com.clickdelivery.filters.ShopListPresenter
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor

class RestaurantListPresenterModule {

    /**
     * The five dependencies are received in one order and handed on in another, so any new or
     * renamed parameter must be threaded through both lists.
     */
    fun provideRestaurantListPresenter(pinataRepository: PinataApi,
                                       miscRepository: MiscApi,
                                       addressRepository: AddressApi,
                                       categoriesUseCase: CategoryLandingContract,
                                       shopListUseCaseOld: RestaurantListInteractor): RestaurantListFragmentView =
        ShopListPresenter(shopListUseCaseOld, pinataRepository, miscRepository, addressRepository, categoriesUseCase)

}
