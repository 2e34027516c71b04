/*
 * Wires an AuthActivity to its dependencies. The builder takes an optional AuthPresenterModule and
 * a required AppComponent, and the constructor sets up the providers once. Each inject() call
 * gives the activity a command invoker fetched from the AppComponent at that moment, plus a
 * presenter. The presenter is built by AuthPresenterModule2 from a UserApi drawn from the
 * AppComponent, and DoubleCheck caches it, so injections through one component share one
 * presenter.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.AuthPresenterModule2;
import gr.bribenor.com.clickdelivery.di.factory.AuthPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import javax.inject.Provider;

public final class DaggerAuthActivityComponent implements AuthActivityInjector {
  private Provider<UserApi> userRepositoryProvider;

  private Provider<AuthPresenter> providePresenterProvider;

  /**
   * Held only for the commandInvoker() lookup at injection time. The UserApi reaches the
   * AppComponent through its own provider instead.
   */
  private final AppComponent applicationComponent;

  private DaggerAuthActivityComponent(AuthPresenterModule authModuleParam, AppComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(authModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AuthPresenterModule authModuleParam,
      final AppComponent applicationComponentParam) {
    // Must be assigned before the next statement, because the presenter factory captures this
    // provider. Reversing the two would pass null into the factory.
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(AuthPresenterModule2.create(authModuleParam, userRepositoryProvider));
  }

  @Override
  public void inject(AuthActivity activity) {
    injectAuthActivity(activity);
  }

  /**
   * A null commandInvoker() throws a NullPointerException with the message below before any
   * presenter is set.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    BaseMvpActivity_MembersInjector.injectCommandInvoker(instance,
        Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AuthPresenterModule authModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder authModule(AuthPresenterModule authModuleParam) {
      this.authModule = Preconditions.checkNotNull(authModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * A missing authModule is replaced with a fresh one, but a missing applicationComponent makes
     * checkBuilderRequirement throw an IllegalStateException.
     */
    public AuthActivityInjector build() {
      if (authModule == null) {
        this.authModule = new AuthPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerAuthActivityComponent(authModule, applicationComponent);
    }
  }

  private static class UserRepositoryProvider implements Provider<UserApi> {
    private final AppComponent applicationComponent;

    UserRepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserApi get() {
      // Asks the AppComponent again on every get() and rejects a null UserApi with a
      // NullPointerException.
      return Preconditions.checkNotNull(applicationComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
