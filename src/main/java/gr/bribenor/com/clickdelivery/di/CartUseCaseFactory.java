/*
 * Supplies CartActions objects by asking UseCaseModule.provideCartUseCase to build one from an
 * OrderApi. The instance method get() pulls the OrderApi from its provider at call time. The
 * static provideCartUseCase takes an OrderApi the caller already holds. Both send the module's
 * result through the same Preconditions.checkNotNull call.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import javax.inject.Provider;

public final class CartUseCaseFactory implements Factory<CartActions> {
  private final UseCaseModule module;

  private final Provider<OrderApi> orderRepositoryProvider;

  public CartUseCaseFactory(UseCaseModule module, Provider<OrderApi> orderRepositoryProvider) {
      this.module = module;
      this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public CartActions get() {
    // Each call asks the provider and the module again, so no CartActions is cached by this class.
    return Preconditions.checkNotNull(module.provideCartUseCase(orderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CartUseCaseFactory create(UseCaseModule module,
      Provider<OrderApi> orderRepositoryProvider) {
    return new CartUseCaseFactory(module, orderRepositoryProvider);
  }

  public static CartActions provideCartUseCase(UseCaseModule instance,
      OrderApi orderRepository) {
    return Preconditions.checkNotNull(instance.provideCartUseCase(orderRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
