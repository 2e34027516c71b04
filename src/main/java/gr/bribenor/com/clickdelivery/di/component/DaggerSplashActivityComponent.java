/*
 * Builds the injector for SplashActivity. initialize adapts four AppComponent accessors
 * (addressRepository, userRepository, miscRepository, userUseCase) into providers that call the
 * AppComponent on each get and reject null. It passes them in that order, with the splash module,
 * to SplashPresenterFactory to form the presenter provider. inject then sets the activity's
 * command invoker, looked up on the AppComponent at that moment, followed by its base presenter.
 * The AppComponent is required at build time and is also kept as a field for the command invoker
 * lookup.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.SplashPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.SplashPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.splash.LoginPresenterContract;
import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity;
import javax.inject.Provider;

public final class DaggerSplashActivityComponent implements SplashActivityInjector {
  private Provider<AddressApi> addressRepositoryProvider;

  private Provider<UserApi> userRepositoryProvider;

  private Provider<MiscApi> miscRepositoryProvider;

  private Provider<FavouriteShopRepository> userUseCaseProvider;

  private Provider<LoginPresenterContract> providePresenterProvider;

  /**
   * Used only by injectSplashActivity; the repository providers hold their own references taken
   * from the builder.
   */
  private final AppComponent applicationComponent;

  private DaggerSplashActivityComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each of these anonymous providers defers its AppComponent call to get, so a null repository
    // is reported as a NullPointerException only when get is called.
    this.addressRepositoryProvider = new Provider<AddressApi>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public AddressApi get() {
        AddressApi provided = applicationComponent.addressRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.userRepositoryProvider = new Provider<UserApi>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserApi get() {
        UserApi provided = applicationComponent.userRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.miscRepositoryProvider = new Provider<MiscApi>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public MiscApi get() {
        MiscApi provided = applicationComponent.miscRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // userUseCase() supplies the FavouriteShopRepository that the factory takes as its fifth
    // argument.
    this.userUseCaseProvider = new Provider<FavouriteShopRepository>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public FavouriteShopRepository get() {
        FavouriteShopRepository provided = applicationComponent.userUseCase();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // The argument order must match SplashPresenterFactory.create: module, then the address, user,
    // misc and favourite-shop providers. All four provider fields are assigned above; if they were
    // not, null would be passed.
    this.providePresenterProvider =
        DoubleCheck.provider(
            SplashPresenterFactory.create(
                builder.splashActivityModule,
                addressRepositoryProvider,
                userRepositoryProvider,
                miscRepositoryProvider,
                userUseCaseProvider));
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // The command invoker is set before the presenter. commandInvoker() is called on each inject,
    // so a null there fails at injection with the non-@Nullable message.
    BaseMvpActivity_MembersInjector.injectCommandInvoker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.commandInvoker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(
        instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SplashPresenterModule splashActivityModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public SplashActivityInjector build() {
      // A new SplashPresenterModule is used if none was set; IllegalStateException is thrown if
      // applicationComponent(...) was never called.
      if (splashActivityModule == null) {
        this.splashActivityModule = new SplashPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashActivityComponent(this);
    }

    /**
     * Setters reject null through Preconditions.checkNotNull and return the builder for chaining.
     */
    public Builder splashActivityModule(SplashPresenterModule splashActivityModule) {
      this.splashActivityModule = Preconditions.checkNotNull(splashActivityModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
