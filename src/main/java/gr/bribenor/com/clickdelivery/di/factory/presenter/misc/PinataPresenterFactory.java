/*
 * Supplies PinataPresenter through the dagger Factory interface, with PinataPresenterModule
 * building it from a PinataApi obtained via a Provider. The static providePresenter adds a null
 * check on the module's result.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi;
import gr.bribenor.com.clickdelivery.pinata2.PinataPresenter;
import javax.inject.Provider;

public final class PinataPresenterFactory implements Factory<PinataPresenter> {
    private final PinataPresenterModule module;
    /**
     * Holds a Provider of PinataApi, queried on every get() call.
     */
    private final Provider<PinataApi> pinataRepositoryProvider;

    public PinataPresenterFactory(PinataPresenterModule module, Provider<PinataApi> pinataRepositoryProvider) {
        this.module = module;
        this.pinataRepositoryProvider = pinataRepositoryProvider;
    }

    public static PinataPresenterFactory create(PinataPresenterModule module, Provider<PinataApi> pinataRepositoryProvider) {
        return new PinataPresenterFactory(module, pinataRepositoryProvider);
    }

    public static PinataPresenter providePresenter(PinataPresenterModule module, PinataApi pinataRepository) {
        return Preconditions.checkNotNull(module.providePresenter(pinataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public PinataPresenter get() {
        // The repository lookup runs before the module call, once per get(), and nothing is stored
        // between calls.
        return providePresenter(module, pinataRepositoryProvider.get());
    }
}
