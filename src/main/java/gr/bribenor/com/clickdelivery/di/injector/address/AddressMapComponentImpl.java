/*
 * Builds a per-screen injector that gives an AddressMapFragment its AddressMapPresenter. The
 * Builder collects an AppComponent, which is required, and an AddressMapPresenterModule, which
 * gets a default if not given. The constructor wires a repository provider that reads
 * addressUseCase() from the AppComponent into the presenter factory. inject() then pulls a
 * presenter from that chain and hands it to the fragment through the base MVP members injector.
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressMapPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressMapPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.address.map.AddressMapFragment;
import gr.bribenor.com.clickdelivery.address.map.AddressMapPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class AddressMapComponentImpl implements AddressMapFragmentInjector {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the AppComponent for the repository again
   * rather than keeping one.
   */
  private Provider<AddressRepository> addressUseCaseProvider;

  /**
   * Built once, at construction, by wrapping the factory in DoubleCheck.provider; every inject
   * call on this component reads from this same wrapper.
   */
  private Provider<AddressMapPresenter> providesAddressMapPresenterProvider;

  private AddressMapComponentImpl(AddressMapPresenterModule addressMapPresenterModuleParam,
      AppComponent applicationComponentParam) {
    initialize(addressMapPresenterModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AddressMapPresenterModule addressMapPresenterModuleParam,
      final AppComponent applicationComponentParam) {
    // Must be assigned before the presenter provider is built, because the factory receives this
    // field; with the two steps swapped it would capture null.
    this.addressUseCaseProvider =
        new AddressUseCaseProvider(applicationComponentParam);
    this.providesAddressMapPresenterProvider =
        DoubleCheck.provider(AddressMapPresenterFactory.create(addressMapPresenterModuleParam, addressUseCaseProvider));
  }

  @Override
  public void inject(AddressMapFragment addressMapFragment) {
    injectAddressMapFragment(addressMapFragment);
  }

  private AddressMapFragment injectAddressMapFragment(AddressMapFragment instance) {
    // The presenter is fetched at inject time and set on the fragment through the shared
    // base-fragment injector; the presenter is the only member this component sets.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, providesAddressMapPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddressMapPresenterModule addressMapFragmentModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder addressMapFragmentModule(
        AddressMapPresenterModule addressMapFragmentModule) {
      // A null module fails here at once instead of being silently replaced by the default in
      // build().
      this.addressMapFragmentModule = Preconditions.checkNotNull(addressMapFragmentModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public AddressMapFragmentInjector build() {
      // A missing module is not an error and a fresh default is made, whereas the AppComponent has
      // no default and checkBuilderRequirement stops the build if it was never set.
      if (addressMapFragmentModule == null) {
        this.addressMapFragmentModule = new AddressMapPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent,AppComponent.class);
      return new AddressMapComponentImpl(addressMapFragmentModule, applicationComponent);
    }
  }

  private static class AddressUseCaseProvider implements Provider<AddressRepository> {
    private final AppComponent applicationComponent;

    AddressUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AddressRepository get() {
      // A null repository from the AppComponent is rejected here with this message instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(applicationComponent.addressUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
