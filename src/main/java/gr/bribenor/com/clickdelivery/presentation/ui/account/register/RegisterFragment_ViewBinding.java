/*
 * Binds the registration screen's views into a RegisterFragment's fields and routes taps on the
 * register button to its onRegisterClick, with unbind undoing both. The constructor looks up each
 * view by id in the inflated layout and casts it to the field's type, and ButterKnife throws if a
 * view is missing or of the wrong type. The button view is also kept in this object so that unbind
 * can remove its click listener. Call unbind once, after the views are no longer used.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.register;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Held only so unbind can clear the click listener that this binding installs.
   */
  private View registerButtonView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomSimpleToolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name_registration, "field 'mFirstName'", CustomTextInputLayout.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name_registration, "field 'mLastName'", CustomTextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_regisstration, "field 'mEmail'", CustomTextInputLayout.class);
    target.notValidEmailMassage = Utils.findRequiredViewAsType(source, R.id.email_not_valid, "field 'notValidEmailMassage'", TextView.class);
    target.mPasswordStrength = Utils.findRequiredViewAsType(source, R.id.pass_strength_message, "field 'mPasswordStrength'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password_registration, "field 'mPassword'", CustomTextInputLayout.class);
    // The button is looked up as a plain View once, because it is used twice: cast into
    // mSubmitButton and given the click listener.
    View view = Utils.findRequiredView(source, R.id.register_button, "field 'mSubmitButton' and method 'onRegisterClick'");
    target.mSubmitButton = Utils.castView(view, R.id.register_button, "field 'mSubmitButton'", ButtonCenterFullWidthView.class);
    registerButtonView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so a quick double tap does not start two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    target.mComplianceTextView = Utils.findRequiredViewAsType(source, R.id.registerComplianceTextView, "field 'mComplianceTextView'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name_registration, "field 'mUserName'", CustomTextInputLayout.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScrollView = null;
    target.headerLayout = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.notValidEmailMassage = null;
    target.mPasswordStrength = null;
    target.mPassword = null;
    target.mSubmitButton = null;
    target.mComplianceTextView = null;
    target.mUserName = null;

    // The anonymous listener holds the fragment, so it is detached here as well as the field being
    // cleared.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
