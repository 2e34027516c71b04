/*
 * Yields a NotificationsRepository by passing a NotificationsApi, pulled from its Provider when
 * get runs, to RepositoryModule.provideNotificationRepository. The static
 * provideNotificationRepository makes the module call and checks its result with
 * Preconditions.checkNotNull, while get only supplies the resolved service.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.NotificationsApi;
import app.data.repository2.NotificationsRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationRepositoryFactory implements Factory<NotificationsRepository> {
  private final RepositoryModule module;

  private final Provider<NotificationsApi> serviceProvider;

  public NotificationRepositoryFactory(RepositoryModule module,
      Provider<NotificationsApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static NotificationRepositoryFactory create(RepositoryModule module,
      Provider<NotificationsApi> serviceProvider) {
    return new NotificationRepositoryFactory(module, serviceProvider);
  }

  /**
   * The method name uses the singular Notification while the types use the plural Notifications,
   * so look for both spellings when tracing this binding.
   */
  public static NotificationsRepository provideNotificationRepository(RepositoryModule module,
      NotificationsApi serviceApi) {
    return Preconditions.checkNotNull(module.provideNotificationRepository(serviceApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public NotificationsRepository get() {
    return provideNotificationRepository(module, serviceProvider.get());
  }
}
