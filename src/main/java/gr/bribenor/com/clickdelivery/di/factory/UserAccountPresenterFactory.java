/*
 * Supplies UserAccountContract instances for injection from AccountPresenterModule alone. There
 * are no providers to resolve, so get() goes straight to the module through the static
 * providePresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountContract;

public final class UserAccountPresenterFactory implements Factory<UserAccountContract> {
  private final AccountPresenterModule module;

  public UserAccountPresenterFactory(AccountPresenterModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request, and this factory keeps nothing between calls.
   */
  @Override
  public UserAccountContract get() {
    return providePresenter(module);
  }

  public static UserAccountPresenterFactory create(AccountPresenterModule module) {
    return new UserAccountPresenterFactory(module);
  }

  /**
   * The module's result is wrapped in Preconditions.checkNotNull before it is returned.
   */
  public static UserAccountContract providePresenter(AccountPresenterModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
