/*
 * Lets the user replace their password by typing the old and new one, then hands both to the
 * presenter, which reports back through showLoading, dismissLoading, onPasswordChangeError and
 * onPasswordChangeSuccess. RxBinding text streams, created in onViewCreated and disposed in
 * onDestroyView, keep the submit button's enabled state and style in step with the fields and
 * clear error marks on every keystroke. The Done key and the submit button both go through
 * validateForm before calling the presenter. Success is posted on the default EventBus as
 * PasswordChangeSuccessEvent. Dependencies come from a Dagger component built in
 * injectDependencies.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.di.component.DaggerPasswordChangeComponent;
import gr.bribenor.com.clickdelivery.di.factory.PasswordChangePresenterModule;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class PasswordChangeFragment extends BaseMvpFragment<PasswordChangeView, PasswordChangePresenter>
    implements PasswordChangeView, CustomSimpleToolbar.ToolbarBackListener {

  @BindView(R.id.old_password)
  CustomTextInputLayout mOldPassword;
  @BindView(R.id.new_password)
  CustomTextInputLayout mNewPassword;
  @BindView(R.id.change_password_continue)
  ButtonCenterFullWidthView submitBtn;
  @BindView(R.id.toolbar)
  CustomSimpleToolbar toolbar;
  @BindView(R.id.title_container)
  FrameLayout titleContainer;
  @BindView(R.id.nested_scroll)
  NestedScrollView scrollView;
  @BindView(R.id.pass_strength_message)
  TextView mPasswordStrength;

  /**
   * The combined stream over both fields; it and the two single-field streams below exist for one
   * view lifetime, from onViewCreated to onDestroyView.
   */
  private Subscription mSubscription;
  private Subscription mNewPasswordSubscription;
  private Subscription mOldPasswordSubscription;

  /**
   * Posted when the password was changed successfully
   */
  public static class PasswordChangeSuccessEvent {

  }

  public static PasswordChangeFragment newInstance() {
    return new PasswordChangeFragment();
  }

  /**
   * The null checks cover calls after the views are unbound. Text is not trimmed, so a field
   * holding only spaces still counts as filled.
   */
  private boolean canSubmit() {
    return mOldPassword != null && mNewPassword != null &&
            !TextUtils.isEmpty(mOldPassword.getText()) && !TextUtils.isEmpty(mNewPassword.getText());
  }

  /**
   * Does nothing if any bound view is null, and keeps the hint colour if the fragment has no
   * activity. Because every edit triggers this, a red error from a failed change is undone as soon
   * as the user types in either field.
   */
  private void clearErrors() {
    if (mOldPassword == null || mNewPassword == null || mPasswordStrength == null) {
      return;
    }

    mOldPassword.clearError();
    mNewPassword.clearError();

    if (getActivity() != null) {
      mPasswordStrength.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
    }
  }

  /**
   * Shared by the Done key and the submit button. The presenter receives the raw, untrimmed text
   * of both fields.
   */
  private void requestPasswordChange() {
    if (validateForm() && getPresenter() != null) {
      getPresenter().requestPasswordChange(mOldPassword.getText(), mNewPassword.getText());
    }
  }

  /**
   * The enabled flag and the visual style both follow canSubmit, so a disabled button always looks
   * disabled.
   */
  private void setButtonEnabled() {
    submitBtn.setEnabled(canSubmit());
    if (canSubmit()) {
      submitBtn.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.AVAILABLE);
    } else {
      submitBtn.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.DISABLE);
    }
  }

  /**
   * Reuses the strength-hint label to show the error text in red and calls setEmptyError on both
   * fields, so both are marked at once.
   */
  private void setPassStrengthErrorText(String error) {
    mPasswordStrength.setText(error);
    if (getActivity() != null) {
      mPasswordStrength.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
    }
    mNewPassword.setEmptyError();
    mOldPassword.setEmptyError();
  }

  /**
   * The old field is checked first, so when both are empty only the old field gets the error and
   * focus. Earlier errors are cleared before checking.
   */
  private boolean validateForm() {
    clearErrors();
    if (TextUtils.isEmpty(mOldPassword.getText())) {
      mOldPassword.setEmptyError();
      mOldPassword.requestFocus();
      return false;
    } else if (TextUtils.isEmpty(mNewPassword.getText())) {
      mNewPassword.setEmptyError();
      mNewPassword.requestFocus();
      return false;
    }

    return true;
  }

  @Override
  public void dismissLoading() {
    ProgressHelper.hideProgress(getActivity());
  }

  @Override
  public void injectDependencies() {
    // Builds the Dagger component on top of the application-wide component and injects this
    // fragment's members.
    DaggerPasswordChangeComponent.builder().applicationComponent(getApp().getComponent())
        .passwordChangeModule(new PasswordChangePresenterModule())
        .build().inject(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    AppUtils.closeKeyboard(getActivity());

    // These subscriptions hold listeners on views that are now torn down. They are all assigned in
    // onViewCreated.
    mSubscription.unsubscribe();
    mNewPasswordSubscription.unsubscribe();
    mOldPasswordSubscription.unsubscribe();
  }

  @Override
  public void onPasswordChangeError(String errorCode, String error, Throwable throwable) {
    setPassStrengthErrorText(error);
  }

  @Override
  public void onPasswordChangeSuccess() {
    EventBus.getDefault().post(new PasswordChangeSuccessEvent());
  }

  @Override
  public void onToolbarBackPressed() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    enableResize();

    // Re-evaluate the submit button whenever either password field changes
    mSubscription = Observable.combineLatest(
            com.jakewharton.rxbinding.widget.RxTextView.textChanges(mOldPassword.getTextEditView()), com.jakewharton.rxbinding.widget.RxTextView.textChanges(mNewPassword.getTextEditView()),
            (CharSequence charSequence, CharSequence charSequence2) -> Boolean.TRUE)
        .subscribe(aBoolean -> setButtonEnabled());

    // RxBinding's textChanges emits the current text on subscribe, so the combined stream above
    // fires right away and the button starts in the correct state. These two streams clear error
    // marks on any edit of either field.
    mNewPasswordSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChanges(mNewPassword.getTextEditView()).subscribe(s -> clearErrors());
    mOldPasswordSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChanges(mOldPassword.getTextEditView()).subscribe(s -> clearErrors());

    mNewPassword.getTextEditView().setOnEditorActionListener((textView, actionId, keyEvent) -> {
      // Only the Done action submits; returning false for other actions leaves them to the default
      // handling.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        requestPasswordChange();
        return true;
      }
      return false;
    });

    mOldPassword.setAsPasswordField();
    mNewPassword.setAsPasswordField();

    submitBtn.setOnClickListener(v -> requestPasswordChange());
    // The toolbar's back arrow behaves like the system back button.
    toolbar.setListener(() -> getActivity().onBackPressed());
    toolbar.setScrollView(scrollView, titleContainer);
    toolbar.setToolBarTitle(getString(R.string.password_change));
    // The hint comes from provisioning messages; with no provisioning or no messages the label is
    // left empty.
    mPasswordStrength.setText(AppSettings.getInstance().getProvisioning() != null &&
            AppSettings.getInstance().getProvisioning().getMessages() != null ?
            AppSettings.getInstance().getProvisioning().getMessages().getPasswordStrengthMessage() : "");
  }

  @Override
  public void showLoading() {
    ProgressHelper.showProgress(getActivity(), R.string.please_wait);
  }

  @Override
  public String getScreenType() {
    return "user_change_password";
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_password_change;
  }
}
