/*
 * Supplies the Context from AppModule: get forwards to the static provideContext, which calls
 * module.provideContext and checks the result with Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import android.content.Context;
import dagger.internal.Factory;
import di.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  /**
   * A caller that already has the module can use this method directly.
   */
  public static Context provideContext(AppModule module) {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
