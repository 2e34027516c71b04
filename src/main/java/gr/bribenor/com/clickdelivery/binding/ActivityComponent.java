/*
 * Base class for helpers that hold one AppCompatActivity from bind until unbind and pass
 * fragment-manager and startActivity calls on to it. Subclasses override bind and unbind to add
 * their own setup and teardown.
 */
package gr.bribenor.com.clickdelivery.binding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityComponent {

    private AppCompatActivity mActivity;

    public void bind(AppCompatActivity activity) {
        mActivity = activity;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public void unbind(AppCompatActivity activity) {
        mActivity = null;
    }

    /**
     * Needs a bound activity, because there is no null check before the call.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    protected void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    protected void startActivity(Intent intent, Bundle options) {
        getActivity().startActivity(intent, options);
    }
}
