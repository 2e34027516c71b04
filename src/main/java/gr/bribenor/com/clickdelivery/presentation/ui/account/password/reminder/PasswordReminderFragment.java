/*
 * Screen for requesting a password-reset email. It pre-fills the email from its arguments, tints
 * the send button by whether the field has text, and passes the trimmed email to
 * PasswordReminderPresenter, attached through Nucleus's RequiresPresenter. The presenter calls
 * back to disable the button while the request runs, to show an error drawer on failure, and to
 * post PasswordReminderSuccessEvent on the default EventBus on success. The Done key and the send
 * button share submitAction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PasswordReminderPresenter.class)
public class PasswordReminderFragment extends BaseFragment<PasswordReminderPresenter>
    implements PasswordReminderView, CustomSimpleToolbar.ToolbarBackListener {

  private static final String ARG_EMAIL = "arg_email";
  private static final String BOTTOM_SHEET_TAG_PASSWORD_REMINDER_ERROR = "password_reminder_error_drawer";
  /**
   * Error code that selects the invalid-email message; any other code, or null, shows the generic
   * reminder error.
   */
  private static final String INVALID_EMAIL = "invalid_email";

  public class PasswordReminderSuccessEvent {

  }

  @BindView(R.id.toolbar)
  CustomSimpleToolbar mToolbar;
  @BindView(R.id.email_forgot_password)
  CustomTextInputLayout mEmail;
  @BindView(R.id.forgot_password_continue)
  ButtonCenterFullWidthView mSendButton;

  /**
   * Arguments survive fragment recreation, so the pre-filled email is restored each time the view
   * is created.
   */
  public static PasswordReminderFragment newInstance(String email) {
    Bundle bundle = new Bundle(1);
    bundle.putString(ARG_EMAIL, email);

    PasswordReminderFragment instance = new PasswordReminderFragment();
    instance.setArguments(bundle);

    return instance;
  }

  private boolean canSubmit() {
    return mEmail != null && !TextUtils.isEmpty(mEmail.getText());
  }

  /**
   * Only the tint changes: the button stays clickable with an empty field, and submitAction then
   * marks the empty error. Skipped while the fragment has no context.
   */
  private void setButtonEnabled() {
    if (getContext() != null) {
      mSendButton.setButtonTintColor(ContextCompat.getColor(getContext(),
          canSubmit() ? R.color.yellow : R.color.greyLighter));
    }
  }

  /**
   * The keyboard is closed even when the tap is ignored. While a reset request is pending, further
   * taps send nothing. An email of only spaces trims to empty and gets the empty error.
   */
  private void submitAction() {
    AppUtils.closeKeyboard(getView());
    if (getPresenter().isSendingReminder()) {
      return;
    }

    String email = mEmail.getText().trim();
    if (TextUtils.isEmpty(email)) {
      mEmail.setEmptyError();
    } else {
      getPresenter().requestResetPassword(email);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    super.onCreateView(inflater, parent, savedInstanceState);
    return inflater.inflate(R.layout.fragment_dialog_password_reminder, parent, false);
  }

  @Override
  public void onPasswordReminderError(String errorCode, Throwable throwable) {
    // For example, errorCode "invalid_email" shows the invalid-email text, while a network failure
    // arrives with a null code and shows the generic text.
    showErrorPopupDrawer(R.string.failure,
        INVALID_EMAIL.equals(errorCode) ? R.string.password_reminder_invalid_email : R.string.password_reminder_error,
        BOTTOM_SHEET_TAG_PASSWORD_REMINDER_ERROR);
  }

  @Override
  public void onPasswordReminderProgress(boolean inProgress) {
    // The presenter reports true when the request starts and false when it ends, so the button is
    // locked for exactly that span.
    mSendButton.setEnabled(!inProgress);
  }

  @Override
  public void onPasswordReminderSuccess() {
    EventBus.getDefault().post(new PasswordReminderSuccessEvent());
  }

  @Override
  public void onPause() {
    super.onPause();
    mToolbar.removeScrollViewListener();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener is set again on each resume, and the scroll listener is removed on each pause.
    mToolbar.setListener(this);
  }

  @Override
  public void onToolbarBackPressed() {
    getAppCompatActivity().onBackPressed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    enableResize();

    Bundle args = getArguments();
    if (args != null && args.containsKey(ARG_EMAIL)) {
      mEmail.setText(args.getString(ARG_EMAIL));
    }

    // Done makes the keyboard's action key submit through the listener below.
    mEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);

    mEmail.setOnActionEditListener(() -> submitAction());

    // Shows the clear icon only while the field has text and updates the button tint on every
    // change; stream errors are logged with Timber.
    com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmail.getTextEditView()).subscribe(text -> {
      if (!mEmail.getText().isEmpty()) {
        mEmail.setClearTextDrawable();
      } else {
        mEmail.setDrawableRight(null);
      }
      setButtonEnabled();
    }, timber.log.Timber::e);

    mSendButton.setOnClickListener(v -> submitAction());
  }

  @Override
  protected String getScreenType() {
    return "forgot_password";
  }
}
