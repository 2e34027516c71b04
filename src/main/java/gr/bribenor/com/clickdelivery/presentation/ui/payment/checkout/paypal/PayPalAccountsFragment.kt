/*
 * Lists the user's saved PayPal accounts and lets them add one through Braintree, either as a
 * stored billing agreement or as a one-time payment for the amount passed in the arguments. On
 * view creation it reads its arguments into the adapter, wires the toolbar and add button, and
 * then asks the presenter for accounts; the view callbacks fill the list or show the empty state.
 * The one-time and vault click handlers set isVault and request a token. The token callbacks start
 * a Braintree flow, and the returned nonce becomes an account that is routed by isVault and
 * isClickablePayPal. Token and Braintree failures all end in the same failure dialog.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.di.component.DaggerPayPalListComponent
import gr.bribenor.com.clickdelivery.di.factory.PaymentCardPresenterModule
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeletePayPalAccountEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.PaymentActivity
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.adapter.PayPalAccountsAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.EmptyStateView
import gr.bribenor.com.clickdelivery.view.extensions.createPayPalAccount
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

/**
 * The fragment implements every listener role itself, so it is passed as `this` to the adapter,
 * consent sheet, toolbar and each Braintree fragment.
 */
class PayPalAccountsFragment : BaseMvpFragment<PayPalAccountsView, PayPalAccountsPresenter>(), PayPalAccountsView, PayPalAccountListener, PayPalConsentListener, CustomSimpleToolbar.ToolbarBackListener, PaymentMethodNonceCreatedListener, com.braintreepayments.api.interfaces.BraintreeCancelListener, com.braintreepayments.api.interfaces.BraintreeErrorListener {

