/*
 * Static entry points that forward to Glide's singleton, so callers get GlideRequests and photo
 * cache directories through one class. The with overloads choose the lifecycle a request follows
 * from the Context, Activity, Fragment or View they are given.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Provides useful methods for image download.
 */

public final class GlideFacade {

    /**
     * Private so the class is used only through its static methods.
     */
    private GlideFacade() {}

    public static com.bumptech.glide.Glide get(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    /**
     * Replaces Glide's singleton with an instance the caller has already built.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(com.bumptech.glide.Glide glide) {
        com.bumptech.glide.Glide.init(glide);
    }

    /**
     * The suppression is needed because Glide marks tearDown as visible only for tests.
     */
    @SuppressLint("VisibleForTests")
    public static void tearDown() { com.bumptech.glide.Glide.tearDown(); }

    /**
     * The cast works only when Glide returns a GlideRequests instance; any other RequestManager
     * makes it throw ClassCastException.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context, cacheName);
    }

    public static File getPhotoCacheDir(Context context) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context);
    }

    /**
     * Sets up Glide's singleton from the given builder instead of the default configuration.
     */
    @SuppressLint("VisibleForTests")
    public static void init(Context context, com.bumptech.glide.GlideBuilder builder) {
        com.bumptech.glide.Glide.init(context, builder);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    /**
     * Ties the request to the lifecycle of the Fragment or Activity that holds the view.
     */
    public static GlideRequests with(View view) {
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }
}
