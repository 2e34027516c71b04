/*
 * Creates AddressVerificationPresenter instances for the dagger Factory interface. An
 * AddressRepository, pulled from an injected Provider, is fed into
 * AddressVerificationPresenterModule, and the module's result is guarded with a null check.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationPresenter;
import javax.inject.Provider;

public final class AddressVerificationPresenterFactory implements Factory<AddressVerificationPresenter> {
    private final AddressVerificationPresenterModule module;
    private final Provider<AddressRepository> addressUseCaseProvider;

    public AddressVerificationPresenterFactory(AddressVerificationPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    public static AddressVerificationPresenterFactory create(AddressVerificationPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new AddressVerificationPresenterFactory(module, addressUseCaseProvider);
    }

    /**
     * Returns the presenter built by the module's provideAddressVerificationPresenterModule, whose
     * name this static method repeats; the check message treats a null return from the module as
     * an error.
     */
    public static AddressVerificationPresenter provideAddressVerificationPresenterModule(AddressVerificationPresenterModule module, AddressRepository addressUseCase) {
        return Preconditions.checkNotNull(module.provideAddressVerificationPresenterModule(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public AddressVerificationPresenter get() {
        // The repository is resolved per call and is not held by the factory.
        return provideAddressVerificationPresenterModule(module, addressUseCaseProvider.get());
    }
}
