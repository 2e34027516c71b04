/*
 * Floating notification card that renders a NotificationApiResponse and reports clicks and
 * dismissals to a single NotificationListener. init inflates the layout, binds the children and
 * installs two handlers on the whole card: a debounced click that forwards only notifications with
 * a deeplink, and a swipe-to-dismiss touch listener allowed only for dismissible ones.
 * setNotification stores the data and calls update, which picks the close icon's look, starts an
 * optional timed dismissal and fills in the title, message, icon and background. Each dismiss path
 * calls the listener's onDismiss with a reason: CLICK, DRAG or AUTO_EXPIRED.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.auth.DismissReason;
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;
import gr.bribenor.com.clickdelivery.ui.scroll.SwipeDismissTouchListener;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.ViewExtensionsKt;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback;

public class NotificationView extends RelativeLayout {

    /**
     * Callbacks for the host; the same instance receives both clicks and dismissals.
     */
    public interface NotificationListener {

        void onClickNotification(NotificationApiResponse notification);
        void onDismiss(NotificationView notificationView, DismissReason reason);
    }

    @BindView(R.id.notificationRootView)
    RelativeLayout notificationRootView;

    @BindView(R.id.background)
    ImageView mBackground;

    @BindView(R.id.closeIcon)
    ImageView mCloseIcon;

    @BindView(org.norvevik.R.id.icon)
    ImageView mIcon;

    @BindView(org.norvevik.R.id.title)
    TextView mTitle;

    @BindView(org.norvevik.R.id.message)
    TextView mMessage;

    @BindView(org.norvevik.R.id.content)
    LinearLayout mContent;

    /**
     * Null until set, and every callback checks it, so events are dropped while no listener is
     * attached.
     */
    private NotificationListener mOnNotificationListener = null;

    private NotificationApiResponse mNotification;

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The delay is read from the notification's meta when the callback is posted and converted to
     * milliseconds, so a timeout of 5 becomes 5000. The no-argument Handler runs on the looper of
     * the calling thread.
     */
    private void autoDismissNotification() {

        // the dismissible timeout is given in seconds
        new Handler().postDelayed(() -> {
            ViewParent parentLayoutView = this.getParent();
            // The listener is told only if the view still has a ViewGroup parent when the delay
            // ends, so a card already taken out of its container does not report an expiry.
            if (parentLayoutView instanceof ViewGroup) {
                if (mOnNotificationListener != null) {
                    mOnNotificationListener.onDismiss(NotificationView.this, DismissReason.AUTO_EXPIRED);
                }
            }
        }, mNotification.getMeta().getDismissibleTimeout() * 1000);
    }

    private void dismiss(DismissReason reason) {
        // Null or non-dismissible notifications are not reported; instead the close icon is hidden
        // so there is nothing to tap again.
        if (mNotification == null
                || !mNotification.isDismissible()) {
            ViewUtils.setVisibility(mCloseIcon, View.GONE);
            return;
        }

        if (mOnNotificationListener != null) {
            mOnNotificationListener.onDismiss(this, reason);
        }
    }

    private void init(Context context) {

        RelativeLayout.inflate(context, R.layout.layout_notification_float_view, this);

        ButterKnife.bind(this, this);

        // Taps on the whole card, as opposed to the close icon, are forwarded only when there is a
        // non-empty deeplink, so a notification without one does nothing on tap.
        this.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {

                if (mNotification == null) return;

                if (mOnNotificationListener != null && !TextUtils.isEmpty(mNotification.getDeeplink())) {
                    mOnNotificationListener.onClickNotification(mNotification);
                }
            }
        });

        // The token argument is null. canDismiss uses the same dismissible check as dismiss, so a
        // swipe on a non-dismissible card is refused.
        this.setOnTouchListener(new SwipeDismissTouchListener(
                this,
                null,
                new SwipeDismissTouchListener.DismissCallback() {

                    @Override
                    public boolean canDismiss(Object token) {
                        return mNotification != null && mNotification.isDismissible();
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        dismiss(DismissReason.DRAG);
                    }
                }));
    }

    private void update() {

        // With no notification, the card hides and nothing else is touched.
        if (mNotification == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);

            // A deeplink turns the close icon into a non-clickable, non-focusable arrow.
            if(!TextUtils.isEmpty(mNotification.getDeeplink())) {
                ViewExtensionsKt.visible(mCloseIcon, true, View.GONE);
                mCloseIcon.setClickable(false);
                mCloseIcon.setFocusable(false);
                mCloseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right_dark_grey_16dp));
            }

            // Only a dismissible notification without a deeplink gets a tappable close icon with a
            // ripple. A dismissible one with a deeplink keeps the arrow, and if neither branch
            // runs, the icon's current state is left as it is.
            if (mNotification.isDismissible() && TextUtils.isEmpty(mNotification.getDeeplink())) {
                ViewExtensionsKt.visible(mCloseIcon, true, View.GONE);
                ViewExtensionsKt.addRipple(mCloseIcon);
                mCloseIcon.setClickable(true);
                mCloseIcon.setFocusable(true);
                mCloseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24dp));
            }

            // Timed dismissal needs the notification to be dismissible, a meta object and a
            // positive timeout; each call to update posts a new timer.
            if (mNotification.isDismissible() && mNotification.getMeta() != null && mNotification.getMeta().getDismissibleTimeout() > 0)
                autoDismissNotification();

        }

        // Past the early return, mNotification is non-null. Passing 0 to setBackgroundResource
        // clears the content background when there is no deeplink.
        int bg = !TextUtils.isEmpty(mNotification.getDeeplink()) ? R.drawable.button_transparent
                : 0;
        mContent.setBackgroundResource(bg);

        // Title and message are parsed as HTML and hidden when empty, so stale text from a
        // previous notification never shows.
        if (!TextUtils.isEmpty(mNotification.getTitle())) {
            mTitle.setText(AppUtils.fromHtml(mNotification.getTitle()));
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mNotification.getMessage())) {
            mMessage.setText(AppUtils.fromHtml(mNotification.getMessage()));
            mMessage.setVisibility(VISIBLE);
        } else {
            mMessage.setVisibility(GONE);
        }

        // The icon is loaded as a circle on every update, with no emptiness check.
        ImageLoaderKt.loadCircleImage(this.mIcon, mNotification.getIcon(), Priority.IMMEDIATE);

        // The background is shown right away while it loads; only a failed load hides it again.
        if (!TextUtils.isEmpty(mNotification.getBackground())) {
            ImageLoaderKt.loadImageWithListener(mBackground, mNotification.getBackground(), new ResourceCallback() {
                @Override
                public void onResourceReady(Drawable drawable) {
                }

                @Override
                public void onLoadFailed() {
                    mBackground.setVisibility(View.GONE);
                }
            }, Priority.IMMEDIATE);
            mBackground.setVisibility(View.VISIBLE);
        } else {
            mBackground.setVisibility(View.GONE);
        }

    }

    public NotificationApiResponse getNotification() {
        return mNotification;
    }

    public void hideCloseIcon() {
        ViewExtensionsKt.visible(mCloseIcon, false, View.GONE);
    }

    @OnClick(R.id.closeIcon)
    public void onCloseIconClicked() {
        dismiss(DismissReason.CLICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * This shares mOnNotificationListener with setDismissListener, so whichever is called last
     * receives both clicks and dismissals.
     */
    public void setClickListener(NotificationListener clickListener) {
        mOnNotificationListener = clickListener;
    }

    public void setDismissListener(NotificationListener dismissListener) {
        mOnNotificationListener = dismissListener;
    }

    public void setNotification(NotificationApiResponse notification) {
        this.mNotification = notification;
        update();
    }

    /**
     * Null ids are ignored, as is the call when notificationRootView is not bound.
     */
    public void updateRootBackground(Integer backgroundResId) {
        if (notificationRootView != null && backgroundResId != null) {
            notificationRootView.setBackgroundResource(backgroundResId);
        }
    }
}
