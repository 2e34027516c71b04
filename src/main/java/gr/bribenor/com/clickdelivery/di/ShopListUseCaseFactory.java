/*
 * Produces a RestaurantListInteractor by passing a ShopApi and a UserApi to
 * UseCaseModule.provideShopListUseCaseOld. Both arrive as Providers and are resolved in get,
 * ShopApi first and then UserApi. The static provideShopListUseCaseOld wraps the module call in
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor;
import javax.inject.Provider;

public final class ShopListUseCaseFactory implements Factory<RestaurantListInteractor> {
  private final UseCaseModule module;

  /**
   * The field is named for a restaurant repository but typed as ShopApi, and it feeds the shopApi
   * parameter.
   */
  private final Provider<ShopApi> restaurantRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  public ShopListUseCaseFactory(UseCaseModule module,
      Provider<ShopApi> restaurantRepositoryProvider, Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.restaurantRepositoryProvider = restaurantRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ShopListUseCaseFactory create(UseCaseModule module,
      Provider<ShopApi> restaurantRepositoryProvider, Provider<UserApi> userRepositoryProvider) {
    return new ShopListUseCaseFactory(module, restaurantRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Both this method and the module method carry the Old suffix, but the factory class name does
   * not.
   */
  public static RestaurantListInteractor provideShopListUseCaseOld(
      UseCaseModule module, ShopApi shopApi, UserApi userApi) {
    return Preconditions.checkNotNull(module.provideShopListUseCaseOld(shopApi, userApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public RestaurantListInteractor get() {
    return provideShopListUseCaseOld(module, restaurantRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
