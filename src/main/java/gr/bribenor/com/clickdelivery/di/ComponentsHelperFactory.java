/*
 * Returns the ComponentsHelper built by CommandModule and needs nothing but the module. get calls
 * the static provideComponentsHelper, which checks the module's result with
 * Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;

public final class ComponentsHelperFactory implements Factory<ComponentsHelper> {
  private final CommandModule module;

  public ComponentsHelperFactory(CommandModule module) {
    this.module = module;
  }

  public static ComponentsHelperFactory create(CommandModule module) {
    return new ComponentsHelperFactory(module);
  }

  public static ComponentsHelper provideComponentsHelper(CommandModule module) {
    return Preconditions.checkNotNull(module.provideComponentsHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is called on every request, and this class keeps no instance of its own.
   */
  @Override public ComponentsHelper get() {
    return provideComponentsHelper(module);
  }
}
