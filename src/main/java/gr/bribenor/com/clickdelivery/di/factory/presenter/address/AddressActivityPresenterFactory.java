/*
 * Supplies AddressPresenter instances through the dagger Factory interface by delegating to
 * AddressActivityPresenterModule. Both get() and direct callers go through the static provide
 * method, so they share the same null check.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressPresenter;

public final class AddressActivityPresenterFactory implements Factory<AddressPresenter> {
    private final AddressActivityPresenterModule module;

    public AddressActivityPresenterFactory(AddressActivityPresenterModule module) {
        this.module = module;
    }

    public static AddressActivityPresenterFactory create(AddressActivityPresenterModule module) {
        return new AddressActivityPresenterFactory(module);
    }

    /**
     * Calls the module with no arguments and nothing is cached, so each call reaches the module
     * again.
     */
    public static AddressPresenter provideAddressActivityPresenter(AddressActivityPresenterModule module) {
        return Preconditions.checkNotNull(module.provideAddressActivityPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AddressPresenter get() {
        return provideAddressActivityPresenter(module);
    }
}
