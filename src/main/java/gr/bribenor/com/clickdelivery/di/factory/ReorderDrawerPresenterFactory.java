/*
 * Builds the presenter in two steps: get() resolves the ReorderContract provider and then the
 * CartActions provider, and the static providePresenter passes both to
 * OrderPresenterModule.providePresenter and checks the result against null. Nothing is cached, so
 * each get() repeats both lookups and the module call.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import gr.bribenor.com.clickdelivery.reorder2.ReorderPresenter;
import javax.inject.Provider;

/**
 * Builds ReorderPresenter from OrderPresenterModule using a ReorderContract and
 * CartActions. The presenter comes from the reorder2 package while the contract comes from
 * reorder.
 */
public final class ReorderDrawerPresenterFactory implements Factory<ReorderPresenter> {
  private final OrderPresenterModule module;

  /**
   * Both provider fields are stored unresolved and are dereferenced only inside get(), so a null
   * provider fails there rather than at construction.
   */
  private final Provider<ReorderContract> orderUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public ReorderDrawerPresenterFactory(OrderPresenterModule module,
      Provider<ReorderContract> orderUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.orderUseCaseProvider = orderUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static ReorderDrawerPresenterFactory create(OrderPresenterModule module,
      Provider<ReorderContract> orderUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    return new ReorderDrawerPresenterFactory(module, orderUseCaseProvider, cartUseCaseProvider);
  }

  public static ReorderPresenter providePresenter(OrderPresenterModule instance,
      ReorderContract orderUseCase, CartActions cartUseCase) {
    return Preconditions.checkNotNull(instance.providePresenter(orderUseCase, cartUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReorderPresenter get() {
    return providePresenter(module, orderUseCaseProvider.get(), cartUseCaseProvider.get());
  }
}
