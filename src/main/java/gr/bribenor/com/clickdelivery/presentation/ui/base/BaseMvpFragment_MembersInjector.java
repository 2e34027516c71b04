/*
 * Supplies a BaseMvpFragment with its presenter: the Provider given to create or the constructor
 * is stored, and each injectMembers call takes one value from it and passes it to
 * setBasePresenter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base;

import app.domain.lifecycle.Detachable;

public final class BaseMvpFragment_MembersInjector<V extends MvpView, T extends MvpPresenter<? super V, ? super Detachable>> implements dagger.MembersInjector<BaseMvpFragment<V, T>> {
    private final javax.inject.Provider<T> presenterProvider;

    public BaseMvpFragment_MembersInjector(javax.inject.Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> dagger.MembersInjector<BaseMvpFragment<V, T>> create(javax.inject.Provider<T> presenterProvider) {
        return new BaseMvpFragment_MembersInjector<>(presenterProvider);
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> void injectSetBasePresenter(BaseMvpFragment<V, T> baseMvpFragment, T presenter) {
        baseMvpFragment.setBasePresenter(presenter);
    }

    /**
     * Only the presenter is set here; unlike the activity injector above, fragments receive no
     * CommandInvoker.
     */
    public void injectMembers(BaseMvpFragment<V, T> baseMvpFragment) {
        injectSetBasePresenter(baseMvpFragment, this.presenterProvider.get());
    }
}
