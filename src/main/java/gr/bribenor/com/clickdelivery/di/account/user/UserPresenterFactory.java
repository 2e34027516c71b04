package gr.bribenor.com.clickdelivery.di.account.user;

import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersPresenter;

/**
 * Builds a UserOrdersPresenter from the module and a UserApi provider. The provider is read on
 * every get(), not once at construction.
 */
public final class UserPresenterFactory implements g.b.b<UserOrdersPresenter> {
  private final AccountPresenterModule module;

  private final m.a.a<UserApi> userRepositoryProvider;

  public UserPresenterFactory(
      AccountPresenterModule module, m.a.a<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static UserPresenterFactory create(
      AccountPresenterModule module, m.a.a<UserApi> userRepositoryProvider) {
    return new UserPresenterFactory(module, userRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a UserApi.
   */
  public static UserOrdersPresenter providePresenter(
      AccountPresenterModule instance, UserApi userRepository) {
    UserOrdersPresenter presenter = instance.providePresenter(userRepository);
    g.b.d_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public UserOrdersPresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }
}
