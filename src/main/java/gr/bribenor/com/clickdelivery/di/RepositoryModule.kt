/*
 * Binds each data-layer interface the presenters depend on to a concrete repository, so the
 * presenter modules can ask for them by interface. The nine services under api.service each go
 * into an Impl class together with one shared SchedulerProvider. The five app.data.remote services
 * go into repositories that take the service alone. Every provider is scoped @Singleton, so within
 * a component of that scope each interface resolves to one instance, and all scheduler-taking
 * repositories share the same AppSchedulers.
 */
package gr.bribenor.com.clickdelivery.di

import app.data.remote.CartApi
import app.data.remote.LoyaltyApi
import app.data.remote.NotificationsApi
import app.data.remote.ShopListApi
import app.data.remote.UrlFetchApi
import app.data.repository.ComponentRepository
import app.data.repository.NotificationRepository
import app.data.repository.ProductRepository
import app.data.repository.UrlRepository
import app.data.repository2.CartRepository
import app.data.repository2.LoyaltyRepository
import app.data.repository2.NotificationsRepository
import app.data.repository2.ShopListRepository
import app.data.repository2.UrlFetchRepository
import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.api.service.AddressApi
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi
import gr.bribenor.com.clickdelivery.api.service.OrderApi
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi
import gr.bribenor.com.clickdelivery.api.service.PinataApi
import gr.bribenor.com.clickdelivery.api.service.PrivacyApi
import gr.bribenor.com.clickdelivery.api.service.RegionApi
import gr.bribenor.com.clickdelivery.api.service.ShopApi
import gr.bribenor.com.clickdelivery.api.service.UserApi
import gr.bribenor.com.clickdelivery.data.repository.AddressRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.DataRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.OrderRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.PaymentRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.PinataRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.PrivacyRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.RegionRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.ShopRepositoryImpl
import gr.bribenor.com.clickdelivery.data.repository.UserRepository
import gr.bribenor.com.clickdelivery.remote.scheduler.AppSchedulers
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import javax.inject.Singleton

/**
 * [Module] which provides API repositories.
 *
 */
@Module
class RepositoryModule {

    /**
     * Built once per scoped component. Every repository provider below that takes a
     * SchedulerProvider receives this same AppSchedulers instance, so replacing it here changes
     * threading for all nine of them at once.
     */
    @Provides
    @Singleton
    fun provideBaseSchedulerProvider(): SchedulerProvider = AppSchedulers()

    /**
     * The parameter and return types share the simple name UserApi but live in different packages:
     * the api.service one is the injected service, and the datasource.api one is the key this
     * method binds. The return type is written fully qualified because the import already owns the
     * simple name; shortening it would bind the wrong type. The same pattern holds for the
     * providers below.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
            service: UserApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.UserApi = UserRepository(service, baseSchedulerProvider)

    /**
     * Dagger picks providers by return type, not method name, so any injection of
     * datasource.api.ShopApi receives this ShopRepositoryImpl.
     */
    @Provides
    @Singleton
    fun provideRestaurantRepository(
            shopService: ShopApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.ShopApi = ShopRepositoryImpl(shopService, baseSchedulerProvider)

    /**
     * DataRepositoryImpl backs MiscApi from a DiscoveryApi service. The account-user, checkout,
     * home-fragment, order-completed and splash presenter modules all inject MiscApi.
     */
    @Provides
    @Singleton
    fun provideMiscRepository(
            service: DiscoveryApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.MiscApi = DataRepositoryImpl(service, baseSchedulerProvider)

    @Provides
    @Singleton
    fun provideAddressRepository(
            service: AddressApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.AddressApi = AddressRepositoryImpl(service, baseSchedulerProvider)

    @Provides
    @Singleton
    fun providePinataRepository(
            service: PinataApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.PinataApi = PinataRepositoryImpl(service, baseSchedulerProvider)

    @Provides
    @Singleton
    fun provideOrderRepository(
            service: OrderApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.OrderApi = OrderRepositoryImpl(service, baseSchedulerProvider)

    @Provides
    @Singleton
    fun providePrivacyRepository(
            service: PrivacyApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi = PrivacyRepositoryImpl(service, baseSchedulerProvider)

    /**
     * The key is CityApi even though the service and implementation are region-named, so injection
     * sites must ask for datasource.api.CityApi.
     */
    @Provides
    @Singleton
    fun provideRegionRepository(
            service: RegionApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.CityApi = RegionRepositoryImpl(service, baseSchedulerProvider)

    @Provides
    @Singleton
    fun providePaymentRepository(
            service: PaymentMethodApi,
            baseSchedulerProvider: SchedulerProvider
    ): gr.bribenor.com.clickdelivery.datasource.api.PaymentApi = PaymentRepositoryImpl(service, baseSchedulerProvider)

    /**
     * The return type is the repository2 LoyaltyRepository. The object created is the
     * app.data.repository class of the same simple name, spelled out in full because only the
     * repository2 one is imported.
     */
    @Singleton
    @Provides
    fun provideLoyaltyRepository(service: LoyaltyApi): LoyaltyRepository =
        app.data.repository.LoyaltyRepository(service)

    /**
     * The created NotificationRepository, from app.data.repository, answers for the repository2
     * NotificationsRepository and takes only the service, with no scheduler provider.
     */
    @Singleton
    @Provides
    fun provideNotificationRepository(service: NotificationsApi): NotificationsRepository {
        return NotificationRepository(service)
    }

    /**
     * The concrete class comes from app.data.repository and the key from app.data.repository2.
     * Here UrlRepository answers for UrlFetchRepository.
     */
    @Provides
    @Singleton
    fun provideComponentRepository(service: UrlFetchApi): UrlFetchRepository =
        UrlRepository(service)

    /**
     * Any CartRepository injection receives this ProductRepository, built over CartApi.
     */
    @Provides
    @Singleton
    fun provideProductRepository(service: CartApi): CartRepository =
        ProductRepository(service)

    /**
     * ShopListRepository is served by ComponentRepository over ShopListApi.
     */
    @Provides
    @Singleton
    fun provideShopListRepository(service: ShopListApi): ShopListRepository =
        ComponentRepository(service)
}
