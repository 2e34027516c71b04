/*
 * Supplies UserApi objects by giving NetworkModule.provideNetworkUserService a Retrofit. get()
 * takes that Retrofit from retrofitProvider at call time, while the static
 * provideNetworkUserService takes it from the caller. Both pass the module's result through the
 * same Preconditions.checkNotNull call.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.UserApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkUserServiceFactory implements Factory<UserApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkUserServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // Nothing is cached: every call fetches a Retrofit and asks the module for a UserApi again.
    return Preconditions.checkNotNull(module.provideNetworkUserService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkUserServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkUserServiceFactory(module, retrofitProvider);
  }

  public static UserApi provideNetworkUserService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkUserService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
