/*
 * Supplies a SlotActivityPresenter by calling the no-argument
 * SlotActivityPresenterModule.provideSlotActivityPresenter; with no dependencies, the factory
 * keeps only the module.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivityPresenter;

public final class SlotActivityPresenterFactory implements Factory<SlotActivityPresenter> {
  private final SlotActivityPresenterModule module;

  public SlotActivityPresenterFactory(SlotActivityPresenterModule module) {
    this.module = module;
  }

  public static SlotActivityPresenterFactory create(SlotActivityPresenterModule module) {
    return new SlotActivityPresenterFactory(module);
  }

  public static SlotActivityPresenter provideSlotActivityPresenter(
      SlotActivityPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideSlotActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No instance is kept; each call reaches the module again.
   */
  @Override
  public SlotActivityPresenter get() {
    return provideSlotActivityPresenter(module);
  }
}
