/*
 * Supplies ShopListApi objects by handing a Retrofit to NetworkModule.provideShopListService.
 * get() reads the Retrofit from retrofitProvider at call time, and the static
 * provideShopListService takes it from the caller. Both share the same Preconditions.checkNotNull
 * call.
 */
package gr.bribenor.com.clickdelivery.di;

import app.data.remote.ShopListApi;
import dagger.internal.Factory;
import di.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ShopListServiceFactory implements Factory<ShopListApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ShopListServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopListApi get() {
    // Each call repeats the provider lookup and the module call, so nothing is cached by this
    // class.
    return Preconditions.checkNotNull(module.provideShopListService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ShopListServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ShopListServiceFactory(module, retrofitProvider);
  }

  public static ShopListApi provideShopListService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideShopListService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
