// Stand-in for nucleus (info.android15.nucleus) PresenterLifecycleDelegate: creates the view's presenter, keeps it
// across a configuration change, saves and restores its state, and attaches and detaches the view.
package nucleus.view;

import android.os.Bundle;

import java.util.HashMap;

import nucleus.factory.PresenterFactory;
import nucleus.presenter.Presenter;

public final class PresenterLifecycleDelegate<P extends Presenter> {

    private static final String PRESENTER_KEY = "presenter";
    private static final String PRESENTER_ID_KEY = "presenter_id";
    private static final HashMap<String, Presenter> presenters = new HashMap<>();
    private static int lastId;

    private PresenterFactory<P> presenterFactory;
    private P presenter;
    private String presenterId;
    private Bundle bundle;
    private boolean presenterHasView;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public PresenterFactory<P> getPresenterFactory() {
        return presenterFactory;
    }

    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public P getPresenter() {
        if (presenterFactory != null && presenter == null) {
            if (bundle != null) {
                presenterId = bundle.getString(PRESENTER_ID_KEY);
                //noinspection unchecked
                presenter = (P) presenters.get(presenterId);
            }
            if (presenter == null) {
                presenter = presenterFactory.createPresenter();
                presenterId = presenter.getClass().getSimpleName() + "/" + (++lastId);
                presenters.put(presenterId, presenter);
                presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
            }
            bundle = null;
        }
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);
            state.putBundle(PRESENTER_KEY, presenterState);
            state.putString(PRESENTER_ID_KEY, presenterId);
        }
        return state;
    }

    public void onRestoreInstanceState(Bundle presenterState) {
        // A presenter that already exists makes this do nothing, unlike nucleus, which throws
        // IllegalArgumentException.
        if (presenter == null) bundle = presenterState;
    }

    public void onResume(Object view) {
        getPresenter();
        if (presenter != null && !presenterHasView) {
            //noinspection unchecked
            presenter.takeView(view);
            presenterHasView = true;
        }
    }

    public void onDropView() {
        if (presenter != null && presenterHasView) {
            presenter.dropView();
            presenterHasView = false;
        }
    }

    public void onDestroy(boolean isFinal) {
        if (presenter != null && isFinal) {
            presenters.remove(presenterId);
            presenter.destroy();
            presenter = null;
        }
    }
}
