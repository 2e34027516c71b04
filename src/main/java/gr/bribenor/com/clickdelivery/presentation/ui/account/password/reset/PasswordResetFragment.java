/*
 * Runs the screen where a user sets a new password after a reset request, using the key passed in
 * through the fragment arguments. A click on the continue button or the keyboard's Done action
 * goes through requestPasswordReset, which validates the field and hands the key and typed
 * password to PasswordResetPresenter. The presenter reports back through the PasswordResetView
 * callbacks. Progress shows or hides a dialog, success is posted as a PasswordResetSuccessEvent on
 * the default EventBus, and errors appear in red in the strength-message text. The continue
 * button's style is recomputed on every text change from canSubmit.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;

import org.greenrobot.eventbus.EventBus;

import nucleus.factory.RequiresPresenter;

/**
 * {@link Fragment} which displays reset password screen
 *
 */
@RequiresPresenter(PasswordResetPresenter.class)
public class PasswordResetFragment extends BaseFragment<PasswordResetPresenter>
        implements PasswordResetView, CustomSimpleToolbar.ToolbarBackListener {

    private static final String ARG_EMAIL = "arg_email";
    private static final String ARG_KEY = "arg_key";

    @BindView(R.id.newPasswordResetPasswordTexInput)
    CustomTextInputLayout mNewPassword;

    @BindView(R.id.pass_strength_message)
    TextView mPasswordStrength;

    @BindView(R.id.reset_password_continue)
    ButtonCenterFullWidthView mResetPasswordButton;

    @BindView(R.id.toolbar)
    CustomSimpleToolbar toolbar;

    /**
     * Reset key read from the arguments in onCreate. It stays null when no arguments were set, and
     * it is passed unchanged to the presenter.
     */
    private String mKey;

    /**
     * Puts both the email and the key in the arguments; onCreate reads back only the key.
     */
    public static PasswordResetFragment newInstance(String email, String key) {
        Bundle bundle = new Bundle(2);
        bundle.putString(ARG_EMAIL, email);
        bundle.putString(ARG_KEY, key);
        PasswordResetFragment fragment = new PasswordResetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKey = getArguments().getString(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.reset_password_continue)
    public void onPasswordReset() {
        requestPasswordReset();
    }

    @Override
    public void onPasswordResetError(String errorCode, String errorMessage, Throwable throwable) {
        // When the presenter's failure comes from a throwable, errorMessage is "". The strength
        // text is then emptied but still turned red and the field is marked.
        setPassStrengthErrorText(errorMessage);
    }

    @Override
    public void onPasswordResetSuccess() {
        // The fragment does not change screens on success; it only posts the event for whatever
        // subscribes on the default bus.
        EventBus.getDefault().post(new PasswordResetSuccessEvent());
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        // Progress can be reported while the fragment is detached, and without an activity there
        // is nothing to show the dialog on.
        if (getActivity() == null) {
            return;
        }
        if (inProgress) {
            ProgressHelper.showProgress(getActivity(), R.string.please_wait);
        } else {
            ProgressHelper.hideProgress(getActivity());
        }
    }

    @Override
    public void onToolbarBackPressed() {
        getAppCompatActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enableResize();

        mNewPassword.setAsPasswordField();

        // Sets the button style before any typing. With an empty field canSubmit is false, so the
        // button starts in DISABLE style.
        setButtonEnabled();

        // Done on the keyboard follows the same path as the button. Returning true consumes the
        // action so the keyboard does not handle it further.
        mNewPassword.getTextEditView().setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestPasswordReset();
                return true;
            }
            return false;
        });

        toolbar.setListener(this);

        // Each text change recomputes the button style; stream errors are logged through Timber.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mNewPassword.getTextEditView()).subscribe((sequence) -> {
            setButtonEnabled();
        }, timber.log.Timber::e);

        // Stays empty when provisioning or its messages are absent, so the strength text is
        // cleared instead of left as the layout default.
        String passMessage = "";
        if (AppSettings.getInstance().getProvisioning() != null
                && AppSettings.getInstance().getProvisioning().getMessages() != null) {

            passMessage = AppSettings.getInstance().getProvisioning()
                    .getMessages()
                    .getPasswordStrengthMessage();
        }

        mPasswordStrength.setText(passMessage);
    }

    /*** Private methods ***/
    private boolean canSubmit() {
        // Returns false when the field is unbound, when the presenter has a request pending, or
        // when the text is empty. For example, "abc" typed with no pending request gives true.
        return mNewPassword != null &&
                (!getPresenter().hasPendingRequests() && mNewPassword.getText().length() > 0);
    }

    @Override
    protected String getScreenType() {
        return "forgot_password";
    }

    private void requestPasswordReset() {
        // The button style does not block clicks, so an empty field can still reach this point,
        // and validateForm rejects it here.
        if (validateForm()) {
            getPresenter().requestPasswordReset(mKey, mNewPassword.getText());
        }
    }

    private void setButtonEnabled() {
        if (mResetPasswordButton == null) {
            return;
        }
        // Only the look of the button changes here; it stays clickable.
        if (canSubmit()) {
            mResetPasswordButton.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.AVAILABLE);
        } else {
            mResetPasswordButton.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.DISABLE);
        }
    }

    private void setPassStrengthErrorText(String errorMessage) {
        mPasswordStrength.setText(errorMessage);
        mPasswordStrength.setTextColor(ContextCompat.getColor(mPasswordStrength.getContext(), R.color.red));
        // Marks the field as well, so both the message and the input show the failure.
        mNewPassword.setEmptyError();
    }

    private boolean validateForm() {
        if (mNewPassword == null) {
            return false;
        }
        // Clears the previous mark first, so a field that now has text loses its error.
        mNewPassword.clearError();

        boolean isValid = true;
        if (TextUtils.isEmpty(mNewPassword.getText())) {
            mNewPassword.setEmptyError();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Carries no data and is posted only from onPasswordResetSuccess.
     */
    public static class PasswordResetSuccessEvent {
    }

}
