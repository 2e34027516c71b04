/*
 * Wires a ShopActivity. The builder collects an optional ShopPresenterModule and a required
 * AppComponent. The object set as the presenter comes from ShopPresenterModule2, built from the
 * module alone and cached by DoubleCheck. The AppComponent is kept only to fetch a command invoker
 * on each inject().
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.ShopPresenterModule2;
import gr.bribenor.com.clickdelivery.di.factory.ShopPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopView;
import javax.inject.Provider;

public final class DaggerShopActivityComponent implements ShopActivityInjector {
  /**
   * Typed as ShopView but passed to injectSetBasePresenter. DoubleCheck makes it a single instance
   * per component.
   */
  private Provider<ShopView> providePresenterProvider;

  /**
   * Read at every injection for commandInvoker(); it does not feed the presenter.
   */
  private final AppComponent applicationComponent;

  private DaggerShopActivityComponent(ShopPresenterModule shopActivityModuleParam, AppComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(shopActivityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ShopPresenterModule shopActivityModuleParam,
      final AppComponent applicationComponentParam) {
    this.providePresenterProvider =
        DoubleCheck.provider(ShopPresenterModule2.create(shopActivityModuleParam));
  }

  @Override
  public void inject(ShopActivity activity) {
    injectShopActivity(activity);
  }

  private ShopActivity injectShopActivity(ShopActivity instance) {
    // Fails with a NullPointerException if the AppComponent returns a null command invoker, and in
    // that case no presenter is set.
    BaseMvpActivity_MembersInjector.injectCommandInvoker(instance,
        Preconditions.checkNotNull(applicationComponent.commandInvoker(), "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ShopPresenterModule shopActivityModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder shopActivityModule(ShopPresenterModule shopActivityModuleParam) {
      this.shopActivityModule = Preconditions.checkNotNull(shopActivityModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * With no shopActivityModule supplied, a default ShopPresenterModule is created. A missing
     * AppComponent throws an IllegalStateException.
     */
    public ShopActivityInjector build() {
      if (shopActivityModule == null) {
        this.shopActivityModule = new ShopPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerShopActivityComponent(shopActivityModule, applicationComponent);
    }
  }
}
