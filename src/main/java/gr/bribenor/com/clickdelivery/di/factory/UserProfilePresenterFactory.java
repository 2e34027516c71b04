/*
 * Supplies UserProfilePresenter instances for injection by passing a UserApi to
 * ProfilePresenterModule. The provider is kept unresolved until get(). get() then forwards the
 * resolved UserApi to the static providePresenter, which calls the module and passes its return
 * through Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfilePresenter;
import javax.inject.Provider;

public final class UserProfilePresenterFactory implements Factory<UserProfilePresenter> {
  private final ProfilePresenterModule module;

  private final Provider<UserApi> userRepositoryProvider;

  public UserProfilePresenterFactory(
    ProfilePresenterModule module, Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Each request resolves UserApi and calls the module again. Repeated instances depend on the
   * bindings, not on this factory.
   */
  @Override
  public UserProfilePresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }

  public static UserProfilePresenterFactory create(
    ProfilePresenterModule module, Provider<UserApi> userRepositoryProvider) {
    return new UserProfilePresenterFactory(module, userRepositoryProvider);
  }

  /**
   * A null module raises a NullPointerException at this call, not at construction.
   */
  public static UserProfilePresenter providePresenter(
    ProfilePresenterModule instance, UserApi userRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(userRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
