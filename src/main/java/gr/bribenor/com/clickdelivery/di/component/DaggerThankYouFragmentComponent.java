/*
 * Builds the injector for ThankYouFragment, which receives only its base presenter, an
 * OrderCompletedPresenter. A Builder requires an AppComponent and defaults the
 * OrderCompletedPresenterModule. initialize turns the AppComponent's order, user and misc
 * repository accessors into providers and gives them, with the module, to
 * CompletedOrderPresenterFactory. No AppComponent field is kept, because each provider copies the
 * reference from the builder.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.CompletedOrderPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.OrderCompletedPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi;
import gr.bribenor.com.clickdelivery.datasource.api.UserApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.ThankYouFragment;
import javax.inject.Provider;

public final class DaggerThankYouFragmentComponent implements OrderCompletedInjector {
  private Provider<OrderApi> orderRepositoryProvider;

  private Provider<UserApi> userRepositoryProvider;

  private Provider<MiscApi> miscRepositoryProvider;

  private Provider<OrderCompletedPresenter> providePresenterProvider;

  private DaggerThankYouFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each provider calls the AppComponent afresh on get and throws NullPointerException if the
    // accessor returns null, so a missing repository is noticed when get is called, not during
    // build.
    this.orderRepositoryProvider = new Provider<OrderApi>() {
      // Captured when initialize runs; reassigning the builder's field afterwards does not change
      // what this provider uses.
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public OrderApi get() {
        OrderApi provided = applicationComponent.orderRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.userRepositoryProvider = new Provider<UserApi>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public UserApi get() {
        UserApi provided = applicationComponent.userRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    this.miscRepositoryProvider = new Provider<MiscApi>() {
      private final AppComponent applicationComponent = builder.applicationComponent;

      @Override
      public MiscApi get() {
        MiscApi provided = applicationComponent.miscRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // The three repository providers must be assigned before this call. They follow the module in
    // the order orders, user, misc.
    this.providePresenterProvider =
        DoubleCheck.provider(
            CompletedOrderPresenterFactory.create(
                builder.thankYouFragmentModule,
                orderRepositoryProvider,
                userRepositoryProvider,
                miscRepositoryProvider));
  }

  @Override
  public void inject(ThankYouFragment thankYouFragment) {
    injectThankYouFragment(thankYouFragment);
  }

  private ThankYouFragment injectThankYouFragment(ThankYouFragment instance) {
    // Every inject call draws from the same presenter provider, which is created once per
    // component in initialize.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private OrderCompletedPresenterModule thankYouFragmentModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * For example, builder().applicationComponent(app).build() creates a new
     * OrderCompletedPresenterModule and returns the component as an OrderCompletedInjector.
     * Calling build() again yields a second component that reuses that module.
     */
    public OrderCompletedInjector build() {
      if (thankYouFragmentModule == null) {
        this.thankYouFragmentModule = new OrderCompletedPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerThankYouFragmentComponent(this);
    }

    /**
     * Setting the module is optional, and passing null is rejected by the null check.
     */
    public Builder thankYouFragmentModule(OrderCompletedPresenterModule thankYouFragmentModule) {
      this.thankYouFragmentModule = Preconditions.checkNotNull(thankYouFragmentModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
