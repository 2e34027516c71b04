/*
 * Assembles the injector that supplies an AddressVerificationFragment with its
 * AddressVerificationPresenter. Builder input flows into the private constructor, which calls
 * initialize() once to chain an AppComponent-backed AddressRepository provider into the presenter
 * factory. Each inject() call asks the resulting provider for a presenter and stores it on the
 * fragment via BaseMvpFragment_MembersInjector. The AppComponent is the only source of the
 * repository, so it must be set on the Builder before build().
 */
package gr.bribenor.com.clickdelivery.di.injector.address;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressVerificationPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressVerificationPresenterModule;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment_MembersInjector;
import javax.inject.Provider;

public final class AddressVerificationComponentImpl implements AddressVerificationInjector {
  /**
   * Delegating provider: holds no repository itself and looks it up from the AppComponent on every
   * get().
   */
  private Provider<AddressRepository> addressUseCaseProvider;

  /**
   * Filled by initialize() during construction, so it is never null once a component exists; the
   * DoubleCheck wrapper sits between callers and the factory.
   */
  private Provider<AddressVerificationPresenter> provideAddressVerificationPresenterModuleProvider;

  private AddressVerificationComponentImpl(
      AddressVerificationPresenterModule addressVerificationModuleParam,
      AppComponent applicationComponentParam) {

    // All wiring happens here, which keeps construction in one place; the component holds no other
    // state.
    initialize(addressVerificationModuleParam, applicationComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AddressVerificationPresenterModule addressVerificationModuleParam,
      final AppComponent applicationComponentParam) {
    // Order matters: the factory on the next statement is given this provider, so it must already
    // be assigned.
    this.addressUseCaseProvider =
        new AddressUseCaseProvider(applicationComponentParam);
    this.provideAddressVerificationPresenterModuleProvider =
        DoubleCheck.provider(AddressVerificationPresenterFactory.create(addressVerificationModuleParam, addressUseCaseProvider));
  }

  @Override
  public void inject(AddressVerificationFragment addressVerificationFragment) {
    injectAddressVerificationFragment(addressVerificationFragment);
  }

  private AddressVerificationFragment injectAddressVerificationFragment(
      AddressVerificationFragment instance) {
    // Setting the presenter goes through the members injector shared with other MVP fragments, so
    // the fragment field it fills is defined there, not here.
    BaseMvpFragment_MembersInjector.injectSetBasePresenter(instance, provideAddressVerificationPresenterModuleProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddressVerificationPresenterModule addressVerificationModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder addressVerificationModule(
        AddressVerificationPresenterModule addressVerificationModule) {
      // Rejects null immediately, so a caller cannot clear a previously set module by passing
      // null.
      this.addressVerificationModule = Preconditions.checkNotNull(addressVerificationModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public AddressVerificationInjector build() {
      // Only the module falls back to a default; calling build() without applicationComponent(...)
      // fails in checkBuilderRequirement.
      if (addressVerificationModule == null) {
        this.addressVerificationModule = new AddressVerificationPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent,AppComponent.class);
      // Each build() returns a new component with its own presenter provider, so two built
      // injectors do not share the DoubleCheck wrapper.
      return new AddressVerificationComponentImpl(addressVerificationModule, applicationComponent);
    }
  }

  private static class AddressUseCaseProvider implements Provider<AddressRepository> {
    private final AppComponent applicationComponent;

    AddressUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AddressRepository get() {
      // Turns a null from addressUseCase() into a failure at lookup time with this message.
      return Preconditions.checkNotNull(applicationComponent.addressUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
