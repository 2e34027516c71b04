/*
 * Creates the injector for HomeActivity. The Builder supplies a HomePresenterModule and an
 * AppComponent, and initialize links a PrivacyApi lookup into HomeActivityPresenterFactory behind
 * a DoubleCheck wrapper. inject then sets two members on the activity, the command invoker first
 * and then the presenter. Unlike the fragment components, this class keeps the AppComponent as a
 * field, because the command invoker is pulled from it directly at injection time rather than
 * through a stored provider.
 */
package gr.bribenor.com.clickdelivery.di.component;

import static di.internal.Preconditions.checkBuilderRequirement;
import static di.internal.Preconditions.checkNotNull;

import di.internal.DoubleCheck;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.HomePresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.HomeActivityPresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomePresenter;
import javax.inject.Provider;

public final class HomeActivityComponent implements HomeActivityInjector {
    /**
     * Kept after construction so that injectHomeActivity can call commandInvoker() on every inject
     * call.
     */
    private final AppComponent applicationComponent;

    private Provider<PrivacyApi> privacyRepositoryProvider;

    private Provider<HomePresenter> providePresenterProvider;

    private HomeActivityComponent(HomePresenterModule homeActivityModule, AppComponent appComponent) {
        this.applicationComponent = appComponent;
        initialize(homeActivityModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final HomePresenterModule homeActivityModule, final AppComponent appComponent) {
        // Built first, since the presenter factory on the next statement takes this provider as an
        // argument.
        this.privacyRepositoryProvider = new PrivacyRepositoryProvider(appComponent);
        this.providePresenterProvider =
                DoubleCheck.provider(
                        HomeActivityPresenterFactory.create(
                                homeActivityModule, privacyRepositoryProvider));
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        injectHomeActivity(homeActivity);
    }

    /**
     * Both members go through BaseMvpActivity_MembersInjector. The command invoker is fetched from
     * the app component on each call, and a null one fails with the given message instead of being
     * set on the activity.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        BaseMvpActivity_MembersInjector.injectCommandInvoker(
                instance, checkNotNull(applicationComponent.commandInvoker(),
                        "Cannot return null from a non-@Nullable component method"));
        BaseMvpActivity_MembersInjector.injectSetBasePresenter(
                instance, this.providePresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private HomePresenterModule homeActivityModule;

        private AppComponent applicationComponent;

        private Builder() {}

        /**
         * The module defaults to a new HomePresenterModule. The application component must be set,
         * or the build fails.
         */
        public HomeActivityInjector build() {
            if (homeActivityModule == null) {
                this.homeActivityModule = new HomePresenterModule();
            }
            checkBuilderRequirement(applicationComponent, AppComponent.class);

            return new HomeActivityComponent(homeActivityModule, applicationComponent);
        }

        /**
         * Optional; if it is left unset, build() creates a new HomePresenterModule.
         */
        public Builder homeActivityModule(HomePresenterModule homeActivityModule) {
            this.homeActivityModule = checkNotNull(homeActivityModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class PrivacyRepositoryProvider implements Provider<PrivacyApi> {
        private final AppComponent applicationComponent;

        PrivacyRepositoryProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PrivacyApi get() {
            return checkNotNull(applicationComponent.privacyRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
