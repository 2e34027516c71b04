/*
 * Turns one base URL into a Retrofit instance and then into typed service proxies. provideRetrofit
 * comes first, and its result is the argument every other method expects. Each other method asks
 * Retrofit.create for one interface, which yields a proxy whose calls become HTTP requests against
 * that Retrofit's base URL. The import aliases rename the Api interfaces, so AddressService here
 * is AddressApi from the clickdelivery api.service package. This class holds nothing but baseUrl,
 * so whether one Retrofit is reused across services is up to the caller.
 */
package gr.bribenor.com.clickdelivery.di

import app.data.remote.UrlFetchApi as ComponentService
import app.data.remote.LoyaltyApi as LoyaltyService
import app.data.remote.NotificationsApi as NotificationService
import app.data.remote.CartApi as ProductService
import app.data.remote.ShopListApi as ShopListService
import gr.bribenor.com.clickdelivery.network.ApiClient
import gr.bribenor.com.clickdelivery.api.service.AddressApi as AddressService
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi as MiscService
import gr.bribenor.com.clickdelivery.api.service.OrderApi as OrderService
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi as PaymentService
import gr.bribenor.com.clickdelivery.api.service.PinataApi as PinataService
import gr.bribenor.com.clickdelivery.api.service.PrivacyApi as PrivacyService
import gr.bribenor.com.clickdelivery.api.service.RegionApi as RegionService
import gr.bribenor.com.clickdelivery.api.service.ShopApi as ShopService
import gr.bribenor.com.clickdelivery.api.service.UserApi as UserService
import retrofit2.Retrofit

/**
 * baseUrl is fixed at construction and only reaches the services through the Retrofit built in
 * provideRetrofit.
 */
class NetworkModule(private val baseUrl: String) {

    /**
     * A Retrofit built for another URL could be passed to the methods below instead of this one,
     * and those services would then target that URL.
     */
    fun provideRetrofit(): Retrofit = ApiClient.getInstance().createRetrofitRx2(baseUrl)

    fun provideNetworkAddressService(retrofit: Retrofit): AddressService {
        return retrofit.create(AddressService::class.java)
    }

    fun provideNetworkPrivacyService(retrofit: Retrofit): PrivacyService {
        return retrofit.create(PrivacyService::class.java)
    }

    fun provideNetworkUserService(retrofit: Retrofit): UserService {
        return retrofit.create(UserService::class.java)
    }

    /**
     * The restaurant name notwithstanding, this creates ShopApi through the ShopService alias.
     */
    fun provideNetworkRestaurantService(retrofit: Retrofit): ShopService {
        return retrofit.create(ShopService::class.java)
    }

    /**
     * MiscService is the alias for DiscoveryApi.
     */
    fun provideNetworkMiscService(retrofit: Retrofit): MiscService {
        return retrofit.create(MiscService::class.java)
    }

    fun provideNetworkPinataService(retrofit: Retrofit): PinataService {
        return retrofit.create(PinataService::class.java)
    }

    fun provideNetworkRegionService(retrofit: Retrofit): RegionService {
        return retrofit.create(RegionService::class.java)
    }

    fun provideNetworkOrderService(retrofit: Retrofit): OrderService {
        return retrofit.create(OrderService::class.java)
    }

    fun provideNetworkPaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)
    }

    /**
     * ComponentService is UrlFetchApi from app.data.remote, not from the clickdelivery api.service
     * package.
     */
    fun provideComponentService(retrofit: Retrofit): ComponentService {
        return retrofit.create(ComponentService::class.java)
    }


    fun provideNotificationService(retrofit: Retrofit): NotificationService {
        return retrofit.create(NotificationService::class.java)
    }

    fun provideShopListService(retrofit: Retrofit): ShopListService {
        return retrofit.create(ShopListService::class.java)
    }

    /**
     * ProductService is the alias for CartApi from app.data.remote.
     */
    fun provideProductService(retrofit: Retrofit): ProductService {
        return retrofit.create(ProductService::class.java)
    }

    fun provideLoyaltyService(retrofit: Retrofit): LoyaltyService {
        return retrofit.create(LoyaltyService::class.java)
    }
}
