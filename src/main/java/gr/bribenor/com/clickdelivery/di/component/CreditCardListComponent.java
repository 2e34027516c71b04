/*
 * Builds and applies the dependency graph for a CreditCardListFragment. A Builder collects a
 * PaymentPresenterModule and an AppComponent, and the private constructor runs initialize to chain
 * a PaymentApi lookup into the presenter factory. inject then sets the resulting
 * CreditCardPresenter on the fragment through the base fragment's members injector. The PaymentApi
 * is read from the AppComponent whenever its wrapper's get is called, while the presenter sits
 * behind a DoubleCheck wrapper created once per component. Callers go through builder(), set
 * applicationComponent and call build() before inject.
 */
package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.PaymentPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.CreditCardListPresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardPresenter;
import javax.inject.Provider;

public final class CreditCardListComponent implements CreditCardListFragmentInjector {
    /**
     * Set only in initialize and passed to the presenter factory; nothing else in this class reads
     * it.
     */
    private Provider<PaymentApi> paymentRepositoryProvider;

    /**
     * Created once in initialize, so every inject call on this component goes through the same
     * DoubleCheck wrapper.
     */
    private Provider<CreditCardPresenter> providePresenterProvider;

    private CreditCardListComponent(PaymentPresenterModule creditCardListModule, AppComponent appComponent) {
        initialize(creditCardListModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final PaymentPresenterModule creditCardListModule, final AppComponent appComponent) {
        // Must be assigned before the factory call below, because create receives the field's
        // current value; if the two statements were swapped it would receive null.
        this.paymentRepositoryProvider = new PaymentRepositoryProvider(appComponent);
        this.providePresenterProvider =
                DoubleCheck.provider(
                        CreditCardListPresenterFactory.create(
                                creditCardListModule, paymentRepositoryProvider));
    }

    @Override
    public void inject(CreditCardListFragment fragment) {
        injectCreditCardListFragment(fragment);
    }

    /**
     * Fills the presenter member from the provider. It returns the same object it was given, and
     * inject ignores that return value.
     */
    private CreditCardListFragment injectCreditCardListFragment(CreditCardListFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(
                instance, this.providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private PaymentPresenterModule creditCardListModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * The module is optional and defaults to a fresh PaymentPresenterModule. The application
         * component is required, and checkBuilderRequirement fails the build without it.
         */
        public CreditCardListFragmentInjector build() {
            if (creditCardListModule == null) {
                this.creditCardListModule = new PaymentPresenterModule();
            }

            checkBuilderRequirement(applicationComponent, AppComponent.class);

            return new CreditCardListComponent(creditCardListModule, applicationComponent);
        }

        /**
         * Optional; if it is never called, build() substitutes a new PaymentPresenterModule.
         */
        public Builder creditCardListModule(PaymentPresenterModule creditCardListModule) {
            this.creditCardListModule = checkNotNull(creditCardListModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Adapts the app component's paymentRepository() method to a Provider. It holds no instance,
     * so each get() asks the app component again and turns a null result into a failure carrying
     * the message below.
     */
    private static class PaymentRepositoryProvider implements Provider<PaymentApi> {
        private final AppComponent applicationComponent;

        PaymentRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PaymentApi get() {
            return checkNotNull(applicationComponent.paymentRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
