/*
 * Shows the signed-in user's marketing, alcohol and tobacco opt-ins and a delete-account action,
 * loads them through the presenter once the view exists, and sends edits back to it. Each choice
 * is kept twice: the server fields hold the last confirmed state and the temp fields hold pending
 * edits. A fetch fills both, a successful save copies temp into server, and a failed save copies
 * server back into temp. After each of these the view is redrawn from the temp fields, and the
 * ban-deletion flag is copied into the session user. The delete notice at the top reads that flag
 * from the session user.
 */
package gr.bribenor.com.clickdelivery.privacy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import gr.bribenor.com.clickdelivery.di.component.PrivacyComponent
import gr.bribenor.com.clickdelivery.di.factory.PrivacyPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationDialogFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar.ToolbarBackListener
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * Acts as the presenter's view callback target and as the toolbar's back listener, and its
 * injected presenter drives fetching and saving.
 */
class UserPrivacyDataFragment :
    BaseMvpFragment<PrivacyView, PrivacyPresenter>(), PrivacyView, ToolbarBackListener {

    companion object {
        /**
         * Passed as the tag to showErrorDialog when the initial fetch fails.
         */
        const val BOTTOM_SHEET_TAG_USER_PRIVACY_DATA_FETCH_ERROR =
            "user_privacy_data_fetch_error_dialog"
        /**
         * Passed as the tag to showErrorDialog when a save fails, including a delete confirmed in
         * the bottom sheet.
         */
        const val BOTTOM_SHEET_TAG_USER_PRIVACY_DATA_ERROR =
            "user_privacy_data_save_error_dialog"

        fun newInstance() =
                UserPrivacyDataFragment()
    }

    /**
     * Set by DeleteNoticeCloseListener and never cleared, so once the notice is closed it stays
     * hidden for this fragment's lifetime, even after later saves.
     */
    private var mHasDismissedDeleteNotification = false

    /**
     * Set when the delete button is pressed and cleared only when a save fails.
     */
    private var mIsDeleteAccount = false
    /**
     * Nullable server values: null hides the matching opt-in row in
     * updateCheckBoxesAndDeleteAccountButton, and false or true shows it.
     */
    private var mHasMarketingOptinServerValue: Boolean? = false
    private var mHasAlcoholOptinServerValue: Boolean? = false
    private var mHasTobaccoOptinServerValue: Boolean? = false
    private var mHasBanDeletionServerValue = false
    /**
     * Pending edits shown in the checkboxes; the click toggles treat null as false, so a tap turns
     * null into true.
     */
    private var mHasMarketingOptinTemp: Boolean? = false
    private var mHasAlcoholOptinTemp: Boolean? = false
    private var mHasTobaccoOptinTemp: Boolean? = false
    private var mHasBanDeletionTemp = false

    override fun getLayout() = R.layout.fragment_user_privacy_data

    override fun injectDependencies() {
        // Builds the privacy component from the application component and a new
        // PrivacyPresenterModule, then injects this fragment, which supplies the presenter.
        PrivacyComponent
            .builder()
            .applicationComponent(app?.component)
            .privacyModule(PrivacyPresenterModule())
            .build()
            .inject(this)
    }

    override fun getScreenType(): String = "privacy_data"

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * The fetch error only shows a dialog; the content container is never made visible on this
     * path.
     */
    override fun onUserPrivacyDataFetchError() {
        showErrorDialog(
            R.string.connection_error,
            R.string.connection_error_desc,
            BOTTOM_SHEET_TAG_USER_PRIVACY_DATA_FETCH_ERROR
        )
    }

    /**
     * Fetched values become both the pending and the confirmed state, so nothing counts as edited
     * right after loading.
     */
    override fun onUserPrivacyDataFetched(userPrivacyDataResponse: UserPrivacyResponse) {
        mHasMarketingOptinTemp = userPrivacyDataResponse.hasMarketingOptin()
        mHasMarketingOptinServerValue = mHasMarketingOptinTemp

        mHasAlcoholOptinTemp = userPrivacyDataResponse.hasAlcoholOptin()
        mHasAlcoholOptinServerValue = mHasAlcoholOptinTemp

        mHasTobaccoOptinTemp = userPrivacyDataResponse.hasTobaccoOptin()
        mHasTobaccoOptinServerValue = mHasTobaccoOptinTemp

        mHasBanDeletionTemp = userPrivacyDataResponse.hasBanDeletion()
        mHasBanDeletionServerValue = mHasBanDeletionTemp

        // The session user must be updated before updateTopInfoForDeleteAccount, because that
        // method reads the flag from the session and not from this fragment.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().user.setHasBanDeletion(mHasBanDeletionTemp)
        }

        updateTopInfoForDeleteAccount()

        updateCheckBoxesAndDeleteAccountButton()

        // Reveals the content container only once data has arrived.
        requireView().findViewById<LinearLayout>(ViewIds.fragment_user_privacy_data)?.visible(true)
    }

    /**
     * Rolls pending edits back to the last confirmed values. For example, marketing is confirmed
     * as false, the user ticks it (temp true), and the save fails: temp returns to false and the
     * box is unticked. A failed delete likewise resets ban deletion, which re-enables the delete
     * button.
     */
    override fun onUserPrivacyDataSaveError() {
        mIsDeleteAccount = false
        mHasMarketingOptinTemp = mHasMarketingOptinServerValue
        mHasAlcoholOptinTemp = mHasAlcoholOptinServerValue
        mHasTobaccoOptinTemp = mHasTobaccoOptinServerValue
        mHasBanDeletionTemp = mHasBanDeletionServerValue

        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().user.setHasBanDeletion(mHasBanDeletionTemp)
        }

        updateCheckBoxesAndDeleteAccountButton()
        showErrorDialog(
            R.string.failure,
            R.string.user_privacy_generic_error,
            BOTTOM_SHEET_TAG_USER_PRIVACY_DATA_ERROR
        )
    }

    /**
     * Commits the pending values as the new confirmed state, then refreshes the session, the
     * notice and the controls.
     */
    override fun onUserPrivacyDataSaved() {
        mHasMarketingOptinServerValue = mHasMarketingOptinTemp
        mHasAlcoholOptinServerValue = mHasAlcoholOptinTemp
        mHasTobaccoOptinServerValue = mHasTobaccoOptinTemp
        mHasBanDeletionServerValue = mHasBanDeletionTemp

        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().user.setHasBanDeletion(mHasBanDeletionTemp)
        }

        updateTopInfoForDeleteAccount()

        updateCheckBoxesAndDeleteAccountButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar and listeners are wired before the fetch so the screen reacts as soon as results
        // arrive.
        initToolbar()
        initListeners()
        presenter?.requestPrivacyDataFetch()
    }

    private fun initListeners() {
        requireView().findViewById<ImageButton>(ViewIds.delete_account_top_info_close)
            ?.setOnClickListener(DeleteNoticeCloseListener(this))

        requireView().findViewById<ConstraintLayout>(ViewIds.marketing_optin_view_group)
            ?.setOnClickListener{
                // Tapping anywhere in the row toggles the pending value and syncs the checkbox;
                // nothing is sent until the send button is pressed.
                mHasMarketingOptinTemp = !(mHasMarketingOptinTemp ?: false)
                requireView().findViewById<CheckBox>(ViewIds.checkbox_marketing_optin)
                    ?.isChecked = mHasMarketingOptinTemp ?: false
            }

        requireView().findViewById<ConstraintLayout>(ViewIds.alcohol_optin_view_group)
            ?.setOnClickListener{
                mHasAlcoholOptinTemp = !(mHasAlcoholOptinTemp ?: false)
                requireView().findViewById<CheckBox>(ViewIds.checkbox_alcohol_optin)
                    ?.isChecked = mHasAlcoholOptinTemp ?: false
            }

        requireView().findViewById<ConstraintLayout>(ViewIds.tobacco_optin_view_group)
            ?.setOnClickListener{
                mHasTobaccoOptinTemp = !(mHasTobaccoOptinTemp ?: false)
                requireView().findViewById<CheckBox>(ViewIds.checkbox_tobacco_optin)
                    ?.isChecked = mHasTobaccoOptinTemp ?: false
            }

        requireView().findViewById<Button>(ViewIds.send_privacy_data_button)
            ?.setOnClickListener {
                // Sends every pending value, including the current ban-deletion flag, not only the
                // ones that changed.
                presenter?.savePrivacyData(mHasMarketingOptinTemp, mHasAlcoholOptinTemp, mHasTobaccoOptinTemp, mHasBanDeletionTemp)
            }

        requireView().findViewById<Button>(ViewIds.delete_account_button)
            ?.setOnClickListener {
                // Deletion is not saved here; it waits for the confirmation sheet's accept.
                mIsDeleteAccount = true
                showDeleteConfirmationBottomSheet()
            }
    }

    private fun initToolbar() {
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.privacyToolbar)
            ?.setToolBarTitle(getString(R.string.drawer_personal_data))

        requireView().findViewById<CustomSimpleToolbar>(ViewIds.privacyToolbar)?.setToolBarTitleVisibility(true)

        requireView().findViewById<CustomSimpleToolbar>(ViewIds.privacyToolbar)?.setListener(this)

        requireView().findViewById<CustomSimpleToolbar>(ViewIds.privacyToolbar)?.enableElevation(true)
    }

    private fun showDeleteConfirmationBottomSheet() {
        // Builds the sheet from the delete title, the delete text and a JSON asset name.
        val bottomSheetDialog = ConfirmationDialogFragment(
            getString(R.string.user_privacy_delete_account_dialog_title),
            getString(R.string.user_privacy_delete_account_dialog_text),
            "ef_time_out.json"
        )

        bottomSheetDialog.show(
            childFragmentManager,
            bottomSheetDialog.tag
        )

        // The listener is attached right after show(); both buttons close the sheet through
        // onSafeDismiss.
        bottomSheetDialog.setConfirmationListener(object : ConfirmationDialogFragment.ConfirmationListener {
            override fun onAcceptClick() {
                // Sets ban deletion to pending before saving. A failed save reverts it through
                // onUserPrivacyDataSaveError, and a successful one commits it and disables the
                // delete button.
                mHasBanDeletionTemp = true
                // save conf request
                presenter?.savePrivacyData(mHasMarketingOptinTemp, mHasAlcoholOptinTemp, mHasTobaccoOptinTemp, mHasBanDeletionTemp)
                // dismiss conf bottom sheet
                bottomSheetDialog.onSafeDismiss()
            }

            override fun onRejectClick() {
                bottomSheetDialog.onSafeDismiss()
            }

        })
    }

    /**
     * Redraws all controls from the pending values only, so it must run after those fields change.
     */
    private fun updateCheckBoxesAndDeleteAccountButton() {
        // A row is shown only when its value is non-null; a null value hides the row rather than
        // showing it unticked.
        requireView().findViewById<ConstraintLayout>(ViewIds.marketing_optin_view_group)?.visible(mHasMarketingOptinTemp != null)
        requireView().findViewById<ConstraintLayout>(ViewIds.alcohol_optin_view_group)?.visible(mHasAlcoholOptinTemp != null)
        requireView().findViewById<ConstraintLayout>(ViewIds.tobacco_optin_view_group)?.visible(mHasTobaccoOptinTemp != null)

        requireView().findViewById<CheckBox>(ViewIds.checkbox_marketing_optin)
            ?.isChecked = mHasMarketingOptinTemp ?: false

        requireView().findViewById<CheckBox>(ViewIds.checkbox_alcohol_optin)
            ?.isChecked = mHasAlcoholOptinTemp ?: false

        requireView().findViewById<CheckBox>(ViewIds.checkbox_tobacco_optin)
            ?.isChecked = mHasTobaccoOptinTemp ?: false

        // Once ban deletion is pending or confirmed, the button is disabled, so deletion cannot be
        // requested twice.
        requireView().findViewById<Button>(ViewIds.delete_account_button)
            ?.isEnabled = !mHasBanDeletionTemp

        // Reads back the enabled state just set, so the colours always match it: yellow and dark
        // grey when enabled, lighter grey and grey when disabled.
        if (requireView().findViewById<Button>(ViewIds.delete_account_button)?.isEnabled == true) {
            requireView().findViewById<Button>(ViewIds.delete_account_button)?.setBackgroundColor(resources.getColor(R.color.yellow))
            requireView().findViewById<Button>(ViewIds.delete_account_button)?.setTextColor(resources.getColor(R.color.greyDark))
        } else {
            requireView().findViewById<Button>(ViewIds.delete_account_button)?.setBackgroundColor(resources.getColor(R.color.greyLighter))
            requireView().findViewById<Button>(ViewIds.delete_account_button)?.setTextColor(resources.getColor(R.color.grey))
        }
    }

    private fun updateTopInfoForDeleteAccount() {
        // The notice needs all three conditions: a logged-in session, a session user with ban
        // deletion set, and no earlier dismissal in this fragment.
        if (UserSession.getInstance().isLoggedIn() &&
            UserSession.getInstance().user.hasBanDeletion() &&
            !mHasDismissedDeleteNotification
        ) {
            requireView().findViewById<RelativeLayout>(ViewIds.delete_account_top_info)?.visible(true)
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.delete_account_top_info)?.visible(false)
        }
    }

    // Slides the delete-account notice up out of view and hides it afterwards
    private class DeleteNoticeCloseListener(private val mFragment: UserPrivacyDataFragment) :
        View.OnClickListener {
        /**
         * The flag is set before animating so that later refreshes keep the notice hidden.
         */
        override fun onClick(view: View) {
            mFragment.mHasDismissedDeleteNotification = true
            // Animates translationY from 0 to minus the notice's height. For example, a 120 px
            // notice slides from 0 to -120, moving up by its own height.
            val animator = ValueAnimator.ofFloat(
                0f,
                (-mFragment.requireView().findViewById<RelativeLayout>(ViewIds.delete_account_top_info).height).toFloat()
            )

            // Runs for 350 ms with a decelerate interpolator, so the slide starts fast and slows
            // at the end.
            animator.duration = 350

            animator.interpolator = AnimationUtils.loadInterpolator(
                mFragment.context,
                android.R.anim.decelerate_interpolator
            )

            animator.addUpdateListener(TranslationUpdateListener(this))

            animator.addListener(HideOnEndListener(this))

            animator.start()
        }

        class HideOnEndListener(private val mListener: DeleteNoticeCloseListener) :
            AnimatorListenerAdapter() {
            /**
             * After the slide the notice is set to GONE so that it no longer takes layout space;
             * view? skips this if the fragment's view is gone.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                mListener.mFragment.view?.findViewById<RelativeLayout>(ViewIds.delete_account_top_info)?.visibility =
                        View.GONE
            }
        }

        private class TranslationUpdateListener(private val mListener: DeleteNoticeCloseListener) :
            ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // The cast holds because the animator was built with ofFloat; each frame moves the
                // notice to the current value.
                val translation = animation.animatedValue as Float

                mListener.mFragment.view?.findViewById<RelativeLayout>(ViewIds.delete_account_top_info)
                    ?.translationY = translation
            }
        }

    }
}
