/*
 * Supplies a Retrofit by calling NetworkModule.provideRetrofit, which takes no arguments. This is
 * the only factory here with no providers. Its output type matches the Provider<Retrofit> that the
 * service factories in this package depend on.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public RetrofitFactory(NetworkModule module) {
      this.module = module;
  }

  @Override
  public Retrofit get() {
    // Each call invokes the module again, and any reuse of one Retrofit is left to the module.
    return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(NetworkModule module) {
    return new RetrofitFactory(module);
  }

  public static Retrofit provideRetrofit(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
