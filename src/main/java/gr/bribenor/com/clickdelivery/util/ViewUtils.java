/*
 * Static helpers for Android views: null-tolerant setters, strike-through, font and badge styling,
 * height expand and collapse animations, map-marker bitmaps from vector drawables, a top-anchored
 * NotificationView, and throttled click streams. The animateExpand and animateCollapse overloads
 * funnel into the three-argument forms. Those pick start and end heights plus an end listener and
 * pass them to animateHeight, which writes LayoutParams.height on each frame. The singleClick
 * overloads wrap RxView.clicks in throttleFirst. createCustomBadge(BadgeType) picks resources and
 * delegates, and removeCustomBadge reverses that styling.
 */
package gr.bribenor.com.clickdelivery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse;
import gr.bribenor.com.clickdelivery.presentation.views.NotificationView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.norvevik.g.maps.model.BitmapDescriptor;
import org.norvevik.g.maps.model.BitmapDescriptorFactory;

import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;

public final class ViewUtils {

    /**
     * Throttle windows in milliseconds. singleClick(View) reads THROTTLE_TIME_DEFAULT on each
     * call, so reassigning it affects later calls. The ViewGroup overload without a time uses its
     * own literal 550 instead.
     */
    public static int THROTTLE_TIME_DEFAULT = 550;
    public static int THROTTLE_TIME_LONG = 850;

    public static void addStrikeThrough(TextView view) {
        if (view == null) return;

        // OR-ing the flag keeps the other paint flags and makes repeated calls harmless.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void animateCollapse(final View view) {
        // The -1 makes animateHeight derive the duration from the distance; the next overload adds
        // a start delay of 0.
        ViewUtils.animateCollapse(view, -1);
    }

    public static void animateExpand(final View view) {
        ViewUtils.animateExpand(view, -1);
    }

    /**
     * The view must already have layout params, or the update listener throws on the first frame.
     * A negative duration means one millisecond per dp travelled.
     */
    private static void animateHeight(final View view, int start, int end, int duration,
                                      int startDelay, Animator.AnimatorListener listener) {

        if (duration < 0) {
            float densityMultiplier =
                    view.getContext().getResources().getDisplayMetrics().density;
            // Example: collapsing from 300 px at density 2.0 gives 300 / 2.0 = 150 ms. The cast
            // truncates, so a 1 px move at density 3 gives 0 ms.
            duration = (int) (Math.abs(start - end) / densityMultiplier);
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);

        animator.addUpdateListener(valueAnimator -> {
            view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            view.requestLayout();
        });

        animator.addListener(listener);

        animator.start();
    }

    /**
     * The referenced context must still be alive and the resource must resolve, since neither null
     * is checked. The intrinsic width and height must be positive, because Bitmap.createBitmap
     * rejects zero or negative sizes.
     */
    public static BitmapDescriptor bitmapDescriptorFromVector(
            final WeakReference<Context> context, @DrawableRes int vectorResId) {

        Drawable vectorDrawable = ContextCompat.getDrawable(context.get(), vectorResId);
        vectorDrawable.setBounds(0, 0,
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());

        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static void createCustomBadge(@NonNull BadgeType badgeType,
                                         @NonNull TextView view) {

        // REQUIRED_ITEM and ERROR_ITEM show the same label and differ only in colours, while
        // OPTIONAL_ITEM and UNAVALIABLE_ITEM share colours. With no default branch, a constant
        // without a case leaves the view untouched.
        switch (badgeType) {
            case REQUIRED_ITEM:
                createCustomBadge(view, R.string.menu_item_required_option_label,
                        R.color.greenLight, R.color.colorAccent);
                break;
            case OPTIONAL_ITEM:
                createCustomBadge(view, R.string.menu_item_optional_option_label,
                        R.color.greyLighter, R.color.secondaryText);
                break;
            case UNAVALIABLE_ITEM:
                createCustomBadge(view, R.string.menu_item_not_available_choice,
                        R.color.greyLighter, R.color.secondaryText);
                break;
            case ERROR_ITEM:
                createCustomBadge(view, R.string.menu_item_required_option_label,
                        R.color.redLight, R.color.red);
                break;
        }
    }

    public static NotificationView createNotificationView(NotificationApiResponse response,
                                                          Activity activity,
                                                          String uniqueNotificationTag) {
        NotificationView view = new NotificationView(activity);

        // Full width and wrap height, with a top margin equal to the status bar height so the view
        // sits below it.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,
                UiUtils.INSTANCE.getStatusBarHeight(activity), 0, 0);
        // The copy keeps those margins and adds TOP gravity, which a FrameLayout parent honours.
        FrameLayout.LayoutParams topGravityLayoutParams = new FrameLayout.LayoutParams(layoutParams);
        topGravityLayoutParams.gravity = Gravity.TOP;

        view.setLayoutParams(topGravityLayoutParams);
        view.setNotification(response);

        return view;
    }

