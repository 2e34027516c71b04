/*
 * Wires a TakeawayMapFragment to an AddressPresenter. The builder accepts an optional
 * TakeAwayPresenterModule and a required AppComponent. initialize() wraps the AppComponent's
 * addressRepository() in a provider, passes it with the module to TakeAwayPresenterFactory, and
 * caches the result with DoubleCheck. inject() sets only that presenter on the fragment.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.TakeAwayPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.TakeAwayPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.AddressPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.TakeawayMapFragment;
import javax.inject.Provider;

public final class DaggerTakeAwayFragmentComponent implements TakeawayMapFragmentInjector {
  /**
   * Declared before addressRepositoryProvider, but it must be assigned after it, because the
   * factory captures that provider.
   */
  private Provider<AddressPresenter> provideTakeAwayPresenterProvider;

  /**
   * Reads the AppComponent lazily through the nested AddressRepositoryProvider.
   */
  private Provider<AddressApi> addressRepositoryProvider;

  private DaggerTakeAwayFragmentComponent(TakeAwayPresenterModule takeAwayModuleParam, AppComponent appComponent) {
    initialize(takeAwayModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final TakeAwayPresenterModule takeAwayModuleParam,
      final AppComponent appComponent) {
    // Must run before the presenter line below; swapping them would hand the factory a null
    // provider.
    this.addressRepositoryProvider = new AddressRepositoryProvider(appComponent);
    this.provideTakeAwayPresenterProvider =
        DoubleCheck.provider(TakeAwayPresenterFactory.create(takeAwayModuleParam, addressRepositoryProvider));
  }

  @Override
  public void inject(TakeawayMapFragment fragment) {
    injectTakeAwayFragment(fragment);
  }

  private TakeawayMapFragment injectTakeAwayFragment(TakeawayMapFragment instance) {
    // All injections through one component receive the same cached AddressPresenter.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideTakeAwayPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private TakeAwayPresenterModule takeAwayModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder takeAwayModule(TakeAwayPresenterModule takeAwayModuleParam) {
      this.takeAwayModule = Preconditions.checkNotNull(takeAwayModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * takeAwayModule defaults to a new TakeAwayPresenterModule when unset. applicationComponent is
     * mandatory and checked by checkBuilderRequirement, which throws an IllegalStateException if
     * it is null.
     */
    public TakeawayMapFragmentInjector build() {
      if (takeAwayModule == null) {
        this.takeAwayModule = new TakeAwayPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerTakeAwayFragmentComponent(takeAwayModule, applicationComponent);
    }
  }

  private static class AddressRepositoryProvider implements Provider<AddressApi> {
    private final AppComponent appComponent;

    AddressRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressApi get() {
      // Queries addressRepository() on every get(); a null result throws a NullPointerException
      // with this message.
      return Preconditions.checkNotNull(appComponent.addressRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
