/*
 * Builds the MiscApi data source by passing a DiscoveryApi and a SchedulerProvider to
 * RepositoryModule.provideMiscRepository. Both come from Providers that the constructor stores and
 * that are read only when get runs. get delegates to the static provideMiscRepository, which wraps
 * the module call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import javax.inject.Provider;

/**
 * The input service type is DiscoveryApi while the product is MiscApi, so the two names do not
 * line up.
 */
public final class MiscRepositoryFactory implements Factory<MiscApi> {
  private final RepositoryModule module;

  private final Provider<DiscoveryApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public MiscRepositoryFactory(RepositoryModule module, Provider<DiscoveryApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static MiscRepositoryFactory create(RepositoryModule module,
      Provider<DiscoveryApi> serviceProvider, Provider<SchedulerProvider> baseSchedulerProvider) {
    return new MiscRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static MiscApi provideMiscRepository(RepositoryModule module, DiscoveryApi serviceApi,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideMiscRepository(serviceApi, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public MiscApi get() {
    // The service goes first and the scheduler second, the same order as the module method's
    // parameters.
    return provideMiscRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
