/*
 * Shows the user's saved credit cards, either to manage them or, when created with isClickable
 * true, to pick one for payment. onViewCreated reads the arguments, sets up the toolbar, adapter
 * and add button, then asks the presenter for cards, which answers through the CreditCardView
 * callbacks. Row taps come back through CreditCardClickListener: a selection goes to the host
 * PaymentActivity and a deletion goes through the presenter. While started, the fragment listens
 * on the default EventBus: a CardSelectedEvent reloads the list and a CardRemovedEvent leaves the
 * screen if no card can be picked.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.di.component.CreditCardListComponent
import gr.bribenor.com.clickdelivery.di.factory.PaymentPresenterModule
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeleteCreditCardEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.PaymentActivity
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardRemovedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardSelectedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.list.CreditCardAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.EmptyStateView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class CreditCardListFragment : BaseMvpFragment<CreditCardView, CreditCardPresenter>(), CreditCardView,
        CreditCardClickListener,
        CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Created once in initAdapter and reused when the view is rebuilt; onCreditCardDeleted and
     * onAddCardCancelledEvent read its contents.
     */
    private var adapter: CreditCardAdapter? = null
    /**
     * Read from the arguments in onViewCreated; true means pick mode, which hides the root view
     * until the first result and allows the automatic jump to adding a card.
     */
    private var isClickable: Boolean = false
    /**
     * Starts true and is cleared the first time an empty list opens the add-card screen, so later
     * empty results show the empty state instead.
     */
    private var isAutoMoveToAddCart = true


    companion object {
        const val CREDIT_CARD_HASH = "creditCardHash"
        const val CREDIT_IS_CLICKABLE = "isClickable"

        /**
         * The hash is only handed on to CreditCardAdapter; isClickable defaults to false.
         */
        fun newInstance(hash: String?, isClickable: Boolean = false): CreditCardListFragment {
            val bundle = Bundle()
            bundle.putString(CREDIT_CARD_HASH, hash)
            bundle.putBoolean(CREDIT_IS_CLICKABLE, isClickable)
            val fragment = CreditCardListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Leaves the arguments empty, so the hash is null and isClickable falls back to false in
         * onViewCreated.
         */
        fun newInstance(): CreditCardListFragment {
            val bundle = Bundle()
            val fragment = CreditCardListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenType(): String {
        return "user_credit_cards"
    }

    override fun injectDependencies() {
        CreditCardListComponent
                .builder()
                .applicationComponent(app?.component)
                .creditCardListModule(PaymentPresenterModule())
                .build()
                .inject(this)

    }

    override fun getLayout(): Int {
        return R.layout.fragment_credit_card_list
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to false when there are no arguments or the key is missing.
        isClickable = arguments?.getBoolean(CREDIT_IS_CLICKABLE, false) ?: false
        // In pick mode the root is hidden here and shown again only by onCreditCards or by the
        // empty-list branch that shows the empty state.
        view?.findViewById<ConstraintLayout>(ViewIds.creditCardRootView)?.visible(!isClickable)

        initToolbar()
        initAdapter()
        initListener()
        // Loading starts only after the toolbar, adapter and add button are set up, so the
        // presenter's callbacks find them in place.
        presenter?.getCreditCards()

        val country = AppState.getInstance().country
        val bankIconsUrl = country?.bankIconsUrl
        // The bank logo image is shown and loaded only when the current country has a
        // bankIconsUrl; otherwise it is hidden.
        if (bankIconsUrl != null) {
            view?.findViewById<ImageView>(ViewIds.bankLabelsImageView)?.visible(true)
            view?.findViewById<ImageView>(ViewIds.bankLabelsImageView)?.loadImage(bankIconsUrl)
        } else {
            view?.findViewById<ImageView>(ViewIds.bankLabelsImageView)?.visible(false)
        }
    }

    private fun initAdapter() {
        val creditCardHash = arguments?.getString(CREDIT_CARD_HASH)

        // Reusing an existing adapter keeps the card hash and isClickable it was first built with.
        if (adapter == null) {
            adapter = CreditCardAdapter(creditCardHash, isClickable, this)
        }
        val mLayoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.layoutManager = mLayoutManager
        // A zero change duration makes item change animations finish at once.
        view?.findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.itemAnimator?.changeDuration = 0
        view?.findViewById<RecyclerView>(ViewIds.creditCardsRecyclerView)?.adapter = adapter
    }

    private fun initListener() {

        view?.findViewById<ButtonCenterFullWidthView>(ViewIds.addNewCreditCartBtn)?.setOnClickListener {
            // A PaymentActivity host opens the add-card form through its own method; any other
            // host gets AddCardFragment through openFragment.
            if (activity is PaymentActivity)
                (activity as? PaymentActivity)?.openAddCreditCardFragment()
            else if (activity != null) {
                (activity as BaseActivity?)?.openFragment(AddCardFragment.newInstance())
            }
        }
    }

    private fun initToolbar() {
        // The heading text resource is chosen by the type of the host activity.
        if (activity is UserAccountActivity) {
            view?.findViewById<TextView>(ViewIds.payMethodTitle)?.setText(R.string.credit_card_user_account_choose)
        } else {
            view?.findViewById<TextView>(ViewIds.payMethodTitle)?.setText(R.string.credit_card_select)
        }

        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.apply {
            // onDestroyView calls removeScrollViewListener on this same toolbar.
            setScrollView(view?.findViewById<NestedScrollView>(ViewIds.creditCardNestedScrollView)!!,
                    view?.findViewById<LinearLayout>(ViewIds.titleHeader))
        }

        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setListener(this)
    }

    /**
     * Shows the root again after any hiding in onViewCreated or onEmptyCreditCardsList and swaps
     * the empty state for the list; the presenter only calls this with at least one card.
     */
    override fun onCreditCards(cards: List<CreditCard>) {

        view?.findViewById<ConstraintLayout>(ViewIds.creditCardRootView)?.visible(true)

        view?.findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.visible(false)
        view?.findViewById<NestedScrollView>(ViewIds.creditCardNestedScrollView)?.visible(true)
        adapter?.closeAllItems()
        adapter?.set(cards)
    }

    override fun onEmptyCreditCardsList() {

        // When a card has to be picked but none exist, open the add-card screen once
        if (isClickable && isAutoMoveToAddCart) {
            if (activity is PaymentActivity) {
                view?.findViewById<ConstraintLayout>(ViewIds.creditCardRootView)?.visible(false)
                // The flag is cleared before the add-card screen opens: a first empty response in
                // pick mode opens that screen, and a second empty response takes the else branch
                // and shows the empty state. If the host is not a PaymentActivity, nothing happens
                // here and the flag stays set.
                isAutoMoveToAddCart = false
                (activity as? PaymentActivity)?.openAddCreditCardFragment()
            }
        } else {
            // Reached in manage mode, or in pick mode after the first jump; the root is made
            // visible because pick mode may have hidden it.
            view?.findViewById<ConstraintLayout>(ViewIds.creditCardRootView)?.visible(true)
            showEmptyState()
        }
    }

    /**
     * Hides the list and shows the no-results view with its description; used both for an empty
     * response and when the last card is deleted.
     */
    private fun showEmptyState() {
        view?.findViewById<NestedScrollView>(ViewIds.creditCardNestedScrollView)?.visible(false)
        view?.findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.visible(true)

        view?.findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.enableNoResultView(true)
        view?.findViewById<EmptyStateView>(ViewIds.creditCardEmptyState)?.setEmptyStateDescription(
                getString(R.string.credit_card_list_no_results)
        )

    }

    override fun showLoading() {
        view?.findViewById<ProgressWheel>(ViewIds.progressWheel)?.visible(true)
    }

    override fun dismissLoading() {
        view?.findViewById<ProgressWheel>(ViewIds.progressWheel)?.visible(false)
    }

    override fun onError(message: String?) {

        // The presenter sends both server messages and throwable messages here, so message may be
        // null.
        showErrorDialog(message = message, tag = "error_credit_cart")
    }

    override fun onCreditCardDeleted(creditCard: CreditCard) {
        // Posts DeleteCreditCardEvent on the default bus for any subscriber, then removes the row
        // locally.
        EventBus.getDefault().post(DeleteCreditCardEvent(creditCard))
        adapter?.removeItem(creditCard)
        // With one card left, deleting it brings itemCount to 0 and the empty state appears; a
        // null adapter gives null, which is not 0, so nothing is shown.
        if (adapter?.itemCount == 0)
            showEmptyState()
    }

    /**
     * Sticky, so a CardSelectedEvent posted while this fragment was stopped is delivered when
     * onStart registers again; removing the sticky copy keeps it from being delivered again at the
     * next registration.
     */
    @Subscribe(sticky = true)
    fun onCardListRefreshRequested(event: CardSelectedEvent) {
        Timber.d("onCardListRefreshRequested")
        EventBus.getDefault().removeStickyEvent(CardSelectedEvent::class.java)
        // The adapter is emptied before the presenter fetches the cards again.
        adapter?.clearData()
        presenter?.getCreditCards()
    }

    // Leaves the screen when adding a card was cancelled and there is no card to choose
    @Subscribe
    fun onAddCardCancelledEvent(event: CardRemovedEvent) {
        Timber.d("onAddCardCancelledEvent")
        // Clears any sticky copy of this event so it is not delivered again.
        EventBus.getDefault().removeStickyEvent(CardRemovedEvent::class.java)
        if (activity != null && isClickable) {
            if (AppUtils.isEmpty(adapter?.data))
                activity?.onBackPressed()
        }
    }

    /**
     * Hands the selection to the host PaymentActivity; the card may be null.
     */
    override fun onCreditCardClicked(card: CreditCard?) {

        (activity as PaymentActivity?)?.onCreditCardSelectedEvent(card)
    }

    /**
     * A null card never reaches the presenter; the user gets a toast instead.
     */
    override fun onCreditCardDeleteClicked(card: CreditCard?) {
        card?.let {
            presenter?.deleteCreditCard(it)
        } ?: showToastMessage("Error on delete credit card")
    }

    override fun onToolbarBackPressed() {
        (activity as BaseActivity?)?.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits delivery to while the fragment is
        // started; registering also delivers a pending sticky CardSelectedEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop so no bus event reaches the fragment once it starts
        // stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the scroll view listener from the toolbar that initToolbar linked to the scroll
        // view.
        view?.findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.removeScrollViewListener()
    }
}
