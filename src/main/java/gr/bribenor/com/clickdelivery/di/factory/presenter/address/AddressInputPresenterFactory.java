/*
 * Produces AddressInputPresenter objects for the dagger Factory interface. An AddressRepository,
 * obtained lazily from a Provider, is passed into AddressInputPresenterModule, and what comes back
 * is null-checked.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.address.input.AddressInputPresenter;
import javax.inject.Provider;

public final class AddressInputPresenterFactory implements Factory<AddressInputPresenter> {
    private final AddressInputPresenterModule module;
    private final Provider<AddressRepository> addressUseCaseProvider;

    public AddressInputPresenterFactory(AddressInputPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    /**
     * Static creation path equivalent to the constructor; the module and provider are stored
     * unchanged.
     */
    public static AddressInputPresenterFactory create(AddressInputPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new AddressInputPresenterFactory(module, addressUseCaseProvider);
    }

    public static AddressInputPresenter provideAddressInputPresenter(AddressInputPresenterModule module, AddressRepository addressUseCase) {
        return Preconditions.checkNotNull(module.provideAddressInputPresenter(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The repository lookup happens before the module call on every get(), so whether the
     * repository is new or shared depends entirely on how the provider is bound.
     */
    @Override public AddressInputPresenter get() {
        return provideAddressInputPresenter(module, addressUseCaseProvider.get());
    }
}
