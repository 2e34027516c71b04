/*
 * Supplies UserAccountPresenter instances for injection from a MiscApi, a CategoryLandingContract,
 * a LoyaltyInteractor and a ComponentsHelper. These are handed to AccountUserPresenterModule. The
 * constructor and create only store the module and the four providers. get() resolves all four and
 * delegates to the static providePresenter. That method calls the module and passes its return
 * through Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import app.domain.interactor.LoyaltyInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountPresenter;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import javax.inject.Provider;

public final class UserDetailsPresenterFactory implements Factory<UserAccountPresenter> {
  /**
   * Reused by every get(). A null module is only detected when providePresenter calls into it.
   */
  private final AccountUserPresenterModule module;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<CategoryLandingContract> categoriesUseCaseProvider;

  private final Provider<LoyaltyInteractor> loyaltyUseCaseProvider;

  private final Provider<ComponentsHelper> componentsHelperProvider;

  public UserDetailsPresenterFactory(
    AccountUserPresenterModule module,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<CategoryLandingContract> categoriesUseCaseProvider,
    Provider<LoyaltyInteractor> loyaltyUseCaseProvider,
    Provider<ComponentsHelper> componentsHelperProvider) {
    this.module = module;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.categoriesUseCaseProvider = categoriesUseCaseProvider;
    this.loyaltyUseCaseProvider = loyaltyUseCaseProvider;
    this.componentsHelperProvider = componentsHelperProvider;
  }

  /**
   * The providers are asked in argument order: misc, categories, loyalty, components helper. An
   * exception from one skips the rest and the module call.
   */
  @Override
  public UserAccountPresenter get() {
    return providePresenter(
      module,
      miscRepositoryProvider.get(),
      categoriesUseCaseProvider.get(),
      loyaltyUseCaseProvider.get(),
      componentsHelperProvider.get());
  }

  /**
   * Same result as the constructor. It exists so generated code has a static factory method with
   * the matching five arguments.
   */
  public static UserDetailsPresenterFactory create(
    AccountUserPresenterModule module,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<CategoryLandingContract> categoriesUseCaseProvider,
    Provider<LoyaltyInteractor> loyaltyUseCaseProvider,
    Provider<ComponentsHelper> componentsHelperProvider) {
    return new UserDetailsPresenterFactory(
      module,
      miscRepositoryProvider,
      categoriesUseCaseProvider,
      loyaltyUseCaseProvider,
      componentsHelperProvider);
  }

  /**
   * Dependencies reach the module in this same order. Static so a caller with already resolved
   * instances can build the presenter directly.
   */
  public static UserAccountPresenter providePresenter(
    AccountUserPresenterModule instance,
    MiscApi miscRepository,
    CategoryLandingContract categoriesUseCase,
    LoyaltyInteractor loyaltyUseCase,
    ComponentsHelper componentsHelper) {
    return Preconditions.checkNotNull(
      instance.providePresenter(
        miscRepository, categoriesUseCase, loyaltyUseCase, componentsHelper),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
