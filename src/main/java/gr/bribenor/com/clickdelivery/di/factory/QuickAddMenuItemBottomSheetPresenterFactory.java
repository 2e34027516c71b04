/*
 * Supplies a QuickAddPresenter by passing a CartActions from its provider to
 * CartPresenterModule.providePresenter. get() resolves the provider and delegates to the static
 * providePresenter, which calls the module and passes the result through
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddPresenter;
import javax.inject.Provider;

public final class QuickAddMenuItemBottomSheetPresenterFactory
    implements Factory<QuickAddPresenter> {
  private final CartPresenterModule module;

  private final Provider<CartActions> cartUseCaseProvider;

  public QuickAddMenuItemBottomSheetPresenterFactory(CartPresenterModule module,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static QuickAddMenuItemBottomSheetPresenterFactory create(CartPresenterModule module,
      Provider<CartActions> cartUseCaseProvider) {
    return new QuickAddMenuItemBottomSheetPresenterFactory(module, cartUseCaseProvider);
  }

  /**
   * Lets code that already holds a CartActions build the presenter directly. It skips the provider
   * but keeps the same module call and non-null check.
   */
  public static QuickAddPresenter providePresenter(CartPresenterModule instance,
      CartActions cartUseCase) {
    return Preconditions.checkNotNull(instance.providePresenter(cartUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickAddPresenter get() {
    return providePresenter(module, cartUseCaseProvider.get());
  }
}
