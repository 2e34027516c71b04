/*
 * Shows a pinata's tiers and offers in a bottom-sheet dialog, reading the pinata from the
 * arguments that newInstance sets. Once the view exists it posts the pinata with the selected
 * address, fills the tiers view and offer list, and wires the close, scroll and show-more
 * handlers. Choosing an offer goes to the presenter, which answers through onPinataOfferAccepted
 * (posts an event) or onPinataOfferError (calls the weakly held listener). While started, the
 * fragment is registered on the default EventBus so timer ticks update both countdown labels. A
 * missing bundle, listener or pinata makes it call onSafeDismiss.
 */
package gr.bribenor.com.clickdelivery.pinata2

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.donesi.smart.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.model.Pinata
import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.data.model.PinataTier
import gr.bribenor.com.clickdelivery.di.component.PinataShopComponent
import gr.bribenor.com.clickdelivery.di.factory.presenter.misc.PinataPresenterModule
import gr.bribenor.com.clickdelivery.events.PinataAddressArgs
import gr.bribenor.com.clickdelivery.pinata.event.PinataOfferAcceptedEvent
import gr.bribenor.com.clickdelivery.pinata.offers.PinataOfferAdapter
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.MvpDialogFragment
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.bounceIn
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_pinata.*
import kotlinx.android.synthetic.main.layout_pinata_top_bar.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PinataFragment(
    pinataInfoListener: PinataInfoListener? = null
) :
    MvpDialogFragment<PinataView, PinataPresenter>(
        showHandle = true,
        // Expanded flush with the top; the sheet takes no negative offset.
        maxHeight = 0
    ),
    PinataView, PinataTiersListener {

    /**
     * Held weakly so the fragment does not keep the listener alive; a fragment built with no
     * listener, as through the default argument, dismisses itself in onViewCreated.
     */
    private val pinataInfoListenerWeakRef = WeakReference(pinataInfoListener)

    /**
     * Read from the arguments in onCreate; null if the bundle lacks the PINATA key.
     */
    private var pinata: Pinata? = null
    private var tiersList: List<PinataTier>? = null

    /**
     * Created on first use in initAdapter and reused after that.
     */
    private val adapter: PinataOfferAdapter by lazy { PinataOfferAdapter() }

    companion object {
        const val PINATA = "pinata"
        /**
         * Tag value checked in handleShowMoreButton; a button carrying it is still repositioned,
         * but its visibility is left unchanged there.
         */
        const val SHOW_MORE_BUTTON_HIDDEN = 123

        const val DIALOG_TAG_PINATA_ACCEPT_ERROR = "pinata_accept_error_dialog"

        fun newInstance(
            pinata: Pinata?,
            pinataBottomSheetListener: PinataInfoListener
        ): PinataFragment {
            // The pinata travels in the arguments so onCreate can read it back, while the listener
            // goes through the constructor.
            val bundle = Bundle().apply {
                putParcelable(PINATA, pinata)
            }
            return PinataFragment(pinataBottomSheetListener).apply {
                arguments = bundle
            }
        }
    }

    interface PinataInfoListener {
        fun onPinataError()
    }

    override fun injectDependencies() {
        // Passes null as the application component when app is null.
        val component = PinataShopComponent.builder()
            .applicationComponent(app?.component)
            .pinataModule(PinataPresenterModule())
            .build()

        component.inject(this)
    }

    override fun getChildLayout(): Int {
        return R.layout.fragment_pinata
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle runs onSafeDismiss through the elvis; a bundle without the key leaves
        // pinata null, which onViewCreated then treats as missing.
        arguments?.apply {
            pinata = getParcelable(PINATA)
        } ?: onSafeDismiss()
    }

    override fun onPinataOfferAccepted(pinataOffer: PinataOffer?) {
        EventBus.getDefault().post(PinataOfferAcceptedEvent(pinataOffer))
    }

    override fun onPinataOfferError() {
        pinataInfoListenerWeakRef.get()?.onPinataError()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so tick events reach the labels only between
        // onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Each tick writes the same formatted remaining time into both the body label and the top-bar
     * label, skipping any label whose view is absent.
     */
    @Subscribe
    fun onPinataTimerTickEvent(pinataTickEvent: PinataManager.PinataTickEvent) {
        pinataTimeLeft?.let {
            it.text = getString(
                R.string.pinata_time_left, AppUtils.formatMillisToMinutesSeconds(pinataTickEvent.millisLeft)
            )
        }
        pinataTimeLeftTopBar?.let {
            it.text = getString(
                R.string.pinata_time_left, AppUtils.formatMillisToMinutesSeconds(pinataTickEvent.millisLeft)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // Nested elvis: a missing listener or a missing pinata both end in onSafeDismiss.
        pinataInfoListenerWeakRef.get()?.let {
            pinata?.let {
                // Posted only on first creation, so a view restored from saved state does not post
                // the address event again.
                if (savedInstanceState == null) {
                    EventBus.getDefault().post(PinataAddressArgs(it, CartManager.getInstance().selectedAddress))
                }

                initPinata(it)
            } ?: onSafeDismiss()
        } ?: onSafeDismiss()
    }

    override fun getToolbarView(): Int {
        return R.layout.layout_pinata_top_bar
    }

    private fun initPinata(pinata: Pinata) {
        tiersList = pinata.tiers

        // Deferred with post so the tiers are set from the view's message queue after the current
        // work on the UI thread.
        pinataTiers?.post {
            pinataTiers?.setPinataTiers(pinata.tiers)
            pinataTiers?.setPinataTiersInfoListener(this)
        }

        initAdapter(pinata.id, pinata.offers.toList() )

        initListeners()
    }

    private fun initViews() {
        pinataLottieView?.post {
            pinataLottieView?.setAnimation(AppRemoteConfig.getInstance().pinataLottie)
        }

        // The scroll view is given the full display height in pixels; a 1920-pixel-tall display
        // makes it 1920 px tall.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val height = displayMetrics.heightPixels
        pinataNestedScrollView?.apply {
            layoutParams?.apply {
                this.height = height
            }
        }
    }

    private fun initAdapter(pinataId: Long, listOffers: List<PinataOffer>) {
        pinataRecyclerView?.layoutManager = LinearLayoutManager(getContext())
        // A zero change duration stops change animations when rows are updated.
        pinataRecyclerView?.itemAnimator?.changeDuration = 0L
        pinataRecyclerView?.adapter = adapter

        adapter.set(listOffers)
        adapter.setOnOfferSelectedListener(object : PinataOfferAdapter.OfferSelectedListener {
            override fun onOfferSelected(pinataOffer: PinataOffer?) {
                pinataOffer?.let {
                    // A null offer is ignored, and nothing happens if the presenter is null.
                    presenter?.acceptPinata(pinataId, pinataOffer)
                }
            }
        })

        fabTitleTextView?.let {
            // The plural form is chosen by the offer count, and the same count is formatted into
            // it.
            val format = resources.getQuantityString(R.plurals.shop_header, listOffers.size)
            it.text = String.format(format, listOffers.size)
        }
    }

    private fun initListeners() {
        pinataTopBarCloseIcon?.singleClick()?.subscribe {
            onSafeDismiss()
        }
        pinataTopCloseIcon?.singleClick()?.subscribe {
            onSafeDismiss()
        }

        // The top bar and its elevation view appear once scrollY reaches the header height: with a
        // 400 px header, scrollY 399 hides them and 400 shows them. Any scroll hides the show-more
        // button.
        pinataNestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            headerPinata?.let {
                val headerHeight = headerPinata
                if (scrollY >= headerHeight.height) {
                    pinataTopBar?.visible(true)
                    elevationView?.visible(true)
                } else {
                    pinataTopBar?.visible(false)
                    elevationView?.visible(false)
                }
            }

            showMoreButton?.visible(false)
        })

        // Expands the sheet only when the dialog is a BottomSheetDialog; otherwise the click does
        // nothing.
        showMoreButton?.singleClick()?.subscribe {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        pinataTimeLeft?.setOnClickListener {
            it.bounceIn()
        }

        pinataTimeLeftTopBar?.setOnClickListener {
            it.bounceIn()
        }
    }

    override fun onClickedPinataTiers() {
    }

    // Places the show-more button just above the given position and shows it only while more offers follow
    fun handleShowMoreButton(scrollViewY: Float) {
        // Example: scrollViewY 1000, button height 120 and 24 dp converting to 72 px give y = 808.
        val showMoreButtonY = scrollViewY - (this.showMoreButton?.height ?: 0) - AppUtils.convertDpToPixel(24)
        this.showMoreButton?.y = showMoreButtonY
        this.showMoreButton?.elevation = 5f

        if (this.showMoreButton?.tag != SHOW_MORE_BUTTON_HIDDEN) {

            pinataRecyclerView?.let {
                // Subtracts the header and tiers heights to turn the scroll position into a y
                // inside the list, then looks up the row at that y along the left edge.
                val recyclerViewY = scrollViewY - (this.headerPinata?.height ?: 0) - (this.pinataTiers?.height ?: 0)
                val child = it.findChildViewUnder(0f, recyclerViewY)
                if (child != null) {
                    // Visible only while the row is before the last offer: with 5 offers, position
                    // 3 shows the button and position 4 hides it.
                    pinataRecyclerView?.getChildAdapterPosition(child)?.let { position ->
                        showMoreButton?.visible(position < (pinata?.offers?.size ?: 0) - 1)
                    } ?: showMoreButton?.visible(false)
                } else {
                    showMoreButton?.visible(false)
                }
            } ?: showMoreButton?.visible(false)
        }
    }
}
