/*
 * Supplies an SmsVerificationPresenter by passing a UserApi from its provider to
 * LoginPresenterModule.providePresenter. get() resolves the provider on each call and delegates to
 * the static providePresenter, which makes the module call and passes its result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationPresenter;
import javax.inject.Provider;

public final class SmsVerificationCodeFactory implements Factory<SmsVerificationPresenter> {
  private final LoginPresenterModule module;

  /**
   * Held unresolved; the UserApi is requested only inside get(), once for every call, so this
   * factory never reuses a previous value.
   */
  private final Provider<UserApi> userRepositoryProvider;

  public SmsVerificationCodeFactory(LoginPresenterModule module,
      Provider<UserApi> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static SmsVerificationCodeFactory create(LoginPresenterModule module,
      Provider<UserApi> userRepositoryProvider) {
    return new SmsVerificationCodeFactory(module, userRepositoryProvider);
  }

  public static SmsVerificationPresenter providePresenter(LoginPresenterModule instance,
      UserApi userRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SmsVerificationPresenter get() {
    return providePresenter(module, userRepositoryProvider.get());
  }
}
