/*
 * Supplies AddressPresenter instances for injection through
 * TakeAwayPresenterModule.provideTakeAwayPresenter, with an AddressApi as its only dependency. The
 * provider is stored at construction and resolved on each get().
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.AddressPresenter;
import javax.inject.Provider;

public final class TakeAwayPresenterFactory implements Factory<AddressPresenter> {
  private final TakeAwayPresenterModule module;

  private final Provider<AddressApi> addressRepositoryProvider;

  public TakeAwayPresenterFactory(
    TakeAwayPresenterModule module, Provider<AddressApi> addressRepositoryProvider) {
    this.module = module;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  /**
   * Each call resolves AddressApi and asks the module for a new result. Nothing is stored between
   * calls.
   */
  @Override
  public AddressPresenter get() {
    return provideTakeAwayPresenter(module, addressRepositoryProvider.get());
  }

  public static TakeAwayPresenterFactory create(
    TakeAwayPresenterModule module, Provider<AddressApi> addressRepositoryProvider) {
    return new TakeAwayPresenterFactory(module, addressRepositoryProvider);
  }

  public static AddressPresenter provideTakeAwayPresenter(
    TakeAwayPresenterModule instance, AddressApi addressRepository) {
    return Preconditions.checkNotNull(
      instance.provideTakeAwayPresenter(addressRepository),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
