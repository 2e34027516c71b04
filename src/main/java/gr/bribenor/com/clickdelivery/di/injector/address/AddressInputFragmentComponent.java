/*
 * Connects an AddressInputFragment to an AddressInputPresenter built from an
 * AddressInputPresenterModule and an AddressRepository held by an AppComponent. A caller must pass
 * the AppComponent to the builder and may pass a module; build creates a default module when none
 * was set. The constructor builds the repository provider and then the wrapped presenter provider.
 * inject then takes a presenter from the wrapper and sets it on the fragment through
 * BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressInputPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressInputPresenterModule;
import gr.bribenor.com.clickdelivery.address.input.AddressInputFragment;
import gr.bribenor.com.clickdelivery.address.input.AddressInputPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

/**
 * The type Address input fragment component.
 */
public final class AddressInputFragmentComponent implements AddressInputFragmentInjector {

    /**
     * Only the presenter factory's source of AddressRepository; it stores no repository and asks
     * the AppComponent on each get.
     */
    private Provider<AddressRepository> addressUseCaseProvider;
    /**
     * Created once in initialize and read by every inject call.
     */
    private Provider<AddressInputPresenter> provideAddressInputPresenterProvider;

    /**
     * Not public, so the builder's default module and AppComponent check always run first.
     */
    private AddressInputFragmentComponent(AddressInputPresenterModule addressInputFragmentModule,
            AppComponent applicationComponent) {
        initialize(addressInputFragmentModule, applicationComponent);
    }

    /**
     * Builder address input fragment component builder.
     *
     * @return the address input fragment component builder
     */
    public static AddressInputFragmentComponentBuilder builder() {
        return new AddressInputFragmentComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressInputPresenterModule addressInputFragmentModule,
            AppComponent applicationComponent) {
        // Created ahead of the presenter provider because the factory takes it as an argument.
        this.addressUseCaseProvider = new AddressUseCaseProvider(applicationComponent);

        // Storing the wrapper, not the factory, means every injection through this component uses
        // one provider object.
        this.provideAddressInputPresenterProvider =
                DoubleCheck.provider(AddressInputPresenterFactory.create(addressInputFragmentModule,
                        addressUseCaseProvider));
    }

    @Override
    public void inject(AddressInputFragment addressInputFragment) {

        injectAddressInputFragment(addressInputFragment);
    }

    /**
     * The presenter is obtained at injection time, not at build time; inject does not use the
     * return value.
     */
    private AddressInputFragment injectAddressInputFragment(AddressInputFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideAddressInputPresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class AddressInputFragmentComponentBuilder {
        private AddressInputPresenterModule addressInputFragmentModule;
        private AppComponent applicationComponent;

        private AddressInputFragmentComponentBuilder() {
        }

        /**
         * Address input fragment module builder.
         *
         * @param addressInputFragmentModule the address input fragment module
         * @return the builder
         */
        public AddressInputFragmentComponentBuilder addressInputFragmentModule(AddressInputPresenterModule addressInputFragmentModule) {
            // Optional; build replaces a missing module with a new AddressInputPresenterModule.
            this.addressInputFragmentModule = Preconditions.checkNotNull(addressInputFragmentModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public AddressInputFragmentComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Must be set before build, which checks it with checkBuilderRequirement and has no
            // default.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build address input injector.
         *
         * @return the address input injector
         */
        public AddressInputFragmentInjector build() {
            // Defaulting here keeps the module optional for callers.
            if (addressInputFragmentModule == null) {
                this.addressInputFragmentModule = new AddressInputPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new AddressInputFragmentComponent(addressInputFragmentModule, applicationComponent);
        }
    }

    /**
     * Separate nested copy belonging to this component; it reads addressUseCase from the
     * AppComponent for the factory.
     */
    private static class AddressUseCaseProvider implements Provider<AddressRepository> {
        private final AppComponent applicationComponent;

        AddressUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public AddressRepository get() {
            // Queries addressUseCase again on each get, and checkNotNull is applied to the result
            // with a message, as a non-null result is declared.
            return Preconditions.checkNotNull(
                    applicationComponent.addressUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
