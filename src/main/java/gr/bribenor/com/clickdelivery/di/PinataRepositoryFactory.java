/*
 * Turns the api.service PinataApi into the datasource.api PinataApi returned by get(). The service
 * and a SchedulerProvider come from two providers, and RepositoryModule.providePinataRepository
 * combines them. Because both types share the simple name PinataApi, the service type is always
 * written fully qualified here.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import javax.inject.Provider;

public final class PinataRepositoryFactory implements Factory<PinataApi> {
  private final RepositoryModule module;

  /**
   * Fully qualified because the imported PinataApi is the datasource type that this factory
   * returns, not the service it consumes.
   */
  private final Provider<gr.bribenor.com.clickdelivery.api.service.PinataApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public PinataRepositoryFactory(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.PinataApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static PinataRepositoryFactory create(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.PinataApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new PinataRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static PinataApi providePinataRepository(RepositoryModule module,
      gr.bribenor.com.clickdelivery.api.service.PinataApi service,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.providePinataRepository(service, 
    schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PinataApi get() {
    // The service is fetched before the scheduler provider, and each call repeats both lookups and
    // the module call.
    return providePinataRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
