/*
 * Supplies a HomePresenter by passing a PrivacyApi from its provider to
 * HomePresenterModule.providePresenter. get() resolves the provider when called and delegates to
 * the static providePresenter, which makes the module call and passes its result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomePresenter;
import javax.inject.Provider;

public final class HomeActivityPresenterFactory implements Factory<HomePresenter> {
  private final HomePresenterModule module;

  private final Provider<PrivacyApi> privacyRepositoryProvider;

  /**
   * Stores the module and provider without resolving or checking them; a null provider shows up as
   * a NullPointerException only when get() runs.
   */
  public HomeActivityPresenterFactory(HomePresenterModule module,
      Provider<PrivacyApi> privacyRepositoryProvider) {
    this.module = module;
    this.privacyRepositoryProvider = privacyRepositoryProvider;
  }

  public static HomeActivityPresenterFactory create(HomePresenterModule module,
      Provider<PrivacyApi> privacyRepositoryProvider) {
    return new HomeActivityPresenterFactory(module, privacyRepositoryProvider);
  }

  public static HomePresenter providePresenter(HomePresenterModule instance,
      PrivacyApi privacyRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(privacyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomePresenter get() {
    return providePresenter(module, privacyRepositoryProvider.get());
  }
}
