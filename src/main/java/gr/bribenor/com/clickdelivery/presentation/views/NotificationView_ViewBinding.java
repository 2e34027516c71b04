/*
 * Binding class that wires NotificationView's children: it finds each view by id in the source,
 * casts it and stores it in the target's fields, and attaches a debounced click on the close icon
 * that calls onCloseIconClicked. The close icon view is also kept here so that unbind can remove
 * that listener after clearing the target's fields. The icon, title, message and content ids come
 * from org.norvevik.R, and the rest from the app's R.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class NotificationView_ViewBinding implements Unbinder {
  private NotificationView target;

  private View closeIconView;

  public NotificationView_ViewBinding(NotificationView target) {
    this(target, target);
  }

  public NotificationView_ViewBinding(NotificationView target, View source) {
    this.target = target;

    target.notificationRootView = Utils.findRequiredViewAsType(source, R.id.notificationRootView, "field 'notificationRootView'", RelativeLayout.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    View view;
    // The close icon is fetched untyped first and then cast, because the same view is needed as a
    // plain View for the listener and for closeIconView.
    view = Utils.findRequiredView(source, R.id.closeIcon, "field 'mCloseIcon' and method 'onCloseIconClicked'");
    target.mCloseIcon = Utils.castView(view, R.id.closeIcon, "field 'mCloseIcon'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap yields a single
    // onCloseIconClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseIconClicked();
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, org.norvevik.R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, org.norvevik.R.id.title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, org.norvevik.R.id.message, "field 'mMessage'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, org.norvevik.R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationView target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRootView = null;
    target.mBackground = null;
    target.mCloseIcon = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mMessage = null;
    target.mContent = null;

    // Detaching the click listener stops the close icon from calling back into a target whose
    // fields are now null.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
