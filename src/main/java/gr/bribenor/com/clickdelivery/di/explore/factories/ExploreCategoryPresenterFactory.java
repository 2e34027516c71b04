/*
 * Supplies a CategoryNavigationPresenter to the dependency graph. get() pulls a ShopDataSource,
 * MiscApi and CartActions from their providers and hands them, with the held module, to the static
 * provideExploreCategoryFragmentPresenter. That static method returns the result of the module's
 * method of the same name. Callers that already hold the three dependencies can also use the
 * static form directly.
 */
package gr.bribenor.com.clickdelivery.di.explore.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.explore.category.CategoryNavigationPresenter;
import javax.inject.Provider;

public final class ExploreCategoryPresenterFactory implements Factory<CategoryNavigationPresenter> {
  /**
   * One module instance serves every get(); the providers stay unresolved until a presenter is
   * requested.
   */
  private final ExploreCategoryPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public ExploreCategoryPresenterFactory(ExploreCategoryPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static ExploreCategoryPresenterFactory create(ExploreCategoryPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<CartActions> cartUseCaseProvider) {
    return new ExploreCategoryPresenterFactory(module, shopUseCaseProvider, miscRepositoryProvider, cartUseCaseProvider);
  }

  public static CategoryNavigationPresenter provideExploreCategoryFragmentPresenter(
      ExploreCategoryPresenterModule module, ShopDataSource shopUseCase, MiscApi miscRepository,
      CartActions cartUseCase) {
    // checkNotNull guards the module's result; its message states that this non-@Nullable
    // @Provides method must not return null.
    return Preconditions.checkNotNull(module.provideExploreCategoryFragmentPresenter(shopUseCase, miscRepository, cartUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryNavigationPresenter get() {
    // The providers are queried on each call, left to right, so whether dependencies are shared
    // across calls is up to them.
    return provideExploreCategoryFragmentPresenter(module, shopUseCaseProvider.get(), miscRepositoryProvider.get(), cartUseCaseProvider.get());
  }
}
