/*
 * Binds UserProfileFragment's annotated fields to views found by id under the given root view.
 * Clicks on the save, password-change and logout views are routed to onAccountUserChangeClick. The
 * constructor fills the fields and attaches the listeners. unbind reverses this by nulling each
 * field and detaching each listener, and it may run only once.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.presentation.views.DateOfBirthTextInputView;

public class UserProfileFragment_ViewBinding implements Unbinder {
    private UserProfileFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View view7f0a05f4;
    private View view7f0a04bd;
    private View view7f0a03cd;

    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomSimpleToolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profileTitle'", FrameLayout.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", CustomTextInputLayout.class);
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", CustomTextInputLayout.class);
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", CustomTextInputLayout.class);
        target.mCellphone = Utils.findRequiredViewAsType(source, R.id.cellphone, "field 'mCellphone'", CustomTextInputLayout.class);
        target.mDateOfBirthTextInputView = Utils.findRequiredViewAsType(source, R.id.dobsUerProfileTextInputView, "field 'mDateOfBirthTextInputView'", DateOfBirthTextInputView.class);
        target.mVerificationStatusTextView = Utils.findRequiredViewAsType(source, R.id.verificationStatusUserProfileTextView, "field 'mVerificationStatusTextView'", TextView.class);
        target.mUserNameTextInputView = Utils.findRequiredViewAsType(source, R.id.userNameUserProfileTextInputView, "field 'mUserNameTextInputView'", CustomTextInputLayout.class);
        // The save button is both a bound field and a click source, so it is found once and then
        // cast, with the message naming both uses.
        view = Utils.findRequiredView(source, R.id.save_changes_button, "field 'mSaveChanges' and method 'onAccountUserChangeClick'");
        target.mSaveChanges = Utils.castView(view, R.id.save_changes_button, "field 'mSaveChanges'", ButtonCenterFullWidthView.class);
        view7f0a05f4 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been posted, so
        // a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountUserChangeClick(p0);
            }
        });
        // password_change and logout are not fields; they are looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.password_change, "method 'onAccountUserChangeClick'");
        view7f0a04bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountUserChangeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "method 'onAccountUserChangeClick'");
        view7f0a03cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountUserChangeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // target is cleared below, so a second call fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes checks such as mEmail != null in onUserUpdate fail after the
        // view is gone.
        target.toolbar = null;
        target.scrollView = null;
        target.profileTitle = null;
        target.mEmail = null;
        target.mFirstName = null;
        target.mLastName = null;
        target.mCellphone = null;
        target.mDateOfBirthTextInputView = null;
        target.mVerificationStatusTextView = null;
        target.mUserNameTextInputView = null;
        target.mSaveChanges = null;

        // Detaching the listeners stops the views from holding listeners that reference the
        // fragment.
        view7f0a05f4.setOnClickListener(null);
        view7f0a05f4 = null;
        view7f0a04bd.setOnClickListener(null);
        view7f0a04bd = null;
        view7f0a03cd.setOnClickListener(null);
        view7f0a03cd = null;
    }
}
