/*
 * Sets the presenter on an MvpDialogFragment for Dagger member injection. injectMembers takes one
 * presenter from the provider on each call and passes it to the static injectSetBasePresenter,
 * which calls setBasePresenter on the fragment. create only wraps the provider in a new injector.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet;

import dagger.MembersInjector;
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter;
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView;
import javax.inject.Provider;

public final class BaseMembersInjector<V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> implements MembersInjector<MvpDialogFragment<V, T>> {
    private final Provider<T> presenterProvider;

    public BaseMembersInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> MembersInjector<MvpDialogFragment<V, T>> create(Provider<T> presenterProvider) {
        return new BaseMembersInjector<>(presenterProvider);
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super app.domain.lifecycle.Detachable>> void injectSetBasePresenter(MvpDialogFragment<V, T> mvpDialogFragment, T mvpPresenter) {
        mvpDialogFragment.setBasePresenter(mvpPresenter);
    }

    @Override
    public void injectMembers(MvpDialogFragment<V, T> mvpDialogFragment) {
        // Provider.get runs once per injected fragment, so whether fragments share a presenter
        // depends on how the provider's binding is scoped.
        injectSetBasePresenter(mvpDialogFragment, this.presenterProvider.get());
    }
}
