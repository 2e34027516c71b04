/*
 * Supplies a CreditCardPresenter by passing a PaymentApi from its provider to
 * PaymentPresenterModule.providePresenter. get() resolves the provider and delegates to the static
 * providePresenter, which calls the module and passes the result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardPresenter;
import javax.inject.Provider;

public final class CreditCardListPresenterFactory implements Factory<CreditCardPresenter> {
  private final PaymentPresenterModule module;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  public CreditCardListPresenterFactory(PaymentPresenterModule module,
      Provider<PaymentApi> paymentRepositoryProvider) {
    this.module = module;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  public static CreditCardListPresenterFactory create(PaymentPresenterModule module,
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new CreditCardListPresenterFactory(module, paymentRepositoryProvider);
  }

  public static CreditCardPresenter providePresenter(PaymentPresenterModule instance,
      PaymentApi paymentRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(paymentRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached: each call asks the provider for a PaymentApi and calls the module again.
   * Whether callers share one presenter is decided by the module and provider, not here.
   */
  @Override
  public CreditCardPresenter get() {
    return providePresenter(module, paymentRepositoryProvider.get());
  }
}
