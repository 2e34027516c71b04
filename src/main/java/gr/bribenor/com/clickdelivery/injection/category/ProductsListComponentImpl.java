/*
 * Wires CategoryProductListFragment to a CategoryItemsPresenter. A builder takes a required
 * AppComponent and an optional ProductListPresenterModule. The private constructor builds two
 * adapters over the AppComponent, one for shop data and one for cart actions, and passes them with
 * the module to ProductListPresenterFactory. That factory is wrapped with DoubleCheck.provider.
 * inject() then reads this one stored provider for each fragment it is given.
 */
package gr.bribenor.com.clickdelivery.injection.category;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.explore.factories.ProductListPresenterFactory;
import gr.bribenor.com.clickdelivery.di.explore.factories.ProductListPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryItemsPresenter;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryProductListFragment;
import javax.inject.Provider;

/**
 * Implements OrderInjector, whose inject(CategoryProductListFragment) is the only public entry
 * point after build().
 */
public final class ProductsListComponentImpl implements OrderInjector {
    private Provider<CartActions> cartUseCaseProvider;

    private Provider<CategoryItemsPresenter> provideProductListPresenterProvider;

    private Provider<ShopDataSource> shopUseCaseProvider;

    private ProductsListComponentImpl(ProductListPresenterModule productListPresenterModuleParam, AppComponent appComponentParam) {
        initialize(productListPresenterModuleParam, appComponentParam);
    }

    public static ProductsListComponentBuilder builder() {
        return new ProductsListComponentBuilder();
    }

    /**
     * Order matters here: shopUseCaseProvider and cartUseCaseProvider must be assigned before the
     * factory line reads them, or the factory would receive nulls. The adapters make no
     * AppComponent call until their get() runs.
     */
    private void initialize(final ProductListPresenterModule productListPresenterModuleParam, AppComponent appComponentParam) {
        this.shopUseCaseProvider = new ShopUseCaseProvider(appComponentParam);
        this.cartUseCaseProvider = new CartUseCaseProvider(appComponentParam);
        this.provideProductListPresenterProvider = DoubleCheck.provider(ProductListPresenterFactory.create(productListPresenterModuleParam, this.shopUseCaseProvider, this.cartUseCaseProvider));
    }

    private CategoryProductListFragment injectProductsListFragment(CategoryProductListFragment productsListFragmentParam) {
        // The presenter is requested at injection time, not at construction. Building the
        // component alone therefore never asks for a presenter.
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(productsListFragmentParam, this.provideProductListPresenterProvider.get());
        return productsListFragmentParam;
    }

    @Override
    public void inject(CategoryProductListFragment productsListFragmentParam) {
        injectProductsListFragment(productsListFragmentParam);
    }

    public static final class ProductsListComponentBuilder {
        private AppComponent applicationComponent;

        private ProductListPresenterModule productListFragmentModule;

        private ProductsListComponentBuilder() {
        }

        public ProductsListComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * A missing module is replaced by a new ProductListPresenterModule. A missing AppComponent
         * is reported by checkBuilderRequirement before the constructor can run.
         */
        public OrderInjector build() {
            if (this.productListFragmentModule == null) {
                this.productListFragmentModule = new ProductListPresenterModule();
            }
            Preconditions.checkBuilderRequirement(this.applicationComponent, AppComponent.class);
            return new ProductsListComponentImpl(productListFragmentModule, applicationComponent);
        }

        /**
         * Optional override of the default module. The argument goes through checkNotNull, so
         * passing null does not mean "use the default".
         */
        public ProductsListComponentBuilder productListFragmentModule(ProductListPresenterModule productListFragmentModuleParam) {
            this.productListFragmentModule = Preconditions.checkNotNull(productListFragmentModuleParam);
            return this;
        }
    }

    /**
     * Adapter that forwards each get() to AppComponent.cartUseCase() and null-checks the result.
     * ShopUseCaseProvider below does the same for shopUseCase().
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
