/*
 * Wires a UserPrivacyDataFragment to its presenter, which is built from a PrivacyApi exposed by an
 * AppComponent. The builder requires the AppComponent, fills in a default PrivacyPresenterModule
 * when none is given, and creates the component. The constructor sets up the repository provider
 * and then the wrapped presenter provider. Each inject call pulls a presenter from that wrapper
 * and sets it on the fragment through BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.PrivacyPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.PrivacyPresenterModule;
import gr.bribenor.com.clickdelivery.privacy.PrivacyPresenter;
import gr.bribenor.com.clickdelivery.privacy.UserPrivacyDataFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

/**
 * The type Privacy component.
 */
public final class PrivacyComponent implements UserPrivacyDataFragmentInjector {

    /**
     * Assigned once in initialize; it is only the factory's source of PrivacyApi and queries the
     * AppComponent on each get.
     */
    private Provider<PrivacyApi> privacyRepositoryProvider;
    /**
     * The DoubleCheck wrapper created once and consulted by every inject call.
     */
    private Provider<PrivacyPresenter> providePresenterProvider;

    /**
     * Private, so every instance passes through the builder's default module and AppComponent
     * check.
     */
    private PrivacyComponent(PrivacyPresenterModule privacyModule, AppComponent applicationComponent) {
        initialize(privacyModule, applicationComponent);
    }

    /**
     * Builder privacy component builder.
     *
     * @return the privacy component builder
     */
    public static PrivacyComponentBuilder builder() {
        return new PrivacyComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PrivacyPresenterModule privacyModule, AppComponent applicationComponent) {

        // Built before the presenter provider because the factory takes it as input.
        this.privacyRepositoryProvider = new PrivacyRepositoryProvider(applicationComponent);

        // Stored as a single wrapper for this component's lifetime, so repeated injections use the
        // same provider object.
        this.providePresenterProvider = DoubleCheck.provider(PrivacyPresenterFactory.create(privacyModule, privacyRepositoryProvider));
    }

    @Override
    public void inject(UserPrivacyDataFragment privacyDataFragment) {
        injectUserPrivacyDataFragment(privacyDataFragment);
    }

    /**
     * The presenter is fetched when injection happens; inject ignores the returned fragment.
     */
    private UserPrivacyDataFragment injectUserPrivacyDataFragment(UserPrivacyDataFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class PrivacyComponentBuilder {
        private PrivacyPresenterModule privacyModule;
        private AppComponent applicationComponent;

        private PrivacyComponentBuilder() {
        }

        /**
         * Privacy module builder.
         *
         * @param privacyModule the privacy module
         * @return the builder
         */
        public PrivacyComponentBuilder privacyModule(PrivacyPresenterModule privacyModule) {
            // Optional override of the module; build creates a new PrivacyPresenterModule when
            // this is skipped.
            this.privacyModule = Preconditions.checkNotNull(privacyModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public PrivacyComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // The one required input: it is checked by checkBuilderRequirement and has no default.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build privacy component.
         *
         * @return the privacy component
         */
        public UserPrivacyDataFragmentInjector build() {
            // Default module so callers only have to supply the AppComponent.
            if (privacyModule == null) {
                this.privacyModule = new PrivacyPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new PrivacyComponent(privacyModule, applicationComponent);
        }
    }

    /**
     * Turns the AppComponent's privacyRepository method into a Provider for the presenter factory.
     */
    private static class PrivacyRepositoryProvider implements Provider<PrivacyApi> {
        private final AppComponent applicationComponent;

        PrivacyRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public PrivacyApi get() {
            // Repeats the privacyRepository lookup on each get and passes the result to
            // checkNotNull with a message, since a non-null result is declared.
            return Preconditions.checkNotNull(
                    applicationComponent.privacyRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
