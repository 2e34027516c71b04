/*
 * Supplies a FavoritePresenter by fetching a FavouriteShopRepository from its provider and handing
 * it to the FavouritePresenterModule's providePresenter. It does this through the static
 * providePresenter that get() delegates to.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoritePresenter;
import javax.inject.Provider;

public final class FavouritePresenterFactory implements Factory<FavoritePresenter> {
  private final FavouritePresenterModule module;

  private final Provider<FavouriteShopRepository> userUseCaseProvider;

  public FavouritePresenterFactory(FavouritePresenterModule module,
      Provider<FavouriteShopRepository> userUseCaseProvider) {
    this.module = module;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static FavouritePresenterFactory create(FavouritePresenterModule module,
      Provider<FavouriteShopRepository> userUseCaseProvider) {
    return new FavouritePresenterFactory(module, userUseCaseProvider);
  }

  public static FavoritePresenter providePresenter(FavouritePresenterModule module,
      FavouriteShopRepository userUseCase) {
    // checkNotNull wraps the module call, with a message that this non-@Nullable @Provides method
    // must not return null.
    return Preconditions.checkNotNull(module.providePresenter(userUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FavoritePresenter get() {
    // The repository provider is consulted on every call; the module is the one set at
    // construction.
    return providePresenter(module, userUseCaseProvider.get());
  }
}
