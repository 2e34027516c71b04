/*
 * Supplies CartApi objects from app.data.remote by passing a Retrofit to
 * NetworkModule.provideProductService. get() fetches the Retrofit from retrofitProvider when it
 * runs. The static provideProductService takes a Retrofit from the caller, and both routes share
 * the same null check.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.CartApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProductServiceFactory implements Factory<CartApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartApi get() {
    // No caching: each call fetches a Retrofit and asks the module for a CartApi again.
    return Preconditions.checkNotNull(module.provideProductService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProductServiceFactory(module, retrofitProvider);
  }

  public static CartApi provideProductService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProductService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
