/*
 * Builds AddressFormPresenter instances through the dagger Factory interface. get() pulls an
 * AddressRepository from the injected provider, then hands it with AddressDetailsPresenterModule
 * to the static provide method, which calls the module and null-checks its result.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.addressdetails.AddressFormPresenter;
import javax.inject.Provider;

public final class AddressDetailsPresenterFactory implements Factory<AddressFormPresenter> {
    private final AddressDetailsPresenterModule module;
    /**
     * Kept as a Provider rather than an instance, so the repository is fetched only when get()
     * runs, once per call.
     */
    private final Provider<AddressRepository> addressUseCaseProvider;

    public AddressDetailsPresenterFactory(AddressDetailsPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    public static AddressDetailsPresenterFactory create(AddressDetailsPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new AddressDetailsPresenterFactory(module, addressUseCaseProvider);
    }

    public static AddressFormPresenter provideAddressDetailsPresenter(AddressDetailsPresenterModule module, AddressRepository addressUseCase) {
        // The message marks a null from the module as an error.
        return Preconditions.checkNotNull(module.provideAddressDetailsPresenter(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public AddressFormPresenter get() {
        return provideAddressDetailsPresenter(module, addressUseCaseProvider.get());
    }
}
