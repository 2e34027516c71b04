/*
 * Supplies PasswordChangePresenter instances for injection by passing a UserApi to
 * PasswordChangePresenterModule. The provider is stored at construction and read only inside
 * get(). The static providePresenter does the module call and the Preconditions.checkNotNull wrap.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangePresenter;
import javax.inject.Provider;

public final class PasswordChangePresenterFactory implements Factory<PasswordChangePresenter> {
  private final PasswordChangePresenterModule module;

  private final Provider<UserApi> userRepositoryProvider;

  public PasswordChangePresenterFactory(
    PasswordChangePresenterModule module, Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Every call resolves UserApi and calls the module again. Reuse of the same presenter depends on
   * the binding scope and the module, not on this factory.
   */
  @Override
  public PasswordChangePresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }

  public static PasswordChangePresenterFactory create(
    PasswordChangePresenterModule module, Provider<UserApi> userRepositoryProvider) {
    return new PasswordChangePresenterFactory(module, userRepositoryProvider);
  }

  /**
   * The module is read only here, so a null module raises a NullPointerException at this call.
   */
  public static PasswordChangePresenter providePresenter(
    PasswordChangePresenterModule instance, UserApi userRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(userRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
