/*
 * Assembles the injector that gives a PasswordChangeFragment its PasswordChangePresenter. The
 * Builder takes an optional PasswordChangePresenterModule and a required AppComponent. The
 * constructor then links a UserApi provider backed by the AppComponent into
 * PasswordChangePresenterFactory. That factory is wrapped so that one presenter serves the whole
 * component. inject pulls the presenter and stores it on the fragment through
 * BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.PasswordChangePresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.PasswordChangePresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangeFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangePresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerPasswordChangeComponent implements PasswordChangeFragmentInjector {
  /**
   * Holds a DoubleCheck wrapper, so repeated inject calls on this component share one
   * PasswordChangePresenter instance.
   */
  private Provider<PasswordChangePresenter> providePresenterProvider;

  private Provider<UserApi> userRepositoryProvider;

  private DaggerPasswordChangeComponent(
      PasswordChangePresenterModule passwordChangePresenterModuleParam,
      AppComponent applicationComponentParam) {

    // All wiring happens once, at construction. inject depends on providePresenterProvider being
    // set by then.
    initialize(passwordChangePresenterModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final PasswordChangePresenterModule passwordChangePresenterModuleParam,
      final AppComponent applicationComponentParam) {
    // Order matters here: the UserApi provider is passed into the factory on the next statement,
    // so it must already be assigned.
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            PasswordChangePresenterFactory.create(
                passwordChangePresenterModuleParam, userRepositoryProvider));
  }

  @Override
  public void inject(PasswordChangeFragment passwordChangeFragmentParam) {
    injectPasswordChangeFragment(passwordChangeFragmentParam);
  }

  private PasswordChangeFragment injectPasswordChangeFragment(PasswordChangeFragment instance) {
    // The presenter is created lazily on the first get, here during the first inject, not when the
    // component is built.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PasswordChangePresenterModule passwordChangeModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public Builder passwordChangeModule(PasswordChangePresenterModule passwordChangePresenterModule) {
      Preconditions.checkNotNull(passwordChangePresenterModule);
      this.passwordChangeModule = passwordChangePresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * A missing module is replaced by a new PasswordChangePresenterModule, so only
     * applicationComponent must be supplied. Without it, checkBuilderRequirement stops the build.
     */
    public PasswordChangeFragmentInjector build() {
      if (passwordChangeModule == null) {
        this.passwordChangeModule = new PasswordChangePresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerPasswordChangeComponent(passwordChangeModule, applicationComponent);
    }
  }

  private static class UserRepositoryProvider implements Provider<UserApi> {
    private final AppComponent applicationComponent;

    UserRepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserApi get() {
      // Each get call delegates to AppComponent.userRepository. A null return is rejected with
      // NullPointerException.
      UserApi provided = applicationComponent.userRepository();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
