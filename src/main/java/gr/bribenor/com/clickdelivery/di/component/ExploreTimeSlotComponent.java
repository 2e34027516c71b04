/*
 * Assembles the injector for an ExploreTimeSlotFragment. The Builder gathers an
 * ExploreTimeSlotPresenterModule and an AppComponent, the constructor passes both to initialize,
 * and inject places the TimeSlotContract presenter on the fragment through the base fragment
 * members injector. The presenter factory is wrapped once in DoubleCheck when the component is
 * created, so every fragment injected by one component goes through that single wrapper.
 */
package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.ExploreTimeSlotPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.ExploreSlotPresenterFactory;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.explore.ExploreTimeSlotFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotContract;
import javax.inject.Provider;

/**
 * Wires an ExploreTimeSlotFragment to a TimeSlotContract built from the module alone; no
 * repository is fetched from the app component.
 */
public final class ExploreTimeSlotComponent implements ExploreTimeSlotInjector {
    /**
     * Assigned only in initialize and read on each inject call.
     */
    private Provider<TimeSlotContract> provideExploreTimeSLotPresenterProvider;

    private ExploreTimeSlotComponent(ExploreTimeSlotPresenterModule exploreSlotFragmentModule, AppComponent appComponent) {
        initialize(exploreSlotFragmentModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final ExploreTimeSlotPresenterModule exploreSlotFragmentModule, final AppComponent appComponent) {
        this.provideExploreTimeSLotPresenterProvider =
                DoubleCheck.provider(
                        ExploreSlotPresenterFactory.create(exploreSlotFragmentModule));
    }

    @Override
    public void inject(ExploreTimeSlotFragment fragment) {
        injectExploreTimeSlotFragment(fragment);
    }

    /**
     * Reads the presenter at injection time rather than at construction, so nothing is requested
     * from the factory until a fragment is injected.
     */
    private ExploreTimeSlotFragment injectExploreTimeSlotFragment(ExploreTimeSlotFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(
                instance, this.provideExploreTimeSLotPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private ExploreTimeSlotPresenterModule exploreSlotFragmentModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * Fills in a default module when none was set, then requires applicationComponent before
         * constructing. For example, builder().applicationComponent(app).build() yields a
         * component built from a fresh ExploreTimeSlotPresenterModule.
         */
        public ExploreTimeSlotInjector build() {
            if (exploreSlotFragmentModule == null) {
                this.exploreSlotFragmentModule = new ExploreTimeSlotPresenterModule();
            }
            checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new ExploreTimeSlotComponent(exploreSlotFragmentModule, applicationComponent);
        }

        /**
         * Overrides the default module. The value goes through checkNotNull as it is stored, so a
         * null argument is caught here and never reaches build().
         */
        public Builder exploreSlotFragmentModule(ExploreTimeSlotPresenterModule exploreSlotFragmentModule) {
            this.exploreSlotFragmentModule = checkNotNull(exploreSlotFragmentModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
