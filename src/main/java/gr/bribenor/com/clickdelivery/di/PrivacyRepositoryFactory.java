/*
 * Produces the datasource.api PrivacyApi by handing the api.service PrivacyApi and a
 * SchedulerProvider, both resolved from providers, to RepositoryModule.providePrivacyRepository.
 * The static providePrivacyRepository performs the null-checked call and get() routes through it.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi;
import javax.inject.Provider;

public final class PrivacyRepositoryFactory implements Factory<PrivacyApi> {
  private final RepositoryModule module;

  /**
   * Holds the service-layer PrivacyApi, written fully qualified because the simple name already
   * refers to the datasource type produced here.
   */
  private final Provider<gr.bribenor.com.clickdelivery.api.service.PrivacyApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public PrivacyRepositoryFactory(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.PrivacyApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static PrivacyRepositoryFactory create(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.PrivacyApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new PrivacyRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static PrivacyApi providePrivacyRepository(RepositoryModule module,
      gr.bribenor.com.clickdelivery.api.service.PrivacyApi service,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.providePrivacyRepository(service, 
    schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivacyApi get() {
    // Both dependencies are resolved again on each call, the service first and then the scheduler,
    // and no result is kept between calls.
    return providePrivacyRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
