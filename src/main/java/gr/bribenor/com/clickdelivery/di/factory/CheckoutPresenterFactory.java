/*
 * Supplies a CheckoutPresenterView by collecting seven dependencies, six API types plus
 * CartActions, and passing them to CheckoutPresenterModule.providePresenter. Each dependency is
 * held as a provider and resolved only when get() runs, so nothing is fetched at construction.
 * get() and the static providePresenter share one path: get() resolves the providers and hands the
 * values to providePresenter, which calls the module and passes its result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutPresenterView;
import javax.inject.Provider;

public final class CheckoutPresenterFactory implements Factory<CheckoutPresenterView> {
  private final CheckoutPresenterModule module;

  /**
   * All seven provider fields are stored unresolved; a null one causes a NullPointerException only
   * when get() dereferences it, not in the constructor.
   */
  private final Provider<AddressApi> addressRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  private final Provider<OrderApi> orderRepositoryProvider;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<PinataApi> pinataRepositoryProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public CheckoutPresenterFactory(CheckoutPresenterModule module,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<UserApi> userRepositoryProvider,
      Provider<OrderApi> orderRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider,
      Provider<PinataApi> pinataRepositoryProvider,
      Provider<MiscApi> miscRepositoryProvider,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.pinataRepositoryProvider = pinataRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks and no caching.
   */
  public static CheckoutPresenterFactory create(CheckoutPresenterModule module,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<UserApi> userRepositoryProvider,
      Provider<OrderApi> orderRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider,
      Provider<PinataApi> pinataRepositoryProvider,
      Provider<MiscApi> miscRepositoryProvider,
      Provider<CartActions> cartUseCaseProvider) {
    return new CheckoutPresenterFactory(module, addressRepositoryProvider, userRepositoryProvider, orderRepositoryProvider, paymentRepositoryProvider, pinataRepositoryProvider, miscRepositoryProvider, cartUseCaseProvider);
  }

  public static CheckoutPresenterView providePresenter(CheckoutPresenterModule instance,
      AddressApi addressRepository, UserApi userRepository, OrderApi orderRepository,
      PaymentApi paymentRepository, PinataApi pinataRepository, MiscApi miscRepository,
      CartActions cartUseCase) {
    return Preconditions.checkNotNull(instance.providePresenter(addressRepository, userRepository, orderRepository, paymentRepository, pinataRepository, miscRepository, cartUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in field order, address
   * first and cart last. Every call queries all seven again before the module is called, and no
   * instance is cached here.
   */
  @Override
  public CheckoutPresenterView get() {
    return providePresenter(module, addressRepositoryProvider.get(), userRepositoryProvider.get(), orderRepositoryProvider.get(), paymentRepositoryProvider.get(), pinataRepositoryProvider.get(), miscRepositoryProvider.get(), cartUseCaseProvider.get());
  }
}
