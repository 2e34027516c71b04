/*
 * Presenter that tracks in-flight requests by integer code and exposes a progress flag for each.
 * Each code maps to a BehaviorSubject created on first use; setPendingRequest and
 * removePendingRequest update the pending set and emit true or false. Views subscribe through
 * progress(code, onNext[, onError]), and deliverLatestCache holds the latest flag until a view is
 * attached.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.mvp;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import nucleus.presenter.RxPresenter;

public class ProgressPresenter<ViewType> extends RxPresenter<ViewType> {

    protected SparseArray<rx.subjects.BehaviorSubject<Boolean>> mProgressBehaviors = new SparseArray<>();
    SparseBooleanArray mPendingRequests = new SparseBooleanArray();

    public boolean hasPendingRequests() {
        return mPendingRequests.size() > 0;
    }

    public boolean isPendingRequest(int requestCode) {
        return mPendingRequests.get(requestCode, false);
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // Re-emits true for each code still marked pending in mPendingRequests.
            for (int ii = 0; ii < mPendingRequests.size(); ++ii) {
                if (mPendingRequests.valueAt(ii)) {
                    progress(mPendingRequests.keyAt(ii), true);
                }
            }
        }
    }

    @Override protected void onSave(Bundle state) {
        super.onSave(state);
    }

    protected rx.subjects.BehaviorSubject<Boolean> progress(int requestCode) {
        // Lazy lookup-or-create, so emitting and subscribing for the same code share one subject
        // whichever comes first.
        rx.subjects.BehaviorSubject<Boolean> progressBehavior = mProgressBehaviors.get(requestCode);
        if (progressBehavior == null) {
            progressBehavior = rx.subjects.BehaviorSubject.create();
            mProgressBehaviors.put(requestCode, progressBehavior);
        }
        return progressBehavior;
    }

    protected void removePendingRequest(int requestCode) {
        // The entry is deleted rather than set to false, so hasPendingRequests, which counts
        // entries, turns false once every request is removed.
        mPendingRequests.delete(requestCode);
        progress(requestCode, false);
    }

    protected void setPendingRequest(int requestCode) {
        mPendingRequests.put(requestCode, true);
        progress(requestCode, true);
    }

    protected void progress(int requestCode, rx.functions.Action2<ViewType, Boolean> onNext) {
        progress(requestCode, onNext, (view, e) -> {
            // errors are ignored
        });
    }

    protected void progress(int requestCode, rx.functions.Action2<ViewType, Boolean> onNext, rx.functions.Action2<ViewType, Throwable> onError) {
        // Each call adds another subscription, so calling it twice for one code delivers every
        // flag twice.
        progress(requestCode).compose(deliverLatestCache()).subscribe(split(onNext, onError));
    }

    protected void progress(int requestCode, boolean active) {
        progress(requestCode).onNext(active);
    }
}
