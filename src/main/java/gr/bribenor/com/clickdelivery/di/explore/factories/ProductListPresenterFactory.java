/*
 * Supplies a CategoryItemsPresenter to the dependency graph. get() fetches a ShopDataSource and
 * CartActions from their providers and passes them, with the held module, to the static
 * provideProductListPresenter, which returns the module's provideProductListPresenter result.
 */
package gr.bribenor.com.clickdelivery.di.explore.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryItemsPresenter;
import javax.inject.Provider;

public final class ProductListPresenterFactory implements Factory<CategoryItemsPresenter> {
  private final ProductListPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public ProductListPresenterFactory(ProductListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static ProductListPresenterFactory create(ProductListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<CartActions> cartUseCaseProvider) {
    return new ProductListPresenterFactory(module, shopUseCaseProvider, cartUseCaseProvider);
  }

  public static CategoryItemsPresenter provideProductListPresenter(
      ProductListPresenterModule module, ShopDataSource shopUseCase, CartActions cartUseCase) {
    return Preconditions.checkNotNull(module.provideProductListPresenter(shopUseCase, cartUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryItemsPresenter get() {
    // Both providers are asked again on every call, the shop source first, then the cart.
    return provideProductListPresenter(module, shopUseCaseProvider.get(), cartUseCaseProvider.get());
  }
}
