/*
 * Creates the injector that supplies a PayPalAccountsFragment with its PayPalAccountsPresenter.
 * Builder gathers a PaymentCardPresenterModule, which is optional and defaulted, plus a mandatory
 * AppComponent. Construction wires a PaymentApi provider reading from the AppComponent into
 * PaymentPresenterFactory, wrapped in DoubleCheck. inject then takes the single presenter and sets
 * it on the fragment via BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.PaymentCardPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.PaymentPresenterFactory;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsPresenter;
import javax.inject.Provider;

public final class DaggerPayPalListComponent implements PayPalAccountsFragmentInjector {
  /**
   * Thanks to DoubleCheck, one presenter is created per component and reused by every inject call
   * on it.
   */
  private Provider<PayPalAccountsPresenter> providePresenterProvider;

  private Provider<PaymentApi> paymentRepositoryProvider;

  private DaggerPayPalListComponent(
      PaymentCardPresenterModule payPalListModuleParam,
      AppComponent applicationComponentParam) {

    initialize(payPalListModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final PaymentCardPresenterModule payPalListModuleParam,
      final AppComponent applicationComponentParam) {
    // Assigned before the presenter provider because PaymentPresenterFactory.create takes it as an
    // argument.
    this.paymentRepositoryProvider = new PaymentRepositoryProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            PaymentPresenterFactory.create(payPalListModuleParam, paymentRepositoryProvider));
  }

  @Override
  public void inject(PayPalAccountsFragment payPalAccountsFragment) {
    injectPayPalListFragment(payPalAccountsFragment);
  }

  private PayPalAccountsFragment injectPayPalListFragment(PayPalAccountsFragment instance) {
    // The first get call builds the presenter. Later calls on this component return that same
    // instance.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PaymentCardPresenterModule payPalListModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public Builder payPalListModule(PaymentCardPresenterModule paymentCardPresenterModule) {
      Preconditions.checkNotNull(paymentCardPresenterModule);
      this.payPalListModule = paymentCardPresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * If payPalListModule was never called, a fresh PaymentCardPresenterModule is used. If
     * applicationComponent was never called, checkBuilderRequirement aborts the build.
     */
    public PayPalAccountsFragmentInjector build() {
      if (payPalListModule == null) {
        this.payPalListModule = new PaymentCardPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerPayPalListComponent(payPalListModule, applicationComponent);
    }
  }

  private static class PaymentRepositoryProvider implements Provider<PaymentApi> {
    private final AppComponent applicationComponent;

    PaymentRepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PaymentApi get() {
      // Not cached here: every get call goes back to AppComponent.paymentRepository, and a null
      // answer throws with the message below.
      PaymentApi provided = applicationComponent.paymentRepository();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
