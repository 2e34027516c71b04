/*
 * Builds the object graph that gives a UserOrderDetailFragment its base presenter, drawing the
 * reorder use case, user API and address API from a shared AppComponent. A Builder collects an
 * optional OrderPresenterModule and the required AppComponent. The private constructor then runs
 * initialize, which wraps each AppComponent accessor in a small Provider. It hands those
 * providers, with the module, to AccountPresenterFactory and wraps the result with
 * DoubleCheck.provider. Each inject call asks that stored provider for a presenter and passes it
 * to BaseMvpFragment_MembersInjector. Callers reach the component only through
 * AccountDetailInjector.
 */
package gr.bribenor.com.clickdelivery.di.order;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.account.user.AccountPresenterFactory;
import gr.bribenor.com.clickdelivery.di.account.user.OrderPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.ReorderPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.UserOrderDetailFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class UserOrderComponent implements AccountDetailInjector {

    /**
     * These four fields are set only in initialize, so they stay null until the constructor has
     * run it.
     */
    private Provider<UserApi> userRepositoryProvider;
    private Provider<AddressApi> addressRepositoryProvider;
    private Provider<ReorderPresenter> providePresenterProvider;
    private Provider<ReorderContract> orderUseCaseProvider;

    private UserOrderComponent(OrderPresenterModule userOrderModule,
                               AppComponent appComponent) {
        initialize(userOrderModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final OrderPresenterModule userOrderModule,
                            final AppComponent appComponent) {
        // The three dependency providers are assigned before the factory call below because the
        // factory receives the current values of these fields; moving that call above them would
        // hand it null providers.
        this.orderUseCaseProvider = new OrderUseCaseProvider(appComponent);
        this.userRepositoryProvider = new UserRepositoryProvider(appComponent);
        this.addressRepositoryProvider = new AddressRepositoryProvider(appComponent);
        // Every inject call goes through this one wrapped provider, so whether two fragments share
        // a presenter is decided by DoubleCheck.provider and not by this class.
        this.providePresenterProvider =
                DoubleCheck.provider(AccountPresenterFactory.create(userOrderModule, orderUseCaseProvider,
                        userRepositoryProvider, addressRepositoryProvider));
    }

    /**
     * Keeps only the AppComponent reference and calls userRepository() on every get(), so nothing
     * is cached at this level; the value passes through Preconditions.checkNotNull before it is
     * returned.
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

    /**
     * Same shape as UserRepositoryProvider, but delegates to orderUseCase() on each get().
     */
    private static class OrderUseCaseProvider implements Provider<ReorderContract> {
        private final AppComponent applicationComponent;

        OrderUseCaseProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ReorderContract get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.orderUseCase(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same shape again, delegating to addressRepository() on each get().
     */
    private static class AddressRepositoryProvider implements Provider<AddressApi> {
        private final AppComponent applicationComponent;

        AddressRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AddressApi get() {
            return Preconditions
                    .checkNotNull(
                            applicationComponent.addressRepository(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    @Override
    public void inject(UserOrderDetailFragment userOrderDetailFragment) {
        injectUserOrderFragment(userOrderDetailFragment);
    }

    /**
     * The presenter is requested here, at injection time, and set on the fragment; the same
     * fragment instance is returned.
     */
    private UserOrderDetailFragment injectUserOrderFragment(UserOrderDetailFragment userOrderDetailFragment) {
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(userOrderDetailFragment, providePresenterProvider.get());
        return userOrderDetailFragment;
    }

    public static final class Builder {
        private OrderPresenterModule userOrderModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * This setter is optional; its argument goes through checkNotNull, and a second call
         * replaces the first value.
         */
        public Builder userOrderModule(OrderPresenterModule userOrderModule) {
            this.userOrderModule = Preconditions.checkNotNull(userOrderModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * With no module set, a default OrderPresenterModule is created and kept in this builder,
         * so a later build() on the same builder reuses it. The AppComponent is passed to
         * checkBuilderRequirement, and each call returns a new component.
         */
        public AccountDetailInjector build() {
            if (userOrderModule == null) {
                this.userOrderModule = new OrderPresenterModule();
            }
            Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
            return new UserOrderComponent(userOrderModule, applicationComponent);
        }
    }

}
