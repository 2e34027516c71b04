// Stand-in for nucleus (info.android15.nucleus) Presenter: lifecycle of a presenter and the view it is attached to.
package nucleus.presenter;

import android.os.Bundle;

public class Presenter<View> {

    private View view;

    protected void onCreate(Bundle savedState) {}

    protected void onDestroy() {}

    protected void onSave(Bundle state) {}

    protected void onTakeView(View view) {}

    protected void onDropView() {}

    public View getView() {
        return view;
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void destroy() {
        onDestroy();
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }
}
