/*
 * Supplies a ShopCategorySelectionPresenter from a LoyaltyCategoryPresenterModule, feeding its
 * providePresenter a ShopDataSource, MiscApi, LoyaltyInteractor and ComponentsHelper. The
 * constructor stores the module and four providers in final fields. get() resolves each provider
 * once per call and passes the instances to the static providePresenter, which adds a null check
 * on the module's result. Callers that already hold the four instances can use the static method
 * and skip the providers.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import app.domain.interactor.LoyaltyInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopCategorySelectionPresenter;
import javax.inject.Provider;

public final class LoyaltyDetailPresenterFactory implements Factory<ShopCategorySelectionPresenter> {
  /**
   * Set once at construction and reused for every presenter this factory builds.
   */
  private final LoyaltyCategoryPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<LoyaltyInteractor> loyaltyUseCaseProvider;

  private final Provider<ComponentsHelper> componentsHelperProvider;

  public LoyaltyDetailPresenterFactory(LoyaltyCategoryPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<LoyaltyInteractor> loyaltyUseCaseProvider, Provider<ComponentsHelper> componentsHelperProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.loyaltyUseCaseProvider = loyaltyUseCaseProvider;
    this.componentsHelperProvider = componentsHelperProvider;
  }

  public static LoyaltyDetailPresenterFactory create(LoyaltyCategoryPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<LoyaltyInteractor> loyaltyUseCaseProvider,
      Provider<ComponentsHelper> componentsHelperProvider) {
    return new LoyaltyDetailPresenterFactory(module, shopUseCaseProvider, miscRepositoryProvider, loyaltyUseCaseProvider, componentsHelperProvider);
  }

  public static ShopCategorySelectionPresenter providePresenter(LoyaltyCategoryPresenterModule module,
      ShopDataSource shopUseCase, MiscApi miscRepository, LoyaltyInteractor loyaltyUseCase, ComponentsHelper componentsHelper) {
    // The module's return value is passed through Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return Preconditions.checkNotNull(module.providePresenter(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShopCategorySelectionPresenter get() {
    // Providers are asked in argument order, left to right; a provider that throws stops the
    // module from being called.
    return providePresenter(module, shopUseCaseProvider.get(), miscRepositoryProvider.get(), loyaltyUseCaseProvider.get(), componentsHelperProvider.get());
  }
}
