package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.di.application.ApplicationComponent;
import gr.bribenor.com.clickdelivery.di.module.ui.CreditCardListModule;
import gr.bribenor.com.clickdelivery.di.factory.CreditCardListPresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardPresenter;
import javax.inject.Provider;

/**
 * Wires a CreditCardListFragment to its presenter. Instances come only from Builder, since the
 * constructor is private.
 */
public final class CreditCardListComponent implements CreditCardListInjector {
    private Provider<PaymentApi> paymentRepositoryProvider;

    private Provider<CreditCardPresenter> providePresenterProvider;

    private CreditCardListComponent(CreditCardListModule creditCardListModule, ApplicationComponent appComponent) {
        initialize(creditCardListModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final CreditCardListModule creditCardListModule, final ApplicationComponent appComponent) {
        // The wrapper only holds the app component. paymentRepository() is not called here but on
        // each get(), so a null repository surfaces when a presenter is requested, not at build().
        this.paymentRepositoryProvider = new PaymentRepositoryProvider(appComponent);
        // The factory receives paymentRepositoryProvider, so that field must be assigned first.
        // Each component owns its own DoubleCheck wrapper, so whatever it keeps never spans two
        // components.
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
     * Only the base presenter is set; inject ignores the returned instance.
     */
    private CreditCardListFragment injectCreditCardListFragment(CreditCardListFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(
                instance, this.providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private CreditCardListModule creditCardListModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * The module is optional and defaults to a fresh CreditCardListModule. The application
         * component is required, and checkBuilderRequirement fails the build without it.
         */
        public CreditCardListInjector build() {
            if (creditCardListModule == null) {
                this.creditCardListModule = new CreditCardListModule();
            }

            checkBuilderRequirement(applicationComponent, ApplicationComponent.class);

            return new CreditCardListComponent(creditCardListModule, applicationComponent);
        }

        /**
         * A null module throws here instead of falling back to the default.
         */
        public Builder creditCardListModule(CreditCardListModule creditCardListModule) {
            this.creditCardListModule = checkNotNull(creditCardListModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class PaymentRepositoryProvider implements Provider<PaymentApi> {
        private final ApplicationComponent applicationComponent;

        PaymentRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PaymentApi get() {
            // Turns a null repository into an exception with this message rather than handing null
            // on to the presenter factory.
            return checkNotNull(applicationComponent.paymentRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
