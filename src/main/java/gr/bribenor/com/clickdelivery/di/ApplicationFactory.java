/*
 * Yields the Application held by AppModule: get delegates to the static provideApplication, which
 * calls module.provideApplication and passes the result through Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import android.app.Application;
import dagger.internal.Factory;
import di.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Because this method is static, a caller that already holds the module can use it without
   * building a factory.
   */
  public static Application provideApplication(AppModule module) {
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Application get() {
    return provideApplication(module);
  }
}
