/*
 * Supplies an ExploreShopPresenterContract from a ShopPresenterModule, whose providePresenter
 * needs only a ShopDataSource. get() fetches it from the held provider and delegates to the static
 * providePresenter.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopPresenterContract;
import javax.inject.Provider;

public final class ShopPresenterFactory implements Factory<ExploreShopPresenterContract> {
  private final ShopPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  public ShopPresenterFactory(ShopPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
  }

  public static ShopPresenterFactory create(ShopPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    return new ShopPresenterFactory(module, shopUseCaseProvider);
  }

  public static ExploreShopPresenterContract providePresenter(ShopPresenterModule module,
      ShopDataSource shopUseCase) {
    // The result is null-checked via Preconditions.checkNotNull, whose message states that a
    // non-@Nullable @Provides method must not return null.
    return Preconditions.checkNotNull(module.providePresenter(shopUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExploreShopPresenterContract get() {
    // One ShopDataSource is requested from the provider per call; the module stays the one given
    // at construction.
    return providePresenter(module, shopUseCaseProvider.get());
  }
}
