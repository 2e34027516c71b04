/*
 * Supplies a RestaurantListFragmentView from a RestaurantListPresenterModule, whose
 * provideRestaurantListPresenter takes five dependencies: PinataApi, MiscApi, AddressApi,
 * CategoryLandingContract and RestaurantListInteractor. The constructor and the static create
 * store the module and five providers in final fields without resolving them. get() resolves all
 * five in that order and passes the results to the static provideRestaurantListPresenter, which
 * calls the module and null-checks what it returns. Callers already holding the five instances can
 * call that static method directly.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor;
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragmentView;
import javax.inject.Provider;

public final class RestaurantListPresenterFactory implements Factory<RestaurantListFragmentView> {
  private final RestaurantListPresenterModule module;

  private final Provider<PinataApi> pinataRepositoryProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  private final Provider<AddressApi> addressRepositoryProvider;

  private final Provider<CategoryLandingContract> categoriesUseCaseProvider;

  /**
   * Supplies the RestaurantListInteractor passed as the module's last argument.
   */
  private final Provider<RestaurantListInteractor> shopListUseCaseOldProvider;

  public RestaurantListPresenterFactory(RestaurantListPresenterModule module,
      Provider<PinataApi> pinataRepositoryProvider,
      Provider<MiscApi> miscRepositoryProvider,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<CategoryLandingContract> categoriesUseCaseProvider,
      Provider<RestaurantListInteractor> shopListUseCaseOldProvider) {
    this.module = module;
    this.pinataRepositoryProvider = pinataRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.categoriesUseCaseProvider = categoriesUseCaseProvider;
    this.shopListUseCaseOldProvider = shopListUseCaseOldProvider;
  }

  public static RestaurantListPresenterFactory create(RestaurantListPresenterModule module,
      Provider<PinataApi> pinataRepositoryProvider, Provider<MiscApi> miscRepositoryProvider,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<CategoryLandingContract> categoriesUseCaseProvider,
      Provider<RestaurantListInteractor> shopListUseCaseOldProvider) {
    return new RestaurantListPresenterFactory(module, pinataRepositoryProvider, miscRepositoryProvider, addressRepositoryProvider, categoriesUseCaseProvider, shopListUseCaseOldProvider);
  }

  public static RestaurantListFragmentView provideRestaurantListPresenter(
      RestaurantListPresenterModule module, PinataApi pinataRepository, MiscApi miscRepository,
      AddressApi addressRepository, CategoryLandingContract categoriesUseCase,
      RestaurantListInteractor shopListUseCaseOld) {
    // Passes the five instances positionally to the module; the result goes through
    // Preconditions.checkNotNull with the non-@Nullable @Provides message.
    return Preconditions.checkNotNull(module.provideRestaurantListPresenter(pinataRepository, miscRepository, addressRepository, categoriesUseCase, shopListUseCaseOld), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestaurantListFragmentView get() {
    // Every call resolves all five providers before the module runs. An exception from any of
    // them, say the AddressApi provider, leaves the module uncalled, and no presenter is returned.
    return provideRestaurantListPresenter(module, pinataRepositoryProvider.get(), miscRepositoryProvider.get(), addressRepositoryProvider.get(), categoriesUseCaseProvider.get(), shopListUseCaseOldProvider.get());
  }
}
