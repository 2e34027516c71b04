/*
 * Wraps the api.service ShopApi in the datasource.api ShopApi of the same simple name. It does
 * this by passing the service and a SchedulerProvider, each taken from a provider, to
 * RepositoryModule.provideRestaurantRepository. The static provideRestaurantRepository holds the
 * single null-checked call, and get() uses it.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi;
import javax.inject.Provider;

public final class RestaurantRepositoryFactory implements Factory<ShopApi> {
  private final RepositoryModule module;

  /**
   * Fully qualified, because the imported ShopApi names the datasource type returned by get()
   * rather than this service.
   */
  private final Provider<gr.bribenor.com.clickdelivery.api.service.ShopApi> shopServiceProvider;

  private final Provider<SchedulerProvider> baseSchedulerProvider;

  public RestaurantRepositoryFactory(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.ShopApi> shopServiceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    this.module = module;
    this.shopServiceProvider = shopServiceProvider;
    this.baseSchedulerProvider = baseSchedulerProvider;
  }

  public static RestaurantRepositoryFactory create(RepositoryModule module,
      Provider<gr.bribenor.com.clickdelivery.api.service.ShopApi> shopServiceProvider,
      Provider<SchedulerProvider> baseSchedulerProvider) {
    return new RestaurantRepositoryFactory(module, shopServiceProvider, baseSchedulerProvider);
  }

  public static ShopApi provideRestaurantRepository(RepositoryModule module,
      gr.bribenor.com.clickdelivery.api.service.ShopApi shopService,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideRestaurantRepository(shopService, 
    schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopApi get() {
    // The shop service is resolved before the scheduler provider; each call runs both lookups and
    // a fresh module call.
    return provideRestaurantRepository(module, shopServiceProvider.get(), baseSchedulerProvider.get());
  }
}
