/*
 * Produces an OrderApi from a provider-supplied Retrofit through
 * NetworkModule.provideNetworkOrderService. get() and the static provideNetworkOrderService share
 * one null-checked call.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.OrderApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkOrderServiceFactory implements Factory<OrderApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkOrderServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkOrderServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkOrderServiceFactory(module, retrofitProvider);
  }

  public static OrderApi provideNetworkOrderService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideNetworkOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderApi get() {
    // Every call asks retrofitProvider again and then asks the module for a new OrderApi; this
    // class adds no caching.
    return provideNetworkOrderService(module, retrofitProvider.get());
  }
}
