/*
 * Shows one offer tier's products in a bottom sheet, lets the user pick one, reports the pick
 * through onOfferSelected and then dismisses. onViewCreated sets the header title, builds the list
 * adapter and registers the sheet as its own bottom sheet listener, which is what routes full
 * screen changes to onFullScreenModeChange. On expand the header text moves into the toolbar and
 * the nested scroll view is scrolled to the list's offset; on collapse this is undone and the view
 * returns to the top. getScrollOffset measures that offset, checkScrollRanges grows a bottom
 * spacer so the offset can be reached, and a list scroll listener snaps the outer view back to it.
 */
package gr.bribenor.com.clickdelivery.offertier.sheet

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donesi.smart.R

import com.bribenor.domain.model.shop.offer.OfferTier
import com.bribenor.domain.model.shop.product.Product

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2.BottomSheetListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.view.extensions.getTotalScrollRange

/**
 * selectedCode is handed to the adapter as is, and uuid is passed back unchanged as the second
 * argument of onOfferSelected with every pick.
 */
class OfferTierBottomSheet(
    private val offerTier: OfferTier,
    private val selectedCode: String,
    private val uuid: String,
    private val onOfferSelected: ((Product, String, Boolean) -> Unit)?,
) : BaseBottomSheet2(fullScreenOnInit = true), BottomSheetListener {

    /**
     * The framework recreates fragments through the no-arg constructor. That path leaves the
     * callback null, which onViewCreated handles by dismissing the sheet.
     */
    constructor() : this(OfferTier(0, "", null, listOf()), "", "", null)

    /**
     * Stays false until the first expansion's posted scroll has run, so that first move is an
     * instant jump and every later one is animated. Nothing sets it back to false.
     */
    private var initialFullScreen = false

    override fun getChildLayout() = R.layout.layout_bottom_sheet_offer_tier_item

    /**
     * Reached through the listener registered in onViewCreated, so it only fires after setAdapter
     * has filled the list.
     */
    override fun onFullScreenModeChange(isFullScreen: Boolean) {
        if (isFullScreen) {
            checkScrollRanges()
            val menuTierTitle = requireView().findViewById<TextView>(ViewIds.offer_tier_title_bottom_sheet)
            setToolbarTitle(menuTierTitle?.text.toString())
            // INVISIBLE rather than GONE keeps the header and divider's layout space, so the list
            // position that getScrollOffset measures does not shift.
            val menuTierTitleView = requireView().findViewById<TextView>(ViewIds.offer_tier_title_bottom_sheet)
            menuTierTitleView?.visibility = View.INVISIBLE
            requireView().findViewById<View>(ViewIds.divider)?.visibility = View.INVISIBLE
            // Posted so the scroll runs after the layout that checkScrollRanges requested, when
            // the spacer height is already applied.
            requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)?.post {
                if (!initialFullScreen) {
                    requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)?.scrollTo(
                        0,
                        getScrollOffset(),
                    )
                    initialFullScreen = true
                } else {
                    requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)
                        ?.smoothScrollTo(0, getScrollOffset())
                }
            }
        } else {
            val menuTierTitleView = requireView().findViewById<TextView>(ViewIds.offer_tier_title_bottom_sheet)
            menuTierTitleView?.visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.divider)?.visibility = View.VISIBLE
            // Posted for the same reason as on expand, so the reset to the top follows the header
            // and divider becoming visible again.
            requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)?.post {
                requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)?.scrollTo(0, 0)
            }
        }
    }

    /**
     * The class inherits these members from both BaseBottomSheet2 and BottomSheetListener, so
     * Kotlin requires an explicit override; each one picks the listener's version.
     */
    override fun setBottomViewEndY(endY: Int) = super<BottomSheetListener>.setBottomViewEndY(endY)

    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) =
        super<BottomSheetListener>.onBottomSheetDismiss(bottomSheetDismissState)

    override fun updateScrollBehavior(isScrollable: Boolean) =
        super<BottomSheetListener>.updateScrollBehavior(isScrollable)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (onOfferSelected == null) {
            onSafeDismiss()
            // Returning here also keeps setAdapter from building a list out of the empty
            // placeholder tier.
            return
        }

        // Title
        val title = requireView().findViewById<TextView>(ViewIds.offer_tier_title_bottom_sheet)
        // An empty tier title falls back to the generic offer_tier_choose string.
        title.text = if (offerTier.title.isEmpty()) getString(R.string.offer_tier_choose) else offerTier.title

        setAdapter()
        setBottomSheetListener(this)
    }

    // Sizes the bottom spacer so the list can always be scrolled up to its offset
    private fun checkScrollRanges() {
        val nestedScrollView = requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)
        nestedScrollView?.apply {
            // The size is read directly only if the view is laid out with no pending layout;
            // otherwise a one-shot layout listener reads it after the next pass.
            requestLayout()
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val totalScrollRange = getTotalScrollRange()
                val scrollOffset = getScrollOffset()
                // Example: a total scroll range of 300 px and an offset of 500 px give the spacer
                // 200 px of height, so the view can scroll the missing 200 px. If the range
                // already covers the offset, the spacer is hidden.
                if (totalScrollRange >= scrollOffset) {
                    requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.GONE
                } else {
                    requireView().findViewById<View>(ViewIds.bottom_space_view)?.layoutParams?.height =
                        scrollOffset - totalScrollRange
                    requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.VISIBLE
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the spacer is sized only once per call, not on every
                        // later layout.
                        v.removeOnLayoutChangeListener(this)
                        val totalScrollRange = this@apply.getTotalScrollRange()
                        val scrollOffset = getScrollOffset()
                        if (totalScrollRange >= scrollOffset) {
                            requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<View>(ViewIds.bottom_space_view)?.layoutParams?.height =
                                scrollOffset - totalScrollRange
                            requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
    }

    /**
     * Returns 0 when the list view is not found.
     */
    private fun getScrollOffset(): Int {
        var offset = 0
        val rect = Rect()
        requireView().findViewById<RecyclerView>(ViewIds.offer_item_recycler_view)?.let { recyclerView ->
            recyclerView.getDrawingRect(rect)
            requireView().findViewById<LinearLayout>(ViewIds.offer_container_linear_layout)
                ?.offsetDescendantRectToMyCoords(recyclerView, rect)
            offset = rect.top + resources.getDimensionPixelSize(R.dimen.generic_spacing)
        }
        timber.log.Timber.d("MenuItemTierBottomSheet > getScrollOffset > offset = $offset")
        return offset
    }

    private fun setAdapter() {
        requireView().findViewById<RecyclerView>(ViewIds.offer_item_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ProductSelectionAdapter(
                items = offerTier.items,
                selectedCode = selectedCode,
                isInGridMode = CartManager.getInstance().viewingShop?.info?.view == ShopListLayout.GRID,
                onItemSelected = { item, isIncluded ->
                    onOfferSelected?.invoke(item, uuid, isIncluded)
                    this@OfferTierBottomSheet.onSafeDismiss()
                },
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When a list scroll comes to rest with the outer view above the offset, the
                    // outer view is animated back down to it. The offset is measured again at that
                    // moment because the spacer or layout may have changed it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<NestedScrollView>(ViewIds.offer_tier_nested_scroll_view)?.let(
                            fun(
                                nestedScrollView: NestedScrollView?,
                            ) {
                                if (nestedScrollView!!.scrollY < getScrollOffset()) {
                                    nestedScrollView.post {
                                        nestedScrollView.smoothScrollTo(
                                            0,
                                            getScrollOffset(),
                                        )
                                    }
                                }
                            },
                        )
                    }
                }
            })
        }
    }
}
