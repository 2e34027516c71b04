// Stand-in for nucleus (info.android15.nucleus) PresenterFactory.
package nucleus.factory;

import nucleus.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
