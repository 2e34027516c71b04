/*
 * Looks up each view of PasswordChangeFragment's layout by id and stores it in the fragment's
 * matching field, then nulls those fields on unbind. Every lookup must find a view of the stated
 * type, or binding fails with an error naming the field. Once unbound, the fragment's null checks
 * in canSubmit and clearErrors see these cleared fields.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.change;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;

public class PasswordChangeFragment_ViewBinding implements Unbinder {
  private PasswordChangeFragment target;

  public PasswordChangeFragment_ViewBinding(PasswordChangeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or its view is of another type; the string names
    // the field in that error.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", CustomTextInputLayout.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", CustomTextInputLayout.class);
    target.mPasswordStrength = Utils.findRequiredViewAsType(source, R.id.pass_strength_message, "field 'mPasswordStrength'", TextView.class);

    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.change_password_continue, "field 'submitBtn'", ButtonCenterFullWidthView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomSimpleToolbar.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PasswordChangeFragment target = this.target;
    // Clearing target first means a second unbind throws here instead of quietly repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed views be released while the fragment lives
    // on.
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mPasswordStrength = null;

    target.submitBtn = null;
    target.toolbar = null;
    target.titleContainer = null;
    target.scrollView = null;
  }
}
