/*
 * Supplies ShopApi objects by passing a Retrofit to NetworkModule.provideNetworkRestaurantService.
 * Construction stores the module and the Retrofit provider and nothing more. The static
 * provideNetworkRestaurantService offers the same module call for a caller that already has a
 * Retrofit.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.ShopApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkRestaurantServiceFactory implements Factory<ShopApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkRestaurantServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    // The Retrofit is resolved first, then the module builds the ShopApi, then the null check
    // runs. Repeated calls repeat all three steps.
    return Preconditions.checkNotNull(module.provideNetworkRestaurantService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkRestaurantServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkRestaurantServiceFactory(module, retrofitProvider);
  }

  public static ShopApi provideNetworkRestaurantService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkRestaurantService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
