/*
 * Produces the datasource.api UserApi from the api.service UserApi and a SchedulerProvider, both
 * drawn from providers, through RepositoryModule.provideUserRepository. Both get() and the static
 * provideUserRepository end in the same null-checked call.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserApi> {
  private final RepositoryModule module;

  /**
   * Holds the service-layer UserApi, written fully qualified because the imported UserApi is the
   * datasource type this factory produces.
   */
  private final Provider<gr.bribenor.com.clickdelivery.api.service.UserApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public UserRepositoryFactory(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.UserApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static UserRepositoryFactory create(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.UserApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new UserRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static UserApi provideUserRepository(RepositoryModule module,
      gr.bribenor.com.clickdelivery.api.service.UserApi service,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideUserRepository(service, 
    schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserApi get() {
    // The service is fetched before the scheduler provider on each call, and no UserApi is kept
    // between calls.
    return provideUserRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
