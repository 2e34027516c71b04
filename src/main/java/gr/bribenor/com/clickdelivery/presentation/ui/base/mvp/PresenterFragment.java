/*
 * Fragment that owns a Nucleus presenter through a PresenterLifecycleDelegate and forwards
 * lifecycle callbacks to it. Presenter state is restored in onCreate, the view is attached in
 * onResume and dropped in onPause, state is saved under a bundle key, and onDestroy ends the
 * presenter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nucleus.view.PresenterLifecycleDelegate;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;

public class PresenterFragment<P extends Presenter> extends Fragment {
    private static final String PRESENTER_STATE_KEY = "presenter_state";
    /**
     * Built when the fragment is constructed; getClass() yields the concrete subclass, whose class
     * drives reflective presenter creation.
     */
    private PresenterLifecycleDelegate presenterDelegate = new PresenterLifecycleDelegate(ReflectionPresenterFactory.fromViewClass(getClass()));

    public P getPresenter() {
        return (P) this.presenterDelegate.getPresenter();
    }

    public nucleus.factory.PresenterFactory getPresenterFactory() {
        return this.presenterDelegate.getPresenterFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // The literal matches PRESENTER_STATE_KEY and the key written in onSaveInstanceState.
            this.presenterDelegate.onRestoreInstanceState(bundle.getBundle("presenter_state"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only when the activity is not changing configuration, so it
        // outlives rotation; getActivity must still be non-null here.
        this.presenterDelegate.onDestroy(!getActivity().isChangingConfigurations());
    }

    @Override
    public void onPause() {
        // Exceptions are recorded to Crashlytics and logged instead of propagating; if
        // super.onPause throws, onDropView is skipped.
        try {
            super.onPause();
            this.presenterDelegate.onDropView();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            timber.log.Timber.e("The specified child already has a parent. " +
                    "You must call removeView() on the child's parent first, Nucleus error");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenterDelegate.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle("presenter_state", this.presenterDelegate.onSaveInstanceState());
    }

    public void setPresenterFactory(nucleus.factory.PresenterFactory presenterFactory) {
        this.presenterDelegate.setPresenterFactory(presenterFactory);
    }
}
