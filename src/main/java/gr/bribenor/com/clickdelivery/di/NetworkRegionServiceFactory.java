/*
 * Supplies RegionApi objects from NetworkModule.provideNetworkRegionService, given a Retrofit.
 * get() obtains that Retrofit from retrofitProvider at call time, and the static
 * provideNetworkRegionService accepts one from the caller. Both pass the module's result to
 * Preconditions.checkNotNull with the @Provides message before returning it.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.RegionApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkRegionServiceFactory implements Factory<RegionApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkRegionServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegionApi get() {
    return Preconditions.checkNotNull(module.provideNetworkRegionService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkRegionServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // Stores the two arguments as given, so no Retrofit is requested until get() runs.
    return new NetworkRegionServiceFactory(module, retrofitProvider);
  }

  public static RegionApi provideNetworkRegionService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkRegionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
