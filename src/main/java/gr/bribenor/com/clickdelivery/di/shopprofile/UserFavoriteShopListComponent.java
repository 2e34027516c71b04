/*
 * Gives a FavoriteFragment its FavoritePresenter, which FavouritePresenterFactory creates from a
 * FavouritePresenterModule and the FavouriteShopRepository returned by AppComponent.userUseCase().
 * The Builder takes an optional module and a required AppComponent. initialize sets up the
 * repository provider first and then the DoubleCheck-wrapped presenter provider that inject reads
 * from. Callers hold the component as a FavouriteInjector.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.FavouritePresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.FavouritePresenterModule;
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoriteFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoritePresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class UserFavoriteShopListComponent implements FavouriteInjector {

    private Provider<FavouriteShopRepository> userUseCaseProvider;
    private Provider<FavoritePresenter> providePresenterProvider;

    private UserFavoriteShopListComponent(FavouritePresenterModule userFavoriteShopListModule,
                                          AppComponent appComponent) {
        initialize(userFavoriteShopListModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final FavouritePresenterModule userFavoriteShopListModule,
                            final AppComponent appComponent) {
        // This is assigned first because the factory call on the next line receives this field;
        // swapping the two lines would pass it null.
        this.userUseCaseProvider = new UserUseCaseProvider(appComponent);
        this.providePresenterProvider = DoubleCheck.provider(FavouritePresenterFactory.create(userFavoriteShopListModule, userUseCaseProvider));
    }

    /**
     * Supplies the FavouriteShopRepository by keeping only the AppComponent and calling
     * userUseCase() on every get(). The value passes through Preconditions.checkNotNull, and
     * nothing is cached here.
     */
    private static class UserUseCaseProvider implements Provider<FavouriteShopRepository> {
        private final AppComponent applicationComponent;

        UserUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public FavouriteShopRepository get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.userUseCase(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    @Override
    public void inject(FavoriteFragment favoriteFragment) {
        injectUserFavoriteShopListFragment(favoriteFragment);
    }

    /**
     * Requests a presenter from the wrapped provider once per inject call and sets it as the
     * fragment's base presenter, returning the same fragment.
     */
    private FavoriteFragment injectUserFavoriteShopListFragment(FavoriteFragment favoriteFragment) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(favoriteFragment, providePresenterProvider.get());
        return favoriteFragment;
    }

    public static final class Builder {
        private FavouritePresenterModule userFavoriteShopListModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * This setter is optional; null is passed to checkNotNull, and a later call overwrites the
         * stored module.
         */
        public Builder userFavoriteShopListModule(FavouritePresenterModule userFavoriteShopListModule) {
            this.userFavoriteShopListModule = Preconditions.checkNotNull(userFavoriteShopListModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * A missing module becomes a new FavouritePresenterModule kept in the builder and reused
         * by any later build() on it. The AppComponent is passed to checkBuilderRequirement, and
         * each call returns a new component.
         */
        public FavouriteInjector build() {
            if (userFavoriteShopListModule == null) {
                this.userFavoriteShopListModule = new FavouritePresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new UserFavoriteShopListComponent(userFavoriteShopListModule, applicationComponent);
        }
    }

}
