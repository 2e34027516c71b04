/*
 * Supplies PayPalAccountsPresenter instances for injection, built by PaymentCardPresenterModule
 * from a PaymentApi. The provider is stored at construction and resolved only when get() runs. The
 * static providePresenter then makes the module call.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsPresenter;
import javax.inject.Provider;

/**
 * The factory type is bound to PayPalAccountsPresenter, so injection sites asking for that type
 * are served here.
 */
public final class PaymentPresenterFactory implements Factory<PayPalAccountsPresenter> {
  private final PaymentCardPresenterModule module;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  public PaymentPresenterFactory(
    PaymentCardPresenterModule module, Provider<PaymentApi> paymentRepositoryProvider) {
    this.module = module;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  /**
   * Resolves PaymentApi once per call and delegates, with no caching between calls.
   */
  @Override
  public PayPalAccountsPresenter get() {
    return providePresenter(module, paymentRepositoryProvider.get());
  }

  public static PaymentPresenterFactory create(
    PaymentCardPresenterModule module, Provider<PaymentApi> paymentRepositoryProvider) {
    return new PaymentPresenterFactory(module, paymentRepositoryProvider);
  }

  public static PayPalAccountsPresenter providePresenter(
    PaymentCardPresenterModule instance, PaymentApi paymentRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(paymentRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
