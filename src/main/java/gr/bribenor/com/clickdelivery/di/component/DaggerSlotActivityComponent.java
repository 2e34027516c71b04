/*
 * Builds the injector for SlotActivity. A Builder collects an AppComponent and an optional
 * presenter module, and build() checks them and constructs the component, whose initialize wires
 * one presenter provider from the module. Each inject call sets the activity's command invoker
 * from the AppComponent, then its base presenter from that provider.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.SlotActivityPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.SlotActivityPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity_MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivityPresenter;
import javax.inject.Provider;

public final class DaggerSlotActivityComponent implements SlotActivityInjector {
  private Provider<SlotActivityPresenter> provideSlotActivityPresenterProvider;

  /**
   * Kept as a field because commandInvoker() is read from it on every inject, not once at
   * construction.
   */
  private final AppComponent applicationComponent;

  private DaggerSlotActivityComponent(Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module comes from the builder, where build() has already put a default instance if none
    // was set.
    this.provideSlotActivityPresenterProvider =
        DoubleCheck.provider(SlotActivityPresenterFactory.create(builder.slotActivityModule));
  }

  @Override
  public void inject(SlotActivity activity) {
    injectSlotActivity(activity);
  }

  private SlotActivity injectSlotActivity(SlotActivity instance) {
    // The command invoker is injected before the presenter. A null from commandInvoker() fails
    // this null check at injection time, not at build time.
    BaseMvpActivity_MembersInjector.injectCommandInvoker(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.commandInvoker(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMvpActivity_MembersInjector.injectSetBasePresenter(
        instance, provideSlotActivityPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SlotActivityPresenterModule slotActivityModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public SlotActivityInjector build() {
      // The module is optional and defaults to a fresh instance that stays in the builder, so
      // calling build() twice on one builder shares that module. Only the AppComponent is
      // required.
      if (slotActivityModule == null) {
        this.slotActivityModule = new SlotActivityPresenterModule();
      }
      // For example, builder().build() without an applicationComponent(...) call throws
      // IllegalStateException naming the AppComponent class.
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSlotActivityComponent(this);
    }

    public Builder slotActivityModule(SlotActivityPresenterModule slotActivityModule) {
      this.slotActivityModule = Preconditions.checkNotNull(slotActivityModule);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
