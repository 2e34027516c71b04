/*
 * Confirmation screen shown after a reset email is sent. It hides the keyboard as soon as its view
 * exists, and its OK button acts as the back button when an activity is attached.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.util.AppUtils;

public class PasswordReminderSuccessFragment extends BaseFragment {

  @BindView(R.id.forgot_password_ok)
  ButtonCenterFullWidthView forgot_password_ok;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_password_reminder_success, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AppUtils.closeKeyboard(view);

    forgot_password_ok.setOnClickListener(v -> {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    });
  }

  @Override
  protected String getScreenType() {
    // This screen reports an empty screen type.
    return "";
  }
}
