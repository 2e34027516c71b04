/*
 * Builds the injector for SmsVerificationFragment, whose only injected member is its base
 * presenter. A Builder collects the AppComponent and an optional LoginPresenterModule. initialize
 * wraps the AppComponent's user repository in a provider and hands it, with the module, to
 * SmsVerificationCodeFactory to make the presenter provider that inject draws from.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.LoginPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.SmsVerificationCodeFactory;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationFragment;
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerSmsVerificationCodeComponent implements SmsVerificationFragmentInjector {
  private Provider<SmsVerificationPresenter> providePresenterProvider;

  /**
   * Calls userRepository() on the AppComponent each time get runs, rather than holding a UserApi.
   */
  private Provider<UserApi> userRepositoryProvider;

  private DaggerSmsVerificationCodeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.userRepositoryProvider = new Provider<UserApi>() {
      // Copied from the builder when initialize runs, so the provider keeps its own reference and
      // the component needs no AppComponent field.
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserApi get() {
        UserApi provided = applicationComponent.userRepository();
        // A null repository surfaces only when get is called, as a NullPointerException, and not
        // when the component is built.
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // Must come after the repository provider is assigned, since create receives that field's
    // current value.
    this.providePresenterProvider =
        DoubleCheck.provider(
            SmsVerificationCodeFactory.create(builder.sMSVerificationCodeModule, userRepositoryProvider));
  }

  @Override
  public void inject(SmsVerificationFragment fragment) {
    injectSMSVerificationCodeFragment(fragment);
  }

  private SmsVerificationFragment injectSMSVerificationCodeFragment(SmsVerificationFragment instance) {
    // No command invoker is injected here; the fragment receives only the presenter.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginPresenterModule sMSVerificationCodeModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public SmsVerificationFragmentInjector build() {
      // A missing module is replaced with a new LoginPresenterModule, while a missing AppComponent
      // throws IllegalStateException.
      if (sMSVerificationCodeModule == null) {
        this.sMSVerificationCodeModule = new LoginPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSmsVerificationCodeComponent(this);
    }

    public Builder sMSVerificationCodeModule(LoginPresenterModule sMSVerificationCodeModule) {
      this.sMSVerificationCodeModule = Preconditions.checkNotNull(sMSVerificationCodeModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
