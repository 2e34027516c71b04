/*
 * Builds the injector that gives a QuickFilterLandingFragment its ShopListPresenter. The Builder
 * holds an optional ShopListPresenterModule, defaulted when unset, and a required AppComponent. At
 * construction, a RestaurantListInteractor provider reading AppComponent.shopListUseCaseOld is
 * handed to QuickFilterListPresenterFactory, whose output DoubleCheck caches. inject obtains that
 * cached presenter and places it on the fragment through BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.QuickFilterListPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.ShopListPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.QuickFilterLandingFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.ShopListPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerQuickFilterListComponent implements QuickFilterLandingFragmentInjector {
  /**
   * Cached by DoubleCheck: the first get builds the presenter, and later gets on this component
   * return it again.
   */
  private Provider<ShopListPresenter> providePresenterProvider;

  private Provider<RestaurantListInteractor> shopListUseCaseOldProvider;

  private DaggerQuickFilterListComponent(
      ShopListPresenterModule quickFilterListModuleParam,
      AppComponent applicationComponentParam) {

    initialize(quickFilterListModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final ShopListPresenterModule quickFilterListModuleParam,
      final AppComponent applicationComponentParam) {
    // Needed before the presenter provider, because QuickFilterListPresenterFactory.create
    // receives this provider as its second argument.
    this.shopListUseCaseOldProvider = new ShopListUseCaseOldProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            QuickFilterListPresenterFactory.create(
                quickFilterListModuleParam, shopListUseCaseOldProvider));
  }

  @Override
  public void inject(QuickFilterLandingFragment quickFilterResultListFragmentParam) {
    injectQuickFilterResultListFragment(quickFilterResultListFragmentParam);
  }

  private QuickFilterLandingFragment injectQuickFilterResultListFragment(
      QuickFilterLandingFragment instance) {
    // The helper returns the fragment, but inject discards that value. The only effect is that the
    // presenter is set on the fragment.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ShopListPresenterModule quickFilterListModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public Builder quickFilterListModule(ShopListPresenterModule shopListPresenterModule) {
      Preconditions.checkNotNull(shopListPresenterModule);
      this.quickFilterListModule = shopListPresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * A missing quickFilterListModule becomes a new ShopListPresenterModule. A missing
     * applicationComponent makes checkBuilderRequirement fail, so an injector is never returned
     * without one.
     */
    public QuickFilterLandingFragmentInjector build() {
      if (quickFilterListModule == null) {
        this.quickFilterListModule = new ShopListPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerQuickFilterListComponent(quickFilterListModule, applicationComponent);
    }
  }

  private static class ShopListUseCaseOldProvider implements Provider<RestaurantListInteractor> {
    private final AppComponent applicationComponent;

    ShopListUseCaseOldProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RestaurantListInteractor get() {
      // Every get asks the AppComponent again. A null interactor throws here instead of being
      // passed into the presenter.
      RestaurantListInteractor provided = applicationComponent.shopListUseCaseOld();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
