/*
 * Wires API data sources and repositories into the interactors, repositories and presenters the
 * app uses. Each method takes its dependencies as parameters and returns a newly constructed
 * object, so some methods feed others. The CartActions from provideCartUseCase and the
 * PinataSource from providePinataUseCase go into provideShopProfileUseCase. The CartInteractor
 * from provideProductUseCase goes into provideOrderUseCaseImpl. Several methods declare a return
 * type other than the class they construct, so a caller depends only on the declared type, and the
 * class built can be changed inside the method body.
 */
package gr.bribenor.com.clickdelivery.di

import app.domain.interactor.CartInteractor
import app.domain.interactor.LoyaltyInteractor
import app.domain.interactor.NotificationsInteractor
import app.domain.interactor.ShopListInteractor
import app.data.repository2.UrlFetchRepository
import app.domain.interactor.UrlFetchInteractor
import app.data.repository2.CartRepository
import app.data.repository2.LoyaltyRepository
import app.data.repository2.NotificationsRepository
import app.data.repository2.ShopListRepository
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.CityApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepositoryImpl
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.cart2.CartValidator
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingPresenter
import gr.bribenor.com.clickdelivery.pinata.PinataSource
import gr.bribenor.com.clickdelivery.pinata.PinataSourceImpl
import gr.bribenor.com.clickdelivery.reorder.ReorderCartRepository
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractorImpl
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.shop.ShopSearchRepository
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepositoryImpl

class UseCaseModule {

    /**
     * Builds AddressRepositoryImpl from the AddressApi and the CityApi data sources, in that
     * argument order.
     */
    fun provideAddressUseCase(
        addressRepository: AddressApi, regionRepository: CityApi
    ): AddressRepository = AddressRepositoryImpl(addressRepository, regionRepository)

    fun providePinataUseCase(
        pinataRepository: PinataApi, schedulerProvider: SchedulerProvider
    ): PinataSource = PinataSourceImpl(pinataRepository, schedulerProvider)

    /**
     * Returns a CategoryLandingPresenter typed as CategoryLandingContract, built from MiscApi
     * alone.
     */
    fun provideCategoriesUseCase(miscRepository: MiscApi): CategoryLandingContract =
        CategoryLandingPresenter(miscRepository)

    /**
     * Needs the CartInteractor from provideProductUseCase alongside OrderApi, and exposes the
     * ReorderCartRepository it builds as ReorderContract.
     */
    fun provideOrderUseCaseImpl(
        orderRepository: OrderApi, productUseCase: CartInteractor
    ): ReorderContract = ReorderCartRepository(orderRepository, productUseCase)

    fun provideProductUseCase(repository: CartRepository): CartInteractor = CartInteractor(repository)

    /**
     * CartActions is built as a CartValidator that takes only OrderApi. The same type is consumed
     * by provideShopProfileUseCase here and by the command and offer modules.
     */
    fun provideCartUseCase(orderRepository: OrderApi): CartActions = CartValidator(orderRepository)

    fun provideLoyaltyUseCase(repository: LoyaltyRepository): LoyaltyInteractor = LoyaltyInteractor(repository)

    fun provideNotificationUseCase(repository: NotificationsRepository): NotificationsInteractor =
        NotificationsInteractor(repository)

    /**
     * Combines four inputs into a ShopSearchRepository typed as ShopDataSource. Two of them are
     * the outputs of provideCartUseCase and providePinataUseCase. The argument order must match
     * the constructor's.
     */
    fun provideShopProfileUseCase(
        cartUseCase: CartActions,
        pinataUseCase: PinataSource,
        shopListRepository: ShopApi,
        userRepository: UserApi
    ): ShopDataSource =
        ShopSearchRepository(cartUseCase, pinataUseCase, shopListRepository, userRepository)


    /**
     * Builds the repository-based ShopListInteractor. provideShopListUseCaseOld below is separate
     * and builds a RestaurantListInteractor from ShopApi and UserApi.
     */
    fun provideShopListUseCase(repository: ShopListRepository): ShopListInteractor {
        return ShopListInteractor(repository)
    }

    fun provideShopListUseCaseOld(
        restaurantRepository: ShopApi,
        userRepository: UserApi
    ): RestaurantListInteractor {
        return RestaurantListInteractorImpl(restaurantRepository, userRepository)
    }


    /**
     * UrlFetchInteractor takes a UrlFetchRepository. CommandModule passes the result
     * into CommandInvoker.
     */
    fun provideCommandUseCase(repository: UrlFetchRepository): UrlFetchInteractor =
        UrlFetchInteractor(repository)


    /**
     * Builds the favourite-shop repository from UserApi and a SchedulerProvider.
     */
    fun provideUserUseCase(
        userRepository: UserApi, schedulerProvider: SchedulerProvider
    ): FavouriteShopRepository = FavouriteShopRepositoryImpl(userRepository, schedulerProvider)

}
