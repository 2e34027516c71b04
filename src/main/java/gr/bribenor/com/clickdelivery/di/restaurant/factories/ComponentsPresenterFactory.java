/*
 * Supplies a ShopAnyViewPresenter from a LoyaltyPresenterModule, whose providePresenter takes a
 * ShopDataSource, MiscApi, LoyaltyInteractor and ComponentsHelper. The four providers are held
 * unresolved. get() fetches one instance from each and routes them through the static
 * providePresenter, which callers with the instances already in hand can call directly. The module
 * is fixed at construction and reused by every get().
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import app.domain.interactor.LoyaltyInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter;
import javax.inject.Provider;

public final class ComponentsPresenterFactory implements Factory<ShopAnyViewPresenter> {
  private final LoyaltyPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<LoyaltyInteractor> loyaltyUseCaseProvider;

  private final Provider<ComponentsHelper> componentsHelperProvider;

  public ComponentsPresenterFactory(LoyaltyPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<LoyaltyInteractor> loyaltyUseCaseProvider,
      Provider<ComponentsHelper> componentsHelperProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.loyaltyUseCaseProvider = loyaltyUseCaseProvider;
    this.componentsHelperProvider = componentsHelperProvider;
  }

  public static ComponentsPresenterFactory create(LoyaltyPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<LoyaltyInteractor> loyaltyUseCaseProvider, Provider<ComponentsHelper> componentsHelperProvider) {
    return new ComponentsPresenterFactory(module, shopUseCaseProvider, miscRepositoryProvider, loyaltyUseCaseProvider, componentsHelperProvider);
  }

  public static ShopAnyViewPresenter providePresenter(LoyaltyPresenterModule module,
      ShopDataSource shopUseCase, MiscApi miscRepository, LoyaltyInteractor loyaltyUseCase, ComponentsHelper componentsHelper) {
    // Arguments reach the module in the order shop source, misc API, loyalty interactor,
    // components helper; the result passes through Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return Preconditions.checkNotNull(module.providePresenter(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopAnyViewPresenter get() {
    // Each get() fetches all four dependencies afresh before building, so a provider that throws
    // prevents the module from being called.
    return providePresenter(module, shopUseCaseProvider.get(), miscRepositoryProvider.get(), loyaltyUseCaseProvider.get(), componentsHelperProvider.get());
  }
}
