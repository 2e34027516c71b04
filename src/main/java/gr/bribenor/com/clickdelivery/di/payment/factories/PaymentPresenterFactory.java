/*
 * Supplies an AddCardPresenter by taking a PaymentApi from its provider and passing it to the
 * module's providePresenter, through the static providePresenter that get() calls.
 */
package gr.bribenor.com.clickdelivery.di.payment.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardPresenter;
import javax.inject.Provider;

public final class PaymentPresenterFactory implements Factory<AddCardPresenter> {
  private final PaymentPresenterModule module;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  public PaymentPresenterFactory(PaymentPresenterModule module,
      Provider<PaymentApi> paymentRepositoryProvider) {
    this.module = module;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  public static PaymentPresenterFactory create(PaymentPresenterModule module,
      Provider<PaymentApi> paymentRepositoryProvider) {
    return new PaymentPresenterFactory(module, paymentRepositoryProvider);
  }

  public static AddCardPresenter providePresenter(PaymentPresenterModule module,
      PaymentApi paymentRepository) {
    // The module's result goes through Preconditions.checkNotNull, labelled as coming from a
    // non-@Nullable @Provides method.
    return Preconditions.checkNotNull(module.providePresenter(paymentRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddCardPresenter get() {
    // The PaymentApi provider is queried on every get(), and its result is not cached in this
    // class.
    return providePresenter(module, paymentRepositoryProvider.get());
  }
}
