/*
 * Supplies HomePresenter instances for injection from five dependencies: AddressApi, UserApi,
 * OrderApi, MiscApi and CategoryLandingContract. They are handed to HomeFragmentPresenterModule.
 * Construction only stores the module and the providers, so no dependency is created until get().
 * get() resolves all five and delegates to the static providePresenter. That method calls the
 * module and routes its return through Preconditions.checkNotNull with the non-@Nullable @Provides
 * message.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomePresenter;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  /**
   * Held for the factory's life and reused by every get(). A null module fails with a
   * NullPointerException inside providePresenter, not at construction.
   */
  private final HomeFragmentPresenterModule module;

  private final Provider<AddressApi> addressRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  private final Provider<OrderApi> orderRepositoryProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  /**
   * Despite the field name, this supplies a CategoryLandingContract and is passed to the module as
   * the last argument.
   */
  private final Provider<CategoryLandingContract> categoriesUseCaseProvider;

  public HomePresenterFactory(
    HomeFragmentPresenterModule module,
    Provider<AddressApi> addressRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<OrderApi> orderRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<CategoryLandingContract> categoriesUseCaseProvider) {
    this.module = module;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.categoriesUseCaseProvider = categoriesUseCaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in order: address,
   * user, order, misc, categories. If one provider throws, the later ones are never asked.
   */
  @Override
  public HomePresenter get() {
    return providePresenter(
      module,
      addressRepositoryProvider.get(),
      userRepositoryProvider.get(),
      orderRepositoryProvider.get(),
      miscRepositoryProvider.get(),
      categoriesUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor. It gives generated component code a static entry point that
   * takes the same six arguments.
   */
  public static HomePresenterFactory create(
    HomeFragmentPresenterModule module,
    Provider<AddressApi> addressRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<OrderApi> orderRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<CategoryLandingContract> categoriesUseCaseProvider) {
    return new HomePresenterFactory(
      module,
      addressRepositoryProvider,
      userRepositoryProvider,
      orderRepositoryProvider,
      miscRepositoryProvider,
      categoriesUseCaseProvider);
  }

  /**
   * The argument order must match the module's providePresenter exactly. Every parameter after the
   * module is an interface type, so this order is what keeps each dependency in its slot.
   */
  public static HomePresenter providePresenter(
    HomeFragmentPresenterModule instance,
    AddressApi addressRepository,
    UserApi userRepository,
    OrderApi orderRepository,
    MiscApi miscRepository,
    CategoryLandingContract categoriesUseCase) {
    return Preconditions.checkNotNull(
      instance.providePresenter(
        addressRepository,
        userRepository,
        orderRepository,
        miscRepository,
        categoriesUseCase),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
