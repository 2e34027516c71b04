/*
 * Looks up the toolbar, email field and send button of PasswordReminderFragment's layout by id and
 * stores them in its fields, then nulls them on unbind. A missing view, or one of the wrong type,
 * makes binding fail with an error naming the field.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;

public class PasswordReminderFragment_ViewBinding implements Unbinder {

  private PasswordReminderFragment target;

  public PasswordReminderFragment_ViewBinding(PasswordReminderFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomSimpleToolbar.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_forgot_password, "field 'mEmail'", CustomTextInputLayout.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.forgot_password_continue, "field 'mSendButton'", ButtonCenterFullWidthView.class);
  }

  @Override
  public void unbind() {
    PasswordReminderFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the destroyed views can be freed while the fragment lives
    // on.
    target.mToolbar = null;
    target.mEmail = null;
    target.mSendButton = null;
  }
}
