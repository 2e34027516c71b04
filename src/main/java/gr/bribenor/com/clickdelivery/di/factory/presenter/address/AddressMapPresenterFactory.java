/*
 * Supplies AddressMapPresenter through the dagger Factory interface. The stored
 * AddressMapPresenterModule receives an AddressRepository fetched from its Provider, and the
 * returned presenter is null-checked before being handed back.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.address.map.AddressMapPresenter;
import javax.inject.Provider;

public final class AddressMapPresenterFactory implements Factory<AddressMapPresenter> {
    /**
     * Holds the module whose providesAddressMapPresenter does the actual construction; the static
     * method below uses the same providesAddressMapPresenter name.
     */
    private final AddressMapPresenterModule module;
    private final Provider<AddressRepository> addressUseCaseProvider;

    public AddressMapPresenterFactory(AddressMapPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    public static AddressMapPresenterFactory create(AddressMapPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new AddressMapPresenterFactory(module, addressUseCaseProvider);
    }

    public static AddressMapPresenter providesAddressMapPresenter(AddressMapPresenterModule module, AddressRepository addressUseCase) {
        return Preconditions.checkNotNull(module.providesAddressMapPresenter(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches the repository afresh and calls the module again.
     */
    @Override public AddressMapPresenter get() {
        return providesAddressMapPresenter(module, addressUseCaseProvider.get());
    }
}
