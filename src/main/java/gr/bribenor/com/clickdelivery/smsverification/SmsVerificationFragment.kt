/*
 * Drives the SMS code screen: on view creation it opens the keyboard and asks the presenter to
 * send an SMS, then watches the code field and enables the send button only for a five-character
 * code. Submitting, by the button or the keyboard's Done action, passes the text to the presenter,
 * which answers through the SmsVerificationView callbacks. The isError flag links setError,
 * clearErrors and the field listeners, so that after a rejected code the next edit, delete key or
 * focus clears the error. newInstance must be called to attach a Listener, or verify and retry
 * results go nowhere.
 */
package gr.bribenor.com.clickdelivery.smsverification

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.donesi.smart.R
import com.jakewharton.rxbinding.widget.textChanges
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.di.component.DaggerSmsVerificationCodeComponent
import gr.bribenor.com.clickdelivery.di.factory.LoginPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomVerificationCodeEditText
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

class SmsVerificationFragment :
    BaseMvpFragment<SmsVerificationView, SmsVerificationPresenter>(), SmsVerificationView {

    private val BOTTOM_SHEET_TAG_SMS_CONFIRM_ERROR = "sms_confirm_error_dialog"
    /**
     * Compared with the error code of a failed authentication; only this code gives the inline
     * field error, and every other code, including null, gives a dialog.
     */
    private val INVALID_CHALLENGE = "invalid_challenge"
    private val BOTTOM_SHEET_TAG_AUTHENTICATION_ERROR = "authentication_error_dialog"

    /**
     * Set only by setError and reset only by clearErrors; while true, the field listeners wipe or
     * clear the error on the next user action.
     */
    private var isError = false
    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.fragment_sms_code_verification

    override fun getScreenType(): String = "sms_verification"

    override fun injectDependencies() {
        DaggerSmsVerificationCodeComponent.builder().applicationComponent(app?.component)
            .sMSVerificationCodeModule(LoginPresenterModule()).build().inject(this)
    }

    /**
     * Does not build a new fragment: it stores the listener on this instance and returns the same
     * instance.
     */
    fun newInstance(listener: Listener): SmsVerificationFragment {
        this@SmsVerificationFragment.listener = listener
        return this
    }

    /**
     * Checks length only, not content: "1234" and "123456" are false, "12345" is true, and "abcde"
     * is also true.
     */
    private fun canSubmit(code: String?): Boolean {
        return code != null && code.length == 5
    }

    interface Listener {
        fun onVerify()
        fun onRetry()
    }

    /**
     * Undoes each step of setError, including emptying the message text, and lowers isError so the
     * field listeners go back to normal behaviour.
     */
    private fun clearErrors() {
        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
            ?.clearError()
        requireView().findViewById<TextView?>(ViewIds.smsVerificationErrorTextView)
            ?.visible(false)
        requireView().findViewById<TextView?>(ViewIds.smsVerificationErrorTextView)
            ?.text = ""
        isError = false
    }

    /**
     * The same view id is used both as ButtonCenterFullWidthView for colours and as FrameLayout
     * for isEnabled. Disabling stops the click listener set in onViewCreated. The keyboard Done
     * path calls submitCode directly and does not check this state.
     */
    private fun setButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.smsVerificationSendButton)
                .setButtonTintColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireView().findViewById<FrameLayout>(ViewIds.smsVerificationSendButton).context,
                        R.color.yellow
                    )
                )
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.smsVerificationSendButton)
                .setButtonTextColor(resources.getColor(R.color.greyDark))
            requireView().findViewById<FrameLayout>(ViewIds.smsVerificationSendButton).isEnabled =
                true
        } else {
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.smsVerificationSendButton)
                .setButtonTintColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireView().findViewById<FrameLayout>(ViewIds.smsVerificationSendButton).context,
                        R.color.greyLighter
                    )
                )
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.smsVerificationSendButton)
                .setButtonTextColor(resources.getColor(R.color.grey))
            requireView().findViewById<FrameLayout>(ViewIds.smsVerificationSendButton).isEnabled =
                false
        }
    }

    /**
     * Marks the field as in error, shows the message from the given string resource and raises
     * isError.
     */
    private fun setError(@StringRes resourceTxe: Int) {
        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
            ?.setError()
        requireView().findViewById<TextView?>(ViewIds.smsVerificationErrorTextView)
            ?.visible(true)
        requireView().findViewById<TextView?>(ViewIds.smsVerificationErrorTextView)
            ?.text = getString(resourceTxe)
        isError = true
    }

    /**
     * Marks the session user verified and saves it before notifying the listener, so whatever the
     * listener opens already sees the saved state.
     */
    override fun onAuthenticated() {
        UserManager.getInstance().user.setVerified(true)
        UserManager.getInstance().saveUser()
        listener?.onVerify()
    }

    /**
     * The presenter passes a code with a null throwable for a rejected response, and a null code
     * with the throwable for a failed call. A null code never matches INVALID_CHALLENGE, so failed
     * calls always show the dialog.
     */
    override fun onAuthenticationError(errorCode: String?, throwable: Throwable?) {
        if (INVALID_CHALLENGE == errorCode) {
            setError(R.string.user_confirm_invalid_code)
        } else {
            showErrorDialog(
                message = R.string.user_confirm_error,
                tag = BOTTOM_SHEET_TAG_AUTHENTICATION_ERROR
            )
        }
    }

    override fun onConfirmationError(errorMessage: String?) {
        // A null message comes from a failed call in the presenter; a server message is shown as
        // is.
        val message = errorMessage ?: getString(R.string.sms_confirm_error)
        showErrorDialog(message = message, tag = BOTTOM_SHEET_TAG_SMS_CONFIRM_ERROR)

    }

    internal fun onResendClick() {
        listener?.onRetry()
    }

    /**
     * Sets the text on every resume, so the description shows the cellphone currently held in the
     * session.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView?>(ViewIds.sms_ver_description)?.apply {
            text = getString(R.string.sms_code_description, UserManager.getInstance().user.cellphone)
        }
    }

    override fun onSMSSent() {
        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
            ?.requestFocus()
        // Focuses the field and opens the keyboard once the SMS request succeeds.
        AppUtils.openKeyboard(requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code))
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppUtils.openKeyboard(view)
        // Runs on every view creation, so each time the view is recreated another SMS request is
        // sent.
        presenter?.confirmUser(UserManager.getInstance().user.cellphone)

        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
            ?.apply {
                // Called for each text change. After an error the first edit clears it, then the
                // button state is worked out again from the new text.
                textChanges()
                    .subscribe {
                        if (isError) {
                            clearErrors()
                        }
                        setButtonEnabled(canSubmit(it?.toString()))
                    }

                // Done submits whatever has been typed, whatever its length; the event is consumed
                // so the keyboard does not handle it further.
                setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            submitCode()
                            return@setOnEditorActionListener true
                        }
                        else -> return@setOnEditorActionListener false
                    }
                }

                // With an error shown, delete wipes the whole code instead of one character.
                // Clearing the text fires the text-change subscriber, which sees isError and calls
                // clearErrors.
                setOnKeyListener { _, keyCode, _ ->
                    if (isError && keyCode == KeyEvent.KEYCODE_DEL) {
                        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
                            ?.text
                            ?.clear()
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }

                // Gaining focus while the error is shown empties the field, which in turn clears
                // the error through the text-change subscriber.
                setOnFocusChangeListener { _, hasFocus ->
                    if (isError && hasFocus) {
                        requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)
                            ?.text
                            ?.clear()
                    }
                }

                // Makes the keyboard offer the Done action that the editor action listener above
                // handles.
                imeOptions = (EditorInfo.IME_ACTION_DONE)
            }

        requireView().findViewById<FrameLayout?>(ViewIds.smsVerificationSendButton)
            ?.setOnClickListener {
                submitCode()
            }

        requireView().findViewById<TextView?>(ViewIds.smsVerificationResendTextView)
            ?.setOnClickListener {
                onResendClick()
            }

        requireView().findViewById<ImageView?>(ViewIds.sms_ver_close_btn)
            ?.setOnClickListener {
                AppUtils.closeKeyboard(activity)
                activity?.onBackPressed()
            }
    }


    /**
     * Does nothing when there is no presenter; if the field is missing it sends an empty string.
     */
    private fun submitCode() {
        presenter?.let {
            val code = requireView().findViewById<CustomVerificationCodeEditText?>(ViewIds.sms_ver_code)?.text?.toString() ?: ""
            it.requestAuthenticateUser(code)
        }
    }
}
