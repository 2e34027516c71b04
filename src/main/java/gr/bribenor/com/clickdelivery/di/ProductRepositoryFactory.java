/*
 * Supplies a CartRepository by passing the CartApi from serviceProvider to
 * RepositoryModule.provideProductRepository and null-checking what it returns.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.repository2.CartRepository;
import app.data.remote.CartApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ProductRepositoryFactory implements Factory<CartRepository> {
  private final RepositoryModule module;

  private final Provider<CartApi> serviceProvider;

  public ProductRepositoryFactory(RepositoryModule module,
      Provider<CartApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ProductRepositoryFactory create(RepositoryModule module,
      Provider<CartApi> serviceProvider) {
    return new ProductRepositoryFactory(module, serviceProvider);
  }

  public static CartRepository provideProductRepository(RepositoryModule module,
      CartApi service) {
    // Unlike the scheduler-based factories in this package, this one takes only the service; the
    // module receives no SchedulerProvider.
    return Preconditions.checkNotNull(module.provideProductRepository(service), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CartRepository get() {
    // serviceProvider is called on every get(), so each CartRepository is built from whatever
    // CartApi the provider returns at that moment.
    return provideProductRepository(module, serviceProvider.get());
  }
}
