/*
 * Supplies a MenuPresenterContract from a RestaurantMenuPresenterModule, which receives a ShopApi,
 * ShopDataSource and CartActions. get() resolves the three providers and hands the instances to
 * the static providePresenter, which calls the module and null-checks its result. Callers holding
 * the instances themselves can also use the static method.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.MenuPresenterContract;
import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory<MenuPresenterContract> {
  private final RestaurantMenuPresenterModule module;

  /**
   * Kept as a provider, like the other two dependencies, so nothing is fetched until get() runs.
   */
  private final Provider<ShopApi> shopListRepositoryProvider;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public MenuPresenterFactory(RestaurantMenuPresenterModule module,
      Provider<ShopApi> shopListRepositoryProvider, Provider<ShopDataSource> shopUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.shopListRepositoryProvider = shopListRepositoryProvider;
    this.shopUseCaseProvider = shopUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static MenuPresenterFactory create(RestaurantMenuPresenterModule module,
      Provider<ShopApi> shopListRepositoryProvider, Provider<ShopDataSource> shopUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    return new MenuPresenterFactory(module, shopListRepositoryProvider, shopUseCaseProvider, cartUseCaseProvider);
  }

  public static MenuPresenterContract providePresenter(RestaurantMenuPresenterModule module,
      ShopApi shopListRepository, ShopDataSource shopUseCase, CartActions cartUseCase) {
    // Preconditions.checkNotNull wraps the module call; its message names the non-@Nullable
    // @Provides rule.
    return Preconditions.checkNotNull(module.providePresenter(shopListRepository, shopUseCase, cartUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MenuPresenterContract get() {
    // Three provider calls are made per presenter request: ShopApi first, then ShopDataSource,
    // then CartActions.
    return providePresenter(module, shopListRepositoryProvider.get(), shopUseCaseProvider.get(), cartUseCaseProvider.get());
  }
}
