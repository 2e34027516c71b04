/*
 * Runs the registration form with first name, last name, email, password and an optional user name
 * field. Text watchers clear error marks, copy the part of the email before "@" into the user name
 * until the user edits that field, and enable the submit button once the four required fields have
 * text. Submitting validates the form, builds a RegistrationRequest for RegisterPresenter and
 * posts an EmailEvent. Results arrive through the RegisterView callbacks, which post events on the
 * default EventBus. Field values are copied in onStop and written back in onResume.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.register;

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

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Provisioning;

import gr.bribenor.com.clickdelivery.binding.LinkClickMovement;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.request.RegistrationRequest;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.events.EmailErrorEvent;
import gr.bribenor.com.clickdelivery.events.EmailEvent;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.events.UserStatisticsHolder;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;
import gr.bribenor.com.clickdelivery.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

/**
 * {@link Fragment} which displays registration screen.
 */
@RequiresPresenter(RegisterPresenter.class)
public class RegisterFragment extends BaseFragment<RegisterPresenter>
        implements RegisterView, CustomSimpleToolbar.ToolbarBackListener {

    @BindView(R.id.first_name)
    CustomTextInputLayout mFirstName;

    @BindView(R.id.last_name)
    CustomTextInputLayout mLastName;

    @BindView(R.id.e_mail)
    CustomTextInputLayout mEmail;

    @BindView(R.id.user_name)
    CustomTextInputLayout mUserName;

    @BindView(R.id.pass_strength_message)
    TextView mPasswordStrength;

    @BindView(R.id.register_compliance_text)
    TextView mComplianceTextView;

    @BindView(R.id.password)
    CustomTextInputLayout mPassword;

    @BindView(R.id.register_submit)
    ButtonCenterFullWidthView mSubmitButton;

    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;

    @BindView(R.id.toolbar_header_layout)
    RelativeLayout headerLayout;

    @BindView(R.id.toolbar)
    CustomSimpleToolbar mToolbar;

    @BindView(R.id.not_valid_email_message)
    TextView notValidEmailMassage;

    /**
     * Combined form-state subscription, created in onViewCreated and ended in onDestroyView.
     */
    private Subscription mSubscription;

    /**
     * Set after failed validation or a server error. removeErrors does its work only while this is
     * true, so later keystrokes cost nothing.
     */
    private boolean isError = false;

    /**
     * Link type that onLinkClick matches to open the compliance info dialog.
     */
    private final String LINK_INFO = "information";


    /**
     * Values copied in onStop. An empty string means nothing was copied, so onResume keeps the
     * view's current text.
     */
    private String mFirstNameValue = "";
    private String mLastNameValue = "";
    private String mEmailNameValue = "";
    private String mPasswordValue = "";
    private String mUserNamesValue = "";

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /*** Private methods ***/
    private boolean canSubmit() {
        // Needs all four views bound, the presenter not changing a password, and first name, last
        // name, email and password non-empty. User name is not checked here. Example: all four
        // filled while isChangingPassword() is true gives false.
        return !(mFirstName == null || mLastName == null || mEmail == null || mPassword == null) &&
                !(getPresenter().isChangingPassword()
                        || TextUtils.isEmpty(mFirstName.getText())
                        || TextUtils.isEmpty(mLastName.getText())
                        || TextUtils.isEmpty(mEmail.getText())
                        || TextUtils.isEmpty(mPassword.getText()));
    }

    private void executeRegister() {

        AppUtils.closeKeyboard(getActivity());

        // The email also fills both repeat fields in the request. The user name comes from its own
        // field when that field is bound.
        final String email = mEmail.getText();

        // The password also fills the repeat-password field of the request.
        RegistrationRequest registrationRequest = new RegistrationRequest.RegistrationRequestBuilder()
                .email(email)
                .emailRepeat(email)
                .password(mPassword.getText())
                .passwordRepeat(mPassword.getText())
                .userName(mUserName != null ? mUserName.getText() : email)
                .firstName(mFirstName.getText())
                .lastName(mLastName.getText())
                .build();


        getPresenter().requestRegister(registrationRequest);

        // Posted right after the request is handed over, before any result is known.
        EventBus.getDefault().post(new EmailEvent(email));
    }

    private void getProvisioning() {
        String passMessage = "";
        // The strength message stays empty when provisioning or its messages are absent.
        Provisioning provisioning = AppSettings.getInstance().getProvisioning();
        if (provisioning != null && provisioning.getMessages() != null) {
            passMessage = provisioning.getMessages().getPasswordStrengthMessage();
        }
        mPasswordStrength.setText(passMessage);
    }

    @Override
    protected String getScreenType() {
        return "register";
    }

    private void handleRegisterComplianceText() {
        CharSequence source = AppUtils.getText(getContext(), R.string.account_compliance_text);
        Spannable coloredSource = new SpannableString(source);
        // Greys the whole text, because the span runs from 0 to the full length.
        coloredSource.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)),
                0,
                coloredSource.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mComplianceTextView.setText(coloredSource);

        mComplianceTextView.setHighlightColor(
                getResources().getColor(R.color.greyLighter));

        mComplianceTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // This replaces the movement method set just above. Only links of type "information"
        // react, by opening the compliance info dialog; other link types do nothing.
        mComplianceTextView.setMovementMethod(new LinkClickMovement() {
            @Override
            public void onLinkClick(String linkType) {

                if (LINK_INFO.equals(linkType)) {
                    showInfoDialog(
                            getString(R.string.home_log_in_compliance_info_title),
                            getString(R.string.home_log_in_compliance_info_description));
                }
            }
        });

    }

    /**
     * Always returns true. The combined stream only signals that a field changed, and
     * onFormChanged ignores the value and reads the fields again.
     */
    private static Boolean combineSequences(CharSequence fname,
                                            CharSequence lname,
                                            CharSequence email,
                                            CharSequence pass) {
        return true;
    }

    private void onFormChanged(Boolean enable) {
        setButtonEnabled();
    }

    /**
     * Set once the user types into the user name field themselves. From then on, email edits no
     * longer overwrite the user name.
     */
    boolean mHasUserNameInteraction = false;

    private void removeErrors() {
        // Also requires mFirstName to be bound, so nothing runs after the views are released.
        if ((mFirstName != null) && isError) {
            isError = false;
            mFirstName.clearError();
            mLastName.clearError();
            mUserName.clearError();
            mEmail.clearError();
            mPassword.clearError();
            mPasswordStrength.setTextColor(ContextCompat.getColor(
                    mPasswordStrength.getContext(),
                    R.color.grey
            ));
            notValidEmailMassage.setVisibility(View.GONE);
        }
    }

    private void setButtonEnabled() {
        // Enabled state and style both follow canSubmit, which is evaluated once for each.
        mSubmitButton.setEnabled(canSubmit());
        if (canSubmit()) {
            mSubmitButton.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.AVAILABLE);
        } else {
            mSubmitButton.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.DISABLE);
        }
    }

    private void setPassStrengthErrorText(String errorMessage) {
        mPasswordStrength.setText(errorMessage);
        mPasswordStrength.setTextColor(ContextCompat.getColor(
                mPasswordStrength.getContext(),
                R.color.red
        ));
    }

    private boolean validateForm() {
        String updateEmail = mEmail.getText();
        mEmail.setText(updateEmail);
        // Clears the marks from an earlier attempt before checking again. This only has an effect
        // when isError is true.
        removeErrors();

        boolean isValid = true;
        if (TextUtils.isEmpty(mFirstName.getText())) {
            mFirstName.setEmptyError();
            isValid = false;
        }
        if (TextUtils.isEmpty(mLastName.getText())) {
            mLastName.setEmptyError();
            isValid = false;
        }
        // Uses a format check rather than an empty check, so a non-empty but malformed address
        // also fails and shows the invalid-email message.
        if (!AppUtils.isValidEmail(mEmail.getText())) {
            mEmail.setEmptyError();
            notValidEmailMassage.setVisibility(View.VISIBLE);
            isValid = false;
        }
        if (TextUtils.isEmpty(mPassword.getText())) {
            mPassword.setEmptyError();
            isValid = false;
        }

        // The user name is checked only when its view is bound. If it is empty, it also takes
        // focus.
        if (mUserName != null) {
            String userName = mUserName.getText();
            mUserName.setText(userName);
            if (TextUtils.isEmpty(userName)) {
                mUserName.setEmptyError();
                mUserName.requestFocus();
                isValid = false;
            }
        }

        // Recording the failure lets the next edit clear the marks through removeErrors.
        isError = !isValid;
        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the combined stream created in onViewCreated.
        mSubscription.unsubscribe();
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        if (getActivity() == null) {
            return;
        }
        if (inProgress) {
            ProgressHelper.showProgress(getActivity(), R.string.please_wait);
        } else {
            ProgressHelper.hideProgress(getActivity());
        }
    }

    @OnClick(R.id.register_submit)
    void onRegisterClick() {
        onSubmit();
    }

    @Override
    public void onRegisterError(RegistrationRequest registrationRequest,
                                String errorCode,
                                String errorMessage,
                                Throwable throwable) {
        // Marking isError lets the next password or email edit clear this server error.
        isError = true;
        setPassStrengthErrorText(errorMessage);
        mPassword.setEmptyError();

        // The request must be non-null here, since its email goes into the error event.
        EmailErrorEvent errorEvent = new EmailErrorEvent(registrationRequest.getEmail(), errorMessage);
        EventBus.getDefault().post(errorEvent);
    }

    @Override
    public void onRegisterSuccess(UserProfile user, UserStatistics userStatistics) {
        EventBus.getDefault().post(new UserStatisticsHolder(userStatistics));
        // Statistics are posted as a normal event, while the user is posted sticky so a subscriber
        // registered later still receives it.
        EventBus.getDefault().postSticky(new RegisterUserEvent(user));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar setup runs on every resume, not only once.
        mToolbar.setToolBarTitle(getString(R.string.register));
        mToolbar.setListener(this);

        mToolbar.setScrollView(mScrollView, headerLayout);

        // A non-empty copy from onStop wins; otherwise the field is set to its own current text.
        // Example: copy "Anna" puts "Anna" back, copy "" leaves the text unchanged.
        mFirstName.setText(mFirstNameValue.equals("")
                ? mFirstName.getTextEditView().getText().toString()
                : mFirstNameValue);
        mLastName.setText(mLastNameValue.equals("")
                ? mLastName.getTextEditView().getText().toString()
                : mLastNameValue);
        mEmail.setText(mEmailNameValue.equals("")
                ? mEmail.getTextEditView().getText().toString()
                : mEmailNameValue);
        mPassword.setText(mPasswordValue.equals("")
                ? mPassword.getTextEditView().getText().toString()
                : mPasswordValue);
        // Setting the email above fires the email watcher, which may overwrite the user name.
        // Restoring the user name last lets its copied value win.
        mUserName.setText(mUserNamesValue.equals("")
                ? mUserName.getTextEditView().getText().toString()
                : mUserNamesValue);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Copies every field when the fragment stops so onResume can put the values back.
        mFirstNameValue = mFirstName.getTextEditView().getText().toString();
        mLastNameValue = mLastName.getTextEditView().getText().toString();
        mEmailNameValue = mEmail.getTextEditView().getText().toString();
        mPasswordValue = mPassword.getTextEditView().getText().toString();
        mUserNamesValue = mUserName.getTextEditView().getText().toString();
    }

    protected void onSubmit() {
        boolean isValid = validateForm();

        // The isRegistering check stops a second request while one is in flight.
        if (isValid && !getPresenter().isRegistering()) {
            executeRegister();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Closes the keyboard before leaving so it does not stay open on the previous screen.
        AppUtils.closeKeyboard(getView());
        getAppCompatActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enableResize();

        mPassword.setAsPasswordField();
        mEmail.setAsEmailField();
        handleRegisterComplianceText();
        getProvisioning();


        // Done on the last name or password keyboard submits the form, and returning true consumes
        // the action.
        TextView.OnEditorActionListener listener = (textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmit();
                return true;
            }
            return false;
        };

        mLastName.getTextEditView().setOnEditorActionListener(listener);
        mPassword.getTextEditView().setOnEditorActionListener(listener);

        if (mUserName != null) {
            // User name handling runs only when that view is bound.
            ViewUtils.setVisibility(mUserName, View.VISIBLE);
            com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmail.getTextEditView()).subscribe((sequence -> {
                        removeErrors();
                        if (!mHasUserNameInteraction) {
                            // Takes the text before the first "@"; for example "jo@x" gives "jo".
                            // Text with no "@" is copied whole.
                            mUserName.setText(sequence.toString().split("@", -1)[0]);
                        }
                    }
            ), timber.log.Timber::e);
            com.jakewharton.rxbinding.widget.RxTextView.textChanges(mUserName.getTextEditView()).subscribe((charSequence -> {
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                // Changes made while the email has focus come from the automatic copy above, and a
                // user name equal to the full email counts as not edited. Neither case sets the
                // interaction flag.
                if (mEmail.hasFocus() || mUserName.getText().equals(mEmail.getText())) {
                    return;
                }
                mHasUserNameInteraction = true;
            }), timber.log.Timber::e);
        }

        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mPassword.getTextEditView()).subscribe((sequence -> {
                    removeErrors();
                }
        ), timber.log.Timber::e);

        // Clears errors only when one is shown, and shows the clear icon while the email has text.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmail.getTextEditView()).subscribe((sequence -> {
            if (isError) {
                removeErrors();
            }
            if (!mEmail.getText().isEmpty()) {
                mEmail.setClearTextDrawable();
            } else {
                mEmail.setDrawableRight(null);
            }

        }), timber.log.Timber::e);

        // combineLatest first emits once all four streams have emitted. RxTextView emits the
        // current text on subscribe, so the button state is set right away.
        mSubscription =
                rx.Observable.combineLatest(
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mFirstName.getTextEditView()),
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mLastName.getTextEditView()),
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mEmail.getTextEditView()),
                        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mPassword.getTextEditView()),
                        RegisterFragment::combineSequences)
                        .subscribe(this::onFormChanged, timber.log.Timber::e);
    }

    /**
     * Sticky success event carrying the registered user's profile.
     */
    public static final class RegisterUserEvent {
        private UserProfile mUser;

        RegisterUserEvent(UserProfile user) {
            mUser = user;
        }

        public UserProfile getUser() {
            return mUser;
        }
    }

}
