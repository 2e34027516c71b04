/*
 * Supplies a ShopInfoPresenter from a ShopListPresenterModule by giving its providePresenter a
 * ShopDataSource. The ShopDataSource is either fetched from the held provider in get() or passed
 * straight to the static providePresenter.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoPresenter;
import javax.inject.Provider;

public final class ShopDetailPresenterFactory implements Factory<ShopInfoPresenter> {
  private final ShopListPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  public ShopDetailPresenterFactory(ShopListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
  }

  public static ShopDetailPresenterFactory create(ShopListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    return new ShopDetailPresenterFactory(module, shopUseCaseProvider);
  }

  public static ShopInfoPresenter providePresenter(ShopListPresenterModule module,
      ShopDataSource shopUseCase) {
    // The module's result is wrapped in Preconditions.checkNotNull with the non-@Nullable
    // @Provides message.
    return Preconditions.checkNotNull(module.providePresenter(shopUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopInfoPresenter get() {
    // The ShopDataSource provider is queried again on each call.
    return providePresenter(module, shopUseCaseProvider.get());
  }
}
