/*
 * Assembles the presenter for a UserAccountFragment from four AppComponent dependencies: the misc
 * API, the category landing contract, the loyalty interactor and the components helper. Each one
 * comes through a Provider adapter that calls the matching AppComponent method and throws
 * NullPointerException on null. initialize passes all four to UserDetailsPresenterFactory and
 * wraps the result with DoubleCheck.provider. inject sets only the base presenter, so the
 * AppComponent is not stored once construction ends.
 */
package gr.bribenor.com.clickdelivery.di.component;

import app.domain.interactor.LoyaltyInteractor;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.AccountUserPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.UserDetailsPresenterFactory;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class UserAccountComponent implements UserAccountFragmentInjector {
    private Provider<MiscApi> miscRepositoryProvider;

    private Provider<CategoryLandingContract> categoriesUseCaseProvider;

    private Provider<LoyaltyInteractor> loyaltyUseCaseProvider;

    private Provider<ComponentsHelper> componentsHelperProvider;

    /**
     * Produced by UserDetailsPresenterFactory, yet typed as UserAccountPresenter. inject reads it
     * once for each fragment passed in.
     */
    private Provider<UserAccountPresenter> providePresenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All four adapters are created before the presenter factory, because create receives the
     * field values at that moment. The arguments to create follow the order misc, categories,
     * loyalty, components helper, which differs from the order the adapter classes are declared
     * below.
     */
    private void initialize(final AccountUserPresenterModule userAccountModule, final AppComponent applicationComponent) {
        this.miscRepositoryProvider = new MiscRepositoryFactory(applicationComponent);
        this.categoriesUseCaseProvider = new CategoriesUseCaseFactory(applicationComponent);
        this.loyaltyUseCaseProvider = new LoyaltyUseCaseFactory(applicationComponent);
        this.componentsHelperProvider = new ComponentsHelperFactory(applicationComponent);
        this.providePresenterProvider = DoubleCheck
                .provider(UserDetailsPresenterFactory.create(userAccountModule, miscRepositoryProvider, categoriesUseCaseProvider, loyaltyUseCaseProvider, componentsHelperProvider));
    }

    private UserAccountFragment injectUserAccountFragment(UserAccountFragment instance) {
        // Only the presenter is injected. Fragments passed to this component get no command
        // invoker from it.
        BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(UserAccountFragment fragment) {
        injectUserAccountFragment(fragment);
    }

    /**
     * The AppComponent is used only inside initialize and is then dropped. Every later lookup goes
     * through the adapters, each of which holds its own reference.
     */
    private UserAccountComponent(AccountUserPresenterModule userAccountModuleParam, AppComponent applicationComponentParam) {
        initialize(userAccountModuleParam, applicationComponentParam);
    }

    public static final class Builder {
        private AccountUserPresenterModule userAccountModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * A missing AccountUserPresenterModule is replaced with a new instance. A missing
         * AppComponent throws IllegalStateException, whose message is the AppComponent canonical
         * name followed by "must be set".
         */
        public UserAccountFragmentInjector build() {
            if (userAccountModule == null) {
                this.userAccountModule = new AccountUserPresenterModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new UserAccountComponent(userAccountModule, applicationComponent);
        }

        /**
         * Calling a setter twice keeps the last value. The argument passes through
         * Preconditions.checkNotNull before it is stored.
         */
        public Builder userAccountModule(AccountUserPresenterModule userAccountModule) {
            this.userAccountModule = Preconditions.checkNotNull(userAccountModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Each adapter keeps its own AppComponent reference and makes one AppComponent call per get,
     * so these providers add no caching of their own.
     */
    private static class LoyaltyUseCaseFactory implements Provider<LoyaltyInteractor> {
        private final AppComponent applicationComponent;

        LoyaltyUseCaseFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LoyaltyInteractor get() {
            LoyaltyInteractor instance = applicationComponent.loyaltyUseCase();
            if (instance == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }

    private static class CategoriesUseCaseFactory implements Provider<CategoryLandingContract> {
        private final AppComponent applicationComponent;

        CategoriesUseCaseFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public CategoryLandingContract get() {
            // The category landing contract is read from categoriesUseCase() each time. Null
            // handling is the same as in the other adapters.
            CategoryLandingContract instance = applicationComponent.categoriesUseCase();
            if (instance == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }

    private static class MiscRepositoryFactory implements Provider<MiscApi> {
        private final AppComponent applicationComponent;

        MiscRepositoryFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public MiscApi get() {
            MiscApi instance = applicationComponent.miscRepository();
            if (instance == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }

    private static class ComponentsHelperFactory implements Provider<ComponentsHelper> {
        private final AppComponent applicationComponent;

        ComponentsHelperFactory(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ComponentsHelper get() {
            // A null helper throws NullPointerException with the non-@Nullable message at lookup.
            // It is never passed into the presenter factory.
            ComponentsHelper instance = applicationComponent.componentsHelper();
            if (instance == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }
}
