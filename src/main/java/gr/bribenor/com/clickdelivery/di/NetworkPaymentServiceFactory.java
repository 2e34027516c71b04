/*
 * Supplies a PaymentMethodApi by passing the Retrofit from retrofitProvider to
 * NetworkModule.provideNetworkPaymentService and returning the null-checked result.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkPaymentServiceFactory implements Factory<PaymentMethodApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkPaymentServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkPaymentServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkPaymentServiceFactory(module, retrofitProvider);
  }

  public static PaymentMethodApi provideNetworkPaymentService(NetworkModule module,
      Retrofit retrofit) {
    // Preconditions.checkNotNull carries the @Provides message, so a null from the module is
    // reported here rather than where the PaymentMethodApi is first used.
    return Preconditions.checkNotNull(module.provideNetworkPaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PaymentMethodApi get() {
    return provideNetworkPaymentService(module, retrofitProvider.get());
  }
}
