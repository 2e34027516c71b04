/*
 * Builds the object graph for RestaurantListFragment. The builder collects a presenter module and
 * an AppComponent. The constructor wires five providers that pull repositories and use cases from
 * AppComponent into the presenter factory. inject then hands the resulting presenter to the
 * fragment through the base fragment's setter. AppComponent is the only source of dependencies
 * here, and the module is used only to create the presenter. build must run before inject, and
 * initialize runs once per component instance.
 */
package gr.bribenor.com.clickdelivery.di.restaurantlist;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.RestaurantListPresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.RestaurantListPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragment;
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragmentView;
import javax.inject.Provider;

/**
 * Implements ProfileInjector for RestaurantListFragment. Its only state is the provider fields,
 * set once in initialize. The constructor is private, so builder() is the only way to obtain an
 * instance.
 */
public final class RestaurantListComponentImpl implements ProfileInjector {

    /**
     * The presenter provider read by every inject call. It is the only provider wrapped in
     * DoubleCheck; the five below delegate to AppComponent on each get().
     */
    private Provider<RestaurantListFragmentView> provideRestaurantListPresenterProvider;

    private Provider<PinataApi> pinataRepositoryProvider;

    private Provider<MiscApi> miscRepositoryProvider;

    private Provider<AddressApi> addressRepositoryProvider;

    private Provider<CategoryLandingContract> categoriesUseCaseProvider;

    private Provider<RestaurantListInteractor> shopListUseCaseOldProvider;

    private RestaurantListComponentImpl(RestaurantListPresenterModule restaurantListModuleParam, AppComponent applicationComponentParam) {

        initialize(restaurantListModuleParam, applicationComponentParam);
    }

    public static RestaurantListComponentBuilder builder() {
        return new RestaurantListComponentBuilder();
    }

    /**
     * The five AppComponent-backed providers must be assigned before the presenter factory is
     * created, because create receives the current field values; reordering would pass null
     * providers. The arguments are positional: pinata, misc, address, categories, then shop list.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RestaurantListPresenterModule restaurantListModuleParam, final AppComponent applicationComponentParam) {
        this.pinataRepositoryProvider = new PinataRepositoryFactory(applicationComponentParam);
        this.miscRepositoryProvider = new MiscRepositoryFactory(applicationComponentParam);
        this.addressRepositoryProvider = new AddressRepositoryFactory(applicationComponentParam);
        this.categoriesUseCaseProvider = new CategoriesUseCaseFactory(applicationComponentParam);
        this.shopListUseCaseOldProvider = new ShopListUseCaseOldFactory(applicationComponentParam);
        // The presenter factory is wrapped in DoubleCheck.provider rather than stored directly,
        // and injectRestaurantListFragmentNew reads the wrapped provider, not the factory.
        this.provideRestaurantListPresenterProvider = DoubleCheck.provider(RestaurantListPresenterFactory.create(restaurantListModuleParam,
                pinataRepositoryProvider,
                miscRepositoryProvider,
                addressRepositoryProvider,
                categoriesUseCaseProvider,
                shopListUseCaseOldProvider
        ));

    }

    /**
     * Asks the presenter provider on each call and sets the result through the base fragment's
     * members injector. inject ignores the returned instance.
     */
    private RestaurantListFragment injectRestaurantListFragmentNew(RestaurantListFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideRestaurantListPresenterProvider.get());
        return instance;
    }

    /**
     * Entry point from ProfileInjector. The fragment is passed straight through with no null check
     * at this level.
     */
    @Override
    public void inject(RestaurantListFragment restaurantListFragment) {
        injectRestaurantListFragmentNew(restaurantListFragment);
    }

    /**
     * Collects the two component inputs. Each setter rejects null at once via checkNotNull, so an
     * explicit null fails at the setter call rather than later in build.
     */
    public static final class RestaurantListComponentBuilder {

        private RestaurantListPresenterModule restaurantListModule;

        private AppComponent applicationComponent;

        private RestaurantListComponentBuilder() {
        }

        public RestaurantListComponentBuilder restaurantListModule(RestaurantListPresenterModule restaurantListModuleParam) {
            this.restaurantListModule = Preconditions.checkNotNull(restaurantListModuleParam);
            return this;
        }

        public RestaurantListComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * The module is optional and defaults to a fresh RestaurantListPresenterModule. The
         * AppComponent has no default: checkBuilderRequirement fails the build if
         * applicationComponent() was never called. Each build returns a new component with its own
         * set of providers.
         */
        public ProfileInjector build() {
            if (restaurantListModule == null) {
                this.restaurantListModule = new RestaurantListPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new RestaurantListComponentImpl(restaurantListModule, applicationComponent);
        }
    }

    /**
     * Adapts AppComponent.categoriesUseCase() to a Provider. Nothing is cached here, so each get()
     * asks AppComponent again. A null result fails with the check's message instead of reaching
     * the presenter. The four factories below follow the same pattern, each with its own
     * AppComponent method.
     */
    private static class CategoriesUseCaseFactory implements Provider<CategoryLandingContract> {
        private final AppComponent applicationComponent;

        CategoriesUseCaseFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CategoryLandingContract get() {
            CategoryLandingContract provided = applicationComponent.categoriesUseCase();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class ShopListUseCaseOldFactory implements Provider<RestaurantListInteractor> {

        private final AppComponent applicationComponent;

        ShopListUseCaseOldFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public RestaurantListInteractor get() {
            RestaurantListInteractor provided = applicationComponent.shopListUseCaseOld();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class PinataRepositoryFactory implements Provider<PinataApi> {
        private final AppComponent applicationComponent;

        PinataRepositoryFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PinataApi get() {
            PinataApi provided = applicationComponent.pinataRepository();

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

    private static class AddressRepositoryFactory implements Provider<AddressApi> {
        private final AppComponent applicationComponent;

        AddressRepositoryFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AddressApi get() {
            AddressApi provided = applicationComponent.addressRepository();

            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }
}
