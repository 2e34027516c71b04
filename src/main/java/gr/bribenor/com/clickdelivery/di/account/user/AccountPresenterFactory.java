/*
 * Supplies a ReorderPresenter to Dagger by passing three dependencies, each taken from its own
 * provider, to OrderPresenterModule.providePresenter. The static create only builds the factory.
 * Each get() resolves every provider again and calls the module again. The static providePresenter
 * then rejects a null result before handing the presenter back.
 */
package gr.bribenor.com.clickdelivery.di.account.user;

import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.ReorderPresenter;

public final class AccountPresenterFactory implements dagger.internal.Factory<ReorderPresenter> {
  /**
   * Module instance whose providePresenter method actually builds the presenter; this factory only
   * gathers its arguments.
   */
  private final OrderPresenterModule module;

  private final javax.inject.Provider<ReorderContract> orderUseCaseProvider;

  private final javax.inject.Provider<UserApi> userRepositoryProvider;

  private final javax.inject.Provider<AddressApi> addressRepositoryProvider;

  public AccountPresenterFactory(
      OrderPresenterModule module,
      javax.inject.Provider<ReorderContract> orderUseCaseProvider,
      javax.inject.Provider<UserApi> userRepositoryProvider,
      javax.inject.Provider<AddressApi> addressRepositoryProvider) {
    this.module = module;
    this.orderUseCaseProvider = orderUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  public static AccountPresenterFactory create(
      OrderPresenterModule module,
      javax.inject.Provider<ReorderContract> orderUseCaseProvider,
      javax.inject.Provider<UserApi> userRepositoryProvider,
      javax.inject.Provider<AddressApi> addressRepositoryProvider) {
    return new AccountPresenterFactory(
        module, orderUseCaseProvider, userRepositoryProvider, addressRepositoryProvider);
  }

  /**
   * Static entry point, so generated code can build the presenter from already resolved
   * dependencies without a factory instance.
   */
  public static ReorderPresenter providePresenter(
      OrderPresenterModule instance,
      ReorderContract orderUseCase,
      UserApi userRepository,
      AddressApi addressRepository) {
    ReorderPresenter presenter =
        instance.providePresenter(orderUseCase, userRepository, addressRepository);
    // Throws NullPointerException with this message if the module returns null, so a null
    // presenter fails at injection time instead of later in the UI.
    dagger.internal.Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public ReorderPresenter get() {
    // Providers are queried in argument order on every call, so the factory keeps no presenter
    // between calls.
    return providePresenter(
        module, orderUseCaseProvider.get(), userRepositoryProvider.get(),
        addressRepositoryProvider.get());
  }
}