    companion object {
        const val PAY_PAL_HASH = "payPalAccountHash"
        const val PAY_PAL_AMOUNT = "amound"
        const val PAY_PAL_IS_CLICKABLE = "isClickablePayPal"
        const val BOTTOM_SHEET_TAG_PAYPAL_LOAD_FAILED: String = "bottom_sheet_tag_paypal_load_failed"

        /**
         * The hash may be null, and the defaults give a non-clickable list with a zero amount.
         */
        fun newInstance(payPalAccountHash: String?, isClickablePayPal: Boolean = false, price: Double = 0.0): PayPalAccountsFragment {
            val args = Bundle()
            args.putString(PAY_PAL_HASH, payPalAccountHash)
            args.putBoolean(PAY_PAL_IS_CLICKABLE, isClickablePayPal)
            args.putDouble(PAY_PAL_AMOUNT, price)
            val fragment = PayPalAccountsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * With an empty bundle, initAdapter falls back to a null hash, false for isClickablePayPal
         * and 0.0 for price.
         */
        fun newInstance(): PayPalAccountsFragment {
            val args = Bundle()
            val fragment = PayPalAccountsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaced by a new sheet each time the consent sheet is opened.
     */
    var payPalConsentBottomSheet: PayPalConsentSheet? = null
    /**
     * Created only once, so it survives view recreation and keeps the hash and clickable flag it
     * was first built with.
     */
    var adapter: PayPalAccountsAdapter? = null
    /**
     * Read from the arguments in initAdapter; it decides whether an empty list opens the consent
     * sheet and whether one-time payments are allowed.
     */
    var isClickablePayPal: Boolean = false
    /**
     * Sent to PayPal as the one-time payment amount.
     */
    var price: Double = 0.0

    override fun getLayout(): Int = R.layout.fragment_credit_card_list

    override fun getScreenType(): String = "user_paypal_accounts"

    override fun injectDependencies() {
        DaggerPayPalListComponent.builder()
                .applicationComponent(app?.component)
                .payPalListModule(PaymentCardPresenterModule())
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(ViewIds.creditCardRootView)?.visible(true)
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.addNewCreditCartBtn)?.setButtonTextValue(R.string.paypal_add_account)

        // initAdapter runs before the presenter request, because onPayPalAccounts writes through
        // adapter?.set and would drop the results if the adapter were still null.
        initToolbar()
        initListener()
        initAdapter()
        presenter?.getPayPalAccounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the scroll listener that initToolbar registered with setScrollView.
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.removeScrollViewListener()
    }

    private fun initAdapter() {
        val onlyOnePaymentMethodIsAvailable: String? = arguments?.getString(PAY_PAL_HASH)
        isClickablePayPal = arguments?.getBoolean(PAY_PAL_IS_CLICKABLE, false) ?: false
        price = arguments?.getDouble(PAY_PAL_AMOUNT, 0.0) ?: 0.0

        // The arguments are re-read on every view creation, but an existing adapter keeps its
        // original constructor values.
        if (adapter == null) {
            adapter = PayPalAccountsAdapter(onlyOnePaymentMethodIsAvailable, isClickablePayPal, this)
        }
        val creditCardsListLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.layoutManager = creditCardsListLayoutManager
        val itemAnimator: RecyclerView.ItemAnimator? = requireView().findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.itemAnimator
        // A zero change duration stops item-change animations on list updates.
        itemAnimator?.changeDuration = 0

        requireView().findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.adapter = adapter
    }

    private fun initListener() {
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.addNewCreditCartBtn)?.setOnClickListener { openPayPalConsentBottomSheet() }
    }

    private fun initToolbar() {
        // The title wording depends only on whether the host is UserAccountActivity.
        if (activity is UserAccountActivity) {
            requireView().findViewById<TextView>(ViewIds.payMethodTitle)?.text = getString(R.string.paypal_user_account_choose)
        } else {
            requireView().findViewById<TextView>(ViewIds.payMethodTitle)?.text = getString(R.string.paypal_account_choose)
        }
        val nestedView: NestedScrollView = requireView().findViewById(ViewIds.creditCardNestedScrollView)
        val titleHeader: LinearLayout? = requireView().findViewById(ViewIds.titleHeader)
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setScrollView(nestedView, titleHeader)
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setListener(this)
    }

    override fun onToolbarBackPressed() {
        (activity as BaseActivity?)?.onBackPressed()
    }

    private fun openPayPalConsentBottomSheet() {
        // Showing on the child fragment manager ties the sheet's lifecycle to this fragment.
        payPalConsentBottomSheet = PayPalConsentSheet(this)
        payPalConsentBottomSheet?.show(this.childFragmentManager, this.tag)
    }

    override fun onPayPalAccounts(payPalAccounts: List<PayPalAccount>) {
        requireView().findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.visible(false)
        requireView().findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.enableNoResultView(false)
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.addNewCreditCartBtn)?.visible(true)
        requireView().findViewById<NestedScrollView>(ViewIds.creditCardNestedScrollView)?.visible(true)
        // The empty state is hidden and the add button shown before the adapter receives the list.
        adapter?.set(payPalAccounts)
    }

    override fun onEmptyPayPalAccountsList() {
        requireView().findViewById<NestedScrollView>(ViewIds.creditCardNestedScrollView)?.visible(false)
        requireView().findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.visible(true)
        requireView().findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.enableNoResultView(true)
        requireView().findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.setEmptyStateDescription(getString(R.string.paypal_list_no_results))
        // In the clickable flow an empty list opens the consent sheet straight away, so the user
        // can add an account without tapping.
        if (isClickablePayPal) openPayPalConsentBottomSheet()
    }

    override fun onPayPalAccountDeleted(payPalAccount: PayPalAccount) {
        // The event is posted sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(DeletePayPalAccountEvent(payPalAccount))
        adapter?.removeItem(payPalAccount)
        // Removing the last account switches to the empty state, which in the clickable flow also
        // reopens the consent sheet.
        if (adapter?.itemCount == 0) onEmptyPayPalAccountsList()
    }

    override fun showListLoading() {
        requireView().findViewById<ProgressWheel>(ViewIds.progressWheel)?.visible(true)
    }

    override fun dismissListLoading() {
        requireView().findViewById<ProgressWheel>(ViewIds.progressWheel)?.visible(false)
    }

    override fun onPayPalDeleteClicked(account: PayPalAccount?) {
        // A null account is ignored and no delete request is sent.
        account?.let { presenter?.deletePayPalAccount(it) }
    }

