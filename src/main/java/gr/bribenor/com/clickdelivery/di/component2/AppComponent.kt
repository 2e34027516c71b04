/*
 * Declares what the dependency graph exposes: API data sources, the use cases and repositories
 * that UseCaseModule builds, and the command and offer objects from CommandModule and OfferModule.
 * Callers obtain each dependency through these accessors. Whether the instances are shared or
 * rebuilt on each call depends on whatever implements this interface.
 */
package gr.bribenor.com.clickdelivery.di.component2

import app.domain.interactor.CartInteractor
import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl

interface AppComponent {
    /**
     * This first group returns the data-source APIs from the datasource.api package, the inputs
     * that UseCaseModule's providers consume.
     */
    fun addressRepository(): AddressApi
    fun privacyRepository(): PrivacyApi
    fun userRepository(): UserApi
    fun restaurantRepository(): ShopApi
    fun miscRepository(): MiscApi
    fun orderRepository(): OrderApi
    fun pinataRepository(): PinataApi
    fun paymentRepository(): PaymentApi

    /**
     * Each accessor in this group returns a type that a UseCaseModule provider produces, though
     * the names differ; for example, shopUseCase corresponds to provideShopProfileUseCase.
     */
    fun addressUseCase(): AddressRepository
    fun categoriesUseCase(): CategoryLandingContract
    fun orderUseCase(): ReorderContract
    fun productUseCase(): CartInteractor
    fun cartUseCase(): CartActions
    fun loyaltyUseCase(): LoyaltyInteractor
    fun shopUseCase(): ShopDataSource
    fun shopListUseCaseOld(): RestaurantListInteractor
    fun userUseCase(): FavouriteShopRepository


    /**
     * These come from CommandModule and OfferModule. Building commandInvoker needs a
     * UrlFetchInteractor, which this interface does not expose.
     */
    fun componentsHelper(): ComponentsHelper
    fun commandInvoker(): CommandInvoker
    fun offerInteractor(): OfferStateImpl
}
