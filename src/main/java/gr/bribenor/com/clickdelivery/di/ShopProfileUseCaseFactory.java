/*
 * Assembles a ShopDataSource from four inputs (a CartActions, a PinataSource, a ShopApi and a
 * UserApi) by passing them to UseCaseModule.provideShopProfileUseCase. The constructor stores each
 * input as its own Provider, and each is resolved only when get runs. get resolves them in the
 * order cart, pinata, shop, user and hands them to the static provideShopProfileUseCase, which
 * wraps the module call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.pinata.PinataSource;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import javax.inject.Provider;

public final class ShopProfileUseCaseFactory implements Factory<ShopDataSource> {
  private final UseCaseModule module;

  private final Provider<CartActions> cartUseCaseProvider;

  private final Provider<PinataSource> pinataUseCaseProvider;

  /**
   * The field is named for a shop list repository, but it fills the shopApi parameter.
   */
  private final Provider<ShopApi> shopListRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  /**
   * The parameter order is cart, pinata, shop, user, the same as in create and
   * provideShopProfileUseCase. Each parameter has its own type, so passing them in the wrong order
   * fails to compile.
   */
  public ShopProfileUseCaseFactory(UseCaseModule module,
      Provider<CartActions> cartUseCaseProvider, Provider<PinataSource> pinataUseCaseProvider,
      Provider<ShopApi> shopListRepositoryProvider, Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.pinataUseCaseProvider = pinataUseCaseProvider;
    this.shopListRepositoryProvider = shopListRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ShopProfileUseCaseFactory create(UseCaseModule module,
      Provider<CartActions> cartUseCaseProvider, Provider<PinataSource> pinataUseCaseProvider,
      Provider<ShopApi> shopListRepositoryProvider, Provider<UserApi> userRepositoryProvider) {
    return new ShopProfileUseCaseFactory(module, cartUseCaseProvider, pinataUseCaseProvider, shopListRepositoryProvider, userRepositoryProvider);
  }

  public static ShopDataSource provideShopProfileUseCase(
      UseCaseModule module, CartActions cartUseCase, PinataSource pinataUseCase,
      ShopApi shopApi, UserApi userApi) {
    return Preconditions.checkNotNull(module.provideShopProfileUseCase(cartUseCase, pinataUseCase, shopApi, userApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ShopDataSource get() {
    // Every call resolves all four providers and calls the module again, so this factory reuses
    // nothing between calls.
    return provideShopProfileUseCase(module, cartUseCaseProvider.get(), pinataUseCaseProvider.get(), shopListRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
