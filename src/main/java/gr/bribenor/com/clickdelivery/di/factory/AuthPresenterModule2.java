/*
 * Supplies an AuthPresenter to a Dagger graph by handing a UserApi to
 * AuthPresenterModule.providePresenter; the UserApi is resolved from a provider at request time.
 * The static providePresenter makes the module call and the null check. get() only resolves the
 * provider and delegates to it, so both paths give the same result.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthPresenter;
import javax.inject.Provider;

public final class AuthPresenterModule2 implements Factory<AuthPresenter> {
  private final AuthPresenterModule module;

  /**
   * Kept unresolved; the UserApi is fetched only inside get(), once per call.
   */
  private final Provider<UserApi> userRepositoryProvider;

  public AuthPresenterModule2(AuthPresenterModule module,
      Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static AuthPresenterModule2 create(AuthPresenterModule module,
      Provider<UserApi> userRepositoryProvider) {
    return new AuthPresenterModule2(module, userRepositoryProvider);
  }

  public static AuthPresenter providePresenter(AuthPresenterModule instance,
      UserApi userRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthPresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }
}
