/*
 * Forwards progress-dialog requests to the activity, which must be a BaseActivity, and records any
 * exception from the cast or the call to Crashlytics instead of throwing it.
 */
package gr.bribenor.com.clickdelivery.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;

public final class ProgressHelper {

    private static FragmentManager getSupportFragmentManager(final Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    /**
     * An activity that is not a BaseActivity fails the cast with ClassCastException, which is
     * recorded, and the call then has no visible effect.
     */
    public static void hideProgress(final Activity activity) {
        try {
            ((BaseActivity) activity).hideProgress();
        } catch (final Exception e) {
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
        }
    }

    /**
     * The message resource is read with getText before the guarded call, so a null activity throws
     * here instead of being recorded.
     */
    public static void showProgress(final Activity activity, final int messageRes) {
        showProgress(activity, null, activity.getText(messageRes));
    }

    public static void showProgress(final Activity activity, final CharSequence title, final CharSequence message) {
        try {
            ((BaseActivity) activity).showProgress(title, message);
        } catch (final Exception e) {
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
        }
    }

}
