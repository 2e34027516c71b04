package gr.bribenor.com.clickdelivery.di.account.user;

import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.ReorderPresenter;

/**
 * Builds a ReorderPresenter from the module and three providers. The providers are read on every
 * get(), not at construction, so each call may receive new instances.
 */
public final class AccountPresenterFactory implements g.b.b<ReorderPresenter> {
  private final OrderPresenterModule module;

  private final m.a.a<ReorderContract> orderUseCaseProvider;

  private final m.a.a<UserApi> userRepositoryProvider;

  private final m.a.a<AddressApi> addressRepositoryProvider;

  public AccountPresenterFactory(
      OrderPresenterModule module,
      m.a.a<ReorderContract> orderUseCaseProvider,
      m.a.a<UserApi> userRepositoryProvider,
      m.a.a<AddressApi> addressRepositoryProvider) {
    this.module = module;
    this.orderUseCaseProvider = orderUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  public static AccountPresenterFactory create(
      OrderPresenterModule module,
      m.a.a<ReorderContract> orderUseCaseProvider,
      m.a.a<UserApi> userRepositoryProvider,
      m.a.a<AddressApi> addressRepositoryProvider) {
    return new AccountPresenterFactory(
        module, orderUseCaseProvider, userRepositoryProvider, addressRepositoryProvider);
  }

  /**
   * Static form for callers that already hold the dependencies and so need no providers. The
   * module decides what is returned.
   */
  public static ReorderPresenter providePresenter(
      OrderPresenterModule instance,
      ReorderContract orderUseCase,
      UserApi userRepository,
      AddressApi addressRepository) {
    ReorderPresenter presenter =
        instance.providePresenter(orderUseCase, userRepository, addressRepository);
    g.b.d_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public ReorderPresenter get() {
    // Arguments must follow the module's providePresenter order: use case, user API, address API.
    return providePresenter(
        module, orderUseCaseProvider.get(), userRepositoryProvider.get(),
        addressRepositoryProvider.get());
  }
}
