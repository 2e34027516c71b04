/*
 * Assembles the presenter for ShopMenuFragment from four AppComponent-supplied dependencies: the
 * shop data source, the misc repository, the loyalty interactor and the components helper. The
 * builder gathers an optional LoyaltyPresenterModule and a required AppComponent. initialize wraps
 * each AppComponent method in a small Provider and passes them, with the module, to
 * ComponentsPresenterFactory. inject then sets the presenter through the base fragment's setter.
 * The only state is the provider fields, written once during construction.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile;

import app.domain.interactor.LoyaltyInteractor;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ComponentsPresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.LoyaltyPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.shopmenu.ShopMenuFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter;
import javax.inject.Provider;

/**
 * Implements RootInjector for ShopMenuFragment. The private constructor leaves builder() as the
 * only way to create one.
 */
public final class RestaurantProfileComponentImpl implements RootInjector {

    /**
     * The only field wrapped in DoubleCheck; the other four call through to AppComponent each time
     * get() runs.
     */
    private Provider<ShopAnyViewPresenter> providePresenterProvider;

    private Provider<ShopDataSource> shopUseCaseProvider;

    private Provider<MiscApi> miscRepositoryProvider;

    private Provider<LoyaltyInteractor> loyaltyUseCaseProvider;

    private Provider<ComponentsHelper> componentsHelperProvider;

    private RestaurantProfileComponentImpl(LoyaltyPresenterModule restaurantProfileModuleParam, AppComponent applicationComponentParam) {

        initialize(restaurantProfileModuleParam, applicationComponentParam);
    }

    public static RestaurantProfileComponentBuilder builder() {
        return new RestaurantProfileComponentBuilder();
    }

    /**
     * All four dependency providers must be assigned before ComponentsPresenterFactory.create
     * reads the fields, otherwise it would capture nulls. The arguments are positional in the
     * order shop, misc, loyalty, helper, and must line up with the factory's parameters.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LoyaltyPresenterModule restaurantProfileModuleParam, final AppComponent applicationComponentParam) {
        this.shopUseCaseProvider = new ShopUseCaseFactory(applicationComponentParam);
        this.miscRepositoryProvider = new MiscRepositoryFactory(applicationComponentParam);
        this.loyaltyUseCaseProvider = new LoyaltyUseCaseFactory(applicationComponentParam);
        this.componentsHelperProvider = new ComponentsHelperFactory(applicationComponentParam);
        this.providePresenterProvider =
                DoubleCheck.provider(ComponentsPresenterFactory.create(restaurantProfileModuleParam,
                        shopUseCaseProvider,
                        miscRepositoryProvider,
                        loyaltyUseCaseProvider,
                        componentsHelperProvider));
    }

    /**
     * Gets the presenter from the DoubleCheck-wrapped provider and assigns it via the base
     * fragment's members injector. inject ignores the returned instance.
     */
    private ShopMenuFragment injectRestaurantFragment(ShopMenuFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ShopMenuFragment shopMenuFragment) {
        injectRestaurantFragment(shopMenuFragment);
    }

    public static final class RestaurantProfileComponentBuilder {

        private LoyaltyPresenterModule restaurantProfileModule;

        private AppComponent applicationComponent;

        private RestaurantProfileComponentBuilder() {
        }

        /**
         * Rejects null immediately, so passing null is an error rather than a request for the
         * default module.
         */
        public RestaurantProfileComponentBuilder restaurantProfileModule(LoyaltyPresenterModule restaurantProfileModuleParam) {
            this.restaurantProfileModule = Preconditions.checkNotNull(restaurantProfileModuleParam);
            return this;
        }

        public RestaurantProfileComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Falls back to a new LoyaltyPresenterModule when restaurantProfileModule() was not
         * called. AppComponent has no default, so checkBuilderRequirement stops the build without
         * it. Each call builds a separate component, so two builds wire two independent provider
         * sets around the same AppComponent.
         */
        public RootInjector build() {
            if (restaurantProfileModule == null) {
                this.restaurantProfileModule = new LoyaltyPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new RestaurantProfileComponentImpl(restaurantProfileModule, applicationComponent);
        }
    }

    /**
     * Each of the four factories below holds only the AppComponent and calls one of its methods on
     * every get(), with no caching. Each converts a null return into an error carrying the check's
     * message, so a null from AppComponent surfaces at get() rather than inside the presenter.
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

    private static class MiscRepositoryFactory implements Provider<MiscApi> {
        private final AppComponent applicationComponent;

        MiscRepositoryFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public MiscApi get() {
            MiscApi provided = applicationComponent.miscRepository();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class LoyaltyUseCaseFactory implements Provider<LoyaltyInteractor> {
        private final AppComponent applicationComponent;

        LoyaltyUseCaseFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LoyaltyInteractor get() {
            LoyaltyInteractor provided = applicationComponent.loyaltyUseCase();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    /**
     * Same pattern for componentsHelper(). Whether callers get a new instance or a shared one
     * depends entirely on what AppComponent returns.
     */
    private static class ComponentsHelperFactory implements Provider<ComponentsHelper> {
        private final AppComponent applicationComponent;

        ComponentsHelperFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ComponentsHelper get() {
            ComponentsHelper provided = applicationComponent.componentsHelper();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }
}
