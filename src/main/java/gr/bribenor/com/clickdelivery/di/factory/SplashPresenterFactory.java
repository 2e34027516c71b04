/*
 * Supplies LoginPresenterContract instances for injection by passing an AddressApi, a UserApi, a
 * MiscApi and a FavouriteShopRepository to SplashPresenterModule. The four providers are stored
 * without being resolved. get() resolves them all on each call and delegates to the static
 * providePresenter. That method calls the module and passes its return through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.splash.LoginPresenterContract;
import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<LoginPresenterContract> {
  /**
   * Kept for the factory's lifetime and shared by all get() calls. It is not checked here, so a
   * null module fails only when providePresenter runs.
   */
  private final SplashPresenterModule module;

  private final Provider<AddressApi> addressRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<FavouriteShopRepository> userUseCaseProvider;

  public SplashPresenterFactory(
    SplashPresenterModule module,
    Provider<AddressApi> addressRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<FavouriteShopRepository> userUseCaseProvider) {
    this.module = module;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  /**
   * Resolves the providers left to right: address, user, misc, favourite shops. A provider that
   * throws stops the call before the module is reached.
   */
  @Override
  public LoginPresenterContract get() {
    return providePresenter(
      module,
      addressRepositoryProvider.get(),
      userRepositoryProvider.get(),
      miscRepositoryProvider.get(),
      userUseCaseProvider.get());
  }

  /**
   * Thin static wrapper around the constructor with an identical argument list, for use by
   * generated component code.
   */
  public static SplashPresenterFactory create(
    SplashPresenterModule module,
    Provider<AddressApi> addressRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider,
    Provider<FavouriteShopRepository> userUseCaseProvider) {
    return new SplashPresenterFactory(
      module,
      addressRepositoryProvider,
      userRepositoryProvider,
      miscRepositoryProvider,
      userUseCaseProvider);
  }

  /**
   * The four dependencies are forwarded in this exact order to
   * SplashPresenterModule.providePresenter. The declared return type is the LoginPresenterContract
   * interface, not a concrete class.
   */
  public static LoginPresenterContract providePresenter(
    SplashPresenterModule instance,
    AddressApi addressRepository,
    UserApi userRepository,
    MiscApi miscRepository,
    FavouriteShopRepository userUseCase) {
    return Preconditions.checkNotNull(
      instance.providePresenter(addressRepository, userRepository, miscRepository, userUseCase),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
