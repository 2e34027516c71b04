/*
 * Builds the api.service AddressApi by passing a Retrofit from the provider to
 * NetworkModule.provideNetworkAddressService. This is a different type from the datasource.api
 * AddressApi with the same simple name used by AddressUseCaseFactory.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.AddressApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkAddressServiceFactory implements Factory<AddressApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkAddressServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkAddressServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkAddressServiceFactory(module, retrofitProvider);
  }

  public static AddressApi provideNetworkAddressService(NetworkModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideNetworkAddressService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddressApi get() {
    // Nothing is stored between calls, so each get() repeats the Retrofit lookup, the module call
    // and the null check.
    return provideNetworkAddressService(module, retrofitProvider.get());
  }
}
