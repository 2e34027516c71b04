/*
 * Builds the object graph that gives an OfferDetailsFragment its presenter, taking the offer state
 * object from an AppComponent. A caller gets a builder, must supply the AppComponent, may supply
 * an OfferPresenterModule, and calls build. The constructor then wires two providers once. Each
 * later inject call asks the wrapped presenter provider for a presenter and passes it to the
 * fragment's base presenter setter. The presenter factory reaches OfferStateImpl through an inner
 * provider that reads the AppComponent.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.OfferPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.OfferPresenterModule;
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment;
import gr.bribenor.com.clickdelivery.offerdetails.OfferPresenter;
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

/**
 * The type Offer fragment component.
 */
public final class OfferFragmentComponent implements OfferDetailsFragmentInjector {

    /**
     * Set once in initialize and handed to the presenter factory; it keeps no OfferStateImpl of
     * its own and asks the AppComponent on each get.
     */
    private Provider<OfferStateImpl> offerInteractorProvider;
    /**
     * Read by every inject call; it holds the DoubleCheck wrapper around the factory, not the bare
     * factory.
     */
    private Provider<OfferPresenter> provideOfferPresenterProvider;

    /**
     * Private, so instances come only from the builder, which has already filled in a module and
     * checked the AppComponent.
     */
    private OfferFragmentComponent(OfferPresenterModule offerModule, AppComponent applicationComponent) {
        initialize(offerModule, applicationComponent);
    }

    /**
     * Builder offer fragment component builder.
     *
     * @return the offer fragment component builder
     */
    public static OfferFragmentComponentBuilder builder() {
        return new OfferFragmentComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OfferPresenterModule offerModule, AppComponent applicationComponent) {
        // Must exist before the next step, because the presenter factory receives this provider as
        // its dependency.
        this.offerInteractorProvider = new OfferInteractorProvider(applicationComponent);

        // The factory is wrapped once and kept in the field, so every inject call on this
        // component goes through the same wrapper.
        this.provideOfferPresenterProvider = DoubleCheck.provider(OfferPresenterFactory.create(offerModule,
                offerInteractorProvider));
    }

    @Override
    public void inject(OfferDetailsFragment offerDetailsFragment) {
        injectOfferFragment(offerDetailsFragment);
    }

    /**
     * The presenter is requested here at injection time, not when the component is built; the
     * returned instance is ignored by inject.
     */
    private OfferDetailsFragment injectOfferFragment(OfferDetailsFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideOfferPresenterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class OfferFragmentComponentBuilder {
        private OfferPresenterModule offerModule;
        private AppComponent applicationComponent;

        private OfferFragmentComponentBuilder() {
        }

        /**
         * Offer module builder.
         *
         * @param offerModule the offer module
         * @return the builder
         */
        public OfferFragmentComponentBuilder offerModule(OfferPresenterModule offerModule) {
            // Optional; if this is never called, build supplies a freshly constructed
            // OfferPresenterModule.
            this.offerModule = Preconditions.checkNotNull(offerModule);
            return this;
        }

        /**
         * Application component builder.
         *
         * @param applicationComponent the application component
         * @return the builder
         */
        public OfferFragmentComponentBuilder applicationComponent(AppComponent applicationComponent) {
            // Required: build has no default for it and passes it to checkBuilderRequirement.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Build offer component offer component.
         *
         * @return the offer component
         */
        public OfferDetailsFragmentInjector build() {
            if (offerModule == null) {
                this.offerModule = new OfferPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new OfferFragmentComponent(offerModule, applicationComponent);
        }
    }

    /**
     * Adapts the AppComponent's offerInteractor method to Provider so the presenter factory can
     * depend on it.
     */
    private static class OfferInteractorProvider implements Provider<OfferStateImpl> {
        private final AppComponent applicationComponent;

        OfferInteractorProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public OfferStateImpl get() {
            // Calls offerInteractor on every get, and the result goes through checkNotNull with a
            // message because this method declares a non-null result.
            return Preconditions.checkNotNull(
                    applicationComponent.offerInteractor(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
