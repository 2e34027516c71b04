/*
 * Provides RegionLandingPresenter via the dagger Factory interface by pairing
 * RegionLandingPresenterModule with an AddressRepository Provider. get() resolves the repository
 * and passes both to the static providesRegionLandingPresenter, which calls the module and
 * null-checks the result.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingPresenter;
import javax.inject.Provider;

public final class RegionLandingPresenterFactory implements Factory<RegionLandingPresenter> {
    private final RegionLandingPresenterModule module;
    /**
     * A Provider, so the repository is only requested when a presenter is requested.
     */
    private final Provider<AddressRepository> addressUseCaseProvider;

    public RegionLandingPresenterFactory(RegionLandingPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        this.module = module;
        this.addressUseCaseProvider = addressUseCaseProvider;
    }

    public static RegionLandingPresenterFactory create(RegionLandingPresenterModule module, Provider<AddressRepository> addressUseCaseProvider) {
        return new RegionLandingPresenterFactory(module, addressUseCaseProvider);
    }

    /**
     * Usable without constructing the factory; the module does the building, and this method only
     * adds the null check named in its message.
     */
    public static RegionLandingPresenter providesRegionLandingPresenter(RegionLandingPresenterModule module, AddressRepository addressUseCase) {
        return Preconditions.checkNotNull(module.providesRegionLandingPresenter(addressUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public RegionLandingPresenter get() {
        return providesRegionLandingPresenter(module, addressUseCaseProvider.get());
    }
}
