/*
 * Produces CartInteractor objects by passing a CartRepository to
 * UseCaseModule.provideProductUseCase. The repository is drawn from repositoryProvider only inside
 * get(). CartInteractor is also the type OrderUseCaseFactory expects from its
 * productUseCaseProvider.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.CartInteractor;
import app.data.repository2.CartRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ProductUseCaseFactory implements Factory<CartInteractor> {
  private final UseCaseModule module;

  private final Provider<CartRepository> repositoryProvider;

  public ProductUseCaseFactory(UseCaseModule module,
      Provider<CartRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CartInteractor get() {
    // Provider lookup, module call, then null check, with every call repeating all three.
    return Preconditions.checkNotNull(module.provideProductUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductUseCaseFactory create(UseCaseModule module,
      Provider<CartRepository> repositoryProvider) {
    return new ProductUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static route for callers that already hold a module instance and a CartRepository.
   */
  public static CartInteractor provideProductUseCase(UseCaseModule instance,
      CartRepository repository) {
    return Preconditions.checkNotNull(instance.provideProductUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
