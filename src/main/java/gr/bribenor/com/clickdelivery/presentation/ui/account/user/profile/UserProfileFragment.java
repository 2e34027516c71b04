/*
 * Shows and edits the logged-in user's profile. onViewCreated sets up the toolbar, the fields and
 * the Rx text listeners, and then asks the presenter for the user, and onUserUpdate fills the
 * fields from a UserProfile. The save button depends on first name, last name and cellphone: all
 * three must be filled and at least one must differ from the UserSession profile. Saving goes
 * through the presenter. onProfileSaved then writes the new values into the shared session profile
 * and recomputes its verified flag. The cellphone field cannot be typed into; tapping it opens
 * AddMobileNumberFragment, and its onSavePhone callback leads on to SmsVerificationFragment.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.di.component.DaggerUserProfileComponent;
import gr.bribenor.com.clickdelivery.di.factory.ProfilePresenterModule;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangeFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout;
import gr.bribenor.com.clickdelivery.presentation.views.DateOfBirthTextInputView;
import gr.bribenor.com.clickdelivery.phoneverification.AddMobileNumberFragment;
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationFragment;
import gr.bribenor.com.clickdelivery.info.InfoDialogFragment;
import gr.bribenor.com.clickdelivery.util.ProgressHelper;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.auth.TransitionDirection;

import rx.Observable;
import rx.Subscription;

public class UserProfileFragment extends BaseMvpFragment<UserProfileView, UserProfilePresenter> implements UserProfileView, CustomSimpleToolbar.ToolbarBackListener, AddMobileNumberFragment.SavePhoneListener, SmsVerificationFragment.Listener {

    private static String BOTTOM_SHEET_TAG_DATE_OF_BIRTH = "bottom_sheet_tag_date_of_birth";

    @BindView(R.id.email)
    CustomTextInputLayout mEmail;
    @BindView(R.id.first_name)
    CustomTextInputLayout mFirstName;
    @BindView(R.id.last_name)
    CustomTextInputLayout mLastName;
    @BindView(R.id.cellphone)
    CustomTextInputLayout mCellphone;
    @BindView(R.id.dobsUerProfileTextInputView)
    DateOfBirthTextInputView mDateOfBirthTextInputView;

    @BindView(R.id.verificationStatusUserProfileTextView)
    TextView mVerificationStatusTextView;
    @BindView(R.id.userNameUserProfileTextInputView)
    CustomTextInputLayout mUserNameTextInputView;

    @BindView(R.id.save_changes_button)
    ButtonCenterFullWidthView mSaveChanges;

    @BindView(R.id.toolbar)
    CustomSimpleToolbar toolbar;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.profile_title)
    FrameLayout profileTitle;

    private Subscription mSubscription;

    /**
     * True when any of the three editable fields differs from the session copy of the user; email
     * and user name are not compared. Comparison is exact String.equals, so an added trailing
     * space counts as a change.
     */
    private boolean hasChanged() {

        UserProfile userProfile = UserSession.getInstance().getUser();

        boolean newChange = !mFirstName.getText().equals(userProfile.getFirstName()) ||
                !mLastName.getText().equals(userProfile.getLastName()) ||
                !mCellphone.getText().equals(userProfile.getCellphone())
        ;

        return newChange;
    }

    private boolean hasPhoneChanged(UserProfile userProfile, String phoneNewNumber) {
        // The start of each number is stripped of an optional "+", an optional "0" and then "30"
        // before comparing, so "+306912345678" and "6912345678" both become "6912345678" and count
        // as unchanged; the "^" anchor means only a leading match is removed.
        String oldPhoneNumber = userProfile.getCellphone().replaceFirst("^\\+?0?30", "");
        return !phoneNewNumber.replaceFirst("^\\+?0?30", "").equals(oldPhoneNumber);
    }

    private void initListeners() {

        // Each first-name text change toggles the right-hand drawable: a clear icon while there is
        // text, none when empty.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mFirstName.getTextEditView()).subscribe(activityResult -> {
            if (!mFirstName.getText().isEmpty()) {
                mFirstName.setClearTextDrawable();
            } else {
                mFirstName.setDrawableRight(null);
            }
        });

        // Same drawable toggle for the last name field.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mLastName.getTextEditView()).subscribe(activityResult -> {
            if (!mLastName.getText().isEmpty()) {
                mLastName.setClearTextDrawable();
            } else {
                mLastName.setDrawableRight(null);
            }
        });


        // combineLatest emits only after all three streams have a value, and
        // RxTextView.textChanges emits the current text on subscribe, so this runs once right
        // away. The combined values are ignored and the views are read directly. The button shows
        // only when isCompleted and hasChanged are both true.
        mSubscription = Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mFirstName.getTextEditView()),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mLastName.getTextEditView()),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(mCellphone.getTextEditView()),
                (x, y, z) -> isCompleted()
        ).subscribe(valid -> ViewUtils.setVisibility(mSaveChanges, valid && hasChanged() ? View.VISIBLE : View.GONE)
        );
        // The cellphone edit text is made unfocusable in initViewsAndFields, so a tap opens the
        // phone entry screen instead of a keyboard; ADJUST_PAN is set first so the keyboard pans
        // the window rather than resizing it.
        mCellphone.getTextEditView().setOnClickListener(view -> {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                AppUtils.closeKeyboard(getView());
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                ((BaseActivity) getActivity())
                        .openFragment(new AddMobileNumberFragment().newInstance(AddMobileNumberFragment.MobileStep.SAVE_MOBILE, this),
                                false, true, false, TransitionDirection.RIGHT_TO_LEFT);
            }
        });

    }

    /**
     * Email is read-only and cellphone unfocusable, so only the two name fields accept typing;
     * their close icons are turned off here.
     */
    private void initViewsAndFields() {
        mFirstName.setCloseIconVisiblity(false);
        mLastName.setCloseIconVisiblity(false);
        mEmail.setEditTextUnfocusable();
        mEmail.setDrawableRight(null);
        mCellphone.setDrawableRight(null);
        mCellphone.getTextEditView().setFocusable(false);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing value also blocks saving.
     */
    private boolean isCompleted() {
        return !TextUtils.isEmpty(mFirstName.getText()) &&
                !TextUtils.isEmpty(mLastName.getText()) &&
                !TextUtils.isEmpty(mCellphone.getText());
    }

    private void showDobInfo() {
        new InfoDialogFragment().newInstance(
                mDateOfBirthTextInputView.getContext().getString(R.string.user_profile_dob_info_title),
                mDateOfBirthTextInputView.getContext().getString(R.string.user_profile_uneditable_dob_text))
                .show(getChildFragmentManager(), "info");
    }

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    /**
     * Re-checks completeness at click time and silently does nothing when any field is empty or no
     * presenter is attached.
     */
    private void requestProfileSave() {

        if (!isCompleted()) {
            return;
        }

        String firstName = mFirstName.getText();
        String lastName = mLastName.getText();
        String cellPhone = mCellphone.getText();

        if (getPresenter() != null) {
            getPresenter().updateUser(firstName, lastName, cellPhone);
        }
    }

    /**
     * Date of birth and verification status are always hidden once user data is shown.
     */
    private void setDobConfiguration() {
        ViewUtils.setVisibility(mDateOfBirthTextInputView, View.GONE);
        ViewUtils.setVisibility(mVerificationStatusTextView, View.GONE);
    }

    private void setSimpleToolbar() {
        toolbar.setScrollView(scrollView, profileTitle);
        toolbar.setToolBarTitle(getString(R.string.drawer_profile));
        // Registers this fragment so the toolbar's back button reaches onToolbarBackPressed.
        toolbar.setListener(this);
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null) {
            ProgressHelper.hideProgress(getActivity());
        }
    }

    @Override
    public void injectDependencies() {
        // Builds the Dagger component from the app-wide component plus a ProfilePresenterModule
        // and injects this fragment's fields.
        DaggerUserProfileComponent.builder()
                .applicationComponent(getApp().getComponent())
                .userProfileModule(new ProfilePresenterModule())
                .build()
                .inject(this);
    }

    /**
     * One handler for three bound clicks, dispatched by view id; the keyboard is closed first in
     * every case.
     */
    @OnClick({R.id.password_change, R.id.save_changes_button, R.id.logout})
    public void onAccountUserChangeClick(View view) {

        AppUtils.closeKeyboard(view);


        switch (view.getId()) {
            case R.id.save_changes_button:
                if (getActivity() != null) {
                    requestProfileSave();
                }
                break;
            case R.id.password_change:
                AppUtils.closeKeyboard(getActivity());
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity())
                            .openFragment(PasswordChangeFragment.newInstance(), false, true, false, TransitionDirection.RIGHT_TO_LEFT);
                }
                break;
            case R.id.logout:
                // Logout is handed to AuthActivity through the "auth_action_extra" extra set to
                // ACTION_LOGOUT; this fragment changes no session state itself.
                Intent logoutIntent = new Intent(getContext(), AuthActivity.class);
                logoutIntent.putExtra("auth_action_extra", AuthActivity.ACTION_LOGOUT);
                startActivity(logoutIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the combined validation subscription when the view is destroyed; the
        // isUnsubscribed check skips one that has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onError(String message, Throwable t) {
        // The message from the failure is shown in a dialog titled with R.string.failure under the
        // tag "user_profile_error".
        showErrorDialog(getString(R.string.failure), message, "user_profile_error");
    }

    @Override
    public void onPause() {
        // Keyboard is closed before the fragment pauses, so it does not stay open over the next
        // screen.
        AppUtils.closeKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onProfileSaved(String firstName, String lastName, String cellphone) {

        // The session profile is mutated in place, so later hasChanged calls compare against the
        // saved values.
        UserProfile userProfile = UserSession.getInstance().getUser();

        //Update verification status
        boolean isVerified = userProfile.isVerified() && !TextUtils.isEmpty(cellphone) && !hasPhoneChanged(userProfile, cellphone);
        // Verification is kept only if the user was already verified, the new number is non-empty
        // and the number is unchanged after stripping its prefix. For example, "+306912345678" to
        // "6912345678" stays verified; any other new number clears the flag.
        userProfile.setVerified(isVerified);
        userProfile.setFirstName(firstName);
        userProfile.setLastName(lastName);
        // Must come after the verification check above, which reads the old number from this same
        // object.
        userProfile.setCellphone(cellphone);

        // A logged-in user left unverified is sent straight to SMS verification as a child
        // fragment.
        if (UserSession.getInstance().isLoggedIn() && !userProfile.isVerified()) {
           openChildFragment(new SmsVerificationFragment().newInstance(this), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRetry() {
        // Reopens phone entry in its TRY_AGAIN step, with this fragment as listener again.
        if (getActivity() != null) {
            ((BaseActivity) getActivity())
                    .openFragment(new AddMobileNumberFragment().newInstance(AddMobileNumberFragment.MobileStep.TRY_AGAIN, this),
                            false, true, false, TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    @Override
    public void onSavePhone() {
        if (getActivity() != null) {
            // Pops the top back-stack entry synchronously before SMS verification opens, so the
            // phone entry screen opened from the cellphone click is removed first.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            ((BaseActivity) getActivity()).openFragment(new SmsVerificationFragment().newInstance(this), false, true, false, TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    @Override
    public String getScreenType() {
        return "user_profile";
    }

    @Override
    public void onToolbarBackPressed() {
        if (getActivity() != null) {
            // The toolbar back button behaves like the system back button.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onUserUpdate(UserProfile userProfile) {

        // Fields are null after unbind, so a user reply that arrives once the view is gone is
        // dropped. A last name that is null or the literal text "null" shows as empty.
        if (mEmail != null) {
            mEmail.setText(userProfile.getEmail());
            mFirstName.setText(userProfile.getFirstName());
            if (userProfile.getLastName() != null && !userProfile.getLastName().equals("null")) {
                mLastName.setText(userProfile.getLastName());
            } else {
                mLastName.setText("");
            }
            mCellphone.setText(userProfile.getCellphone());

            ViewUtils.setVisibility(mUserNameTextInputView, View.GONE);
            if (mUserNameTextInputView != null) {
                ViewUtils.setVisibility(mUserNameTextInputView, View.VISIBLE);
                // User name is displayed but set non-editable.
                mUserNameTextInputView.setText(userProfile.getUserName());
                mUserNameTextInputView.isEditable(false);
            }
            setDobConfiguration();
        }
    }

    @Override
    public void onVerify() {
        if (getActivity() != null) {
            // Leaves the SMS verification step through the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and listeners are prepared before the presenter is asked for the user.
        enableResize();
        setSimpleToolbar();
        initViewsAndFields();
        initListeners();


        if (getPresenter() != null) {
            getPresenter().getUser();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            // Progress is shown with the "please wait" text and removed by dismissLoading.
            ProgressHelper.showProgress(getActivity(), R.string.please_wait);
        }
    }

    @Override
    public int getLayout() {
        // Layout inflated by the base fragment; it must contain every id bound in
        // UserProfileFragment_ViewBinding.
        return R.layout.fragment_user_profile;
    }
}
