/*
 * Produces ComponentListDrawerPresenter instances for the dagger Factory interface. get() takes a
 * ComponentsHelper from its Provider and gives it, with ComponentsPresenterModule, to the static
 * providePresenter, which calls the module and null-checks the presenter.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper;
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerPresenter;
import javax.inject.Provider;

public final class ComponentsPresenterFactory implements Factory<ComponentListDrawerPresenter> {
    private final ComponentsPresenterModule module;
    /**
     * Resolved lazily at get() time, so the helper is not requested when the factory is built
     * through create or the constructor.
     */
    private final Provider<ComponentsHelper> componentsHelperProvider;

    public ComponentsPresenterFactory(ComponentsPresenterModule module, Provider<ComponentsHelper> componentsHelperProvider) {
        this.module = module;
        this.componentsHelperProvider = componentsHelperProvider;
    }

    public static ComponentsPresenterFactory create(ComponentsPresenterModule module, Provider<ComponentsHelper> componentsHelperProvider) {
        return new ComponentsPresenterFactory(module, componentsHelperProvider);
    }

    public static ComponentListDrawerPresenter providePresenter(ComponentsPresenterModule module, ComponentsHelper componentsHelper) {
        return Preconditions.checkNotNull(module.providePresenter(componentsHelper), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No caching here; each get() makes one helper lookup and one module call.
     */
    @Override public ComponentListDrawerPresenter get() {
        return providePresenter(module, componentsHelperProvider.get());
    }
}
