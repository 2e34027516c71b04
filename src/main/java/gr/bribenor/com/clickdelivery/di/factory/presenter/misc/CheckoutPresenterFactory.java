/*
 * Supplies CheckoutPresenter through the dagger Factory interface, built by OrderPresenterModule
 * from an OrderApi that get() pulls from its Provider. The static providePresenter calls the
 * module and null-checks the result.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutPresenter;
import javax.inject.Provider;

public final class CheckoutPresenterFactory implements Factory<CheckoutPresenter> {
    private final OrderPresenterModule module;
    /**
     * Delivers OrderApi values, with one lookup per get() call, passed to the module as its only
     * argument.
     */
    private final Provider<OrderApi> orderRepositoryProvider;

    public CheckoutPresenterFactory(OrderPresenterModule module, Provider<OrderApi> orderRepositoryProvider) {
        this.module = module;
        this.orderRepositoryProvider = orderRepositoryProvider;
    }

    public static CheckoutPresenterFactory create(OrderPresenterModule module, Provider<OrderApi> orderRepositoryProvider) {
        return new CheckoutPresenterFactory(module, orderRepositoryProvider);
    }

    public static CheckoutPresenter providePresenter(OrderPresenterModule module, OrderApi orderRepository) {
        // The message marks a null presenter from the module as an error.
        return Preconditions.checkNotNull(module.providePresenter(orderRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CheckoutPresenter get() {
        return providePresenter(module, orderRepositoryProvider.get());
    }
}
