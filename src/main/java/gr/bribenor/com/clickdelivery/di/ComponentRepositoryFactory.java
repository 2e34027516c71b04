/*
 * Produces a UrlFetchRepository by passing a UrlFetchApi, obtained from its Provider at call time,
 * to RepositoryModule.provideComponentRepository. get resolves the provider and delegates to the
 * static provideComponentRepository, which checks the module's result with
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.UrlFetchApi;
import app.data.repository2.UrlFetchRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentRepositoryFactory implements Factory<UrlFetchRepository> {
  private final RepositoryModule module;

  private final Provider<UrlFetchApi> serviceProvider;

  public ComponentRepositoryFactory(RepositoryModule module,
      Provider<UrlFetchApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ComponentRepositoryFactory create(RepositoryModule module,
      Provider<UrlFetchApi> serviceProvider) {
    return new ComponentRepositoryFactory(module, serviceProvider);
  }

  /**
   * This method takes an already resolved UrlFetchApi, so it can be used without a Provider.
   */
  public static UrlFetchRepository provideComponentRepository(RepositoryModule module,
      UrlFetchApi serviceApi) {
    return Preconditions.checkNotNull(module.provideComponentRepository(serviceApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public UrlFetchRepository get() {
    // Each call resolves the service again and calls the module again.
    return provideComponentRepository(module, serviceProvider.get());
  }
}
