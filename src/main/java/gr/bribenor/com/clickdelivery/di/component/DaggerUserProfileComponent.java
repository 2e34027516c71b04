/*
 * Builds the injector for UserProfileFragment, which receives only its base presenter. The Builder
 * requires an AppComponent and defaults the ProfilePresenterModule. initialize wraps the
 * AppComponent's userRepository() in a provider and passes it, with the module, to
 * UserProfilePresenterFactory; inject then sets the presenter taken from the resulting provider.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.ProfilePresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.UserProfilePresenterFactory;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfileFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfilePresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerUserProfileComponent implements UserProfileFragmentInjector {
  private Provider<UserApi> userRepositoryProvider;

  private Provider<UserProfilePresenter> providePresenterProvider;

  private DaggerUserProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The repository is looked up on each get rather than at build, and a null result throws
    // NullPointerException with the non-@Nullable message.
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

    // Depends on userRepositoryProvider being assigned just above; moving this line earlier would
    // hand the factory a null provider.
    this.providePresenterProvider =
        DoubleCheck.provider(
            UserProfilePresenterFactory.create(builder.userProfileModule, userRepositoryProvider));
  }

  @Override
  public void inject(UserProfileFragment fragment) {
    injectUserProfileFragment(fragment);
  }

  private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
    // Only the presenter is injected; unlike the activity injectors, no command invoker is set.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ProfilePresenterModule userProfileModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public UserProfileFragmentInjector build() {
      // The module defaults to a new instance kept in the builder; a missing AppComponent throws
      // IllegalStateException with its canonical class name.
      if (userProfileModule == null) {
        this.userProfileModule = new ProfilePresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserProfileComponent(this);
    }

    public Builder userProfileModule(ProfilePresenterModule userProfileModule) {
      this.userProfileModule = Preconditions.checkNotNull(userProfileModule);
      return this;
    }

    /**
     * Required before build(); null is rejected here.
     */
    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
