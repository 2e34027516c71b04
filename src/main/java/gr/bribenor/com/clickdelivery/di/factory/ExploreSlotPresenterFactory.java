/*
 * Supplies a TimeSlotContract by calling
 * ExploreTimeSlotPresenterModule.provideExploreTimeSLotPresenter, which takes no arguments, so the
 * factory holds only the module and no providers.
 */
package gr.bribenor.com.clickdelivery.di.factory;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotContract;

public final class ExploreSlotPresenterFactory implements Factory<TimeSlotContract> {
  private final ExploreTimeSlotPresenterModule module;

  public ExploreSlotPresenterFactory(ExploreTimeSlotPresenterModule module) {
    this.module = module;
  }

  public static ExploreSlotPresenterFactory create(ExploreTimeSlotPresenterModule module) {
    return new ExploreSlotPresenterFactory(module);
  }

  public static TimeSlotContract provideExploreTimeSLotPresenter(
      ExploreTimeSlotPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideExploreTimeSLotPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call goes back to the module and no instance is kept here; the static method passes the
   * module's result through Preconditions.checkNotNull.
   */
  @Override
  public TimeSlotContract get() {
    return provideExploreTimeSLotPresenter(module);
  }
}
