/*
 * Supplies an ExploreShopsPresenter by handing a PinataApi from its provider to
 * ExploreShopsPresenterModule.providePresenter. Construction only stores the module and provider.
 * The PinataApi is resolved inside get(), which delegates to the static providePresenter for the
 * module call and null check.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsPresenter;
import javax.inject.Provider;

public final class ExploreShopsPresenterFactory implements Factory<ExploreShopsPresenter> {
  private final ExploreShopsPresenterModule module;

  private final Provider<PinataApi> pinataRepositoryProvider;

  public ExploreShopsPresenterFactory(ExploreShopsPresenterModule module,
      Provider<PinataApi> pinataRepositoryProvider) {
    this.module = module;
    this.pinataRepositoryProvider = pinataRepositoryProvider;
  }

  public static ExploreShopsPresenterFactory create(ExploreShopsPresenterModule module,
      Provider<PinataApi> pinataRepositoryProvider) {
    return new ExploreShopsPresenterFactory(module, pinataRepositoryProvider);
  }

  public static ExploreShopsPresenter providePresenter(ExploreShopsPresenterModule instance,
      PinataApi pinataRepository) {
    return Preconditions.checkNotNull(instance.providePresenter(pinataRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExploreShopsPresenter get() {
    return providePresenter(module, pinataRepositoryProvider.get());
  }
}
