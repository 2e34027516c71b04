/*
 * Produces a FavouriteShopRepository by giving a UserApi and a SchedulerProvider to
 * UseCaseModule.provideUserUseCase. Both are kept as Providers and resolved inside get, which
 * delegates to the static provideUserUseCase. That method wraps the module call in
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository;
import javax.inject.Provider;

/**
 * The product type is FavouriteShopRepository, although the class and its methods are named for a
 * user use case.
 */
public final class UserUseCaseFactory implements Factory<FavouriteShopRepository> {
  private final UseCaseModule module;

  private final Provider<UserApi> userRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public UserUseCaseFactory(UseCaseModule module, Provider<UserApi> userRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static UserUseCaseFactory create(UseCaseModule module,
      Provider<UserApi> userRepositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new UserUseCaseFactory(module, userRepositoryProvider, schedulerProvider);
  }

  public static FavouriteShopRepository provideUserUseCase(UseCaseModule module,
      UserApi userApi, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(module.provideUserUseCase(userApi, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public FavouriteShopRepository get() {
    // Both providers are resolved again on every call.
    return provideUserUseCase(module, userRepositoryProvider.get(), schedulerProvider.get());
  }
}
