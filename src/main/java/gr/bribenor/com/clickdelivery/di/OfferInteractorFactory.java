/*
 * Assembles an OfferStateImpl from three collaborators, a CartInteractor, a CartActions and a
 * CartManager. Each is taken from its own provider and passed in that order to
 * OfferModule.provideOfferInteractor. Both get() and the static provideOfferInteractor end in the
 * same null-checked module call.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.CartInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl;
import javax.inject.Provider;

public final class OfferInteractorFactory implements Factory<OfferStateImpl> {
  private final OfferModule module;

  private final Provider<CartInteractor> productUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  private final Provider<CartManager> cartManagerProvider;

  public OfferInteractorFactory(OfferModule module,
      Provider<CartInteractor> productUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider, Provider<CartManager> cartManagerProvider) {
    this.module = module;
    this.productUseCaseProvider = productUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.cartManagerProvider = cartManagerProvider;
  }

  public static OfferInteractorFactory create(OfferModule module,
      Provider<CartInteractor> productUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider, Provider<CartManager> cartManagerProvider) {
    return new OfferInteractorFactory(module, productUseCaseProvider, cartUseCaseProvider, cartManagerProvider);
  }

  public static OfferStateImpl provideOfferInteractor(OfferModule module,
      CartInteractor productUseCase, CartActions cartUseCase,
      CartManager cartManager) {
    // The argument order must match the module method (interactor, actions, manager). The three
    // parameter types differ, so a swapped argument will not compile.
    return Preconditions.checkNotNull(module.provideOfferInteractor(productUseCase, cartUseCase, 
    cartManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OfferStateImpl get() {
    // The providers are queried in argument order on every call. Nothing is cached, so any sharing
    // of the cart collaborators comes from the providers themselves.
    return provideOfferInteractor(module, productUseCaseProvider.get(), cartUseCaseProvider.get(), cartManagerProvider.get());
  }
}
