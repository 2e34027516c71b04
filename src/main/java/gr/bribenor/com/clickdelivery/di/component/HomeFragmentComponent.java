/*
 * Produces the injector for HomeFragment by turning five AppComponent methods into Provider
 * objects and feeding them, with the HomeFragmentPresenterModule, into HomePresenterFactory. The
 * Builder defaults the module and requires the AppComponent. The private constructor hands both to
 * initialize, which fills every provider field before any inject call can happen. inject reads the
 * presenter through one DoubleCheck wrapper made per component and sets it on the fragment through
 * the base fragment members injector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.HomeFragmentPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.HomePresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomeFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomePresenter;
import javax.inject.Provider;

/**
 * Wires a HomeFragment to a HomePresenter that needs four repositories and a categories
 * use case. All five are read from the app component through the wrapper classes below.
 */
public final class HomeFragmentComponent implements HomeFragmentInjector {
    /**
     * This field and the next four are set only in initialize and exist to be passed to the
     * presenter factory; nothing in this class calls get() on them directly.
     */
    private Provider<AddressApi> addressRepositoryProvider;

    private Provider<UserApi> userRepositoryProvider;

    private Provider<OrderApi> orderRepositoryProvider;

    private Provider<MiscApi> miscRepositoryProvider;

    private Provider<CategoryLandingContract> categoriesUseCaseProvider;

    /**
     * The only provider read at injection time. It is shared by all fragments injected through
     * this component instance.
     */
    private Provider<HomePresenter> providePresenterProvider;

    private HomeFragmentComponent(HomeFragmentPresenterModule homeFragmentModule, AppComponent appComponent) {
        initialize(homeFragmentModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final HomeFragmentPresenterModule homeFragmentModule, final AppComponent appComponent) {
        // All five wrappers must be assigned before the factory call, since create receives the
        // field values as they stand; moving any of them below it would pass null for that
        // dependency.
        this.addressRepositoryProvider = new AddressRepositoryProvider(appComponent);
        this.userRepositoryProvider = new UserRepositoryProvider(appComponent);
        this.orderRepositoryProvider = new OrderRepositoryProvider(appComponent);
        this.miscRepositoryProvider = new MiscRepositoryProvider(appComponent);
        this.categoriesUseCaseProvider = new CategoriesUseCaseProvider(appComponent);
        // The arguments follow the order create declares them: the module, then the address, user,
        // order and misc repositories, then the categories use case.
        this.providePresenterProvider =
                DoubleCheck.provider(
                        HomePresenterFactory.create(
                                homeFragmentModule,
                                addressRepositoryProvider,
                                userRepositoryProvider,
                                orderRepositoryProvider,
                                miscRepositoryProvider,
                                categoriesUseCaseProvider));
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    /**
     * The presenter is requested here and not in initialize, so nothing is asked of the factory
     * until the first fragment is injected.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(
                instance, this.providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private HomeFragmentPresenterModule homeFragmentModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * The module defaults to a new HomeFragmentPresenterModule. checkBuilderRequirement fails the build
         * if applicationComponent was not set.
         */
        public HomeFragmentInjector build() {
            // With builder().applicationComponent(app).build() the module is still null at this
            // point, so a fresh HomeFragmentPresenterModule is used. If homeFragmentModule(m) was
            // called first, m is kept.
            if (homeFragmentModule == null) {
                this.homeFragmentModule = new HomeFragmentPresenterModule();
            }
            checkBuilderRequirement(applicationComponent, AppComponent.class);

            return new HomeFragmentComponent(homeFragmentModule, applicationComponent);
        }

        public Builder homeFragmentModule(HomeFragmentPresenterModule homeFragmentModule) {
            this.homeFragmentModule = checkNotNull(homeFragmentModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class AddressRepositoryProvider implements Provider<AddressApi> {
        private final AppComponent applicationComponent;

        AddressRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AddressApi get() {
            return checkNotNull(applicationComponent.addressRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads userRepository() for the presenter's UserApi argument.
     */
    private static class UserRepositoryProvider implements Provider<UserApi> {
        private final AppComponent applicationComponent;

        UserRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserApi get() {
            return checkNotNull(applicationComponent.userRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads orderRepository() for the OrderApi argument.
     */
    private static class OrderRepositoryProvider implements Provider<OrderApi> {
        private final AppComponent applicationComponent;

        OrderRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public OrderApi get() {
            return checkNotNull(applicationComponent.orderRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads miscRepository() for the MiscApi argument.
     */
    private static class MiscRepositoryProvider implements Provider<MiscApi> {
        private final AppComponent applicationComponent;

        MiscRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public MiscApi get() {
            return checkNotNull(applicationComponent.miscRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads categoriesUseCase(), the one dependency here that is not a repository, typed as
     * CategoryLandingContract.
     */
    private static class CategoriesUseCaseProvider implements Provider<CategoryLandingContract> {
        private final AppComponent applicationComponent;

        CategoriesUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CategoryLandingContract get() {
            return checkNotNull(applicationComponent.categoriesUseCase(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
