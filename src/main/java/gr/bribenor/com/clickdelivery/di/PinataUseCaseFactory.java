/*
 * Produces PinataSource objects by giving UseCaseModule.providePinataUseCase a PinataApi and a
 * SchedulerProvider. Both come from providers that get() reads at call time. The static
 * providePinataUseCase takes them directly. The PinataApi here is the datasource.api type, which
 * is distinct from the api.service PinataApi that NetworkPinataServiceFactory outputs.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;
import gr.bribenor.com.clickdelivery.pinata.PinataSource;
import javax.inject.Provider;

public final class PinataUseCaseFactory implements Factory<PinataSource> {
  private final UseCaseModule module;

  /**
   * Written with its full package name. Its type is the datasource.api PinataApi, not the
   * api.service one.
   */
  private final Provider<gr.bribenor.com.clickdelivery.datasource.api.PinataApi> pinataRepositoryProvider;

  /**
   * A Provider whose value is itself a SchedulerProvider; get() calls it to obtain that object.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public PinataUseCaseFactory(UseCaseModule module, Provider<gr.bribenor.com.clickdelivery.datasource.api.PinataApi> pinataRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
      this.module = module;
      this.pinataRepositoryProvider = pinataRepositoryProvider;
      this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PinataSource get() {
    // The PinataApi is fetched before the SchedulerProvider, following Java's left-to-right
    // argument order, and the null check runs afterwards.
    return Preconditions.checkNotNull(module.providePinataUseCase(pinataRepositoryProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PinataUseCaseFactory create(UseCaseModule module,
      Provider<gr.bribenor.com.clickdelivery.datasource.api.PinataApi> pinataRepositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new PinataUseCaseFactory(module, pinataRepositoryProvider, schedulerProvider);
  }

  public static PinataSource providePinataUseCase(UseCaseModule instance,
      gr.bribenor.com.clickdelivery.datasource.api.PinataApi pinataRepository, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(instance.providePinataUseCase(pinataRepository, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
