// Stand-in for nucleus (info.android15.nucleus) RxPresenter: restartable requests, kept across a saved state and
// started again on restore, whose results wait for the view and are delivered to it once it is attached.
package nucleus.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import nucleus.presenter.delivery.Delivery;
import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

public class RxPresenter<View> extends Presenter<View> {

    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";

    private final BehaviorSubject<View> views = BehaviorSubject.create();
    private final HashMap<Integer, Func0<Subscription>> restartables = new HashMap<>();
    private final HashMap<Integer, Subscription> running = new HashMap<>();
    private final ArrayList<Integer> requested = new ArrayList<>();

    public Observable<View> view() {
        return views;
    }

    public void restartable(int restartableId, Func0<Subscription> factory) {
        restartables.put(restartableId, factory);
        if (requested.contains(restartableId)) start(restartableId);
    }

    public <T> void restartableFirst(int restartableId, final Func0<Observable<T>> observableFactory,
            final Action2<View, T> onNext, final Action2<View, Throwable> onError) {
        restartable(restartableId, () -> observableFactory.call().compose(this.<T>deliverFirst()).subscribe(split(onNext, onError)));
    }

    public <T> void restartableFirst(int restartableId, Func0<Observable<T>> observableFactory, Action2<View, T> onNext) {
        restartableFirst(restartableId, observableFactory, onNext, null);
    }

    public void start(int restartableId) {
        stop(restartableId);
        requested.add(restartableId);
        running.put(restartableId, restartables.get(restartableId).call());
    }

    public void stop(int restartableId) {
        requested.remove((Integer) restartableId);
        Subscription subscription = running.remove(restartableId);
        if (subscription != null) subscription.unsubscribe();
    }

    /** The first result or error of the source, delivered once to the first view attached. */
    public <T> Observable.Transformer<T, Delivery<View, T>> deliverFirst() {
        return source -> deliver(source.materialize().filter(n -> !n.isOnCompleted()).take(1)).take(1);
    }

    /** The latest result or error of the source, delivered again to every view attached. */
    public <T> Observable.Transformer<T, Delivery<View, T>> deliverLatestCache() {
        return source -> deliver(source.materialize().filter(n -> !n.isOnCompleted()));
    }

    private <T> Observable<Delivery<View, T>> deliver(Observable<Notification<T>> notifications) {
        return Observable.combineLatest(views, notifications,
                (view, notification) -> view == null ? null : new Delivery<View, T>(view, notification))
                .filter(delivery -> delivery != null);
    }

    public <T> Action1<Delivery<View, T>> split(Action2<View, T> onNext, Action2<View, Throwable> onError) {
        return delivery -> delivery.split(onNext, onError);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        if (savedState != null) requested.addAll(savedState.getIntegerArrayList(REQUESTED_KEY));
    }

    @Override
    protected void onDestroy() {
        views.onCompleted();
        for (Subscription subscription : running.values()) subscription.unsubscribe();
        running.clear();
    }

    @Override
    protected void onSave(Bundle state) {
        for (int i = requested.size() - 1; i >= 0; i--) {
            Subscription subscription = running.get(requested.get(i));
            if (subscription != null && subscription.isUnsubscribed()) requested.remove(i);
        }
        state.putIntegerArrayList(REQUESTED_KEY, requested);
    }

    @Override
    protected void onTakeView(View view) {
        views.onNext(view);
    }

    @Override
    protected void onDropView() {
        views.onNext(null);
    }
}
