/*
 * Supplies a ShopView by calling ShopPresenterModule.providePresenter, which takes no arguments,
 * so the factory holds only the module.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopView;

public final class ShopPresenterModule2 implements Factory<ShopView> {
  private final ShopPresenterModule module;

  public ShopPresenterModule2(ShopPresenterModule module) {
    this.module = module;
  }

  public static ShopPresenterModule2 create(ShopPresenterModule module) {
    return new ShopPresenterModule2(module);
  }

  public static ShopView providePresenter(ShopPresenterModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call asks the module again; the static method passes the module's result through
   * Preconditions.checkNotNull.
   */
  @Override
  public ShopView get() {
    return providePresenter(module);
  }
}
