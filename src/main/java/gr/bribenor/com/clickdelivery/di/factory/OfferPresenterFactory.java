/*
 * Supplies OfferPresenter instances for injection from a single OfferStateImpl dependency. The
 * dependency is resolved on each get() and handed to OfferPresenterModule.provideOfferPresenter.
 * The module's result passes through Preconditions.checkNotNull before it is returned.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.offerdetails.OfferPresenter;
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl;
import javax.inject.Provider;

public final class OfferPresenterFactory implements Factory<OfferPresenter> {
  private final OfferPresenterModule module;

  private final Provider<OfferStateImpl> offerInteractorProvider;

  public OfferPresenterFactory(
    OfferPresenterModule module, Provider<OfferStateImpl> offerInteractorProvider) {
    this.module = module;
    this.offerInteractorProvider = offerInteractorProvider;
  }

  /**
   * The interactor is resolved anew on every call, and this factory keeps no presenter between
   * calls.
   */
  @Override
  public OfferPresenter get() {
    return provideOfferPresenter(module, offerInteractorProvider.get());
  }

  public static OfferPresenterFactory create(
    OfferPresenterModule module, Provider<OfferStateImpl> offerInteractorProvider) {
    return new OfferPresenterFactory(module, offerInteractorProvider);
  }

  /**
   * Static helper that lets callers with a ready OfferStateImpl skip the provider step.
   */
  public static OfferPresenter provideOfferPresenter(
    OfferPresenterModule instance, OfferStateImpl offerInteractor) {
    return Preconditions.checkNotNull(instance.provideOfferPresenter(offerInteractor),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
