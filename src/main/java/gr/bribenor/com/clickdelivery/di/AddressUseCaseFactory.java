/*
 * Supplies an AddressRepository by taking an AddressApi and a CityApi from two injected providers
 * and passing both to UseCaseModule.provideAddressUseCase. The instance get() path and the static
 * provideAddressUseCase path end in the same null-checked module call, so code that already holds
 * both APIs can skip the providers.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.datasource.api.CityApi;
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository;
import javax.inject.Provider;

public final class AddressUseCaseFactory implements Factory<AddressRepository> {
  private final UseCaseModule module;

  private final Provider<AddressApi> addressRepositoryProvider;

  private final Provider<CityApi> regionRepositoryProvider;

  public AddressUseCaseFactory(UseCaseModule module,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<CityApi> regionRepositoryProvider) {
    this.module = module;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
  }

  public static AddressUseCaseFactory create(UseCaseModule module,
      Provider<AddressApi> addressRepositoryProvider,
      Provider<CityApi> regionRepositoryProvider) {
    return new AddressUseCaseFactory(module, addressRepositoryProvider, regionRepositoryProvider);
  }

  public static AddressRepository provideAddressUseCase(UseCaseModule module,
      AddressApi addressRepository, CityApi regionRepository) {
    // The module's result goes through Preconditions.checkNotNull with the standard @Provides
    // message, so a null repository is not silently passed on.
    return Preconditions.checkNotNull(module.provideAddressUseCase(addressRepository, 
    regionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddressRepository get() {
    // No instance is cached here: every get() asks both providers again, the AddressApi first and
    // then the CityApi (Java evaluates arguments left to right), and then calls the module.
    return provideAddressUseCase(module, addressRepositoryProvider.get(), regionRepositoryProvider.get());
  }
}
