/*
 * Supplies a ShopProfileFragment with a ShopCategorySelectionPresenter that
 * LoyaltyDetailPresenterFactory builds from a LoyaltyCategoryPresenterModule and four services
 * taken from a shared AppComponent. Those services are the shop data source, the misc API, the
 * loyalty interactor and the components helper. The Builder collects the optional module and the
 * required AppComponent, and the constructor then runs initialize. initialize creates one Provider
 * adapter per service before building the DoubleCheck-wrapped presenter provider from them. Each
 * inject call asks that provider for a presenter and sets it through
 * BaseMvpFragment_MembersInjector. Callers see the component only as a SearchInjector.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile;

import app.domain.interactor.LoyaltyInteractor;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.LoyaltyCategoryPresenterModule;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.LoyaltyDetailPresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.shop.profile.ShopProfileFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopCategorySelectionPresenter;
import javax.inject.Provider;

public final class ShopProfileComponent implements SearchInjector{
    /**
     * These fields are set only in initialize, and providePresenterProvider is built from the
     * other four, so they must be assigned first.
     */
    private Provider<ShopDataSource> shopUseCaseProvider;
    private Provider<MiscApi> miscRepositoryProvider;
    private Provider<ShopCategorySelectionPresenter> providePresenterProvider;
    private Provider<LoyaltyInteractor> loyaltyUseCaseProvider;
    private Provider<ComponentsHelper> componentsHelperProvider;

    private ShopProfileComponent(LoyaltyCategoryPresenterModule loyaltyCategoryPresenterModule,
                                 AppComponent appComponent) {
        initialize(loyaltyCategoryPresenterModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final LoyaltyCategoryPresenterModule loyaltyCategoryPresenterModule,
                            final AppComponent appComponent) {
        // The four service providers are assigned before the factory call so that it receives
        // non-null providers; moving the call up would pass null for every field not yet set.
        this.shopUseCaseProvider = new ShopUseCaseProvider(appComponent);
        this.miscRepositoryProvider = new MiscRepositoryProvider(appComponent);
        this.loyaltyUseCaseProvider = new LoyaltyUseCaseProvider(appComponent);
        this.componentsHelperProvider = new ComponentsHelperProvider(appComponent);
        // The arguments run module, shop data source, misc API, loyalty interactor, components
        // helper. Every inject call goes through this single wrapped provider.
        this.providePresenterProvider = DoubleCheck.provider(LoyaltyDetailPresenterFactory.create(loyaltyCategoryPresenterModule, shopUseCaseProvider,
                miscRepositoryProvider,
                loyaltyUseCaseProvider,
                componentsHelperProvider));
    }

    /**
     * Each nested provider here keeps only the AppComponent and calls one accessor on every get(),
     * this one shopUseCase(). Nothing is cached at this level, and the value passes through
     * Preconditions.checkNotNull before it is returned.
     */
    private static class ShopUseCaseProvider implements Provider<ShopDataSource> {
        private final AppComponent applicationComponent;

        ShopUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ShopDataSource get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.shopUseCase(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates to loyaltyUseCase() on every get(), with the same null check.
     */
    private static class LoyaltyUseCaseProvider implements Provider<LoyaltyInteractor> {
        private final AppComponent applicationComponent;

        LoyaltyUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LoyaltyInteractor get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.loyaltyUseCase(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates to miscRepository() on every get(), with the same null check.
     */
    private static class MiscRepositoryProvider implements Provider<MiscApi> {
        private final AppComponent applicationComponent;

        MiscRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public MiscApi get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.miscRepository(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates to componentsHelper() on every get(), with the same null check.
     */
    private static class ComponentsHelperProvider implements Provider<ComponentsHelper> {
        private final AppComponent applicationComponent;

        ComponentsHelperProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ComponentsHelper get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.componentsHelper(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }


    @Override
    public void inject(ShopProfileFragment shopProfileFragment) {
        injectShopProfileFragment(shopProfileFragment);
    }

    /**
     * The presenter is requested here, once per inject call, and set as the fragment's base
     * presenter; the same fragment instance is returned.
     */
    private ShopProfileFragment injectShopProfileFragment(ShopProfileFragment shopProfileFragment) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(shopProfileFragment, providePresenterProvider.get());
        return shopProfileFragment;
    }

    public static final class Builder {
        private LoyaltyCategoryPresenterModule shopProfileModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * This setter is optional; null is passed to checkNotNull, and a later call replaces an
         * earlier module.
         */
        public Builder shopProfileModule(LoyaltyCategoryPresenterModule shopProfileModule) {
            this.shopProfileModule = Preconditions.checkNotNull(shopProfileModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Without a module, the builder creates a default LoyaltyCategoryPresenterModule and keeps
         * it, so later build() calls on this builder reuse that instance. The AppComponent is
         * passed to checkBuilderRequirement, and every call constructs a new component.
         */
        public SearchInjector build() {
            if (shopProfileModule == null) {
                this.shopProfileModule = new LoyaltyCategoryPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new ShopProfileComponent(shopProfileModule, applicationComponent);
        }
    }


}
