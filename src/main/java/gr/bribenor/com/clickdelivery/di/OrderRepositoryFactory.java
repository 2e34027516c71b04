/*
 * Supplies the datasource-layer OrderApi by passing a service-layer OrderApi and a
 * SchedulerProvider to RepositoryModule.provideOrderRepository. The constructor and create only
 * keep the module and the two Providers. get resolves them and delegates to the static
 * provideOrderRepository, which wraps the module call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.api.service.OrderApi;
import javax.inject.Provider;

/**
 * The imported OrderApi from api.service is the input, and the fully qualified OrderApi from
 * datasource.api is what the factory produces.
 */
public final class OrderRepositoryFactory implements Factory<gr.bribenor.com.clickdelivery.datasource.api.OrderApi> {
  private final RepositoryModule module;

  private final Provider<OrderApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public OrderRepositoryFactory(RepositoryModule module, Provider<OrderApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static OrderRepositoryFactory create(RepositoryModule module,
      Provider<OrderApi> serviceProvider, Provider<SchedulerProvider> baseSchedulerProvider) {
    return new OrderRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  public static gr.bribenor.com.clickdelivery.datasource.api.OrderApi provideOrderRepository(
      RepositoryModule module, OrderApi serviceApi, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideOrderRepository(serviceApi, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public gr.bribenor.com.clickdelivery.datasource.api.OrderApi get() {
    // Every call resolves both providers and calls the module again.
    return provideOrderRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
