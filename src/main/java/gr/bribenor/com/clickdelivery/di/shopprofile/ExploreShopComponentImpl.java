/*
 * Wires ExploreShopFragment's presenter. The builder takes an optional ShopPresenterModule and a
 * required AppComponent. initialize builds a provider that reads the shop data source from
 * AppComponent and feeds it to ShopPresenterFactory. inject then sets the resulting presenter on
 * the fragment through the base fragment setter.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopPresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopPresenterModule;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopFragment;
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopPresenterContract;
import javax.inject.Provider;

public final class ExploreShopComponentImpl implements PrivacyInjector {

    /**
     * Wrapped in DoubleCheck, unlike shopUseCaseProvider, which calls AppComponent on every get().
     */
    private Provider<ExploreShopPresenterContract> providePresenterProvider;

    private Provider<ShopDataSource> shopUseCaseProvider;

    private ExploreShopComponentImpl(ShopPresenterModule exploreShopModuleParam, AppComponent applicationComponentParam) {

        initialize(exploreShopModuleParam, applicationComponentParam);
    }

    public static ExploreShopComponentBuilder builder() {
        return new ExploreShopComponentBuilder();
    }

    /**
     * shopUseCaseProvider is assigned first because ShopPresenterFactory.create receives its
     * current value. Swapping the two statements would hand the factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ShopPresenterModule exploreShopModuleParam, final AppComponent applicationComponentParam) {
        this.shopUseCaseProvider = new ShopUseCaseFactory(applicationComponentParam);
        this.providePresenterProvider =
                DoubleCheck.provider(ShopPresenterFactory.create(exploreShopModuleParam, shopUseCaseProvider));
    }

    /**
     * Reads the presenter provider once per injected fragment and passes the result to the base
     * fragment setter. inject discards the return value.
     */
    private ExploreShopFragment injectExploreShopFragment(ExploreShopFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ExploreShopFragment exploreShopFragment) {
        injectExploreShopFragment(exploreShopFragment);
    }

    public static final class ExploreShopComponentBuilder {

        private ShopPresenterModule exploreShopModule;

        private AppComponent applicationComponent;

        private ExploreShopComponentBuilder() {
        }

        public ExploreShopComponentBuilder exploreShopModule(ShopPresenterModule exploreShopModuleParam) {
            this.exploreShopModule = Preconditions.checkNotNull(exploreShopModuleParam);
            return this;
        }

        public ExploreShopComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * A missing module is replaced by a new ShopPresenterModule, but a missing AppComponent
         * fails checkBuilderRequirement. The setters already reject explicit nulls, so the only
         * unset state that reaches this point is a setter that was never called.
         */
        public PrivacyInjector build() {
            if (exploreShopModule == null) {
                this.exploreShopModule = new ShopPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new ExploreShopComponentImpl(exploreShopModule, applicationComponent);
        }
    }

    /**
     * Each get() calls AppComponent.shopUseCase() afresh, with nothing cached, and turns a null
     * result into an immediate error carrying the check's message.
     */
    private static class ShopUseCaseFactory implements Provider<ShopDataSource> {
        private final AppComponent applicationComponent;

        ShopUseCaseFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ShopDataSource get() {
            ShopDataSource provided = applicationComponent.shopUseCase();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }
}
