/*
 * Supplies a DiscoveryApi by having NetworkModule.provideNetworkMiscService build it from the
 * Retrofit that retrofitProvider returns, with a null check before the value reaches the caller.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkMiscServiceFactory implements Factory<DiscoveryApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkMiscServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkMiscServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkMiscServiceFactory(module, retrofitProvider);
  }

  public static DiscoveryApi provideNetworkMiscService(NetworkModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideNetworkMiscService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DiscoveryApi get() {
    // The Retrofit is resolved at call time, not at construction, so building this factory does
    // not trigger the Retrofit provider.
    return provideNetworkMiscService(module, retrofitProvider.get());
  }
}
