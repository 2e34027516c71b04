/*
 * Supplies AddCardFragment with an AddCardPresenter built from the app-level PaymentApi. The
 * builder's build() requires an AppComponent and supplies a default PaymentPresenterModule.
 * initialize() wraps AppComponent.paymentRepository() in an adapter and passes it, with the
 * module, to PaymentPresenterFactory. It then stores the DoubleCheck-wrapped result, which every
 * inject() call reads.
 */
package gr.bribenor.com.clickdelivery.injection.payment;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.payment.factories.PaymentPresenterFactory;
import gr.bribenor.com.clickdelivery.di.payment.factories.PaymentPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardPresenter;
import javax.inject.Provider;

/**
 * The only way to get an instance is builder().build(); callers see it as a PaymentInjector.
 */
public final class PaymentComponentImpl implements PaymentInjector {
    private Provider<PaymentApi> paymentRepositoryProvider;

    private Provider<AddCardPresenter> providePresenterProvider;

    private PaymentComponentImpl(PaymentPresenterModule creditCardModuleParam, AppComponent appComponentParam) {
        initialize(creditCardModuleParam, appComponentParam);
    }

    public static PaymentComponentBuilder builder() {
        return new PaymentComponentBuilder();
    }

    private void initialize(final PaymentPresenterModule creditCardModuleParam, AppComponent appComponentParam) {
        this.paymentRepositoryProvider = new PaymentRepositoryProvider(appComponentParam);
        // paymentRepositoryProvider is assigned on the line above because it is an argument here;
        // reversing the two lines would hand the factory a null provider.
        this.providePresenterProvider = DoubleCheck.provider(PaymentPresenterFactory.create(creditCardModuleParam, this.paymentRepositoryProvider));
    }

    private AddCardFragment injectAddCreditCardFragment(AddCardFragment addCardFragmentParam) {
        // A presenter is fetched from the stored provider on every inject() and set through the
        // shared base-fragment member injector.
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(addCardFragmentParam, this.providePresenterProvider.get());
        return addCardFragmentParam;
    }

    @Override
    public void inject(AddCardFragment addCardFragmentParam) {
        injectAddCreditCardFragment(addCardFragmentParam);
    }

    public static final class PaymentComponentBuilder {
        private AppComponent applicationComponent;

        private PaymentPresenterModule creditCardModule;

        private PaymentComponentBuilder() {
        }

        public PaymentComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * creditCardModule is optional and gets a new default. applicationComponent has no
         * default, so calling build() without applicationComponent(...) fails the builder
         * requirement check.
         */
        public PaymentInjector build() {
            if (this.creditCardModule == null) {
                this.creditCardModule = new PaymentPresenterModule();
            }
            Preconditions.checkBuilderRequirement(this.applicationComponent, AppComponent.class);
            return new PaymentComponentImpl(creditCardModule, applicationComponent);
        }

        /**
         * Replaces the default module. The value is null-checked here, so passing null does not
         * fall back to the default.
         */
        public PaymentComponentBuilder creditCardModule(PaymentPresenterModule creditCardModuleParam) {
            this.creditCardModule = Preconditions.checkNotNull(creditCardModuleParam);
            return this;
        }
    }

    private static class PaymentRepositoryProvider implements Provider<PaymentApi> {
        private final AppComponent applicationComponent;

        PaymentRepositoryProvider(AppComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public PaymentApi get() {
            // The repository is looked up on the AppComponent each time get() is called rather
            // than kept by this adapter. A null return is checked against the non-@Nullable
            // component-method message.
            return Preconditions.checkNotNull(applicationComponent.paymentRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
