/*
 * Wires a UserOrdersFragment to its base presenter, which UserPresenterFactory builds from an
 * AccountPresenterModule and the user API taken from a shared AppComponent. The Builder takes an
 * optional module and a required AppComponent. Construction runs initialize, which creates the
 * user API provider and then a DoubleCheck-wrapped presenter provider. Each inject call pulls a
 * presenter from that provider and sets it on the fragment. Callers hold the result as an
 * AccountInjector.
 */
package gr.bribenor.com.clickdelivery.di.order;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.account.user.AccountPresenterModule;
import gr.bribenor.com.clickdelivery.di.account.user.UserPresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class UserOrdersListComponent implements AccountInjector {

    private Provider<UserApi> userRepositoryProvider;
    private Provider<UserOrdersPresenter> providePresenterProvider;

    private UserOrdersListComponent(AccountPresenterModule userOrdersListModule,
                                    AppComponent appComponent) {
        initialize(userOrdersListModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AccountPresenterModule userOrdersListModule,
                            final AppComponent appComponent) {
        // This must come before the next assignment, since UserPresenterFactory.create receives
        // this field's current value and would otherwise get null.
        this.userRepositoryProvider = new UserRepositoryProvider(appComponent);
        this.providePresenterProvider = DoubleCheck.provider(UserPresenterFactory.create(userOrdersListModule,
                userRepositoryProvider));
    }

    /**
     * Holds only the AppComponent and calls userRepository() on each get(), passing the result
     * through Preconditions.checkNotNull before returning it; nothing is cached here.
     */
    private static class UserRepositoryProvider implements Provider<UserApi> {
        private final AppComponent applicationComponent;

        UserRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserApi get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.userRepository(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    @Override
    public void inject(UserOrdersFragment userOrdersFragment) {
        injectUserOrdersListFragment(userOrdersFragment);
    }

    /**
     * The presenter is requested from the wrapped provider once per inject call and handed to
     * injectSetBasePresenter; the same fragment is returned.
     */
    private UserOrdersFragment injectUserOrdersListFragment(UserOrdersFragment userOrdersFragment) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(userOrdersFragment, providePresenterProvider.get());
        return userOrdersFragment;
    }

    public static final class Builder {
        private AccountPresenterModule userOrdersListModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * This setter is optional; null is passed to checkNotNull, and a later call overwrites an
         * earlier module.
         */
        public Builder userOrdersListModule(AccountPresenterModule userOrdersListModule) {
            this.userOrdersListModule = Preconditions.checkNotNull(userOrdersListModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * A missing module is replaced by a new AccountPresenterModule stored in the builder, so
         * repeated build() calls on one builder share it. applicationComponent goes through
         * checkBuilderRequirement, and each call yields a fresh component.
         */
        public AccountInjector build() {
            if (userOrdersListModule == null) {
                this.userOrdersListModule = new AccountPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new UserOrdersListComponent(userOrdersListModule, applicationComponent);
        }
    }

}
