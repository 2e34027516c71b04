/*
 * Produces the injector that gives a QuickAddMenuItemFragment its QuickAddPresenter. The Builder
 * requires an AppComponent and accepts an optional CartPresenterModule, creating a default one if
 * it is absent. The constructor feeds a CartActions provider, backed by AppComponent.cartUseCase,
 * into QuickAddMenuItemBottomSheetPresenterFactory. The result is wrapped in DoubleCheck so the
 * presenter is shared. inject retrieves it and assigns it through the bottom-sheet
 * PresenterMembersInjector.
 */
package gr.bribenor.com.clickdelivery.di.component;

import di.internal.DoubleCheck;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.factory.CartPresenterModule;
import gr.bribenor.com.clickdelivery.di.factory.QuickAddMenuItemBottomSheetPresenterFactory;
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddMenuItemFragment;
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.PresenterMembersInjector;
import javax.inject.Provider;

public final class DaggerQuickAddMenuItemBottomSheetComponent implements QuickAddMenuItemFragmentInjector {
  /**
   * Wrapped in DoubleCheck, so every inject on one component hands out the same QuickAddPresenter.
   */
  private Provider<QuickAddPresenter> providePresenterProvider;

  private Provider<CartActions> cartUseCaseProvider;

  private DaggerQuickAddMenuItemBottomSheetComponent(
      CartPresenterModule quickAddMenuItemBottomSheetModuleParam,
      AppComponent applicationComponentParam) {

    // Wiring is done in the constructor, so that inject never sees an unset provider.
    initialize(quickAddMenuItemBottomSheetModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final CartPresenterModule quickAddMenuItemBottomSheetModuleParam,
      final AppComponent applicationComponentParam) {
    // The cart provider must exist first, since the factory on the next line captures it.
    this.cartUseCaseProvider = new CartUseCaseProvider(applicationComponentParam);
    this.providePresenterProvider =
        DoubleCheck.provider(
            QuickAddMenuItemBottomSheetPresenterFactory.create(
                quickAddMenuItemBottomSheetModuleParam, cartUseCaseProvider));
  }

  @Override
  public void inject(
      QuickAddMenuItemFragment quickAddMenuItemFragmentParam) {
    injectQuickAddMenuItemBottomSheet(quickAddMenuItemFragmentParam);
  }

  private QuickAddMenuItemFragment injectQuickAddMenuItemBottomSheet(
      QuickAddMenuItemFragment instance) {
    // This component uses PresenterMembersInjector from the bottomsheet package to set the
    // presenter, unlike the fragment components, which use BaseMvpFragment_MembersInjector.
    PresenterMembersInjector.injectSetBasePresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CartPresenterModule quickAddMenuItemBottomSheetModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * A null argument throws at once, so a missing module is caught here rather than at build.
     */
    public Builder quickAddMenuItemBottomSheetModule(
        CartPresenterModule cartPresenterModule) {
      Preconditions.checkNotNull(cartPresenterModule);
      this.quickAddMenuItemBottomSheetModule = cartPresenterModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * When no module was supplied, a default CartPresenterModule is constructed. The AppComponent
     * has no default, and checkBuilderRequirement rejects the build without it.
     */
    public QuickAddMenuItemFragmentInjector build() {
      if (quickAddMenuItemBottomSheetModule == null) {
        this.quickAddMenuItemBottomSheetModule = new CartPresenterModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerQuickAddMenuItemBottomSheetComponent(
          quickAddMenuItemBottomSheetModule, applicationComponent);
    }
  }

  private static class CartUseCaseProvider implements Provider<CartActions> {
    private final AppComponent applicationComponent;

    CartUseCaseProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CartActions get() {
      // A new lookup on AppComponent.cartUseCase for every get call. Null is turned into an
      // immediate NullPointerException carrying the message.
      CartActions provided = applicationComponent.cartUseCase();
      Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
