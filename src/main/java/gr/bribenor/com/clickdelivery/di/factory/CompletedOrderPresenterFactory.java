/*
 * Supplies OrderCompletedPresenter instances for injection by handing an OrderApi, a UserApi and a
 * MiscApi to OrderCompletedPresenterModule. The module and the three providers are stored when the
 * factory is built. The providers are only resolved when get() runs. get() then forwards the
 * dependencies to the static providePresenter, which calls the module and passes the result
 * through Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedPresenter;
import javax.inject.Provider;

public final class CompletedOrderPresenterFactory implements Factory<OrderCompletedPresenter> {
  /**
   * Nothing checks the module here, so a null module only shows up as a NullPointerException on
   * the first get().
   */
  private final OrderCompletedPresenterModule module;

  private final Provider<OrderApi> orderRepositoryProvider;

  private final Provider<UserApi> userRepositoryProvider;

  private final Provider<MiscApi> miscRepositoryProvider;

  public CompletedOrderPresenterFactory(
    OrderCompletedPresenterModule module,
    Provider<OrderApi> orderRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider) {
    this.module = module;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
  }

  /**
   * Each call queries every provider again, in argument order (order, user, misc), and calls the
   * module anew. The factory caches nothing, so whether instances repeat depends on the bindings
   * and the module.
   */
  @Override
  public OrderCompletedPresenter get() {
    return providePresenter(
      module,
      orderRepositoryProvider.get(),
      userRepositoryProvider.get(),
      miscRepositoryProvider.get());
  }

  public static CompletedOrderPresenterFactory create(
    OrderCompletedPresenterModule module,
    Provider<OrderApi> orderRepositoryProvider,
    Provider<UserApi> userRepositoryProvider,
    Provider<MiscApi> miscRepositoryProvider) {
    return new CompletedOrderPresenterFactory(
      module, orderRepositoryProvider, userRepositoryProvider, miscRepositoryProvider);
  }

  /**
   * Static so a caller that already holds the dependencies can build the presenter without a
   * factory instance.
   */
  public static OrderCompletedPresenter providePresenter(
    OrderCompletedPresenterModule instance,
    OrderApi orderRepository,
    UserApi userRepository,
    MiscApi miscRepository) {
    return Preconditions.checkNotNull(
      instance.providePresenter(orderRepository, userRepository, miscRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
