/*
 * Sets the presenter on an MvpFragment for Dagger member injection, in the same way as the dialog
 * variant. injectMembers takes one presenter from the provider on each call and forwards it to the
 * static injectSetBasePresenter, which calls setBasePresenter. create only wraps the provider.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet;

import dagger.MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView;
import javax.inject.Provider;

public final class PresenterMembersInjector<V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> implements MembersInjector<MvpFragment<V, T>> {
    private final Provider<T> presenterProvider;

    public PresenterMembersInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> MembersInjector<MvpFragment<V, T>> create(Provider<T> presenterProvider) {
        return new PresenterMembersInjector<>(presenterProvider);
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> void injectSetBasePresenter(MvpFragment<V, T> mvpFragment, T mvpPresenter) {
        mvpFragment.setBasePresenter(mvpPresenter);
    }

    @Override
    public void injectMembers(MvpFragment<V, T> mvpFragment) {
        // A new get() call is made for every fragment injected, so sharing depends on the
        // provider's binding scope.
        injectSetBasePresenter(mvpFragment, this.presenterProvider.get());
    }
}
