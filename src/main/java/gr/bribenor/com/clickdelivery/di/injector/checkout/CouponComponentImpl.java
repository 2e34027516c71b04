/*
 * Produces the injector for a CheckoutScreen, giving it a CheckoutPresenter built from an
 * OrderPresenterModule and the app-wide OrderApi. The Builder needs the AppComponent; the module
 * is defaulted if absent. initialize() chains an OrderApi provider that calls orderRepository() on
 * the AppComponent into CheckoutPresenterFactory, wrapped by DoubleCheck.provider. inject() gets a
 * presenter from it and sets it on the screen through the bottom-sheet PresenterMembersInjector
 * rather than the fragment one.
 */
package gr.bribenor.com.clickdelivery.di.injector.checkout;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.CheckoutPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.OrderPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.PresenterMembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutScreen;
import javax.inject.Provider;

public final class CouponComponentImpl implements CheckoutInjector {
  /**
   * Supplies OrderApi by asking the AppComponent's orderRepository() on each get(); it is not
   * cached here.
   */
  private Provider<OrderApi> orderRepositoryProvider;

  private Provider<CheckoutPresenter> providePresenterProvider;

  private CouponComponentImpl(OrderPresenterModule couponModuleParam,
      AppComponent applicationComponentParam) {

    initialize(couponModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrderPresenterModule couponModuleParam,
      final AppComponent applicationComponentParam) {
    // Assigned before the presenter provider because CheckoutPresenterFactory.create receives it.
    this.orderRepositoryProvider =
        new OrderRepositoryProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(CheckoutPresenterFactory.create(couponModuleParam, orderRepositoryProvider));
  }

  @Override
  public void inject(CheckoutScreen couponBottomSheet) {
    injectCouponBottomSheet(couponBottomSheet);
  }

  private CheckoutScreen injectCouponBottomSheet(CheckoutScreen instance) {
    // Uses the bottom-sheet members injector, so CheckoutScreen receives its presenter through
    // that class's setter, not BaseMvpFragment's.
    PresenterMembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent applicationComponent;
    private OrderPresenterModule couponModule;

    private Builder() {
    }

    public Builder couponModule(OrderPresenterModule couponModule) {
      // Null is rejected immediately rather than left to build()'s default.
      this.couponModule = Preconditions.checkNotNull(couponModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public CheckoutInjector build() {
      // Missing module falls back to a fresh OrderPresenterModule; a missing AppComponent is
      // caught on the next line.
      if (couponModule == null) {
        this.couponModule = new OrderPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent,AppComponent.class);
      return new CouponComponentImpl(couponModule, applicationComponent);
    }
  }

  private static class OrderRepositoryProvider implements Provider<OrderApi> {
    private final AppComponent applicationComponent;

    OrderRepositoryProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OrderApi get() {
      // A null from orderRepository() is rejected here with this message before the presenter can
      // receive it.
      return Preconditions.checkNotNull(applicationComponent.orderRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
