/*
 * Binds the OK button of PasswordReminderSuccessFragment's layout to its field by id and nulls it
 * on unbind. A missing or mistyped view makes binding fail with an error naming the field.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;

public class PasswordReminderSuccessFragment_ViewBinding implements Unbinder {
  private PasswordReminderSuccessFragment target;

  public PasswordReminderSuccessFragment_ViewBinding(PasswordReminderSuccessFragment target, View source) {
    this.target = target;

    target.forgot_password_ok = Utils.findRequiredViewAsType(source, R.id.forgot_password_ok, "field 'forgot_password_ok'", ButtonCenterFullWidthView.class);
  }

  @Override
  public void unbind() {
    PasswordReminderSuccessFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgot_password_ok = null;
  }
}
