/*
 * Supplies a ShopListPresenter by handing a RestaurantListInteractor from its provider to
 * ShopListPresenterModule.providePresenter. The provider stays unresolved until get(), which
 * fetches the interactor and delegates to the static providePresenter for the module call and null
 * check.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.ShopListPresenter;
import javax.inject.Provider;

public final class QuickFilterListPresenterFactory implements Factory<ShopListPresenter> {
  private final ShopListPresenterModule module;

  private final Provider<RestaurantListInteractor> shopListUseCaseProvider;

  public QuickFilterListPresenterFactory(ShopListPresenterModule module,
      Provider<RestaurantListInteractor> shopListUseCaseProvider) {
    this.module = module;
    this.shopListUseCaseProvider = shopListUseCaseProvider;
  }

  public static QuickFilterListPresenterFactory create(ShopListPresenterModule module,
      Provider<RestaurantListInteractor> shopListUseCaseProvider) {
    return new QuickFilterListPresenterFactory(module, shopListUseCaseProvider);
  }

  public static ShopListPresenter providePresenter(ShopListPresenterModule instance,
      RestaurantListInteractor shopListUseCase) {
    return Preconditions.checkNotNull(instance.providePresenter(shopListUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call fetches a fresh value from the provider and calls the module again. This factory
   * keeps no instance, so whether a presenter is shared depends on the module and provider.
   */
  @Override
  public ShopListPresenter get() {
    return providePresenter(module, shopListUseCaseProvider.get());
  }
}
