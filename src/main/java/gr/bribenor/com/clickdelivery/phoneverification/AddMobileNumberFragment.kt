/*
 * A screen where the user enters a mobile number under a chosen country code and asks the
 * presenter to verify it. On view creation it reads the step from the arguments, sets the titles,
 * wires the verify button, the keyboard Done action and the country picker sheet, and requests
 * country codes. When the codes arrive it picks a country from the session user's stored
 * cellphone, or else the default, fills the fields and recomputes whether the verify button is
 * enabled. Presenter errors mark the field and set isError, which the next text change clears. A
 * successful update is reported to the listener, the target fragment or the activity, first one
 * found.
 */
package gr.bribenor.com.clickdelivery.phoneverification

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.donesi.smart.R
import com.jakewharton.rxbinding.widget.RxTextView

import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.Country
import gr.bribenor.com.clickdelivery.di.component.DaggerMobileVerificationComponent
import gr.bribenor.com.clickdelivery.di.factory.LoginFormPresenterModule as MobileVerificationModule
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.countrycode.CountryCodeSheet
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.countrycode.CountryCodeSheet.CountryCodeSelectListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ProgressHelper
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

import kotlinx.android.synthetic.main.fragment_add_mobile_number.*

import kotlin.math.abs

class AddMobileNumberFragment : BaseMvpFragment<PhoneVerificationView, PhoneVerificationPresenter>(),
    PhoneVerificationView,
    CustomSimpleToolbar.ToolbarBackListener,
    CountryCodeSelectListener {
    /**
     * Starts empty so the picker sheet can open before codes arrive; onCountryCodesSuccess
     * replaces it only with a non-empty list.
     */
    private var mCountryCodeList: List<Country> = ArrayList()
    /**
     * While null, the verify click and the Done action send nothing.
     */
    private var mSelectedCountry: Country? = null
    var state: MobileStep = MobileStep.SAVE_MOBILE
    /**
     * The reference is taken when the fragment object is constructed, not on each use.
     */
    val user = UserManager.getInstance().user
    /**
     * Reused on every layout pass by the keyboard listener instead of allocating a new one.
     */
    private val displayMetrics = DisplayMetrics()
    var listener: SavePhoneListener? = null
    /**
     * Set by onError and reset by clearErrors, so the error styling is undone only once per error.
     */
    var isError: Boolean = false

    companion object {
         /**
          * Tag of the dialog shown when country codes can't be loaded.
          */
         const val BOTTOM_SHEET_COUNTRY_ERROR = "bottom_sheet_country_code"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_add_mobile_number
    }

    /**
     * Configures this existing instance and returns it rather than creating a new one. State must
     * be set before onViewCreated, since setUpScreenState reads it there. A country passed here
     * can later be replaced when the country codes arrive. The state is also kept in the
     * arguments, so a fragment that the system recreates starts in the same step.
     */
    fun newInstance(state: MobileStep, selectedCountry: Country?): AddMobileNumberFragment {
        mSelectedCountry = selectedCountry
        this.state = state
        arguments = Bundle().apply { putSerializable("state", state) }
        return this
    }

    /**
     * A listener fragment is also the target fragment, which a recreated fragment gets back in
     * place of the listener.
     */
    fun newInstance(state: MobileStep, listener: SavePhoneListener): AddMobileNumberFragment {
        this.listener = listener
        this.state = state
        arguments = Bundle().apply { putSerializable("state", state) }
        (listener as? Fragment)?.let { setTargetFragment(it, 0) }
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the field when there are no arguments or the stored value isn't a
        // MobileStep.
        state = arguments?.getSerializable("state") as? MobileStep ?: state
        enableResize()
        // The result comes back through onCountryCodesSuccess or onCountryCodesFail.
        requestCountryCodes()
        forceDisableFullScreen(view)

        verifyPhoneButton.setOnClickListener {
            mSelectedCountry?.let { country ->
                presenter?.verifyNumber(country.countryCode + mobileNumberTextView.text)
            }
        }
        add_number_country_code?.let {
            ViewUtils.singleClick(it).subscribe {
                // The sheet gets whatever list is held now, which is empty if the codes haven't
                // arrived.
                val countryCodeBottomSheet = CountryCodeSheet(mCountryCodeList, this)
                countryCodeBottomSheet.show(childFragmentManager, countryCodeBottomSheet.tag)
            }
        }

        add_number_toolbar.setListener(this)

        // Must run after the state is resolved from the arguments above.
        setUpScreenState()

        mobileNumberTextView.textEditView.imeOptions = EditorInfo.IME_ACTION_DONE
        mobileNumberTextView.textEditView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mSelectedCountry?.let { country ->
                    presenter?.verifyNumber(country.countryCode + mobileNumberTextView.text)
                }
                // The Done action is consumed even when no country is selected and nothing is
                // sent.
                return@setOnEditorActionListener true
            }
            false
        }

        // The trimmed text decides only the clear icon; setButtonAvailability reads the untrimmed
        // field.
        RxTextView.textChanges(mobileNumberTextView.textEditView)
            .map { s -> s.toString() }
            .map { s -> s.trim() }
            .subscribe { s ->
                if (isError) {
                    clearErrors()
                }
                setButtonAvailability()
                if (s.isNotEmpty()) mobileNumberTextView.setClearTextDrawable()
                else mobileNumberTextView.setDrawableRight(null)
            }
        // Scrolls the form up when the soft keyboard covers a notable part of the screen
        rootMobileView?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()

            rootMobileView?.getWindowVisibleDisplayFrame(r)

            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)


            // With a 1920-pixel display and a visible frame ending at 1100, the difference is 820,
            // above the 288 threshold, so the form scrolls.
            val heightDiff = displayMetrics.heightPixels - r.bottom

            if (abs(heightDiff) > displayMetrics.heightPixels * 0.15) {
                scrollContainer?.let {
                    // Posting defers the scroll until the current layout pass has finished.
                    it.post { scrollContainer?.scrollTo(0, rootMobileView?.height ?: 0) }
                }
            }


        }
        // The flag text is shown only on API 23 and above.
        countryFlagTextView?.visible(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)


    }

    private fun clearErrors() {
        mobileNumberTextView.clearError()
        // Restores the neutral tint and text colours that onError's marking replaced.
        add_number_country_code.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(add_number_country_code.context, R.color.greyLighter))
        countryCodeTextView.setTextColor(ContextCompat.getColor(add_number_country_code.context, R.color.greyDark))
        add_number_error_message.visibility = View.GONE
        isError = false
    }

    // Picks the country with the longest code found in the stored number and shows the rest of the number
    private fun findAndSelectCountry() {
        // Also guards selectDefaultCountry, which reads the first entry.
        if (mCountryCodeList.isEmpty()) return
        if (user != null && user.cellphone != null) {
            val fullNumber = user.cellphone.replace(" ", "")
            if (fullNumber.contains("+")) {
                var maxLength = 0
                for (currentCountry in mCountryCodeList) {
                    // Any code contained in the number counts, and the longest wins: for
                    // "+38165123" with "+38" and "+381", "+381" is chosen and "65123" is shown. If
                    // none match, the selection is left as it was and the whole number is shown.
                    if (fullNumber.contains(currentCountry.countryCode)) {
                        if (currentCountry.countryCode.length > maxLength) {
                            maxLength = currentCountry.countryCode.length
                            mSelectedCountry = currentCountry
                        }
                    }
                }
                // The first maxLength characters are cut from the start, whatever position the
                // matched code was found at.
                populateTextFields(fullNumber.substring(maxLength))
            } else {
                selectDefaultCountry()
                // A number without "+" is shown as stored, spaces included.
                populateTextFields(user.cellphone)
            }
            return
        }
        selectDefaultCountry()
        // No stored number leaves the field empty under the default country.
        populateTextFields(null)
    }

    private fun populateTextFields(stripped: String?) {
        countryCodeTextView?.text = mSelectedCountry?.countryCode
        countryFlagTextView?.text = mSelectedCountry?.countryFlag
        mobileNumberTextView?.setText(stripped)

        setButtonAvailability()
    }

    private fun requestCountryCodes() {
        presenter?.requestCountryCodes()
    }

    private fun selectDefaultCountry() {
        // If several are flagged default the last one wins; if none is, the first entry is used.
        var defaultCountry = mCountryCodeList[0]
        for (i in mCountryCodeList) {
            if (i.isDefault) {
                defaultCountry = i
            }
        }
        mSelectedCountry = defaultCountry
    }

    /**
     * Empty text disables the button; an unverified user can always send; a verified user can send
     * only a number that differs from the stored cellphone, so retyping "+306912345678" when that
     * is stored keeps it disabled.
     */
    private fun setButtonAvailability() {
        verifyPhoneButton?.let { button ->
            mobileNumberTextView?.textEditView.let {
                if (it?.text != null && it.text.isNotEmpty()) {
                    if (user.isVerified) {
                       // The stored cellphone is compared as is, so spaces in it make it differ
                       // from the typed number.
                       if(user.cellphone!= mSelectedCountry?.countryCode + mobileNumberTextView?.text){
                            button.isEnabled = true
                            button.setButtonTintColor(ContextCompat.getColor(button.context, R.color.yellow))
                            button.setButtonTextColor(resources.getColor(R.color.greyDark))
                        } else {
                           button.isEnabled = false
                           button.setButtonTintColor(ContextCompat.getColor(button.context, R.color.greyLighter))
                           button.setButtonTextColor(resources.getColor(R.color.grey))
                       }
                    } else {
                        button.isEnabled = true
                        button.setButtonTintColor(ContextCompat.getColor(button.context, R.color.yellow))
                        button.setButtonTextColor(resources.getColor(R.color.greyDark))
                    }

                } else {
                    button.isEnabled = false
                    button.setButtonTintColor(ContextCompat.getColor(button.context, R.color.greyLighter))
                    button.setButtonTextColor(resources.getColor(R.color.grey))
                }
            }
        }
    }

    private fun setUpScreenState() {
        // SAVE_MOBILE and VERIFY_MOBILE share the description and differ only in the title.
        when (state) {
            MobileStep.SAVE_MOBILE -> {
                add_number_title.text = getString(R.string.phone_save_title)
                add_number_description.text = getString(R.string.phone_verification_description)
            }
            MobileStep.VERIFY_MOBILE -> {
                add_number_title.text = getString(R.string.phone_verification_title)
                add_number_description.text = getString(R.string.phone_verification_description)
            }
            MobileStep.TRY_AGAIN -> {
                add_number_title.text = getString(R.string.sms_reconfirm_title)
                add_number_description.text = getString(R.string.sms_resend_description)
            }
        }

    }

    override fun onToolbarBackPressed() {
        // The keyboard is closed before leaving so it doesn't stay open over the previous screen.
        AppUtils.closeKeyboard(activity)
        activity?.onBackPressed()
    }

    override fun onCountryCodesSuccess(countryCodeList: List<Country>) {
        // An empty reply keeps the previous list and selection untouched.
        if (countryCodeList.isEmpty()) {
            return
        }

        mCountryCodeList = countryCodeList
        findAndSelectCountry()


    }

    override fun onCountryCodesFail() {
        // Only a dialog is shown; the country list stays as it was and the picker can still open.
        showErrorDialog(R.string.failure, R.string.credit_card_generic_failure, BOTTOM_SHEET_COUNTRY_ERROR)

    }

    override fun onError(message: String?) {
        // The error stays visible until the next text change calls clearErrors.
        mobileNumberTextView.setEmptyError()
        add_number_error_message.visibility = View.VISIBLE
        add_number_error_message.text = message
        isError = true
    }

    override fun onCountryCodeSelected(selectedCountry: Country?) {
        // A null selection blanks the code and flag, and the verify actions then send nothing.
        mSelectedCountry = selectedCountry
        countryCodeTextView?.text = mSelectedCountry?.countryCode
        countryFlagTextView?.text = mSelectedCountry?.countryFlag
        setButtonAvailability()
    }

    /**
     * A set listener is used first, then the target fragment, which survives recreation, then the
     * activity; if none implements SavePhoneListener nothing happens.
     */
    override fun onUpdateSuccess() {
        (listener ?: targetFragment as? SavePhoneListener ?: activity as? SavePhoneListener)?.onSavePhone()
    }


    override fun getScreenType(): String {
        return "phone_verification"
    }

    override fun showLoading() {
        activity?.let {
            // Skipped when the fragment has no activity, and so is hiding it below.
            ProgressHelper.showProgress(it, R.string.please_wait)
        }
    }

    override fun dismissLoading() {
        activity?.let {
            ProgressHelper.hideProgress(it)
        }
    }

    override fun injectDependencies() {
        // Builds the component from the application component and the module and injects into this
        // fragment.
        DaggerMobileVerificationComponent.builder()
            .applicationComponent(app?.component)
            .mobileVerificationModule(MobileVerificationModule())
            .build()
            .inject(this)
    }


    /**
     * Chosen in newInstance; setUpScreenState maps each value to a title and description.
     */
    enum class MobileStep {
        SAVE_MOBILE, TRY_AGAIN, VERIFY_MOBILE
    }

    /**
     * Called when the presenter reports a successful update.
     */
    interface SavePhoneListener {
        fun onSavePhone()
    }

}
