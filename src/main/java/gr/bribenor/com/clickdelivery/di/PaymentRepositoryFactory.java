/*
 * Provides the PaymentApi data source by passing a PaymentMethodApi and a SchedulerProvider to
 * RepositoryModule.providePaymentRepository. The two inputs are held as Providers and resolved
 * only inside get. get hands them to the static providePaymentRepository, which wraps the module
 * call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import javax.inject.Provider;

public final class PaymentRepositoryFactory implements Factory<PaymentApi> {
  private final RepositoryModule module;

  private final Provider<PaymentMethodApi> serviceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public PaymentRepositoryFactory(RepositoryModule module,
      Provider<PaymentMethodApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static PaymentRepositoryFactory create(RepositoryModule module,
      Provider<PaymentMethodApi> serviceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new PaymentRepositoryFactory(module, serviceProvider, baseSchedulerProvider);
  }

  /**
   * A caller that already holds a PaymentMethodApi and a SchedulerProvider can call this method
   * directly, without the Provider layer.
   */
  public static PaymentApi providePaymentRepository(RepositoryModule module,
      PaymentMethodApi serviceApi, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.providePaymentRepository(serviceApi, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PaymentApi get() {
    // Nothing is cached, so each get resolves both inputs again.
    return providePaymentRepository(module, serviceProvider.get(), baseSchedulerProvider.get());
  }
}
