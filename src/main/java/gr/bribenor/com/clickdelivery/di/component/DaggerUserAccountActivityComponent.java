/*
 * Wires a UserAccountActivity. The builder gathers an optional AccountPresenterModule and a
 * required AppComponent. UserAccountPresenterFactory builds the presenter from the module alone,
 * and DoubleCheck caches it. Each inject() first sets a command invoker fetched from the
 * AppComponent, then the cached presenter.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.AccountPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.UserAccountPresenterFactory;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountContract;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import javax.inject.Provider;

public final class DaggerUserAccountActivityComponent implements UserAccountActivityInjector {
  /**
   * One UserAccountContract instance per component, reused on every inject() call.
   */
  private Provider<UserAccountContract> providePresenterProvider;

  /**
   * Used only for commandInvoker() at injection time; the presenter needs nothing from the
   * AppComponent.
   */
  private final AppComponent applicationComponent;

  private DaggerUserAccountActivityComponent(AccountPresenterModule userAccountActivityModuleParam, AppComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(userAccountActivityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AccountPresenterModule userAccountActivityModuleParam,
      final AppComponent applicationComponentParam) {
    this.providePresenterProvider =
        DoubleCheck.provider(UserAccountPresenterFactory.create(userAccountActivityModuleParam));
  }

  @Override
  public void inject(UserAccountActivity activity) {
    injectUserAccountActivity(activity);
  }

  private UserAccountActivity injectUserAccountActivity(UserAccountActivity instance) {
    // A null command invoker raises a NullPointerException here, before the presenter is injected.
    BaseMvpActivity_MembersInjector.injectCommandInvoker(instance,
        Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AccountPresenterModule userAccountActivityModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder userAccountActivityModule(
        AccountPresenterModule userAccountActivityModuleParam) {
      this.userAccountActivityModule = Preconditions.checkNotNull(userAccountActivityModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * An unset module is replaced with a new AccountPresenterModule. An unset AppComponent makes
     * checkBuilderRequirement throw an IllegalStateException, so no component is built without
     * one.
     */
    public UserAccountActivityInjector build() {
      if (userAccountActivityModule == null) {
        this.userAccountActivityModule = new AccountPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerUserAccountActivityComponent(userAccountActivityModule, applicationComponent);
    }
  }
}
