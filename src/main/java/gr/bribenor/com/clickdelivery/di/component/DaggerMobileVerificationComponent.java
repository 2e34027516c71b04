/*
 * Builds the injector that hands a PhoneVerificationPresenter to an AddMobileNumberFragment. A
 * Builder collects an optional LoginFormPresenterModule and a required AppComponent. The
 * constructor then wires a UserApi provider that reads from the AppComponent, and a presenter
 * provider that UserPresenterFactory creates from the module and that UserApi provider. Each
 * inject call takes the presenter from that provider and sets it on the fragment through
 * BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.LoginFormPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.UserPresenterFactory;
import gr.bribenor.com.clickdelivery.phoneverification.AddMobileNumberFragment;
import gr.bribenor.com.clickdelivery.phoneverification.PhoneVerificationPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerMobileVerificationComponent implements AddMobileNumberFragmentInjector {
  /**
   * Wrapped in DoubleCheck, so every fragment injected by one component instance gets the same
   * presenter, while a new component gets a new one.
   */
  private Provider<PhoneVerificationPresenter> providePresenterProvider;

  private Provider<UserApi> userRepositoryProvider;

  private DaggerMobileVerificationComponent(
      LoginFormPresenterModule loginFormPresenterModuleParam,
      AppComponent applicationComponentParam) {

    // The provider fields stay null until initialize runs, so it has to run here, before any call
    // to inject can reach them.
    initialize(loginFormPresenterModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final LoginFormPresenterModule loginFormPresenterModuleParam,
      final AppComponent applicationComponentParam) {
    // Create this first, because the presenter factory receives this provider and would otherwise
    // get null.
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            UserPresenterFactory.create(loginFormPresenterModuleParam, userRepositoryProvider));
  }

  @Override
  public void inject(
      AddMobileNumberFragment addMobileNumberFragmentParam) {
    injectMobileVerificationFragment(addMobileNumberFragmentParam);
  }

  private AddMobileNumberFragment injectMobileVerificationFragment(
      AddMobileNumberFragment instance) {
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginFormPresenterModule mobileVerificationModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public Builder mobileVerificationModule(LoginFormPresenterModule loginFormPresenterModule) {
      Preconditions.checkNotNull(loginFormPresenterModule);
      this.mobileVerificationModule = loginFormPresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Setting the module is optional, and a default LoginFormPresenterModule is created when it is
     * missing. The AppComponent is required, and checkBuilderRequirement fails the build if
     * applicationComponent was never called.
     */
    public AddMobileNumberFragmentInjector build() {
      if (mobileVerificationModule == null) {
        this.mobileVerificationModule = new LoginFormPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerMobileVerificationComponent(mobileVerificationModule, applicationComponent);
    }
  }

  private static class UserRepositoryProvider implements Provider<UserApi> {
    private final AppComponent applicationComponent;

    UserRepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserApi get() {
      // Each get call asks the AppComponent again, with no caching at this level. A null result
      // fails here with a clear message instead of reaching the presenter factory.
      UserApi provided = applicationComponent.userRepository();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
