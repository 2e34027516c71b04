/*
 * Shows the confirmation screen after a successful reset; its OK button behaves like pressing
 * back, and the fragment sets no screen type.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;

/**
 * {@link Fragment} which is displayed as a result of successful reset password.
 *
 */

public class PasswordResetSuccessFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pass_reset_success, container, false);
        // Navigation is left to the activity's back handling instead of being done here.
        v.findViewById(R.id.password_success_ok).setOnClickListener(clickedView -> getAppCompatActivity().onBackPressed());
        return v;
    }

    @Override
    protected String getScreenType() {
        return "";
    }
}
