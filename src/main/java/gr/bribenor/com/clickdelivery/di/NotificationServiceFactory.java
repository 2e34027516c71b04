/*
 * Supplies the NotificationsApi from app.data.remote by handing a Retrofit to
 * NetworkModule.provideNotificationService. Construction only stores the module and a
 * Provider<Retrofit>, and get() resolves the Retrofit when it runs. The static
 * provideNotificationService performs the same module call with a Retrofit supplied by the caller.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.NotificationsApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NotificationServiceFactory implements Factory<NotificationsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    // The module result passes through Preconditions.checkNotNull with the @Provides message. Each
    // call repeats the provider lookup and the module call.
    return Preconditions.checkNotNull(module.provideNotificationService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NotificationServiceFactory(module, retrofitProvider);
  }

  public static NotificationsApi provideNotificationService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNotificationService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