    public static CharSequence getAsteriskPrefixedText(Context context, int id) {
        // Example: a string resource reading Name yields "* Name".
        return "* " + context.getString(id);
    }

    /**
     * Reverses createCustomBadge: normal style, secondaryText colour, no background drawable,
     * white tint and zero padding. The 12 sp size and the current text are left in place.
     */
    public static void removeCustomBadge(@NonNull TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        textView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(textView.getContext(),
                R.color.secondaryText)));
        textView.setBackgroundResource(0);
        textView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(
                textView.getContext(), R.color.white)));
        textView.setPadding(AppUtils.convertDpToPixel(0),
                AppUtils.convertDpToPixel(0),
                AppUtils.convertDpToPixel(0),
                AppUtils.convertDpToPixel(0));
    }

    public static void removeStrikeThrough(TextView view) {
        if (view == null) return;

        // ANDing with the inverted flag clears only the strike-through bit; on text without it
        // nothing changes.
        view.setPaintFlags(view.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    /**
     * Unlike most setters here, this and setRegularFont do not check for a null view.
     */
    public static void setBoldFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.averta_bold));
    }

    public static void setEnabled(CheckBox checkBox, boolean enable) {
        if (checkBox == null) return;

        checkBox.setEnabled(enable);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) return;

        // A view whose params are null or not margin-capable is silently left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setMarginsDp(View view, int left, int top, int right, int bottom) {
        if (view == null) return;

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Same rule as setMargins, but each value first goes through
            // AppUtils.convertPixelToDb.
            marginLayoutParams.setMargins(AppUtils.convertPixelToDb(left),
                    AppUtils.convertPixelToDb(top),
                    AppUtils.convertPixelToDb(right),
                    AppUtils.convertPixelToDb(bottom));
            view.requestLayout();
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view == null) return;

        // Only the bottom padding changes, and the value is taken in pixels.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                bottom);
    }

    public static void setPaddingTop(View view, int top) {
        if (view == null) return;

        view.setPadding(
                view.getPaddingLeft(),
                top,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setRegularFont(TextView view) {
        view.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.averta_regular));
    }

    public static void setText(TextView view, CharSequence text) {
        if (view == null) return;

        view.setText(text);
    }

    public static void setVisibility(View view, int visibilityView) {
        boolean isProperVisibility =
                visibilityView == View.VISIBLE ||
                        visibilityView == View.GONE ||
                        visibilityView == View.INVISIBLE;

        // Any value other than VISIBLE, INVISIBLE or GONE, for example 5, is ignored rather than
        // passed on.
        if (view == null || !isProperVisibility) return;

        view.setVisibility(visibilityView);
    }

    public static Observable<Void> singleClick(ViewGroup view) {
        // throttleFirst passes the first click and drops the rest for 550 ms: clicks at 0, 300 and
        // 600 ms emit at 0 and 600. A ViewGroup argument selects this overload over
        // singleClick(View) because it is more specific.
        return RxView.clicks(view)
                .throttleFirst(550L, TimeUnit.MILLISECONDS);
    }

    //region overloaded methods
    public static void animateCollapse(final View view, final int duration) {
        ViewUtils.animateCollapse(view, duration, 0);
    }

    public static void animateExpand(final View view, final int duration) {
        ViewUtils.animateExpand(view, duration, 0);
    }

    public static void setText(TextView textView, @StringRes int textId) {
        if (textView == null) return;

        // An int argument resolves to this string-resource overload rather than to the
        // CharSequence one.
        textView.setText(textId);
    }

    public static void animateCollapse(final View view, final int duration, final int startDelay) {
        // If the view has not been measured yet, start is 0 and nothing visible animates. On end
        // the view becomes GONE while its height stays 0; animateExpand overwrites that height on
        // the next expand.
        final int start = view.getMeasuredHeight();
        final int end = 0;

        animateHeight(view, start, end, duration, startDelay, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void animateExpand(final View view, final int duration, final int startDelay) {
        // Measures the content first to get the target height, before the height is shrunk below.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int start = 0;
        final int end = view.getMeasuredHeight();

        // A height of 1 keeps the view from showing at full size during the start delay and before
        // the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        animateHeight(view, start, end, duration, startDelay, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Restoring WRAP_CONTENT lets later content changes resize the view instead of
                // keeping the last animated height.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
    }

    public static Observable<Void> singleClick(ViewGroup view, int throttleTime) {
        return RxView.clicks(view)
                .throttleFirst(throttleTime, TimeUnit.MILLISECONDS);
    }

    public static Observable<Void> singleClick(View view) {
        return ViewUtils.singleClick(view, THROTTLE_TIME_DEFAULT);
    }

    public static Observable<Void> singleClick(View view, int throttleTime) {
        // Same throttling with a caller-chosen window, such as THROTTLE_TIME_LONG at 850 ms.
        return RxView.clicks(view)
                .throttleFirst(throttleTime, TimeUnit.MILLISECONDS);
    }

    /**
     * @param textView           the textview with the custom badge
     * @param textId             the text string resource
     * @param bgColor            the id of the color of the background
     * @param fontColor          the id of the color of the font
     * @purpose set a custom badge-looking background to a textview with text coming as resource
     */
    public static void createCustomBadge(@NonNull TextView textView, @StringRes int textId, int bgColor, int fontColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(textId);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // fontColor and bgColor are colour resource ids resolved through the context, not ARGB
        // values. A raw colour would fail the resource lookup.
        textView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(textView.getContext(), fontColor)));
        textView.setBackgroundResource(R.drawable.round_rectangle_white_4);
        textView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(
                textView.getContext(), bgColor)));
        // Padding is 8 dp horizontally and 4 dp vertically; removeCustomBadge resets it to zero.
        textView.setPadding(AppUtils.convertDpToPixel(8),
                AppUtils.convertDpToPixel(4),
                AppUtils.convertDpToPixel(8),
                AppUtils.convertDpToPixel(4));
    }

    public enum BadgeType {
        REQUIRED_ITEM,
        OPTIONAL_ITEM,
        UNAVALIABLE_ITEM,
        ERROR_ITEM;
    }

    /**
     * @param textView           the textview with the custom badge
     * @param text               the text string
     * @param hexadecimalBgColor the hexadecimal background color
     * @param hexadecimalFont    the hexadecimal font color
     * @purpose set a custom badge-looking background to a textview with text given as a string
     */
    public static void createCustomBadge(@NonNull TextView textView, String text, String hexadecimalBgColor, String hexadecimalFont) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(text);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // Color.parseColor accepts forms such as "#FF5722". An unrecognised string throws
        // IllegalArgumentException, and the text and bold style set above stay applied.
        textView.setTextColor(Color.parseColor(hexadecimalFont));
        textView.setBackgroundResource(R.drawable.round_rectangle_white_4);
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(hexadecimalBgColor)));
        textView.setPadding(AppUtils.convertDpToPixel(8),
                AppUtils.convertDpToPixel(4),
                AppUtils.convertDpToPixel(8),
                AppUtils.convertDpToPixel(4));
    }
    //endregion
}
