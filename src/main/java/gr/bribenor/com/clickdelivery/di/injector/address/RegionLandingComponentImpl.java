/*
 * Creates the injector that sets a RegionLandingPresenter on a RegionLandingFragment. Construction
 * goes Builder, then constructor, then initialize(): an AppComponent-backed AddressRepository
 * provider is made first and passed to RegionLandingPresenterFactory, whose result is wrapped by
 * DoubleCheck.provider. inject() then reads a presenter from that wrapper and hands it to the
 * fragment through the base MVP members injector. The module may be omitted and is defaulted; the
 * AppComponent may not.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.RegionLandingPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.RegionLandingPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingFragment;
import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class RegionLandingComponentImpl  implements RegionLandingFragmentInjector {
  /**
   * Reads the repository from the AppComponent on each get(); no instance is kept in this
   * component.
   */
  private Provider<AddressRepository> addressUseCaseProvider;

  /**
   * The presenter source for every inject() on this component; assigned exactly once, in
   * initialize().
   */
  private Provider<RegionLandingPresenter> providesRegionLandingPresenterProvider;

  private RegionLandingComponentImpl(
      RegionLandingPresenterModule regionLandingPresenterModuleParam,
      AppComponent applicationComponentParam) {

    initialize(regionLandingPresenterModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegionLandingPresenterModule regionLandingPresenterModuleParam,
      final AppComponent applicationComponentParam) {
    // Created first because the presenter factory below is handed this provider; reversing the two
    // statements would pass it null.
    this.addressUseCaseProvider =
        new AddressUseCaseProvider(applicationComponentParam);
    this.providesRegionLandingPresenterProvider =
        DoubleCheck.provider(RegionLandingPresenterFactory.create(regionLandingPresenterModuleParam, addressUseCaseProvider));
  }

  @Override
  public void inject(RegionLandingFragment regionLandingFragmentParam) {
    injectRegionLandingFragment(regionLandingFragmentParam);
  }

  private RegionLandingFragment injectRegionLandingFragment(RegionLandingFragment instance) {
    // The presenter is taken from the DoubleCheck-wrapped provider only when a fragment is
    // injected, not when the component is built.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providesRegionLandingPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RegionLandingPresenterModule regionLandingPresenterModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder regionLandingPresenterModule(
        RegionLandingPresenterModule regionLandingPresenterModule) {
      // Null is refused at the setter, so a default module can come only from build() when this
      // setter was never called.
      this.regionLandingPresenterModule = Preconditions.checkNotNull(regionLandingPresenterModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public RegionLandingFragmentInjector build() {
      // For example, builder().applicationComponent(app).build() takes this branch and uses a new
      // RegionLandingPresenterModule, while builder().build() fails at checkBuilderRequirement.
      if (regionLandingPresenterModule == null) {
        this.regionLandingPresenterModule = new RegionLandingPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent,AppComponent.class);
      return new RegionLandingComponentImpl(regionLandingPresenterModule, applicationComponent);
    }
  }

  private static class AddressUseCaseProvider implements Provider<AddressRepository> {
    private final AppComponent applicationComponent;

    AddressUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AddressRepository get() {
      // A null answer from addressUseCase() is turned into an error with this message here rather
      // than passed to the presenter.
      return Preconditions.checkNotNull(applicationComponent.addressUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
