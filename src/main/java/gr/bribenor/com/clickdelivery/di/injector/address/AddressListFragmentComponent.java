/*
 * Gives an AddressListFragment its AddressListPresenter, produced from an
 * AddressListPresenterModule and an AddressRepository taken from an AppComponent. The builder
 * needs the AppComponent and falls back to a new module. Construction calls initialize, which
 * creates the repository provider first and then the wrapped presenter provider, because the
 * factory takes the former as input. Each inject call takes a presenter from the wrapper and sets
 * it on the fragment through BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressListFragmentPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressListPresenterModule;
import gr.bribenor.com.clickdelivery.addresslist.AddressListFragment;
import gr.bribenor.com.clickdelivery.addresslist.AddressListPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

/**
 * The type Address list fragment component.
 */
public final class AddressListFragmentComponent implements AddressListFragmentInjector {

    /**
     * Set in initialize and passed to the presenter factory; each get goes back to the
     * AppComponent.
     */
    private Provider<AddressRepository> addressUseCaseProvider;
    /**
     * DoubleCheck wrapper kept for the component's lifetime and read by every inject call.
     */
    private Provider<AddressListPresenter> provideAddressListFragmentPresenterProvider;

    /**
     * Private constructor; the builder is the only path in, so the module is non-null and the
     * AppComponent has been checked.
     */
    private AddressListFragmentComponent(AddressListPresenterModule addressListFragmentModule,
            AppComponent applicationComponent) {
        initialize(addressListFragmentModule, applicationComponent);
    }

    /**
     * Builder address list fragment component builder.
     *
     * @return the address list fragment component builder
     */
    public static AddressListFragmentComponentBuilder builder() {
        return new AddressListFragmentComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressListPresenterModule addressListFragmentModule,
            AppComponent applicationComponent) {
        // Created first because the list presenter factory on the next statement depends on it.
        this.addressUseCaseProvider = new AddressUseCaseProvider(applicationComponent);

        // The factory is wrapped once, so all injections through this component share the same
        // wrapper object.
        this.provideAddressListFragmentPresenterProvider = DoubleCheck.provider(AddressListFragmentPresenterFactory.create(addressListFragmentModule,
                addressUseCaseProvider));
    }

    @Override
    public void inject(AddressListFragment addressListFragment) {

        injectAddressListFragment(addressListFragment);
    }

    /**
     * The presenter is requested when injection runs, not when the component is built; the
     * returned fragment is ignored by inject.
     */
    private AddressListFragment injectAddressListFragment(AddressListFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideAddressListFragmentPresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class AddressListFragmentComponentBuilder {
        private AddressListPresenterModule addressListFragmentModule;
        private AppComponent applicationComponent;

        private AddressListFragmentComponentBuilder() {
        }

        /**
         * Address list fragment module builder.
         *
         * @param addressListFragmentModule the address list fragment module
         * @return the builder
         */
        public AddressListFragmentComponentBuilder addressListFragmentModule(AddressListPresenterModule addressListFragmentModule) {
            // Optional; leaving it unset makes build create a default AddressListPresenterModule.
            this.addressListFragmentModule = Preconditions.checkNotNull(addressListFragmentModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public AddressListFragmentComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Required; build has no fallback and checks it with checkBuilderRequirement.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build address list injector.
         *
         * @return the address list injector
         */
        public AddressListFragmentInjector build() {
            // The default module lets callers set only the AppComponent.
            if (addressListFragmentModule == null) {
                this.addressListFragmentModule = new AddressListPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new AddressListFragmentComponent(addressListFragmentModule, applicationComponent);
        }
    }

    /**
     * Private to this component; it adapts the AppComponent's addressUseCase method to Provider
     * for the list presenter factory.
     */
    private static class AddressUseCaseProvider implements Provider<AddressRepository> {
        private final AppComponent applicationComponent;

        AddressUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public AddressRepository get() {
            // Looks up addressUseCase on each get and passes the value to checkNotNull with a
            // message, since the component method is declared non-null.
            return Preconditions.checkNotNull(
                    applicationComponent.addressUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
