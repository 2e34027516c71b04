/*
 * Supplies a UserOrdersPresenter to Dagger by calling AccountPresenterModule.providePresenter with
 * a UserApi resolved from its provider on each get(), and fails fast if the module returns null.
 */
package gr.bribenor.com.clickdelivery.di.account.user;

import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersPresenter;

public final class UserPresenterFactory implements dagger.internal.Factory<UserOrdersPresenter> {
  private final AccountPresenterModule module;

  private final javax.inject.Provider<UserApi> userRepositoryProvider;

  public UserPresenterFactory(
      AccountPresenterModule module, javax.inject.Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static UserPresenterFactory create(
      AccountPresenterModule module, javax.inject.Provider<UserApi> userRepositoryProvider) {
    return new UserPresenterFactory(module, userRepositoryProvider);
  }

  /**
   * Static form of get(), usable when the UserApi is already resolved.
   */
  public static UserOrdersPresenter providePresenter(
      AccountPresenterModule instance, UserApi userRepository) {
    UserOrdersPresenter presenter = instance.providePresenter(userRepository);
    // A null presenter from the module raises NullPointerException here with this message.
    dagger.internal.Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public UserOrdersPresenter get() {
    // The provider is resolved on every call, so the factory does not cache the presenter.
    return providePresenter(module, userRepositoryProvider.get());
  }
}
