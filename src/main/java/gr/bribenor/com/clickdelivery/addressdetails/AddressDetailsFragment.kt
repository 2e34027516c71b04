/*
 * Shows a form for the delivery details of an address passed in as a fragment argument and sends
 * the edited values to the presenter on submit. onViewCreated reads the Address and hands it to
 * the presenter, wires the submit click and subscribes to the text-change streams. onSetUpView
 * fills the fields from the view model. The submit button is enabled only while floor and doorbell
 * both hold text. Each of the three input fields shows a clear-text drawable only while it is
 * non-empty. Validation errors and the save outcome come back through onFieldValidationError,
 * onAddressSaved and onError.
 */
package gr.bribenor.com.clickdelivery.addressdetails

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.donesi.smart.R
import com.jakewharton.rxbinding.widget.RxTextView

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.injector.address.AddressDetailsFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressDetailsPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressEvents
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.scrollToBottom

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_address_details.*

import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func2

class AddressDetailsFragment : BaseMvpFragment<AddressFormView, AddressFormPresenter>(), AddressFormView,
        CustomSimpleToolbar.ToolbarBackListener {

    // The hosting context, notified once the address has been saved
    private val userAddressListener by lazy {
        // Resolved lazily, so on first use in onAddressSaved. If the context is non-null but not
        // AddressEvents, the cast throws. The weak reference lets the host be collected, in which
        // case get() returns null.
        WeakReference(context as AddressEvents?)
    }

    /**
     * Holds only the combined floor/doorbell stream that drives the submit button, and is
     * unsubscribed in onDestroyView.
     */
    private var textChangesSubscription: Subscription? = null

    override fun injectDependencies() {
        AddressDetailsFragmentComponent.builder()
                .applicationComponent(app?.component)
                .addressDetailsFragmentModule(AddressDetailsPresenterModule()).build()
                .inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_address_details
    }

    override fun getScreenType(): String {
        return "address_details"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableResize()

        // Without the argument, configureView is never called and the fields keep their layout
        // defaults.
        val address: Address? = arguments?.getParcelable(ARG_ADDRESS)
        address?.let {
            presenter?.configureView(it)
        }

        ViewUtils.singleClick(submitButtonView)
                .subscribe {
                    submitAddress()
                }

        // RxTextView.textChanges emits the current text on subscribe, so the button state and
        // drawables are computed at once, not only after the first keystroke.
        setTextFieldChangesListeners()
    }

    override fun onSetUpView(model: AddressDetailsViewModel) {
        setToolbar()

        phoneNumberTextInputField?.setText(model.phoneNumber)
        floorNumberTextInputField?.setText(model.floor)
        doorbellTextInputField?.setText(model.doorBell)
        commentBoxView?.setCommentText(model.comment)
        subtitleTextView?.text = getString(R.string.address_street_placeholder, model.street, model.streetNumber)
        titleTextView?.text = getString(R.string.address_delivery_information)

        handleCommentBoxFocusChanges()

    }

    private fun setTextFieldChangesListeners() {

        val floorText = floorNumberTextInputField?.textEditView
        val doorbellText = doorbellTextInputField?.textEditView
        val phoneText = phoneNumberTextInputField?.textEditView

        // If any of the three edit views is missing, no listener is attached and the button keeps
        // whatever state the layout gives it.
        if (floorText != null && doorbellText != null && phoneText != null) {
            // combineLatest emits only after both fields have emitted, then on every change to
            // either. For example, floor "2" with doorbell "" gives false and disables the button,
            // and typing "A" into doorbell gives true. The phone field plays no part here.
            textChangesSubscription = Observable
                    .combineLatest(RxTextView.textChanges(floorText),
                            RxTextView.textChanges(doorbellText),
                            BothFieldsNonEmptyCombiner())
                    .subscribe {
                        setButtonEnabled(it)
                    }

            RxTextView.textChanges(floorText).subscribe(FloorTextChangeListener(floorText))

            RxTextView.textChanges(doorbellText).subscribe(DoorbellTextChangeListener(doorbellText))

            RxTextView.textChanges(phoneText).subscribe(PhoneTextChangeListener(phoneText))
        }

    }

    /**
     * Empty text removes the right-hand drawable; any text shows the clear-text drawable instead.
     */
    internal fun handleFieldDrawables(emptyText: Boolean, editText: CustomTextInputLayout?) {
        if (emptyText) {
            editText?.setDrawableRight(null)
            return
        }

        editText?.setClearTextDrawable()
    }

    private fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            submitButtonView?.setAvailableType()
            return
        }
        submitButtonView?.setDisableType()
    }

    private fun setFieldError(fieldHasError: Boolean, editText: CustomTextInputLayout?) {
        if (fieldHasError) {
            editText?.setEmptyError()
            return
        }
        editText?.clearError()
    }

    /**
     * Only FLOOR and DOORBELL are marked; any other field value is ignored.
     */
    override fun onFieldValidationError(fieldErrorType: AddressField) {
        when (fieldErrorType) {
            AddressField.FLOOR -> setFieldError(true, floorNumberTextInputField)
            AddressField.DOORBELL -> setFieldError(true, doorbellTextInputField)
            else -> {
            }
        }
    }

    override fun onAddressSaved(address: Address) {
        // Does nothing if the host has been collected or the context was null.
        userAddressListener.get()?.onAddressSaved(address)
    }

    override fun onError() {
        showErrorDialog(R.string.failure, R.string.address_save_failed, BOTTOM_SHEET_TAG_ADDRESS_SAVE_FAILED)
    }

    private fun setToolbar() {
        customToolbar?.setListener(this)
        customToolbar?.setToolBarTitle(getString(R.string.address_delivery_information))

        if (scrollView != null && containerTitleTextView != null) {
            customToolbar?.setScrollView(scrollView, containerTitleTextView)
        }
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * A missing view or null text becomes an empty string, so the presenter always receives
     * non-null values.
     */
    private fun buildAddressDetailsFormModel(): AddressDetailsFormModel {
        val addressData = AddressDetailsFormModel()

        addressData.let {
            it.phoneNumber = phoneNumberTextInputField?.text ?: ""
            it.doorbell = doorbellTextInputField?.text ?: ""
            it.floor = floorNumberTextInputField?.text ?: ""
            it.comment = commentBoxView?.commentText ?: ""
        }
        return addressData

    }

    private fun handleCommentBoxFocusChanges() {
        commentBoxView?.removeFocusFromCommentBox(scrollView)

        commentBoxView?.setOnFocusChangeListener(CommentBoxFocusListener())

        commentBoxView?.setOnKeyboardStateListener(object : CustomCommentBox.KeyboardStateListener {
            override fun onStateChange(isKeyboardShown: Boolean) {
                // Clearing focus when the keyboard hides lets the next tap gain focus again, which
                // fires CommentBoxFocusListener and scrolls to the bottom once more.
                if (commentBoxView != null && commentBoxView!!.hasFocus() && !isKeyboardShown) {
                    commentBoxView?.clearFocus()
                }
            }
        })

    }

    private fun submitAddress() {
        // Old error marks are cleared first, so only errors reported for this attempt are shown.
        clearFieldErrors()
        AppUtils.closeKeyboard(view)
        presenter?.requestAddressSave(buildAddressDetailsFormModel())
    }

    private fun clearFieldErrors() {
        setFieldError(false, doorbellTextInputField)
        setFieldError(false, floorNumberTextInputField)
    }

    override fun onDestroyView() {
        // Unsubscribed before super so the stream stops before the base class tears down the view.
        textChangesSubscription?.unsubscribe()
        super.onDestroyView()
    }

    companion object {

        private const val ARG_ADDRESS = "arg_address"

        private const val BOTTOM_SHEET_TAG_ADDRESS_SAVE_FAILED = "address_save_failed_dialog"

        fun newInstance(address: Address): AddressDetailsFragment {
            // The capacity of one matches the single address argument.
            val args = Bundle(1)
            args.putParcelable(ARG_ADDRESS, address)
            val fragment = AddressDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    inner class PhoneTextChangeListener internal constructor(private val phoneText: EditText) : Action1<CharSequence> {

        /**
         * Reads the EditText's current text rather than the emitted value; both reflect the same
         * change, so the emptiness check is the same.
         */
        override fun call(charSequence: CharSequence?) {
            handleFieldDrawables(phoneText.text.isNullOrEmpty(), phoneNumberTextInputField)
        }
    }

    inner class DoorbellTextChangeListener internal constructor(private val doorbellText: EditText) : Action1<CharSequence> {

        override fun call(charSequence: CharSequence?) {
            handleFieldDrawables(doorbellText.text.isNullOrEmpty(), doorbellTextInputField)
        }
    }

    inner class FloorTextChangeListener internal constructor(private val floorText: EditText) : Action1<CharSequence> {

        override fun call(charSequence: CharSequence?) {
            handleFieldDrawables(floorText.text.isNullOrEmpty(), floorNumberTextInputField)
        }
    }

    inner class CommentBoxFocusListener : CustomCommentBox.FocusChangeListener {
        override fun onFocusChange(hasFocus: Boolean) {
            if (hasFocus) {
                // post queues the scroll to run after the current layout pass, so it uses the size
                // left once the keyboard has opened.
                scrollView?.post(ScrollToBottomRunnable())
            }
        }

        inner class ScrollToBottomRunnable : Runnable {
            override fun run() {
                scrollView?.scrollToBottom()
            }
        }
    }

    class BothFieldsNonEmptyCombiner : Func2<CharSequence, CharSequence, Boolean> {

        override fun call(floorText: CharSequence?, doorbellText: CharSequence?): Boolean {
            // A null or zero-length value counts as empty. Whitespace such as " " counts as
            // non-empty, so a floor of " " still enables the button.
            return floorText != null && floorText.length > 0 && doorbellText != null && doorbellText.length > 0
        }
    }
}
