/*
 * Exposes the SchedulerProvider that RepositoryModule builds and needs no input beyond the module.
 * get calls the static provideBaseSchedulerProvider, which checks the module's result with
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider;

public final class BaseSchedulerFactory implements Factory<SchedulerProvider> {
  private final RepositoryModule module;

  public BaseSchedulerFactory(RepositoryModule module) {
    this.module = module;
  }

  public static BaseSchedulerFactory create(RepositoryModule module) {
    return new BaseSchedulerFactory(module);
  }

  public static SchedulerProvider provideBaseSchedulerProvider(RepositoryModule module) {
    return Preconditions.checkNotNull(module.provideBaseSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call invokes the module again, so this factory itself keeps no scheduler instance between
   * calls.
   */
  @Override public SchedulerProvider get() {
    return provideBaseSchedulerProvider(module);
  }
}
