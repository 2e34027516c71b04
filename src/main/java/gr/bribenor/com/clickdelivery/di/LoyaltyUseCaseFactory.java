/*
 * Produces LoyaltyInteractor objects by giving UseCaseModule.provideLoyaltyUseCase a
 * LoyaltyRepository. The repository is drawn from repositoryProvider only when get() is called, so
 * building the factory never touches the repository.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.LoyaltyInteractor;
import app.data.repository2.LoyaltyRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class LoyaltyUseCaseFactory implements Factory<LoyaltyInteractor> {
  private final UseCaseModule module;

  private final Provider<LoyaltyRepository> repositoryProvider;

  public LoyaltyUseCaseFactory(UseCaseModule module,
      Provider<LoyaltyRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoyaltyInteractor get() {
    // The steps run in a fixed order: the provider lookup, then the module call, then the null
    // check. Calling get() twice runs the whole sequence twice.
    return Preconditions.checkNotNull(module.provideLoyaltyUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoyaltyUseCaseFactory create(UseCaseModule module,
      Provider<LoyaltyRepository> repositoryProvider) {
    return new LoyaltyUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static route for callers that already hold both the module and the repository, with no
   * provider involved.
   */
  public static LoyaltyInteractor provideLoyaltyUseCase(UseCaseModule instance,
      LoyaltyRepository repository) {
    return Preconditions.checkNotNull(instance.provideLoyaltyUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
