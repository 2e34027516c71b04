/*
 * Supplies a PrivacyPresenter by handing a PrivacyApi, resolved from its provider on each get(),
 * to PrivacyPresenterModule.providePresenter. The same PrivacyApi type also feeds
 * HomeActivityPresenterFactory, but each factory resolves its own provider on its own.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi;
import gr.bribenor.com.clickdelivery.privacy.PrivacyPresenter;
import javax.inject.Provider;

public final class PrivacyPresenterFactory implements Factory<PrivacyPresenter> {
  private final PrivacyPresenterModule module;

  private final Provider<PrivacyApi> privacyRepositoryProvider;

  public PrivacyPresenterFactory(PrivacyPresenterModule module,
      Provider<PrivacyApi> privacyRepositoryProvider) {
    this.module = module;
    this.privacyRepositoryProvider = privacyRepositoryProvider;
  }

  public static PrivacyPresenterFactory create(PrivacyPresenterModule module,
      Provider<PrivacyApi> privacyRepositoryProvider) {
    return new PrivacyPresenterFactory(module, privacyRepositoryProvider);
  }

  public static PrivacyPresenter providePresenter(PrivacyPresenterModule instance,
      PrivacyApi privacyRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(privacyRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching: every call resolves the provider and calls the module again before the non-null
   * check in providePresenter.
   */
  @Override
  public PrivacyPresenter get() {
    return providePresenter(module, privacyRepositoryProvider.get());
  }
}
