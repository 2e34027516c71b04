/*
 * Produces ShopListInteractor objects by giving UseCaseModule.provideShopListUseCase a
 * ShopListRepository. Construction only stores the module and repositoryProvider, and the
 * repository is requested when get() runs. The static provideShopListUseCase performs the same
 * module call with a repository the caller already holds.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.ShopListInteractor;
import app.data.repository2.ShopListRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ShopListUseCaseFactory2 implements Factory<ShopListInteractor> {
  private final UseCaseModule module;

  private final Provider<ShopListRepository> repositoryProvider;

  public ShopListUseCaseFactory2(UseCaseModule module,
      Provider<ShopListRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShopListInteractor get() {
    // The repository is fetched first, then the module builds the interactor, and the null check
    // runs last. A second get() call repeats every step.
    return Preconditions.checkNotNull(module.provideShopListUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ShopListUseCaseFactory2 create(UseCaseModule module,
      Provider<ShopListRepository> repositoryProvider) {
    return new ShopListUseCaseFactory2(module, repositoryProvider);
  }

  public static ShopListInteractor provideShopListUseCase(UseCaseModule instance,
      ShopListRepository repository) {
    return Preconditions.checkNotNull(instance.provideShopListUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
