/*
 * Wires a ComponentListDrawerBottomSheet to a presenter. The builder collects an optional
 * ComponentsPresenterModule and a required AppComponent. initialize() then chains a
 * ComponentsHelper provider backed by the AppComponent into ComponentsPresenterFactory and wraps
 * the result in DoubleCheck. Unlike the activity components, this one keeps no AppComponent field,
 * so inject() sets only the presenter.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerBottomSheet;
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerPresenter;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.ComponentsPresenterFactory;
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.ComponentsPresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseMembersInjector;
import javax.inject.Provider;

public final class DaggerComponentListDrawerBottomSheetComponent implements ComponentListDrawerBottomSheetInjector {
  /**
   * Reads from the AppComponent lazily; nothing is fetched until the presenter factory asks for a
   * ComponentsHelper.
   */
  private Provider<ComponentsHelper> componentsHelperProvider;

  /**
   * Cached by DoubleCheck, so every inject() on this component receives the same presenter
   * instance.
   */
  private Provider<ComponentListDrawerPresenter> providePresenterProvider;

  private DaggerComponentListDrawerBottomSheetComponent(ComponentsPresenterModule componentListDrawerBottomSheetModuleParam, AppComponent appComponent) {
    initialize(componentListDrawerBottomSheetModuleParam, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final ComponentsPresenterModule componentListDrawerBottomSheetModuleParam,
      final AppComponent appComponent) {
    // Assigned first because the factory on the next line takes this provider as an argument; with
    // the order reversed, the factory would receive null.
    this.componentsHelperProvider = new ComponentsHelperProvider(appComponent);
    this.providePresenterProvider = DoubleCheck.provider(ComponentsPresenterFactory.create(componentListDrawerBottomSheetModuleParam, componentsHelperProvider));
  }

  @Override
  public void inject(ComponentListDrawerBottomSheet bottomSheet) {
    injectComponentListDrawerBottomSheet(bottomSheet);
  }

  private ComponentListDrawerBottomSheet injectComponentListDrawerBottomSheet(
      ComponentListDrawerBottomSheet instance) {
    // Only the presenter is set here. No command invoker is injected, unlike the activity
    // components.
    BaseMembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ComponentsPresenterModule componentListDrawerBottomSheetModule;

    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder componentListDrawerBottomSheetModule(
        ComponentsPresenterModule componentListDrawerBottomSheetModuleParam) {
      this.componentListDrawerBottomSheetModule = Preconditions.checkNotNull(componentListDrawerBottomSheetModuleParam);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * If the module setter was never called, a default ComponentsPresenterModule is used.
     * applicationComponent has no default, and checkBuilderRequirement throws an
     * IllegalStateException when it is absent.
     */
    public ComponentListDrawerBottomSheetInjector build() {
      if (componentListDrawerBottomSheetModule == null) {
        this.componentListDrawerBottomSheetModule = new ComponentsPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerComponentListDrawerBottomSheetComponent(componentListDrawerBottomSheetModule, applicationComponent);
    }
  }

  private static class ComponentsHelperProvider implements Provider<ComponentsHelper> {
    private final AppComponent appComponent;

    ComponentsHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ComponentsHelper get() {
      // Each call queries the AppComponent; a null ComponentsHelper raises a NullPointerException
      // with this message.
      return Preconditions.checkNotNull(appComponent.componentsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
