/*
 * Yields a LoyaltyApi: get() takes a Retrofit from retrofitProvider and routes it through the
 * static provideLoyaltyService, which calls NetworkModule.provideLoyaltyService and null-checks
 * the result.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.LoyaltyApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoyaltyServiceFactory implements Factory<LoyaltyApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoyaltyServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoyaltyServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoyaltyServiceFactory(module, retrofitProvider);
  }

  /**
   * Being static, this can be called with a Retrofit already in hand and no factory instance;
   * get() routes through it too.
   */
  public static LoyaltyApi provideLoyaltyService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideLoyaltyService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoyaltyApi get() {
    return provideLoyaltyService(module, retrofitProvider.get());
  }
}
