/*
 * Supplies a CategoryListPresenter by passing a ShopDataSource from its provider to
 * CategoryListPresenterModule.provideCategoryListModulePresenter. get() resolves the provider on
 * each call and delegates to the static method. Code that already holds a ShopDataSource can call
 * that static method directly, without a provider.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.shop.ShopDataSource;
import gr.bribenor.com.clickdelivery.category.list.CategoryListPresenter;
import javax.inject.Provider;

public final class CategoryListPresenterFactory implements Factory<CategoryListPresenter> {
  private final CategoryListPresenterModule module;

  private final Provider<ShopDataSource> shopUseCaseProvider;

  public CategoryListPresenterFactory(CategoryListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    this.module = module;
    this.shopUseCaseProvider = shopUseCaseProvider;
  }

  public static CategoryListPresenterFactory create(CategoryListPresenterModule module,
      Provider<ShopDataSource> shopUseCaseProvider) {
    return new CategoryListPresenterFactory(module, shopUseCaseProvider);
  }

  public static CategoryListPresenter provideCategoryListModulePresenter(
      CategoryListPresenterModule instance, ShopDataSource shopUseCase) {
    return Preconditions.checkNotNull(
        instance.provideCategoryListModulePresenter(shopUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryListPresenter get() {
    return provideCategoryListModulePresenter(module, shopUseCaseProvider.get());
  }
}
