/*
 * Wires the checkout screen. From an AppComponent and a CheckoutPresenterModule it builds
 * providers for the address, user, order, payment, Pinata, misc and cart dependencies, passes all
 * seven to CheckoutPresenterFactory, and injects the resulting presenter into a CheckoutActivity.
 * Each dependency is fetched from the AppComponent by a small Provider class that throws
 * NullPointerException when the AppComponent returns null. The component keeps the AppComponent in
 * a field because injection reads the command invoker directly from it. Instances come only from
 * Builder, which requires the AppComponent and defaults the module.
 */
package gr.bribenor.com.clickdelivery.di.component;

import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.CheckoutPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.CheckoutPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutPresenterView;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import di.internal.DoubleCheck;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class CheckoutComponent implements CheckoutActivityInjector {
  /**
   * Kept after construction only for injectCheckoutActivity, which asks it for the command invoker
   * on every inject call.
   */
  private final AppComponent applicationComponent;

  private Provider<AddressApi> addressRepositoryProvider;

  private Provider<UserApi> userRepositoryProvider;

  private Provider<OrderApi> orderRepositoryProvider;

  private Provider<PaymentApi> paymentRepositoryProvider;

  private Provider<PinataApi> pinataRepositoryProvider;

  private Provider<MiscApi> miscRepositoryProvider;

  private Provider<CartActions> cartUseCaseProvider;

  /**
   * Built over the seven dependency providers. Every inject call takes the activity's presenter
   * from this provider.
   */
  private Provider<CheckoutPresenterView> providePresenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The seven dependency providers are assigned first because CheckoutPresenterFactory.create
   * receives the current field values. Creating the presenter provider any earlier would hand
   * create null providers.
   */
  private void initialize(final CheckoutPresenterModule checkoutActivityModule, final AppComponent applicationComponent) {
    this.addressRepositoryProvider = new AddressRepositoryFactory(applicationComponent);
    this.userRepositoryProvider = new UserRepositoryFactory(applicationComponent);
    this.orderRepositoryProvider = new OrderRepositoryFactory(applicationComponent);
    this.paymentRepositoryProvider = new PaymentRepositoryFactory(applicationComponent);
    this.pinataRepositoryProvider = new PinataRepositoryFactory(applicationComponent);
    this.miscRepositoryProvider = new MiscRepositoryFactory(applicationComponent);
    this.cartUseCaseProvider = new CartUseCaseFactory(applicationComponent);
    // The DoubleCheck.provider wrapping happens once per component instance. Any reuse it gives is
    // limited to this component and is not shared with checkout components built by separate
    // Builder calls.
    this.providePresenterProvider = DoubleCheck
        .provider(CheckoutPresenterFactory.create(checkoutActivityModule, addressRepositoryProvider, userRepositoryProvider, orderRepositoryProvider, paymentRepositoryProvider, pinataRepositoryProvider, miscRepositoryProvider, cartUseCaseProvider));
  }

  private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
    // The command invoker is read from the AppComponent on each injection instead of through a
    // stored provider. The result goes through Preconditions.checkNotNull with the same message
    // the adapter classes use.
    BaseMvpActivity_MembersInjector.injectCommandInvoker(instance, Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
    // None of the adapter classes below call get while the component is built. A null dependency
    // from the AppComponent therefore cannot show up during build, only through this call or
    // later.
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CheckoutActivity activity) {
    injectCheckoutActivity(activity);
  }

  private CheckoutComponent(CheckoutPresenterModule checkoutActivityModuleParam,
      AppComponent applicationComponentParam) {
    // The field is final, so it must be assigned in the constructor. initialize takes the
    // AppComponent as a parameter rather than reading this field.
    this.applicationComponent = applicationComponentParam;
    initialize(checkoutActivityModuleParam, applicationComponentParam);
  }

  public static final class Builder {
    private CheckoutPresenterModule checkoutActivityModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * If no module was set, a new default CheckoutPresenterModule is used, so callers pass one
     * only when they need a specific instance. A missing AppComponent throws
     * IllegalStateException. For example, builder().build() fails with the AppComponent canonical
     * name followed by "must be set".
     */
    public CheckoutActivityInjector build() {
      if (checkoutActivityModule == null) {
        this.checkoutActivityModule = new CheckoutPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CheckoutComponent(checkoutActivityModule, applicationComponent);
    }

    /**
     * Setters return the builder for chaining. Each one passes its argument through
     * Preconditions.checkNotNull before storing it, and a second call replaces the first value.
     */
    public Builder checkoutActivityModule(CheckoutPresenterModule checkoutActivityModule) {
      this.checkoutActivityModule = Preconditions.checkNotNull(checkoutActivityModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * There is one adapter like this for each AppComponent dependency. Each get asks the
   * AppComponent again, so whether the same instance comes back each time depends entirely on the
   * AppComponent.
   */
  private static class AddressRepositoryFactory implements Provider<AddressApi> {
    private final AppComponent applicationComponent;

    AddressRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AddressApi get() {
      // A null result throws NullPointerException at lookup time, naming the non-@Nullable rule.
      // It never reaches the presenter factory.
      AddressApi instance = applicationComponent.addressRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class UserRepositoryFactory implements Provider<UserApi> {
    private final AppComponent applicationComponent;

    UserRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserApi get() {
      UserApi instance = applicationComponent.userRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class OrderRepositoryFactory implements Provider<OrderApi> {
    private final AppComponent applicationComponent;

    OrderRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public OrderApi get() {
      OrderApi instance = applicationComponent.orderRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class PaymentRepositoryFactory implements Provider<PaymentApi> {
    private final AppComponent applicationComponent;

    PaymentRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PaymentApi get() {
      PaymentApi instance = applicationComponent.paymentRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class PinataRepositoryFactory implements Provider<PinataApi> {
    private final AppComponent applicationComponent;

    PinataRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PinataApi get() {
      PinataApi instance = applicationComponent.pinataRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class MiscRepositoryFactory implements Provider<MiscApi> {
    private final AppComponent applicationComponent;

    MiscRepositoryFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MiscApi get() {
      MiscApi instance = applicationComponent.miscRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  /**
   * Unlike the six repository adapters, this one calls cartUseCase(). Its null handling is the
   * same as theirs.
   */
  private static class CartUseCaseFactory implements Provider<CartActions> {
    private final AppComponent applicationComponent;

    CartUseCaseFactory(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CartActions get() {
      CartActions instance = applicationComponent.cartUseCase();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
