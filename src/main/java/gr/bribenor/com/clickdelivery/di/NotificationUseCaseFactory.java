/*
 * Produces NotificationsInteractor objects by passing a NotificationsRepository to
 * UseCaseModule.provideNotificationUseCase. The repository is taken from repositoryProvider only
 * inside get(), so the factory can be built before any repository exists. The static
 * provideNotificationUseCase runs the same module call for a caller holding both a module and a
 * repository.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.NotificationsInteractor;
import app.data.repository2.NotificationsRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Factory<NotificationsInteractor> {
  private final UseCaseModule module;

  private final Provider<NotificationsRepository> repositoryProvider;

  public NotificationUseCaseFactory(UseCaseModule module,
      Provider<NotificationsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationsInteractor get() {
    // The order is provider lookup, module call, then null check, and each get() call performs all
    // three again.
    return Preconditions.checkNotNull(module.provideNotificationUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationUseCaseFactory create(UseCaseModule module,
      Provider<NotificationsRepository> repositoryProvider) {
    return new NotificationUseCaseFactory(module, repositoryProvider);
  }

  public static NotificationsInteractor provideNotificationUseCase(UseCaseModule instance,
      NotificationsRepository repository) {
    return Preconditions.checkNotNull(instance.provideNotificationUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
