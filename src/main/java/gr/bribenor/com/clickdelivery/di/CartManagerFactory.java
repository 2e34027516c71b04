/*
 * Hands out the CartManager that AppModule provides: get forwards to the static
 * provideCartManager, which calls module.provideCartManager and checks the result with
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart.CartManager;

public final class CartManagerFactory implements Factory<CartManager> {
  private final AppModule module;

  public CartManagerFactory(AppModule module) {
    this.module = module;
  }

  public static CartManagerFactory create(AppModule module) {
    return new CartManagerFactory(module);
  }

  public static CartManager provideCartManager(AppModule module) {
    return Preconditions.checkNotNull(module.provideCartManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This class does no caching, so whether callers share one CartManager is decided by
   * module.provideCartManager.
   */
  @Override public CartManager get() {
    return provideCartManager(module);
  }
}
