/*
 * Supplies ShopInfoFragment with its presenter. The builder takes an optional
 * ShopListPresenterModule and a required AppComponent. initialize feeds a shop data source
 * provider, backed by AppComponent, into ShopDetailPresenterFactory. inject then sets the
 * presenter on the fragment through the base fragment setter.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopDetailPresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopListPresenterModule;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoFragment;
import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoPresenter;
import javax.inject.Provider;

public final class ShopDetailsComponentImpl implements RestaurantInjector {

    /**
     * DoubleCheck-wrapped presenter provider read by every inject call. Besides the module,
     * shopUseCaseProvider below is its only input.
     */
    private Provider<ShopInfoPresenter> providePresenterProvider;

    private Provider<ShopDataSource> shopUseCaseProvider;

    private ShopDetailsComponentImpl(ShopListPresenterModule shopDetailsModuleParam, AppComponent applicationComponentParam) {

        initialize(shopDetailsModuleParam, applicationComponentParam);
    }

    public static ShopDetailsComponentBuilder builder() {
        return new ShopDetailsComponentBuilder();
    }

    /**
     * shopUseCaseProvider must be set before it is passed to ShopDetailPresenterFactory.create,
     * which takes the field's value at that moment. Reordering would give the factory null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ShopListPresenterModule shopDetailsModuleParam, final AppComponent applicationComponentParam) {
        this.shopUseCaseProvider = new ShopUseCaseFactory(applicationComponentParam);
        this.providePresenterProvider =
                DoubleCheck.provider(ShopDetailPresenterFactory.create(shopDetailsModuleParam, shopUseCaseProvider));
    }

    /**
     * Fetches the presenter and assigns it through the base fragment injector. inject does not use
     * the return value.
     */
    private ShopInfoFragment injectShopDetailsFragment(ShopInfoFragment instance) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ShopInfoFragment shopInfoFragment) {
        injectShopDetailsFragment(shopInfoFragment);
    }

    public static final class ShopDetailsComponentBuilder {

        private ShopListPresenterModule shopDetailsModule;

        private AppComponent applicationComponent;

        private ShopDetailsComponentBuilder() {
        }

        /**
         * Rejects null at once; leaving the setter uncalled is the way to get the default module.
         */
        public ShopDetailsComponentBuilder shopDetailsModule(ShopListPresenterModule shopDetailsModuleParam) {
            this.shopDetailsModule = Preconditions.checkNotNull(shopDetailsModuleParam);
            return this;
        }

        public ShopDetailsComponentBuilder applicationComponent(AppComponent applicationComponentParam) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
            return this;
        }

        /**
         * Without shopDetailsModule(), a fresh ShopListPresenterModule is used. Without
         * applicationComponent(), checkBuilderRequirement rejects the build. Every call produces a
         * new component.
         */
        public RestaurantInjector build() {
            if (shopDetailsModule == null) {
                this.shopDetailsModule = new ShopListPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new ShopDetailsComponentImpl(shopDetailsModule, applicationComponent);
        }
    }

    /**
     * Delegates to AppComponent.shopUseCase() on every get() without caching, and fails with the
     * check's message if it returns null.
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
