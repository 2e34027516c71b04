/*
 * Constructs the injector that gives a ReorderDrawerFragment its ReorderPresenter. Unlike the
 * single-dependency components, it draws two dependencies from the AppComponent: a ReorderContract
 * from orderUseCase and CartActions from cartUseCase. Both providers are created first and handed,
 * together with the optional OrderPresenterModule, to ReorderDrawerPresenterFactory. The resulting
 * presenter provider is wrapped in DoubleCheck, and inject sets that single presenter on the
 * fragment through BaseMvpFragment_MembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.reorder.ReorderContract;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.OrderPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.ReorderDrawerPresenterFactory;
import gr.bribenor.com.clickdelivery.reorder2.ReorderDrawerFragment;
import gr.bribenor.com.clickdelivery.reorder2.ReorderPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class DaggerReorderDrawerComponent implements ReorderDrawerFragmentInjector {
  /**
   * DoubleCheck makes this yield one shared ReorderPresenter for the lifetime of this component
   * instance.
   */
  private Provider<ReorderPresenter> providePresenterProvider;

  private Provider<ReorderContract> orderUseCaseProvider;

  private Provider<CartActions> cartUseCaseProvider;

  private DaggerReorderDrawerComponent(
      OrderPresenterModule reorderDrawerModuleParam,
      AppComponent applicationComponentParam) {

    initialize(reorderDrawerModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final OrderPresenterModule reorderDrawerModuleParam,
      final AppComponent applicationComponentParam) {
    // Both dependency providers are assigned before the presenter provider, because the factory
    // below captures them. Building the presenter provider first would pass in nulls.
    this.orderUseCaseProvider = new OrderUseCaseProvider(applicationComponentParam);
    this.cartUseCaseProvider = new CartUseCaseProvider(applicationComponentParam);
    // The argument order (module, order provider, cart provider) must match the signature of
    // ReorderDrawerPresenterFactory.create.
    this.providePresenterProvider =
        DoubleCheck.provider(
            ReorderDrawerPresenterFactory.create(
                reorderDrawerModuleParam, orderUseCaseProvider, cartUseCaseProvider));
  }

  @Override
  public void inject(ReorderDrawerFragment reorderDrawerFragmentParam) {
    injectReorderDrawerFragment(reorderDrawerFragmentParam);
  }

  /**
   * The presenter, and through it both use cases, is first obtained here, on the first inject
   * call.
   */
  private ReorderDrawerFragment injectReorderDrawerFragment(ReorderDrawerFragment instance) {
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private OrderPresenterModule reorderDrawerModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public Builder reorderDrawerModule(OrderPresenterModule orderPresenterModule) {
      Preconditions.checkNotNull(orderPresenterModule);
      this.reorderDrawerModule = orderPresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Defaults the module to a new OrderPresenterModule when it is unset. An unset
     * applicationComponent fails checkBuilderRequirement, since both providers read from it.
     */
    public ReorderDrawerFragmentInjector build() {
      if (reorderDrawerModule == null) {
        this.reorderDrawerModule = new OrderPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerReorderDrawerComponent(reorderDrawerModule, applicationComponent);
    }
  }

  private static class CartUseCaseProvider implements Provider<CartActions> {
    private final AppComponent applicationComponent;

    CartUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CartActions get() {
      // Delegates to AppComponent.cartUseCase on every call with no caching, and refuses a null
      // result.
      CartActions provided = applicationComponent.cartUseCase();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }

  private static class OrderUseCaseProvider implements Provider<ReorderContract> {
    private final AppComponent applicationComponent;

    OrderUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ReorderContract get() {
      // Same pattern for the order dependency: a fresh AppComponent.orderUseCase lookup each time,
      // with a null result turned into a NullPointerException.
      ReorderContract provided = applicationComponent.orderUseCase();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
