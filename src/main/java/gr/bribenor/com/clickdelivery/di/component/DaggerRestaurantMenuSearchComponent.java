/*
 * Wires a RestaurantMenuSearchFragment to a menu presenter. The builder takes an optional
 * RestaurantMenuPresenterModule and a required AppComponent. initialize() creates three providers
 * that each read the AppComponent on demand: ShopApi, ShopDataSource and CartActions. It hands
 * them, with the module, to MenuPresenterFactory and caches the result through DoubleCheck.
 * inject() then sets that single presenter on the fragment.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.MenuPresenterFactory;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.RestaurantMenuPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.MenuPresenterContract;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment;
import javax.inject.Provider;

public final class DaggerRestaurantMenuSearchComponent implements RestaurantMenuSearchFragmentInjector {
  /**
   * Supplies the ShopApi from the AppComponent's restaurantRepository() method.
   */
  private Provider<ShopApi> restaurantRepositoryProvider;

  /**
   * Supplies the ShopDataSource from shopUseCase().
   */
  private Provider<ShopDataSource> shopUseCaseProvider;

  /**
   * Supplies the CartActions from cartUseCase().
   */
  private Provider<CartActions> cartUseCaseProvider;

  /**
   * Cached by DoubleCheck, so repeated injections through one component share the presenter built
   * from the three providers above.
   */
  private Provider<MenuPresenterContract> providePresenterProvider;

  private DaggerRestaurantMenuSearchComponent(RestaurantMenuPresenterModule restaurantMenuSearchFragmentModuleParam, AppComponent appComponent) {
    initialize(restaurantMenuSearchFragmentModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RestaurantMenuPresenterModule restaurantMenuSearchFragmentModuleParam, final AppComponent appComponent) {
    this.restaurantRepositoryProvider = new RestaurantRepositoryProvider(appComponent);
    this.shopUseCaseProvider = new ShopUseCaseProvider(appComponent);
    this.cartUseCaseProvider = new CartUseCaseProvider(appComponent);
    // The arguments go to MenuPresenterFactory in the order module, ShopApi, ShopDataSource,
    // CartActions. All three providers are assigned on the preceding lines, so none of them is
    // null when captured here.
    this.providePresenterProvider = DoubleCheck.provider(MenuPresenterFactory.create(restaurantMenuSearchFragmentModuleParam, restaurantRepositoryProvider, shopUseCaseProvider, cartUseCaseProvider));
  }

  @Override
  public void inject(RestaurantMenuSearchFragment fragment) {
    injectRestaurantMenuSearchFragment(fragment);
  }

  private RestaurantMenuSearchFragment injectRestaurantMenuSearchFragment(RestaurantMenuSearchFragment instance) {
    // Only the presenter is injected into the fragment; no command invoker is set.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RestaurantMenuPresenterModule restaurantMenuSearchFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder restaurantMenuSearchFragmentModule(
        RestaurantMenuPresenterModule restaurantMenuSearchFragmentModuleParam) {
      this.restaurantMenuSearchFragmentModule = Preconditions.checkNotNull(restaurantMenuSearchFragmentModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * A missing module falls back to a new RestaurantMenuPresenterModule. A missing AppComponent
     * makes checkBuilderRequirement throw an IllegalStateException before the constructor runs.
     */
    public RestaurantMenuSearchFragmentInjector build() {
      if (restaurantMenuSearchFragmentModule == null) {
        this.restaurantMenuSearchFragmentModule = new RestaurantMenuPresenterModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRestaurantMenuSearchComponent(restaurantMenuSearchFragmentModule, appComponent);
    }
  }

  /**
   * Each of these three nested providers holds the AppComponent and delegates one accessor per
   * get().
   */
  private static class RestaurantRepositoryProvider implements Provider<ShopApi> {
    private final AppComponent appComponent;

    RestaurantRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ShopApi get() {
      // A null ShopApi from the AppComponent throws a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.restaurantRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ShopUseCaseProvider implements Provider<ShopDataSource> {
    private final AppComponent appComponent;

    ShopUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ShopDataSource get() {
      // A null ShopDataSource throws a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.shopUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CartUseCaseProvider implements Provider<CartActions> {
    private final AppComponent appComponent;

    CartUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartActions get() {
      // A null CartActions throws a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.cartUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
