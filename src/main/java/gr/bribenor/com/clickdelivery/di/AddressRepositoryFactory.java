/*
 * Supplies the datasource-layer AddressApi by passing a service-layer AddressApi and a
 * SchedulerProvider, each drawn from its own Provider, to
 * RepositoryModule.provideAddressRepository. The constructor and create only store the module and
 * the two providers. get resolves both providers and delegates to the static
 * provideAddressRepository, which wraps the module call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.api.service.AddressApi;
import javax.inject.Provider;

/**
 * Two different AddressApi types meet here: the imported one from api.service is the input, and
 * the fully qualified one from datasource.api is what the factory produces.
 */
public final class AddressRepositoryFactory implements Factory<gr.bribenor.com.clickdelivery.datasource.api.AddressApi> {
  private final RepositoryModule module;

  private final Provider<AddressApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public AddressRepositoryFactory(RepositoryModule module, Provider<AddressApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static AddressRepositoryFactory create(RepositoryModule module,
      Provider<AddressApi> serviceProvider, Provider<SchedulerProvider> baseSchedulerProvider) {
    return new AddressRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static gr.bribenor.com.clickdelivery.datasource.api.AddressApi provideAddressRepository(
      RepositoryModule module, AddressApi serviceApi, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideAddressRepository(serviceApi, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public gr.bribenor.com.clickdelivery.datasource.api.AddressApi get() {
    // Nothing is cached here, so every get call pulls fresh values from both providers and calls
    // the module again.
    return provideAddressRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
