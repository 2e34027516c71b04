/*
 * Supplies ProductDetailsPresenter instances for injection by passing a CartInteractor and a
 * CartActions to ProductPresenterModule. Both providers are stored at construction. get() resolves
 * them and calls the static providePresenter, which invokes the module and passes the result
 * through Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import app.domain.interactor.CartInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.groceries.productdetails.ProductDetailsPresenter;
import javax.inject.Provider;

public final class ProductPresenterFactory implements Factory<ProductDetailsPresenter> {
  private final ProductPresenterModule module;

  private final Provider<CartInteractor> productUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public ProductPresenterFactory(
    ProductPresenterModule module,
    Provider<CartInteractor> productUseCaseProvider,
    Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.productUseCaseProvider = productUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  /**
   * CartInteractor is requested before CartActions because Java evaluates arguments left to right.
   * If the first provider throws, the second is never asked.
   */
  @Override
  public ProductDetailsPresenter get() {
    return providePresenter(
      module, productUseCaseProvider.get(), cartUseCaseProvider.get());
  }

  public static ProductPresenterFactory create(
    ProductPresenterModule module,
    Provider<CartInteractor> productUseCaseProvider,
    Provider<CartActions> cartUseCaseProvider) {
    return new ProductPresenterFactory(
      module, productUseCaseProvider, cartUseCaseProvider);
  }

  /**
   * Parameter order is CartInteractor then CartActions, the same order the module method receives.
   * Static so callers with both dependencies in hand need no factory.
   */
  public static ProductDetailsPresenter providePresenter(
    ProductPresenterModule instance,
    CartInteractor productUseCase,
    CartActions cartUseCase) {
    return Preconditions.checkNotNull(
      instance.providePresenter(productUseCase, cartUseCase),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
