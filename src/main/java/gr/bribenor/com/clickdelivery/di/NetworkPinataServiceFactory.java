/*
 * Supplies the PinataApi from the api.service package by handing a Retrofit instance to
 * NetworkModule.provideNetworkPinataService. The Retrofit comes from retrofitProvider when get()
 * runs, while the static provideNetworkPinataService takes one directly. This PinataApi is a
 * different type from the datasource.api PinataApi that PinataUseCaseFactory consumes.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.PinataApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkPinataServiceFactory implements Factory<PinataApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkPinataServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PinataApi get() {
    // Each call re-reads the provider and re-invokes the module. Any reuse of the Retrofit or of
    // the service rests with those two, not with this class.
    return Preconditions.checkNotNull(module.provideNetworkPinataService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkPinataServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkPinataServiceFactory(module, retrofitProvider);
  }

  public static PinataApi provideNetworkPinataService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkPinataService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
