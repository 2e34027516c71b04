/*
 * Assembles the dependencies for a PinataFragment: a PinataApi taken from an AppComponent feeds a
 * presenter factory, and the resulting presenter is set on the fragment. Callers use the builder,
 * must give it the AppComponent, and may give it a PinataPresenterModule. The constructor runs
 * initialize once to create both providers. Every inject call then reads the wrapped presenter
 * provider and hands the result to BaseMembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.PinataPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.PinataPresenterModule;
import gr.bribenor.com.clickdelivery.pinata2.PinataFragment;
import gr.bribenor.com.clickdelivery.pinata2.PinataPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseMembersInjector;
import javax.inject.Provider;

/**
 * The type Pinata shop component.
 */
public final class PinataShopComponent implements PinataFragmentInjector {

    /**
     * Created in initialize and used only as the factory's input; each get goes back to the
     * AppComponent.
     */
    private Provider<PinataApi> pinataRepositoryProvider;
    /**
     * DoubleCheck wrapper built once per component and read on every inject.
     */
    private Provider<PinataPresenter> providePresenterProvider;

    /**
     * Reachable only through build, which guarantees a non-null module and a checked AppComponent.
     */
    private PinataShopComponent(PinataPresenterModule pinataModule, AppComponent applicationComponent) {
        initialize(pinataModule, applicationComponent);
    }

    /**
     * Builder pinata shop component builder.
     *
     * @return the pinata shop component builder
     */
    public static PinataShopComponentBuilder builder() {
        return new PinataShopComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PinataPresenterModule pinataModule, AppComponent applicationComponent) {

        // Created first because the presenter factory on the next line needs it as an argument.
        this.pinataRepositoryProvider = new PinataRepositoryProvider(applicationComponent);
        // The wrapper is stored rather than the factory, so all injections on this component share
        // one wrapped provider.
        this.providePresenterProvider = DoubleCheck.provider(PinataPresenterFactory.create(pinataModule, pinataRepositoryProvider));

    }

    @Override
    public void inject(PinataFragment pinataShopListBottomSheet) {
        injectPinataShopListBottomSheet(pinataShopListBottomSheet);
    }

    /**
     * The setter comes from the bottomsheet package's BaseMembersInjector, not the MVP fragment
     * injector used by the other components. The returned instance is unused by inject.
     */
    private PinataFragment injectPinataShopListBottomSheet(PinataFragment instance) {
        BaseMembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());

        return instance;
    }


    /**
     * The type Builder.
     */
    public static final class PinataShopComponentBuilder {
        private PinataPresenterModule pinataModule;

        private AppComponent applicationComponent;

        private PinataShopComponentBuilder() {
        }


        /**
         * Pinata module builder.
         *
         * @param pinataModule the pinata module
         * @return the builder
         */
        public PinataShopComponentBuilder pinataModule(PinataPresenterModule pinataModule) {
            // Optional; when it is left unset, build creates a default PinataPresenterModule.
            this.pinataModule = Preconditions.checkNotNull(pinataModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public PinataShopComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Mandatory; build checks it with checkBuilderRequirement and gives no fallback.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build pinata shop list injector.
         *
         * @return the pinata shop list injector
         */
        public PinataFragmentInjector build() {
            // A default module lets callers skip pinataModule and set only the AppComponent.
            if (pinataModule == null) {
                this.pinataModule = new PinataPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new PinataShopComponent(pinataModule, applicationComponent);
        }
    }

    /**
     * Bridges the AppComponent's pinataRepository method to the Provider interface the factory
     * expects.
     */
    private static class PinataRepositoryProvider implements Provider<PinataApi> {
        private final AppComponent applicationComponent;

        PinataRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public PinataApi get() {
            // Looks the repository up again on each get and passes it through checkNotNull, as the
            // component method is declared non-null.
            return Preconditions.checkNotNull(
                    applicationComponent.pinataRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
