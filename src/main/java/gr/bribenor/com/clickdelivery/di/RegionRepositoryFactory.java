/*
 * Builds a CityApi from the api.service RegionApi and a SchedulerProvider through
 * RepositoryModule.provideRegionRepository. Its output type, CityApi, is one of the two inputs
 * consumed by AddressUseCaseFactory. get() resolves both providers and defers to the static,
 * null-checked provideRegionRepository.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.CityApi;
import javax.inject.Provider;

public final class RegionRepositoryFactory implements Factory<CityApi> {
  private final RepositoryModule module;

  private final Provider<gr.bribenor.com.clickdelivery.api.service.RegionApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public RegionRepositoryFactory(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.RegionApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static RegionRepositoryFactory create(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.RegionApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new RegionRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static CityApi provideRegionRepository(RepositoryModule module,
      gr.bribenor.com.clickdelivery.api.service.RegionApi service,
      SchedulerProvider schedulerProvider) {
    // The service argument comes first and the scheduler second; the module method is called with
    // the parameters in that order.
    return Preconditions.checkNotNull(module.provideRegionRepository(service, 
    schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CityApi get() {
    // Both providers are queried on every call, and this class holds no cached CityApi.
    return provideRegionRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
