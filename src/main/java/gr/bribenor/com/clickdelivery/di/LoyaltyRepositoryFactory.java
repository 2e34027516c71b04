/*
 * Creates a LoyaltyRepository by giving a LoyaltyApi to RepositoryModule.provideLoyaltyRepository.
 * The LoyaltyApi comes from a Provider that is stored at construction and resolved only in get.
 * get then calls the static provideLoyaltyRepository, which wraps the module call in
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.LoyaltyApi;
import app.data.repository2.LoyaltyRepository;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;

public final class LoyaltyRepositoryFactory implements Factory<LoyaltyRepository> {
  private final RepositoryModule module;

  private final Provider<LoyaltyApi> serviceProvider;

  public LoyaltyRepositoryFactory(RepositoryModule module, Provider<LoyaltyApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static LoyaltyRepositoryFactory create(RepositoryModule module,
      Provider<LoyaltyApi> serviceProvider) {
    return new LoyaltyRepositoryFactory(module, serviceProvider);
  }

  public static LoyaltyRepository provideLoyaltyRepository(RepositoryModule module,
      LoyaltyApi serviceApi) {
    return Preconditions.checkNotNull(module.provideLoyaltyRepository(serviceApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public LoyaltyRepository get() {
    // Both the provider and the module are called afresh on each get.
    return provideLoyaltyRepository(module, serviceProvider.get());
  }
}
