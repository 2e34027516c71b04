/*
 * Supplies an AddressDetailsFragment with its AddressFormPresenter. The presenter is produced by a
 * factory that combines an AddressDetailsPresenterModule with an AddressRepository read from an
 * AppComponent. Use of the class goes builder, then build, then inject. The builder requires the
 * AppComponent and substitutes a default module. Construction creates the repository provider,
 * then the wrapped presenter provider, and both stay in fields. Each inject call reads a presenter
 * from the wrapper and sets it through BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressDetailsPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressDetailsPresenterModule;
import gr.bribenor.com.clickdelivery.addressdetails.AddressDetailsFragment;
import gr.bribenor.com.clickdelivery.addressdetails.AddressFormPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

/**
 * The type Address details fragment component.
 */
public final class AddressDetailsFragmentComponent implements AddressDetailsFragmentInjector {

    /**
     * Set once in initialize; it feeds the presenter factory and goes back to the AppComponent's
     * addressUseCase on each get.
     */
    private Provider<AddressRepository> addressUseCaseProvider;
    /**
     * DoubleCheck wrapper around the details presenter factory, kept for the component's lifetime.
     */
    private Provider<AddressFormPresenter> provideAddressDetailsPresenterProvider;

    /**
     * Private, so only build can create it, after defaulting the module and checking the
     * AppComponent.
     */
    private AddressDetailsFragmentComponent(AddressDetailsPresenterModule addressDetailsFragmentModule,
            AppComponent applicationComponent) {
        initialize(addressDetailsFragmentModule, applicationComponent);
    }

    /**
     * Builder address details fragment component builder.
     *
     * @return the address details fragment component builder
     */
    public static AddressDetailsFragmentComponentBuilder builder() {
        return new AddressDetailsFragmentComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressDetailsPresenterModule addressDetailsFragmentModule,
            AppComponent applicationComponent) {
        // Must be assigned before the factory call below, which takes this provider as its
        // repository source.
        this.addressUseCaseProvider = new AddressUseCaseProvider(applicationComponent);

        // The factory is wrapped once here, so all inject calls on this component go through the
        // same wrapper object.
        this.provideAddressDetailsPresenterProvider =
                DoubleCheck.provider(AddressDetailsPresenterFactory.create(addressDetailsFragmentModule,
                        addressUseCaseProvider));
    }

    @Override
    public void inject(AddressDetailsFragment addressDetailsFragment) {

        injectAddressDetailsFragment(addressDetailsFragment);
    }

    /**
     * The presenter is requested only when injection happens. The returned instance serves
     * chaining and is discarded by inject.
     */
    private AddressDetailsFragment injectAddressDetailsFragment(AddressDetailsFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideAddressDetailsPresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class AddressDetailsFragmentComponentBuilder {
        private AddressDetailsPresenterModule addressDetailsFragmentModule;
        private AppComponent applicationComponent;

        private AddressDetailsFragmentComponentBuilder() {
        }

        /**
         * Address details fragment module builder.
         *
         * @param addressDetailsFragmentModule the address details fragment module
         * @return the builder
         */
        public AddressDetailsFragmentComponentBuilder addressDetailsFragmentModule(AddressDetailsPresenterModule addressDetailsFragmentModule) {
            // Optional; when it is not set, build substitutes a new AddressDetailsPresenterModule.
            this.addressDetailsFragmentModule = Preconditions.checkNotNull(addressDetailsFragmentModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public AddressDetailsFragmentComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Required input with no fallback; build passes it to checkBuilderRequirement.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build address details injector.
         *
         * @return the address details injector
         */
        public AddressDetailsFragmentInjector build() {
            // A default module lets callers configure only the AppComponent.
            if (addressDetailsFragmentModule == null) {
                this.addressDetailsFragmentModule = new AddressDetailsPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new AddressDetailsFragmentComponent(addressDetailsFragmentModule, applicationComponent);
        }
    }

    /**
     * A private nested class of this component. The same-named providers in the input and list
     * components are separate types.
     */
    private static class AddressUseCaseProvider implements Provider<AddressRepository> {
        private final AppComponent applicationComponent;

        AddressUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public AddressRepository get() {
            // Calls addressUseCase on every get and passes the result to checkNotNull with a
            // message, because the method is declared to return non-null.
            return Preconditions.checkNotNull(
                    applicationComponent.addressUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
