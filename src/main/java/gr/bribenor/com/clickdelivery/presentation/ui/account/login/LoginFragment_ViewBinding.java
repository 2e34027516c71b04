/*
 * Connects LoginFragment's annotated fields to views in the inflated layout and routes the
 * forgot-password and login clicks to the fragment's handlers. The constructor looks up each view
 * by id, and an exception is raised if a required view is missing or has the wrong type. The
 * clickable views are kept in fields so that unbind can detach their listeners and null every
 * reference.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * Holds the login button view so unbind can remove its click listener.
   */
  private View view7f0a03c7;

  /**
   * Holds the forgot-password view for the same reason.
   */
  private View view7f0a02f8;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_login, "field 'mEmail'", CustomTextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'mPassword'", CustomTextInputLayout.class);
    // The view is looked up once and used both as the field and as the click source; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mForgotPassword' and method 'onForgotPasswordClick'");
    target.mForgotPassword = Utils.castView(view, R.id.forgot_password, "field 'mForgotPassword'", TextView.class);
    view7f0a02f8 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPasswordClick();
      }
    });
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomSimpleToolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginBtn' and method 'onLoginClick'");
    target.loginBtn = Utils.castView(view, R.id.login_button, "field 'loginBtn'", ButtonCenterFullWidthView.class);
    view7f0a03c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClick();
      }
    });
    target.notValidEmailMassage = Utils.findRequiredViewAsType(source, R.id.email_not_valid, "field 'notValidEmailMassage'", TextView.class);
    target.mComplianceTextView = Utils.findRequiredViewAsType(source, R.id.loginComplianceTextView, "field 'mComplianceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice fails instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment keeps no reference to destroyed views; the fragment's
    // null checks depend on this.
    target.mEmail = null;
    target.mPassword = null;
    target.mForgotPassword = null;
    target.errorMessage = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.headerLayout = null;
    target.loginBtn = null;
    target.notValidEmailMassage = null;
    target.mComplianceTextView = null;

    view7f0a02f8.setOnClickListener(null);
    view7f0a02f8 = null;
    view7f0a03c7.setOnClickListener(null);
    view7f0a03c7 = null;
  }
}
