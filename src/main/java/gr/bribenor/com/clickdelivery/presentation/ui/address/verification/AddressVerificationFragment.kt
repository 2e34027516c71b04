/*
 * Drives an address form of city, area, street, number and zip, leaving validation and saving to a
 * presenter. On view creation the optional argument address goes to the presenter, which calls
 * back onSetUpView to fill the fields and wire listeners. City and area can't be typed: a click
 * asks the presenter, which answers through onOpenRegionSelectFragment. The pick returns via
 * onRegionSelect and then onUpdateView. Submitting clears old errors and sends the trimmed form to
 * the presenter, which reports back through onSetFieldError or onError; a finished address is
 * handed to the host through AddressEvents.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressVerificationPresenterModule
import gr.bribenor.com.clickdelivery.di.injector.address.AddressVerificationComponentImpl
import gr.bribenor.com.clickdelivery.address.region.select.RegionSelectFragment
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressEvents
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.fragment_address_verification.*
import java.lang.ref.WeakReference

class AddressVerificationFragment : BaseMvpFragment<AddressVerificationView, AddressVerificationPresenter>(), AddressVerificationView, RegionSelectFragment.RegionSelectListener {

    companion object {
        private const val ARG_ADDRESS = "arg_address"
        private const val BOTTOM_SHEET_TAG_MISSING_CITY = "missing_city_drawer"
        private const val BOTTOM_SHEET_TAG_ADDRESS_SAVE_FAILED = "address_save_failed_drawer"

        /**
         * With a null address the key is never stored, so buildAddress later reads null and passes
         * it to the presenter.
         */
        fun newInstance(address: Address? = null): AddressVerificationFragment {
            val fragment = AddressVerificationFragment()
            val arguments = Bundle()
            address?.let {
                arguments.putParcelable(ARG_ADDRESS, address)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun injectDependencies() {
        AddressVerificationComponentImpl
            .builder()
            .applicationComponent(app?.getComponent())
            .addressVerificationModule(AddressVerificationPresenterModule())
            .build()
            .inject(this)
    }

    /**
     * Handed to every RegionSelectFragment this fragment opens, so the list never holds this
     * fragment strongly.
     */
    private val listener = WeakReference<RegionSelectFragment.RegionSelectListener>(this)
    /**
     * Lazy because context exists only after attach. A non-null host that doesn't implement
     * AddressEvents makes this cast throw on first use.
     */
    private val userAddressListener by lazy { WeakReference<AddressEvents?>(context as AddressEvents?) }

    /**
     * The current city text goes along with the picked item so the presenter sees both.
     */
    override fun onRegionSelect(action: RegionAction, selectedItem: String) {
        presenter?.updateAddress(action, cityTextInputView?.text, selectedItem)
    }
    override fun onAddressCompleted(address: Address) {
        userAddressListener.get()?.onAddressCompleted(address)
    }

    // Click listeners
    private var onCityClick = View.OnClickListener { it?.let { handleClick(RegionAction.ACTION_CITY) } }
    /**
     * Area selection carries the current city text; city selection passes none.
     */
    private var onAreaClick = View.OnClickListener { it?.let { handleClick(RegionAction.ACTION_AREA, cityTextInputView?.text) } }

    private fun buildAddress() {
        arguments?.let {
            val address: Address? = it.getParcelable(ARG_ADDRESS)
            presenter?.buildAddress(address)
        }
    }


    /**
     * Posting on the view defers the work by delay ms, 1 by default, and does nothing once the
     * view is gone. The keyboard is closed before the presenter may open the region list.
     */
    private fun handleClick(action: RegionAction, cityText: String? = null, delay: Long = 1L) {
        view?.postDelayed({
            AppUtils.closeKeyboard(view)
            presenter?.selectedFromRegion(action, cityText)
        }, delay)

    }

    /**
     * Null form values become empty strings, so the fields are always reset.
     */
    override fun onSetUpView(addressVerificationFormModel: AddressVerificationForm) {
        cityTextInputView?.setText(addressVerificationFormModel.cityText ?: "")
        areaTextInputView?.setText(addressVerificationFormModel.areText ?: "")
        streetTextInputView?.setText(addressVerificationFormModel.streetText ?: "")
        streetNumberTextInputView?.setText(addressVerificationFormModel.streetNumberText ?: "")
        zipTextInputView?.setText(addressVerificationFormModel.zipText ?: "")

        // Unfocusable so city and area change only through the click-driven region pickers.
        cityTextInputView?.setEditTextUnfocusable()
        areaTextInputView?.setEditTextUnfocusable()

        cityTextInputView?.onClick(onCityClick)
        areaTextInputView?.onClick(onAreaClick)

        closeToolbarButtonView?.setOnClickListener {
            AppUtils.closeKeyboard(view)
            activity?.onBackPressed()
        }

        // Focus listener for zip text field in order to scroll down
        zipTextInputView?.setOnFocusChangeListener(ScrollOnFocusListener(this))
        // Next on the street number moves focus to zip by hand; returning true consumes the
        // action.
        streetNumberTextInputView?.textEditView?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                zipTextInputView?.textEditView?.requestFocus()
                true
            } else false
        }
        // Done on zip submits, and returning false leaves the action unconsumed.
        zipTextInputView?.textEditView?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submitAddress()
            false
        }
    }

    override fun onUpdateView(action: RegionAction, updatedText: String) {
        when (action) {
            RegionAction.ACTION_CITY -> {
                cityTextInputView?.setText(updatedText)
                areaTextInputView?.setText("")
                // The old area is cleared because a new city was chosen, then the area picker
                // opens after 300 ms with the just-set city text. The city must be set first, or
                // the old city would be sent.
                handleClick(RegionAction.ACTION_AREA, cityTextInputView?.text, delay = 300L)
            }
            RegionAction.ACTION_AREA -> areaTextInputView?.setText(updatedText)
        }
    }

    override fun onOpenRegionSelectFragment(itemList: List<String>, action: RegionAction) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).openFragment(RegionSelectFragment.newInstance(action, itemList, listener), true, transition = TransitionDirection.NONE)
        }
    }

    private fun buildAddressVerificationFormModel(): AddressVerificationForm {
        val cityText = cityTextInputView?.text
        val areText = areaTextInputView?.text
        // The predicate drops every char up to the space, like Java's String.trim. City and area
        // are left untrimmed.
        val streetText = streetTextInputView?.text?.trim { it <= ' ' }
        val streetNumberText = streetNumberTextInputView?.text?.trim { it <= ' ' }
        val zipText = zipTextInputView?.text?.trim { it <= ' ' }

        return AddressVerificationForm(cityText, areText, streetText, streetNumberText, zipText)
    }

    /**
     * Each case marks one field and shows the shared errorTextView, so several calls can mark
     * several fields.
     */
    override fun onSetFieldError(formFieldEnum: AddressField) {
        when (formFieldEnum) {
            AddressField.CITY_FIELD -> setFieldError(true, cityTextInputView)
            AddressField.AREA_FIELD -> setFieldError(true, areaTextInputView)
            AddressField.STREET_FIELD -> setFieldError(true, streetTextInputView)
            AddressField.STREET_NUMBER_FIELD -> setFieldError(true, streetNumberTextInputView)
            AddressField.ZIP_CODE_FIELD -> setFieldError(true, zipTextInputView)
        }
    }

    /**
     * Only CITY_FIELD gets the missing-city sheet; any other field, null included, gets the
     * generic save-failed sheet under its own tag.
     */
    override fun onError(field: AddressField?) {
        when(field) {
            AddressField.CITY_FIELD -> showErrorDialog(
                R.string.address_missing_fields_title,
                R.string.ADDRESS_VERIFICATION_CITY_MISSING_TITLE,
                BOTTOM_SHEET_TAG_MISSING_CITY)

            else -> showErrorDialog(
                R.string.failure,
                R.string.address_save_failed,
                BOTTOM_SHEET_TAG_ADDRESS_SAVE_FAILED)
        }
    }

    private fun setFieldError(hasError: Boolean, view: CustomTextInputLayout?) {
        if (hasError) {
            view?.setEmptyError()
            // errorTextView is shared by all fields, so clearing any one field hides it too.
            errorTextView?.visible(true)
        } else {
            view?.clearError()
            errorTextView?.visible(false)
        }
    }

    /**
     * Run before each submit so marks from an earlier attempt vanish before the presenter reports
     * again.
     */
    private fun clearErrors() {
        setFieldError(false, cityTextInputView)
        setFieldError(false, areaTextInputView)
        setFieldError(false, streetTextInputView)
        setFieldError(false, streetNumberTextInputView)
        setFieldError(false, zipTextInputView)
    }

    override fun getLayout() = R.layout.fragment_address_verification

    override fun getScreenType() = "address_verification"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableResize()
        // Starts setup: the presenter receives the argument address and answers with onSetUpView.
        buildAddress()

        // singleClick wraps the button in a stream; each emitted click runs the same submit path
        // as Done on zip.
        submitButtonView?.singleClick()?.subscribe {
            submitAddress()
        }
    }

    /**
     * Keyboard, then errors, then presenter: the form is read after errors clear, so new marks
     * come only from this attempt.
     */
    private fun submitAddress() {
        AppUtils.closeKeyboard(view)
        clearErrors()
        presenter?.submitAddress(buildAddressVerificationFormModel())
    }

    /**
     * Closes the keyboard before leaving so it doesn't stay open over the next screen.
     */
    override fun onPause() {
        AppUtils.closeKeyboard(view)
        super.onPause()
    }

    /**
     * Holds the fragment and posts a ScrollRunnable 100 ms after zip gains focus; losing focus
     * does nothing.
     */
    private class ScrollOnFocusListener(private val fragment: AddressVerificationFragment) : View.OnFocusChangeListener {
        private class ScrollRunnable(private val listener: ScrollOnFocusListener) : Runnable {
            override fun run() {
                // fullScroll runs on the scroll view only if it still exists when the post fires.
                listener.fragment.scrollView?.fullScroll(130)
            }

        }
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.scrollView?.postDelayed(ScrollRunnable(this), 100)
            }
        }
    }
}
