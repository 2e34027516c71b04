/*
 * Builds the dependency graph that gives a CategoryListFragment its presenter. A Builder collects
 * a required AppComponent and an optional CategoryListPresenterModule. The private constructor
 * runs initialize to wire the providers, and inject then sets the fragment's base presenter from
 * the presenter provider. The ShopDataSource reaches the presenter factory through a small
 * Provider adapter that reads it from the AppComponent and rejects null.
 */
package gr.bribenor.com.clickdelivery.di.component;

import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.CategoryListPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.CategoryListPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.category.list.CategoryListFragment;
import gr.bribenor.com.clickdelivery.category.list.CategoryListPresenter;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryListComponent implements CategoryListFragmentInjector {
  /**
   * Calls shopUseCase() on the AppComponent each time get runs. It is used only as an input to the
   * presenter factory.
   */
  private Provider<ShopDataSource> shopUseCaseProvider;

  private Provider<CategoryListPresenter> provideCategoryListModulePresenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The shop provider must be assigned before
   * CategoryListPresenterFactory.create runs, because create receives the field's current value;
   * if the two lines were swapped, create would get null.
   */
  private void initialize(final CategoryListPresenterModule categoryListModule, final AppComponent applicationComponent) {
    this.shopUseCaseProvider = new ShopUseCaseFactory(applicationComponent);
    this.provideCategoryListModulePresenterProvider = DoubleCheck.provider(CategoryListPresenterFactory.create(categoryListModule, shopUseCaseProvider));
  }

  private CategoryListFragment injectCategoryListFragment(CategoryListFragment instance) {
    // Only the base presenter is set. This component injects no command invoker, so the
    // AppComponent is not kept after initialize.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideCategoryListModulePresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CategoryListFragment fragment) {
    injectCategoryListFragment(fragment);
  }

  private CategoryListComponent(CategoryListPresenterModule categoryListModuleParam,
      AppComponent applicationComponentParam) {
    initialize(categoryListModuleParam, applicationComponentParam);
  }

  public static final class Builder {
    private CategoryListPresenterModule categoryListModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module is optional and is replaced by a fresh default instance. The AppComponent is
     * mandatory: builder().build() with no applicationComponent(...) call throws
     * IllegalStateException, and its message is the AppComponent canonical name followed by "must
     * be set".
     */
    public CategoryListFragmentInjector build() {
      if (categoryListModule == null) {
        this.categoryListModule = new CategoryListPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CategoryListComponent(categoryListModule, applicationComponent);
    }

    public Builder categoryListModule(CategoryListPresenterModule categoryListModule) {
      this.categoryListModule = Preconditions.checkNotNull(categoryListModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ShopUseCaseFactory implements Provider<ShopDataSource> {
    private final AppComponent applicationComponent;

    ShopUseCaseFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ShopDataSource get() {
      // A null from the AppComponent becomes a NullPointerException here, at lookup time, and is
      // never passed on into the presenter factory.
      ShopDataSource instance = applicationComponent.shopUseCase();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
