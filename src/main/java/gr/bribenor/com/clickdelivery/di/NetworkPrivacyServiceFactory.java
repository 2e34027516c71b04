/*
 * Supplies PrivacyApi objects by passing a Retrofit to NetworkModule.provideNetworkPrivacyService.
 * The factory holds only the module and a Provider<Retrofit>, and it resolves the Retrofit inside
 * get(). That provider must therefore be able to deliver a Retrofit whenever get() is called.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.PrivacyApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkPrivacyServiceFactory implements Factory<PrivacyApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkPrivacyServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PrivacyApi get() {
    // Uses the same module call and null-check message as the static provideNetworkPrivacyService
    // below, but fetches the Retrofit here instead of taking it as an argument.
    return Preconditions.checkNotNull(module.provideNetworkPrivacyService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkPrivacyServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkPrivacyServiceFactory(module, retrofitProvider);
  }

  public static PrivacyApi provideNetworkPrivacyService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkPrivacyService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
