/*
 * Supplies an ExploreShopsActivity with a command invoker and an ExploreShopsPresenter built on
 * the Pinata API taken from the AppComponent. Builder requires the AppComponent and defaults the
 * ExploreShopsPresenterModule. The constructor stores the AppComponent and wires the providers in
 * initialize. inject then sets the invoker first and the presenter second.
 */
package gr.bribenor.com.clickdelivery.di.component;

import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.ExploreShopsPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.ExploreShopsPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsPresenter;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ExploreShopsComponent implements ExploreShopsActivityInjector {
    /**
     * Kept so that each injection can read the command invoker straight from it. The Pinata
     * adapter holds its own separate reference.
     */
    private final AppComponent applicationComponent;

    private Provider<PinataApi> pinataRepositoryProvider;

    private Provider<ExploreShopsPresenter> providePresenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The Pinata provider is assigned before the presenter factory is created, because create
     * receives its current value. Reversing the order would pass null.
     */
    private void initialize(final ExploreShopsPresenterModule exploreShopsActivityModule, final AppComponent applicationComponent) {
        this.pinataRepositoryProvider = new PinataRepositoryFactory(applicationComponent);
        this.providePresenterProvider = DoubleCheck
                .provider(ExploreShopsPresenterFactory.create(exploreShopsActivityModule, pinataRepositoryProvider));
    }

    private ExploreShopsActivity injectExploreShopsActivity(ExploreShopsActivity instance) {
        // The invoker is fetched on every inject call and not cached. It is passed through
        // Preconditions.checkNotNull with the same null message the Pinata adapter throws.
        BaseMvpActivity_MembersInjector.injectCommandInvoker(instance, Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ExploreShopsActivity activity) {
        injectExploreShopsActivity(activity);
    }

    private ExploreShopsComponent(ExploreShopsPresenterModule exploreShopsActivityModuleParam, AppComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
        initialize(exploreShopsActivityModuleParam, applicationComponentParam);
    }

    public static final class Builder {
        private ExploreShopsPresenterModule exploreShopsActivityModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * For example, builder().applicationComponent(app).build() returns a component with a new
         * default module, while builder().build() throws IllegalStateException. The return type is
         * the injector interface, so callers see only inject.
         */
        public ExploreShopsActivityInjector build() {
            if (exploreShopsActivityModule == null) {
                this.exploreShopsActivityModule = new ExploreShopsPresenterModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ExploreShopsComponent(exploreShopsActivityModule, applicationComponent);
        }

        public Builder exploreShopsActivityModule(ExploreShopsPresenterModule exploreShopsActivityModule) {
            this.exploreShopsActivityModule = Preconditions.checkNotNull(exploreShopsActivityModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class PinataRepositoryFactory implements Provider<PinataApi> {
        private final AppComponent applicationComponent;

        PinataRepositoryFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PinataApi get() {
            // Each call asks the AppComponent again. A null result throws NullPointerException
            // here instead of being passed to the presenter factory.
            PinataApi instance = applicationComponent.pinataRepository();
            if (instance == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }
}
