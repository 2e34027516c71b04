/*
 * Connects the reset screen's layout views to the fragment's fields and routes clicks on the
 * continue button to onPasswordReset; unbind undoes both.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;

/**
 * Holds the fragment until unbind so the binding can be cleared exactly once.
 */
public class PasswordResetFragment_ViewBinding implements Unbinder {
    private PasswordResetFragment target;
    private View resetPasswordContinueView;

    public PasswordResetFragment_ViewBinding(final PasswordResetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the quoted field in the message.
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.newPasswordResetPasswordTexInput, "field 'mNewPassword'", CustomTextInputLayout.class);
        target.mPasswordStrength = Utils.findRequiredViewAsType(source, R.id.pass_strength_message, "field 'mPasswordStrength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reset_password_continue, "field 'mResetPasswordButton' and method 'onPasswordReset'");
        target.mResetPasswordButton = Utils.castView(view, R.id.reset_password_continue, "field 'mResetPasswordButton'", ButtonCenterFullWidthView.class);
        // Keeps the button view so unbind can detach its click listener later.
        resetPasswordContinueView = view;
        // The debouncing listener collapses rapid repeated taps, so a quick double tap does not
        // start two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordReset();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomSimpleToolbar.class);
    }

    @Override
    public void unbind() {
        PasswordResetFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewPassword = null;
        target.mPasswordStrength = null;
        target.mResetPasswordButton = null;
        target.toolbar = null;

        // Removing the listener stops the view from keeping a reference back to the fragment
        // through the click handler.
        resetPasswordContinueView.setOnClickListener(null);
        resetPasswordContinueView = null;
    }
}
