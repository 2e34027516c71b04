/*
 * Hosts the payment-method screens: a credit card list, a PayPal account list, an add-card form,
 * or an SCA web page, chosen from the launching intent's extras. When the user picks or adds a
 * method, or the SCA page reports back, the choice is returned to the caller through setResult and
 * the activity finishes. Fragments reach it through direct method calls and EventBus events, and
 * it is registered on the bus only between onStart and onStop. Hashes of removed payment methods
 * build up in mDeletedPaymentCodes, survive recreation through the saved state, and are returned
 * on back press.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardAddedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardRemovedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardSelectedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardUpdatedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardFragment
import gr.bribenor.com.clickdelivery.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PaymentActivity : BaseActivity(),
        ScaWebViewFragment.ScaWebViewListener {

    /**
     * Intent extra keys and action codes read in onCreate, and result keys and codes for the
     * caller.
     */
    companion object {
        const val EXTRA_PAYMENT_TYPE = "extra_payment_type"
        const val EXTRA_AMOUNT = "extra_amount"
        const val ACTION = "extra_action"

        const val EXTRA_SCA = "extra_sca"

        const val ACTION_NONE = 0

        const val ACTION_SELECT = 1
        const val ACTION_OPEN_SCA = 2

        const val RESULT_DATA_CREDIT_CARD = "result_data_credit_card"
        const val RESULT_DATA_PAYPAL_ACCOUNT = "result_data_paypal_account"
        const val RESULT_DATA_PAYPAL_IS_VAULT = "result_data_paypal_is_vault"
        const val RESULT_DATA_DELETED_HASHES = "result_data_deleted_hashes"
        const val RESULT_DATA_SCA_TYPE = "result_data_sca_type"
        const val RESULT_DATA_SCA_DATA = "result_data_sca_data"
        /**
         * A custom result code used only when methods were deleted and the user leaves with back.
         */
        const val RESULT_DELETED_SELECTED_PAYMENT = 108
    }

    class PaymentMethodRemovedEvent(val hashCode: String)

    override fun getLayout() = R.layout.activity_payment

    /**
     * mAction decides whether a selected or added card ends the activity with a result. The
     * deleted-code list is saved and restored across recreation.
     */
    var mAction = ACTION_NONE
    var mPaymentMethod: Cart.PaymentMethod? = null
    var mDeletedPaymentCodes: MutableList<String> = ArrayList()

    override fun getTransitionType() = TransitionDirection.RIGHT_TO_LEFT

    override fun onBackPressed() {
        // A result is set only when something was deleted; otherwise the caller gets whatever
        // result was set earlier, or none.
        if (!AppUtils.isEmpty(mDeletedPaymentCodes)) {
            val intent = Intent().apply {
                putExtra(RESULT_DATA_DELETED_HASHES, ArrayList(mDeletedPaymentCodes))
            }
            setResult(RESULT_DELETED_SELECTED_PAYMENT, intent)
        }
        // If the back press throws, it is reported to Crashlytics and tried once more, and a
        // second failure is only printed.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a fresh start the action comes from the intent extras. On recreation it comes from
        // the saved bundle, and no fragment is opened here.
        if (savedInstanceState == null) {
            intent.extras?.let { bundle ->
                mAction = bundle.getInt(ACTION, ACTION_NONE)
                when (mAction) {
                    ACTION_SELECT -> {
                        // If the extra is absent it defaults to CREDIT_CARD. If the key is present
                        // with a null value, mPaymentMethod is null and the else branch opens
                        // nothing.
                        mPaymentMethod = if (bundle.containsKey(EXTRA_PAYMENT_TYPE)) bundle.getParcelable<Cart.PaymentMethod>(EXTRA_PAYMENT_TYPE) else Cart.PaymentMethod.CREDIT_CARD
                        when (mPaymentMethod) {
                            Cart.PaymentMethod.CREDIT_CARD -> {
                                openCreditCardListFragment()
                            }
                            Cart.PaymentMethod.PAYPAL -> {
                                openPayPalListFragment()
                            }
                            else -> {
                            }
                        }
                    }
                    ACTION_OPEN_SCA -> {
                        val url = bundle.getString(EXTRA_SCA)
                        openScaWebFragment(url)
                    }
                }
            } ?: run {
                finish()
                return
            }
        } else {
            mAction = savedInstanceState.getInt(ACTION, ACTION_NONE)
            savedInstanceState.getStringArrayList(RESULT_DATA_DELETED_HASHES)?.let { mDeletedPaymentCodes = it }
        }

        // Each time the back stack empties while a CardRemovedEvent subscriber exists, a sticky
        // CardRemovedEvent is posted. Being sticky, it also reaches subscribers that register
        // later.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val manager = supportFragmentManager
                if (manager.getBackStackEntryCount() == 0 && EventBus.getDefault().hasSubscriberForEvent(CardRemovedEvent::class.java)) {
                    EventBus.getDefault().postSticky(CardRemovedEvent())
                }
            }
        })
    }

    private fun finishWithCreditCard(card: CreditCard?) {
        val intent = Intent().apply {
            putExtra(RESULT_DATA_CREDIT_CARD, card)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun finishWithPayPalAccount(account: PayPalAccount?,
                                        isVault: Boolean) {
        val intent = Intent().apply {
            putExtra(RESULT_DATA_PAYPAL_ACCOUNT, account)
            putExtra(RESULT_DATA_PAYPAL_IS_VAULT, isVault)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun openCreditCardListFragment() {
        // Passes the cart's current method hash so the list can mark it. The two boolean flags
        // control how the fragment is opened.
        openFragment(CreditCardListFragment.newInstance(CartManager.getInstance().selectedPaymentMethodHash, true), true, false)
    }

    private fun openPayPalListFragment() {
        openFragment(PayPalAccountsFragment.newInstance(CartManager.getInstance().selectedPaymentMethodHash, true, CartManager.getInstance().price), true, false)
    }

    fun openAddCreditCardFragment() {
        openFragment(AddCardFragment.newInstance())
    }

    private fun openScaWebFragment(url: String?) {
        openFragment(ScaWebViewFragment.newInstance(url), true, false)
    }

    /**
     * Under ACTION_NONE or ACTION_OPEN_SCA a selection is ignored. Only ACTION_SELECT returns it.
     */
    fun onCreditCardSelectedEvent(card: CreditCard?) {
        when (mAction) {
            ACTION_SELECT -> finishWithCreditCard(card)
        }
    }

    fun onPayPalAccountSelectedEvent(payPalAccount: PayPalAccount,
                                     isVault: Boolean) {
        when (mAction) {
            ACTION_SELECT -> finishWithPayPalAccount(payPalAccount, isVault)
        }
    }

    @Subscribe
    fun onCreditCardAddedEvent(event: CardAddedEvent) {
        // In select mode a newly added non-null card ends the activity with that card. Otherwise
        // the add screen is popped and the card is posted as a sticky CardSelectedEvent, which may
        // carry null.
        if (mAction == ACTION_SELECT && event.card != null) {
            finishWithCreditCard(event.card)
        } else {
            supportFragmentManager.popBackStack()
            EventBus.getDefault().postSticky(CardSelectedEvent(event.card))
        }
    }

    /**
     * Pops the current screen and posts a sticky CardRemovedEvent so the list below can refresh.
     */
    @Subscribe
    fun onCreditCardBackRequestedEvent(event: CardUpdatedEvent?) {
        supportFragmentManager.popBackStack()
        EventBus.getDefault().postSticky(CardRemovedEvent())
    }

    @Subscribe
    fun onRemoveSelectedPaymentMethodEvent(event: PaymentMethodRemovedEvent) {
        mDeletedPaymentCodes.add(event.hashCode)
    }

    override fun onScaWebViewResult(scaWebResultType: ScaWebResultType, data: ErrorData?) {
        val intent = Intent().apply {
            // If the result type is not Parcelable, the safe cast gives null and the extra is
            // stored as null.
            putExtra(RESULT_DATA_SCA_TYPE, scaWebResultType as? Parcelable)
            putExtra(RESULT_DATA_SCA_DATA, data)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ACTION, mAction)
        // Stored as a copy so later changes to the list do not affect the saved bundle.
        outState.putStringArrayList(RESULT_DATA_DELETED_HASHES, ArrayList(mDeletedPaymentCodes))
    }

    /**
     * Registering in onStart and unregistering in onStop means events posted while the activity is
     * stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

}
