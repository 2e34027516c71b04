/*
 * Prepares an AddressActivity by setting a command invoker taken from an AppComponent and a
 * presenter built from an AddressActivityPresenterModule. Unlike the fragment components, it keeps
 * the AppComponent itself in a field, because the command invoker is looked up on each injection
 * rather than through a provider. The builder requires the AppComponent and defaults the module.
 * Construction creates the wrapped presenter provider once. Each inject call sets the command
 * invoker first and then the presenter.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressActivityPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressActivityPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import javax.inject.Provider;

/**
 * The type Address activity component.
 */
public final class AddressActivityComponent implements AddressActivityInjector {

    /**
     * Kept for the lifetime of the component so injectAddressActivity can ask it for
     * commandInvoker at each injection.
     */
    private final AppComponent applicationComponent;
    /**
     * Assigned in initialize; it is the DoubleCheck wrapper read by each inject call.
     */
    private Provider<AddressPresenter> provideAddressActivityPresenterProvider;

    private AddressActivityComponent(
            AddressActivityPresenterModule addressActivityModule, AppComponent applicationComponent) {

        // initialize the AppComponent field with the given applicationComponent
        this.applicationComponent = applicationComponent;

        // invoke initialize method
        initialize(addressActivityModule, applicationComponent);
    }

    /**
     * Builder address activity component builder.
     *
     * @return the address activity component builder
     */
    public static AddressActivityComponentBuilder builder() {
        return new AddressActivityComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddressActivityPresenterModule addressActivityModule, AppComponent applicationComponent) {

        // The presenter factory gets only the module; this presenter has no AppComponent
        // dependency.
        this.provideAddressActivityPresenterProvider =
                DoubleCheck.provider(AddressActivityPresenterFactory.create(addressActivityModule));
    }

    @Override
    public void inject(AddressActivity addressActivity) {

        injectAddressActivity(addressActivity);
    }

    /**
     * Fetches a new commandInvoker from the AppComponent on each call and passes it through
     * checkNotNull before setting it, then sets the presenter. The returned instance is ignored by
     * inject.
     */
    private AddressActivity injectAddressActivity(AddressActivity instance) {
        BaseMvpActivity_MembersInjector.injectCommandInvoker(instance, Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, provideAddressActivityPresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class AddressActivityComponentBuilder {
        private AddressActivityPresenterModule addressActivityModule;
        private AppComponent applicationComponent;

        private AddressActivityComponentBuilder() {
        }

        /**
         * Address activity module builder.
         *
         * @param addressActivityModule the address activity module
         * @return the builder
         */
        public AddressActivityComponentBuilder addressActivityModule(AddressActivityPresenterModule addressActivityModule) {
            // Optional; build falls back to a new AddressActivityPresenterModule if this is never
            // called.
            this.addressActivityModule = Preconditions.checkNotNull(addressActivityModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public AddressActivityComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Required, and also read later by injection for the command invoker, so build checks
            // it with checkBuilderRequirement.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build address activity injector.
         *
         * @return the address activity injector
         */
        public AddressActivityInjector build() {

            // The module default means callers need to set only the AppComponent.
            if (addressActivityModule == null) {
                this.addressActivityModule = new AddressActivityPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new AddressActivityComponent(addressActivityModule, applicationComponent);
        }
    }
}
