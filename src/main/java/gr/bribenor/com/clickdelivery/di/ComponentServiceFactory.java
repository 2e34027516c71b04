/*
 * Produces a UrlFetchApi by taking a Retrofit from its provider and handing it to
 * NetworkModule.provideComponentService, with the result null-checked before it is returned.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.UrlFetchApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ComponentServiceFactory implements Factory<UrlFetchApi>{
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ComponentServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ComponentServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ComponentServiceFactory(module, retrofitProvider);
  }

  public static UrlFetchApi provideComponentService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideComponentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UrlFetchApi get() {
    // Each call fetches Retrofit afresh and rebuilds through the module, so any reuse depends on
    // what the provider and the module return.
    return provideComponentService(module, retrofitProvider.get());
  }
}
