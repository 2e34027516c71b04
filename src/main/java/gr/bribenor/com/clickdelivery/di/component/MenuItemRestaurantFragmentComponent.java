/*
 * Wires a GroceriesProductDetailsFragment. The Builder collects a ProductPresenterModule and an
 * AppComponent. initialize turns two AppComponent methods into providers and gives them, with the
 * module, to ProductPresenterFactory inside a DoubleCheck wrapper. inject then sets that presenter
 * on the fragment through the base fragment members injector. The providers are created once per
 * component, but each one queries the AppComponent again on every get().
 */
package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment;
import gr.bribenor.com.clickdelivery.groceries.productdetails.ProductDetailsPresenter;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.ProductPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.ProductPresenterFactory;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;
import app.domain.interactor.CartInteractor;

/**
 * Injects GroceriesProductDetailsFragment, and its builder hands it out as a GroceriesProductDetailsFragmentInjector. The
 * presenter is built from the module, a CartInteractor and CartActions.
 */
public final class MenuItemRestaurantFragmentComponent implements GroceriesProductDetailsFragmentInjector {
    /**
     * Typed CartInteractor yet filled from productUseCase(); the field and wrapper names follow
     * that method, not the type.
     */
    private Provider<CartInteractor> productUseCaseProvider;

    /**
     * Filled from cartUseCase() and typed CartActions.
     */
    private Provider<CartActions> cartUseCaseProvider;

    private Provider<ProductDetailsPresenter> providePresenterProvider;

    private MenuItemRestaurantFragmentComponent(ProductPresenterModule menuItemRestaurantFragmentModule, AppComponent appComponent) {
        initialize(menuItemRestaurantFragmentModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final ProductPresenterModule menuItemRestaurantFragmentModule, final AppComponent appComponent) {
        // Both wrappers are created before the factory call so that it receives non-null
        // providers. The factory takes them in this order: product use case, then cart use case.
        this.productUseCaseProvider = new ProductUseCaseProvider(appComponent);
        this.cartUseCaseProvider = new CartUseCaseProvider(appComponent);
        this.providePresenterProvider =
                DoubleCheck.provider(
                        ProductPresenterFactory.create(
                                menuItemRestaurantFragmentModule, productUseCaseProvider, cartUseCaseProvider));
    }

    @Override
    public void inject(GroceriesProductDetailsFragment fragment) {
        // Delegates to injectProductDetailsFragment and discards the fragment it returns.
        injectProductDetailsFragment(fragment);
    }

    private GroceriesProductDetailsFragment injectProductDetailsFragment(
            GroceriesProductDetailsFragment instance) {
        // The presenter is fetched at this point, so the factory is first asked for one on the
        // first inject call, not when build() returns.
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(
                instance, this.providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private ProductPresenterModule menuItemRestaurantFragmentModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * The module defaults to a new ProductPresenterModule. A missing application
         * component fails the build.
         */
        public GroceriesProductDetailsFragmentInjector build() {
            if (menuItemRestaurantFragmentModule == null) {
                this.menuItemRestaurantFragmentModule = new ProductPresenterModule();
            }
            checkBuilderRequirement(applicationComponent, AppComponent.class);

            return new MenuItemRestaurantFragmentComponent(menuItemRestaurantFragmentModule, applicationComponent);
        }

        /**
         * Replaces the default module. checkNotNull stops a null from being stored, so build()
         * substitutes a module only when this method was never called.
         */
        public Builder menuItemRestaurantFragmentModule(ProductPresenterModule menuItemRestaurantFragmentModule) {
            this.menuItemRestaurantFragmentModule = checkNotNull(menuItemRestaurantFragmentModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class ProductUseCaseProvider implements Provider<CartInteractor> {
        private final AppComponent applicationComponent;

        ProductUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CartInteractor get() {
            return checkNotNull(applicationComponent.productUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Works the same way for cartUseCase(), returning CartActions and failing on null in the same
     * way.
     */
    private static class CartUseCaseProvider implements Provider<CartActions> {
        private final AppComponent applicationComponent;

        CartUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CartActions get() {
            return checkNotNull(applicationComponent.cartUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
