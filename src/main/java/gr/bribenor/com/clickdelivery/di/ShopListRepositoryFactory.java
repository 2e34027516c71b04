/*
 * Supplies a ShopListRepository by giving the ShopListApi from serviceProvider to
 * RepositoryModule.provideShopListRepository, with the result null-checked before it is returned.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.repository2.ShopListRepository;
import app.data.remote.ShopListApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ShopListRepositoryFactory implements Factory<ShopListRepository> {
  private final RepositoryModule module;

  private final Provider<ShopListApi> serviceProvider;

  public ShopListRepositoryFactory(RepositoryModule module,
      Provider<ShopListApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ShopListRepositoryFactory create(RepositoryModule module,
      Provider<ShopListApi> serviceProvider) {
    return new ShopListRepositoryFactory(module, serviceProvider);
  }

  public static ShopListRepository provideShopListRepository(RepositoryModule module,
      ShopListApi service) {
    // Only the service is passed in, with no scheduler. Whether any threading is applied depends
    // on the module and the repository.
    return Preconditions.checkNotNull(module.provideShopListRepository(service), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopListRepository get() {
    // Nothing is cached, so repeated get() calls repeat the provider lookup and the module call.
    return provideShopListRepository(module, serviceProvider.get());
  }
}
