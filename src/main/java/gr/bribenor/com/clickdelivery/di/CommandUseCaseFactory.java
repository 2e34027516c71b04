/*
 * Produces UrlFetchInteractor objects through UseCaseModule.provideCommandUseCase, feeding it the
 * UrlFetchRepository held by repositoryProvider. get() and the static provideCommandUseCase share
 * the same module call and null check. They differ only in whether the repository comes from the
 * stored provider or from the caller.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.UrlFetchInteractor;
import app.data.repository2.UrlFetchRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class CommandUseCaseFactory implements Factory<UrlFetchInteractor> {
  private final UseCaseModule module;

  private final Provider<UrlFetchRepository> repositoryProvider;

  public CommandUseCaseFactory(UseCaseModule module,
      Provider<UrlFetchRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UrlFetchInteractor get() {
    return Preconditions.checkNotNull(module.provideCommandUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommandUseCaseFactory create(UseCaseModule module,
      Provider<UrlFetchRepository> repositoryProvider) {
    // Stores the two arguments exactly as given, and resolves nothing until get() is called.
    return new CommandUseCaseFactory(module, repositoryProvider);
  }

  public static UrlFetchInteractor provideCommandUseCase(UseCaseModule instance,
      UrlFetchRepository repository) {
    return Preconditions.checkNotNull(instance.provideCommandUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
