// Stand-in for nucleus (info.android15.nucleus) Delivery: one result or error, paired with the view it goes to.
package nucleus.presenter.delivery;

import rx.Notification;
import rx.functions.Action2;

public class Delivery<View, T> {

    private final View view;
    private final Notification<T> notification;

    public Delivery(View view, Notification<T> notification) {
        this.view = view;
        this.notification = notification;
    }

    public void split(Action2<View, T> onNext, Action2<View, Throwable> onError) {
        if (notification.isOnNext()) onNext.call(view, notification.getValue());
        else if (onError != null && notification.isOnError()) onError.call(view, notification.getThrowable());
    }
}
