/*
 * Drives the login screen, which collects a user name or email and a password, keeps the login
 * button enabled only while both fields hold text, and hands submission to LoginPresenter.
 * onViewCreated prepares the fields, the compliance text and the Rx text listeners. requestLogin
 * validates the form and forwards the request unless one is already pending. The presenter answers
 * through onProgressChanged, onLoginSuccess or onLoginError, and results reach the rest of the app
 * as EventBus events. EventBus registration follows onStart and onStop, and the text subscriptions
 * live until onDestroyView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.login;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donesi.smart.R;

import com.jakewharton.rxbinding.widget.RxTextView;

import gr.bribenor.com.clickdelivery.auth.LoginType;
import gr.bribenor.com.clickdelivery.auth.TransitionDirection;
import gr.bribenor.com.clickdelivery.binding.LinkClickMovement;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.events.ErrorLoginArgs;
import gr.bribenor.com.clickdelivery.events.UserLoginArgs;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder.PasswordReminderFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder.PasswordReminderSuccessFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

import timber.log.Timber;

/**
 * Tells the nucleus presenter factory to create a LoginPresenter, which getPresenter() then
 * returns.
 */
@RequiresPresenter(LoginPresenter.class)
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView, CustomSimpleToolbar.ToolbarBackListener {

    @BindView(R.id.error_message)
    TextView errorMessage;

    @BindView(R.id.email_login)
    CustomTextInputLayout mEmail;

    @BindView(R.id.password_login)
    CustomTextInputLayout mPassword;

    @BindView(R.id.forgot_password)
    TextView mForgotPassword;

    @BindView(R.id.toolbar)
    CustomSimpleToolbar mToolbar;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;

    @BindView(R.id.login_button)
    ButtonCenterFullWidthView loginBtn;

    @BindView(R.id.email_not_valid)
    TextView notValidEmailMassage;

    @BindView(R.id.loginComplianceTextView)
    TextView mComplianceTextView;

    /**
     * True while error state is shown after a failed validation or a login error; the email
     * listener clears errors only when this is set.
     */
    private boolean isError = false;

    /**
     * Link target inside the compliance text that opens the information dialog; any other link is
     * ignored.
     */
    private final String LINK_INFO = "information";


    /**
     * Held so onDestroyView can unsubscribe; the subscriptions must not outlive the bound views.
     */
    private Subscription mSubscription;

    private Subscription mEmailSubscription;

    private Subscription mPasswordSubscription;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected String getScreenType() {
        return "login";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableResize();

        // Closes the keyboard so the screen opens without the input method showing.
        AppUtils.closeKeyboard(view);

        // getContext() is null when the fragment is detached, and the hint is then left unchanged.
        if(getContext() != null) {
            mEmail.setCustomHint(getContext().getString(R.string.form_label_user_name_or_email));
        }

        mEmail.setAsEmailField();
        mPassword.setAsPasswordField();

        // Runs after the fields are configured so the listeners observe fields that are already
        // set up.
        handleLoginComplianceText();
        initListeners();
    }

    private void initListeners() {
        // The keyboard's Done action on the password field takes the same path as the button and
        // consumes the event by returning true.
        mPassword.getTextEditView().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestLogin();
                return true;
            }
            return false;
        });

        // RxTextView.textChanges emits the current text on subscribe, so combineLatest fires at
        // once and sets the button's initial state. The combined value is ignored, and
        // setButtonEnabled rereads both fields.
        mSubscription = rx.Observable.combineLatest(
                RxTextView.textChanges(mEmail.getTextEditView()),
                RxTextView.textChanges(mPassword.getTextEditView()),
                (t1, t2) -> true).subscribe(ignored -> setButtonEnabled(), Timber::e);

        // Shows the clear-text drawable only while the email field has content, and removes it
        // when the field is empty.
        mEmailSubscription = RxTextView.textChanges(mEmail.getTextEditView())
                .subscribe((s) -> {
                    if (isError) {
                        clearErrors();
                    }
                    if(!mEmail.getText().isEmpty()) {
                        mEmail.setClearTextDrawable();
                    }else{
                        mEmail.setDrawableRight(null);
                    }

                }, Timber::e);

        // Every password edit clears errors, whereas email edits clear them only when isError is
        // set.
        mPasswordSubscription = RxTextView.textChanges(mPassword.getTextEditView())
                .subscribe((s) -> clearErrors(), Timber::e);

    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClick() {
        // Opens only when hosted by a BaseActivity, and prefills the reminder screen with the
        // current email text.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openFragment(PasswordReminderFragment.newInstance(mEmail.getText()), true, true, false, TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    @OnClick(R.id.login_button)
    void onLoginClick() {
        requestLogin();
    }

    private void handleLoginComplianceText() {
        // Colours the whole compliance text grey, then installs a LinkClickMovement in place of
        // the plain LinkMovementMethod so that link taps reach onLinkClick.
        final CharSequence text = AppUtils.getText(getContext(), R.string.account_compliance_text);
        final Spannable spannable = new SpannableString(text);

        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComplianceTextView.setText(spannable);
        mComplianceTextView.setHighlightColor(getResources().getColor(R.color.greyLighter));
        mComplianceTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mComplianceTextView.setMovementMethod(new LinkClickMovement() {
            @Override
            public void onLinkClick(String link) {
                if (LINK_INFO.equals(link)) {
                    showInfoDialog(getString(R.string.home_log_in_compliance_info_title),getString(R.string.home_log_in_compliance_info_description));
                }
            }
        });
    }

    private void requestLogin() {
        // validateForm runs first, so the email is trimmed and errors are reset even when a login
        // is already pending. isLoggingIn then blocks duplicate submissions.
        if (validateForm() && !getPresenter().isLoggingIn()) {
            String email = mEmail.getText();
            getPresenter().requestLogin(email, mPassword.getText());
        }
    }

    @Override
    public void onLoginSuccess(gr.bribenor.com.clickdelivery.data.model.user.UserProfile user, UserStatistics userStatistics, LoginType loginType) {
        // Posts two events, the statistics and login type first and then the profile, for whatever
        // subscribers listen on the default bus.
        EventBus.getDefault().post(new UserLoginArgs(userStatistics, loginType));
        EventBus.getDefault().post(new LoginUserEvent(user));
    }

    @Override
    public void onLoginError(Throwable throwable, LoginType loginType) {
        // Marks both fields and shows the general message; isError makes the next edit clear this
        // state.
        mEmail.setEmptyError();
        mPassword.setEmptyError();
        errorMessage.setVisibility(View.VISIBLE);
        isError = true;
        // Also broadcasts the failure text with the login type, so other screens can react to it.
        EventBus.getDefault().post(new ErrorLoginArgs(getString(R.string.error_login_failure), loginType));
    }

    @Subscribe
    public void onPasswordRemindedSentEvent(PasswordReminderFragment.PasswordReminderSuccessEvent event) {
        // Closes the current screen through the back action, then opens the success screen on top.
        if (getActivity() != null) {
            getActivity().onBackPressed();
            ((BaseActivity) getActivity()).openFragment(new PasswordReminderSuccessFragment(), true, true, false, TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    @Override
    public void onProgressChanged(boolean showWaitingDialog) {
        // Skips the progress dialog when there is no activity to show it in.
        if(getActivity() != null) {
            if (showWaitingDialog) {
                ProgressHelper.showProgress(getActivity(), R.string.please_wait);
            } else {
                ProgressHelper.hideProgress(getActivity());
            }
        }
    }

    private boolean validateForm() {
        // Writes the trimmed email back into the field, so "  bob " becomes "bob", and "   "
        // becomes empty and fails validation.
        String email = mEmail.getText().trim();
        mEmail.setText(email);
        clearErrors();
        boolean valid = true;

        // An empty email only marks the form invalid and gets no field error; an empty password
        // also sets the empty error on its field.
        if (TextUtils.isEmpty(mEmail.getText())) {
            valid = false;
        }
        if (TextUtils.isEmpty(mPassword.getText())) {
            valid = false;
            mPassword.setEmptyError();
        }

        // Keeps isError in step with the result, so an invalid form is cleared on the next edit.
        isError = !valid;
        return valid;
    }

    private void setButtonEnabled() {
        // Both the enabled flag and the visual style follow canSubmit.
        loginBtn.setEnabled(canSubmit());
        if (canSubmit()) {
            loginBtn.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.AVAILABLE);
        } else {
            loginBtn.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.DISABLE);
        }
    }

    private void clearErrors() {
        // Returns early once the views are unbound (fields nulled), because a late text event must
        // not touch them.
        if (mPassword == null) {
            return;
        }
        isError = false;
        mPassword.clearError();
        mEmail.clearError();
        errorMessage.setVisibility(View.GONE);
        notValidEmailMassage.setVisibility(View.GONE);
    }

    private boolean canSubmit() {
        // Checks for null because unbinding nulls the view fields.
        return mEmail != null && mPassword != null &&
                !TextUtils.isEmpty(mEmail.getText()) &&
                !TextUtils.isEmpty(mPassword.getText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar back listener is attached on resume, and the scroll listener is removed on
        // pause.
        mToolbar.setListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mToolbar.removeScrollViewListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so the password reminder event is received
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onToolbarBackPressed() {
        AppUtils.closeKeyboard(getView());
        // Closes the keyboard before navigating back so it does not stay open over the previous
        // screen.
        getAppCompatActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the text listeners when the view is destroyed, so they no longer call into views
        // that are gone.
        mSubscription.unsubscribe();
        mEmailSubscription.unsubscribe();
        mPasswordSubscription.unsubscribe();
    }

    /**
     * EventBus payload that carries the logged-in profile to subscribers.
     */
    public static class LoginUserEvent {
        private UserProfile mUser;

        LoginUserEvent(UserProfile user) {
            mUser = user;
        }

        public UserProfile getUser() {
            return mUser;
        }
    }
}
