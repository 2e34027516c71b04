/*
 * Yields AddressListPresenter objects via the dagger Factory interface by wiring
 * AddressListPresenterModule to an AddressRepository provider. get() resolves the repository and
 * forwards both to the static provide method.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.addresslist.AddressListPresenter;
import javax.inject.Provider;

public final class AddressListFragmentPresenterFactory implements Factory<AddressListPresenter> {
    private final AddressListPresenterModule module;
    private final Provider<AddressRepository> addressUseCaseProvider;

    public AddressListFragmentPresenterFactory(AddressListPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    public static AddressListFragmentPresenterFactory create(AddressListPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new AddressListFragmentPresenterFactory(module, addressUseCaseProvider);
    }

    /**
     * Callable without a factory instance, for example with a repository already in hand. The
     * module's provideAddressListFragmentPresenter result is passed through
     * Preconditions.checkNotNull, whose message rejects null.
     */
    public static AddressListPresenter provideAddressListFragmentPresenter(AddressListPresenterModule module, AddressRepository addressUseCase) {
        return Preconditions.checkNotNull(module.provideAddressListFragmentPresenter(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached, so two get() calls make two module calls.
     */
    @Override public AddressListPresenter get() {
        return provideAddressListFragmentPresenter(module, addressUseCaseProvider.get());
    }
}
