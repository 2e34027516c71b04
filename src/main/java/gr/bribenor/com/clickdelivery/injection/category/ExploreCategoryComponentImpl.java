/*
 * Builds the dependency wiring for ExploreCategoryFragment. A builder collects a required
 * AppComponent and an optional ExploreCategoryPresenterModule, and the private constructor wires
 * all providers once. Three small adapter classes expose the AppComponent accessors for
 * ShopDataSource, MiscApi and CartActions. ExploreCategoryPresenterFactory combines those adapters
 * with the module, and the result is wrapped by DoubleCheck.provider. That wrapped provider is
 * stored in a field that every inject() call on this instance reads to give the fragment its
 * CategoryNavigationPresenter.
 */
package gr.bribenor.com.clickdelivery.injection.category;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.explore.factories.ExploreCategoryPresenterFactory;
import gr.bribenor.com.clickdelivery.di.explore.factories.ExploreCategoryPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.explore.category.CategoryNavigationPresenter;
import gr.bribenor.com.clickdelivery.explore.category.ExploreCategoryFragment;
import javax.inject.Provider;

/**
 * Used through the CartInjector interface. Instances come only from builder().build(), because the
 * constructor is private.
 */
public final class ExploreCategoryComponentImpl implements CartInjector {
    private Provider<CartActions> cartUseCaseProvider;

    /**
     * Set once in initialize and read by every inject() call. It is the only field inject() uses;
     * the other three fields exist only to feed the factory.
     */
    private Provider<CategoryNavigationPresenter> provideExploreCategoryFragmentPresenterProvider;

    private Provider<MiscApi> miscRepositoryProvider;

    private Provider<ShopDataSource> shopUseCaseProvider;

    private ExploreCategoryComponentImpl(ExploreCategoryPresenterModule exploreCategoryPresenterModuleParam, AppComponent appComponentParam) {
        initialize(exploreCategoryPresenterModuleParam, appComponentParam);
    }

    public static ExploreCategoryComponentBuilder builder() {
        return new ExploreCategoryComponentBuilder();
    }

    /**
     * The three AppComponent adapters are assigned first because the factory call reads them as
     * arguments. If the factory line moved above them, it would receive null fields. Creating the
     * adapters does not call the AppComponent; that happens only when one of their get() methods
     * runs.
     */
    private void initialize(final ExploreCategoryPresenterModule exploreCategoryPresenterModuleParam, AppComponent appComponentParam) {
        this.shopUseCaseProvider = new ShopUseCaseProvider(appComponentParam);
        this.miscRepositoryProvider = new MiscRepositoryProvider(appComponentParam);
        this.cartUseCaseProvider = new CartUseCaseProvider(appComponentParam);
        this.provideExploreCategoryFragmentPresenterProvider = DoubleCheck.provider(ExploreCategoryPresenterFactory.create(exploreCategoryPresenterModuleParam, this.shopUseCaseProvider,
                this.miscRepositoryProvider, this.cartUseCaseProvider));
    }

    private ExploreCategoryFragment injectExploreCategoryFragment(ExploreCategoryFragment exploreCategoryFragmentParam) {
        // Each inject() call asks the stored provider for a presenter and sets it on the fragment
        // through the base-fragment member injector. The fragment is returned, but inject()
        // ignores the return value.
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(exploreCategoryFragmentParam, this.provideExploreCategoryFragmentPresenterProvider.get());
        return exploreCategoryFragmentParam;
    }

    @Override
    public void inject(ExploreCategoryFragment exploreCategoryFragmentParam) {
        injectExploreCategoryFragment(exploreCategoryFragmentParam);
    }

    /**
     * Fluent builder whose setters return this so they can be chained. Its constructor is private,
     * so builder() is the only way to obtain one.
     */
    public static final class ExploreCategoryComponentBuilder {
        private AppComponent applicationComponent;

        private ExploreCategoryPresenterModule exploreCategoryFragmentModule;

        private ExploreCategoryComponentBuilder() {
        }

        public ExploreCategoryComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * The module is optional, and a fresh default is created when none was set. The
         * AppComponent is required and is checked by checkBuilderRequirement. Because the setters
         * pass their argument through checkNotNull, a null field here means the matching setter
         * was never called.
         */
        public CartInjector build() {
            if (this.exploreCategoryFragmentModule == null) {
                this.exploreCategoryFragmentModule = new ExploreCategoryPresenterModule();
            }
            Preconditions.checkBuilderRequirement(this.applicationComponent, AppComponent.class);
            return new ExploreCategoryComponentImpl(exploreCategoryFragmentModule, applicationComponent);
        }

        public ExploreCategoryComponentBuilder exploreCategoryFragmentModule(ExploreCategoryPresenterModule exploreCategoryFragmentModuleParam) {
            this.exploreCategoryFragmentModule = Preconditions.checkNotNull(exploreCategoryFragmentModuleParam);
            return this;
        }
    }

    /**
     * Each get() calls AppComponent.cartUseCase() again and checks the result for null, so this
     * adapter holds no value of its own. MiscRepositoryProvider and ShopUseCaseProvider below
     * follow the same pattern for their own accessors.
     */
    private static class CartUseCaseProvider implements Provider<CartActions> {
        private final AppComponent applicationComponent;

        CartUseCaseProvider(AppComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public CartActions get() {
            return Preconditions.checkNotNull(applicationComponent.cartUseCase(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MiscRepositoryProvider implements Provider<MiscApi> {
        private final AppComponent applicationComponent;

        MiscRepositoryProvider(AppComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public MiscApi get() {
            return Preconditions.checkNotNull(applicationComponent.miscRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ShopUseCaseProvider implements Provider<ShopDataSource> {
        private final AppComponent applicationComponent;

        ShopUseCaseProvider(AppComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public ShopDataSource get() {
            return Preconditions.checkNotNull(applicationComponent.shopUseCase(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
