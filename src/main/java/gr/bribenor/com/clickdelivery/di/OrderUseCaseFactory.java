/*
 * Produces ReorderContract objects through UseCaseModule.provideOrderUseCaseImpl, which takes two
 * inputs: an OrderApi and a CartInteractor. get() resolves both from their providers when it runs.
 * The static provideOrderUseCaseImpl accepts both values directly. ProductUseCaseFactory in this
 * package outputs the same CartInteractor type this factory takes in.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.CartInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import javax.inject.Provider;

public final class OrderUseCaseFactory implements Factory<ReorderContract> {
  private final UseCaseModule module;

  private final Provider<OrderApi> orderRepositoryProvider;

  /**
   * Provider of the CartInteractor passed to the module as its second argument.
   */
  private final Provider<CartInteractor> productUseCaseProvider;

  public OrderUseCaseFactory(UseCaseModule module, Provider<OrderApi> orderRepositoryProvider,
      Provider<CartInteractor> productUseCaseProvider) {
    this.module = module;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.productUseCaseProvider = productUseCaseProvider;
  }

  @Override
  public ReorderContract get() {
    // Java evaluates arguments left to right, so orderRepositoryProvider.get() runs before
    // productUseCaseProvider.get(). If the first throws, the second is never requested.
    return Preconditions.checkNotNull(module.provideOrderUseCaseImpl(orderRepositoryProvider.get(), productUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderUseCaseFactory create(UseCaseModule module,
      Provider<OrderApi> orderRepositoryProvider, Provider<CartInteractor> productUseCaseProvider) {
    return new OrderUseCaseFactory(module, orderRepositoryProvider, productUseCaseProvider);
  }

  public static ReorderContract provideOrderUseCaseImpl(UseCaseModule instance,
      OrderApi orderRepository, CartInteractor productUseCase) {
    return Preconditions.checkNotNull(instance.provideOrderUseCaseImpl(orderRepository, productUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
