/*
 * Supplies PhoneVerificationPresenter instances for injection by passing a UserApi to
 * LoginFormPresenterModule. The provider is stored at construction and resolved only inside get().
 * The static providePresenter then calls the module and passes its result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.phoneverification.PhoneVerificationPresenter;
import javax.inject.Provider;

public final class UserPresenterFactory implements Factory<PhoneVerificationPresenter> {
  private final LoginFormPresenterModule module;

  private final Provider<UserApi> userRepositoryProvider;

  public UserPresenterFactory(
    LoginFormPresenterModule module, Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Resolves UserApi freshly for each request and caches no presenter.
   */
  @Override
  public PhoneVerificationPresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }

  public static UserPresenterFactory create(
    LoginFormPresenterModule module, Provider<UserApi> userRepositoryProvider) {
    return new UserPresenterFactory(module, userRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a UserApi.
   */
  public static PhoneVerificationPresenter providePresenter(
    LoginFormPresenterModule instance, UserApi userRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(userRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