    /**
     * Inside PaymentActivity the account is forwarded with true; a null account, a null activity
     * or any other host falls back to a back press.
     */
    override fun onPayPalSelected(account: PayPalAccount?) {
        account?.apply {
            activity?.also {
                if (it is PaymentActivity) {
                    it.onPayPalAccountSelectedEvent(this, true)
                } else {
                    it.onBackPressed()
                }
            } ?: activity?.onBackPressed()
        } ?: activity?.onBackPressed()
    }

    override fun onPayPalOneTimePaymentClicked() {
        // One-time payment is possible only in the clickable flow. isVault is cleared before the
        // token request, so the later nonce is routed as a one-time payment.
        if (isClickablePayPal) {
            isVault = false
            if (isClickablePayPal) {
                presenter?.getPayPalOneTimeToken()
            }
        }
    }

    override fun onPayPalVaultPaymentClicked() {

        // Set before the token request, so onPaymentMethodNonceCreated converts and saves the
        // nonce as a stored account.
        isVault = true

        presenter?.getPayPalVaultToken()
    }

    override fun onPayPalVaultToken(token: String) {
        try {
            // The Braintree fragment is built from the presenter's token, and this fragment is
            // registered to receive its nonce, cancel and error callbacks.
            val braintreeFragment = BraintreeFragment.newInstance(activity, token)
            braintreeFragment.addListener(this)
            val payPalRequest = PayPalRequest()
            // A default PayPalRequest is used, so the billing agreement carries no amount.
            PayPal.requestBillingAgreement(braintreeFragment, payPalRequest)
        } catch (iSE: IllegalStateException) {
            timber.log.Timber.e(iSE)
            onPayPalError()
        } catch (e: InvalidArgumentException) {
            timber.log.Timber.e(e)
            onPayPalError()
        }
    }

    // true while the account is being stored for later use, false for a one-time payment
    var isVault= false

    override fun onPayPalOneTimeToken(token: String) {
        // The currency comes from the current country in the app settings.
        val currency = AppState.getInstance().country.currency.abbreviation


        // The amount is the price as text; for example, 12.5 becomes "12.5".
        val request = PayPalRequest(price.toString())
                .apply{currencyCode(currency)}
        try {
            val braintreeFragment = BraintreeFragment.newInstance(activity, token)
            braintreeFragment.addListener(this)
            PayPal.requestOneTimePayment(braintreeFragment, request)
        } catch (e: InvalidArgumentException) {
            timber.log.Timber.e(e)
            onPayPalError()
        }
    }

    override fun onPaymentMethodNonceCreated(nonce: PaymentMethodNonce?) {
      // isVault is passed on so the created account matches the flow that produced the nonce. A
      // null nonce, or a null result, does nothing.
      val account = nonce?.createPayPalAccount(isVault)
        account?.let {
            if(isVault){
                // Vault accounts go to the presenter to be saved. One-time accounts are handed
                // straight to the payment screen in the clickable flow; otherwise the fragment
                // just goes back.
                presenter?.savePayPalAccounts(account)
            }else if(isClickablePayPal) {
                successOneTimePaymentAdded(account)
            }else activity?.onBackPressed()
        }
    }

    /**
     * Braintree errors end in the same failure dialog as token problems.
     */
    override fun onError(e: Exception?) {
        timber.log.Timber.e(e)
        onPayPalError()
    }

    override fun onPayPalError() {
        // The tag lets the base class tell this dialog apart from others it shows.
        showErrorDialog(getString(R.string.failure),
                getString(R.string.paypal_list_load_failed),
        BOTTOM_SHEET_TAG_PAYPAL_LOAD_FAILED)
    }

    /**
     * A cancelled PayPal flow is only logged, and the list and screen stay as they were.
     */
    override fun onCancel(requestCode: Int) {
        timber.log.Timber.e("onCancel requestCode : $requestCode")

    }

    /**
     * The loading indicator is dismissed before the account is forwarded with false, where a list
     * selection passes true. Other hosts simply go back.
     */
    private fun successOneTimePaymentAdded(account: PayPalAccount) {
        dismissLoading()
        if (activity is PaymentActivity) {
            (activity as PaymentActivity?)?.onPayPalAccountSelectedEvent(account, false)
        }else activity?.onBackPressed()
    }

}
