/*
 * Shows one product tier's options in a bottom sheet and reports the chosen option codes through
 * onOptionsSelected. For a required tier, the adapter's selection callback forwards one code and
 * closes the sheet at once. For an optional tier, the apply button sends every selected code, and
 * reaching the adapter's maximum shows a snackbar. When the base sheet enters full screen, the
 * nested scroll view is moved so the options list sits near the top, and a spacer view pads
 * content that is too short to scroll that far; OptionsScrollStateListener pulls the view back to
 * that offset after the list stops scrolling.
 */
package gr.bribenor.com.clickdelivery.menuitem.tieroptions

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.shop.product.ProductTier
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.TierSelection
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.productdetails.adapter.TierOptionsAdapter
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils.BadgeType
import gr.bribenor.com.clickdelivery.view.extensions.getTotalScrollRange
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

/**
 * A null onOptionsSelected makes the sheet close itself in onViewCreated without building any
 * views; the no-arg constructor produces exactly that case.
 */
class MenuItemTierBottomSheet(private val tierObject: TierSelection,
                              private val onOptionsSelected: ((List<String>) -> Unit)?)
  : BaseBottomSheet2(fullScreenOnInit = true), BaseBottomSheet2.BottomSheetListener {

  companion object {
    /**
     * Passed to showSnackBar as snackVisibilityDurationMillis for the max-selection warning.
     */
    private const val MAX_SELECTION_MESSAGE_TIME_MILLIS = 1800
  }

  /**
   * Set after the first full-screen transition, so the first jump to the list is instant
   * (scrollTo) and later ones animate (smoothScrollTo).
   */
  private var initialFullScreen: Boolean = false
  /**
   * Chosen once at construction from tierObject. The required-tier lambda ignores an empty list
   * and otherwise sends only the first code, so ["a", "b"] is reported as ["a"].
   */
  private val optionsAdapter: TierOptionsAdapter =
    if (tierObject.isOptional()) TierOptionsAdapter(tierObject, onMaxSelectedOptionReached = ::showMaxSelectionView)
    else TierOptionsAdapter(tierObject, { it.firstOrNull()?.let { code -> onOptionsSelected?.invoke(listOf(code)); onSafeDismiss() } })

  override fun getChildLayout(): Int {
    return R.layout.layout_bottom_sheet_tier_options
  }

  override fun updateScrollBehavior(isScrollable: Boolean) {
    super.updateScrollBehavior(isScrollable)
  }

  /**
   * Compares how far the scroll view can scroll with the offset getScrollOffset wants. If the view
   * falls short, the spacer is given the difference as its height: a range of 200 and an offset of
   * 350 give a 150 px spacer.
   */
  private fun checkScrollRanges() {
    requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.apply {
      requestLayout()

      // Measurements are read here only when layout is current; otherwise the same check waits for
      // the next layout pass.
      if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        val actualScrollRange = getTotalScrollRange()
        val requiredScrollRange = getScrollOffset()

        if (actualScrollRange >= requiredScrollRange) {
          requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.GONE
        } else {
          requireView().findViewById<View>(ViewIds.bottom_space_view)?.layoutParams?.height = (requiredScrollRange - actualScrollRange)
          requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.VISIBLE
        }
      } else {
        addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
          override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The listener removes itself first, so it handles a single layout pass and does not
            // pile up across repeated full-screen changes.
            view.removeOnLayoutChangeListener(this)

            val actualScrollRange = this@apply.getTotalScrollRange()
            val requiredScrollRange = getScrollOffset()

            if (actualScrollRange >= requiredScrollRange) {
              requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.GONE
            } else {
              requireView().findViewById<View>(ViewIds.bottom_space_view)?.layoutParams?.height = (requiredScrollRange - actualScrollRange)
              requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.VISIBLE
            }
          }

        })
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // With no callback there is nowhere to deliver a result, so the sheet closes without setting
    // up its views.
    if (onOptionsSelected == null) onSafeDismiss()
    else {
      //set title bar
      requireView().findViewById<TextView>(ViewIds.menu_item_title_bottom_sheet)?.text = tierObject.tier.name
      //handle badge
      if (tierObject.isOptional())
        ViewUtils.createCustomBadge(BadgeType.OPTIONAL_ITEM, requireView().findViewById(ViewIds.menu_item_badge_bottom_sheet))
      else
        ViewUtils.createCustomBadge(BadgeType.REQUIRED_ITEM, requireView().findViewById(ViewIds.menu_item_badge_bottom_sheet))
      //initialise options view
      setAdapter()
      //handle buttons state
      handleButtons()

      // Registered after the title, list and buttons are set up, so the full-screen and
      // bottom-position callbacks work on populated views.
      setBottomSheetListener(this)
    }
  }

  /**
   * Leaving full screen hides the spacer and returns the scroll view to the top.
   */
  override fun onFullScreenModeChange(isFullScreen: Boolean) {
    if (isFullScreen) {
      checkScrollRanges()
      setToolbarTitle(tierObject.tier.name)
      // Posting defers the scroll until after the layout pass requested by checkScrollRanges, so
      // the offset is read from updated positions.
      requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.post {
        if (!initialFullScreen) {
          requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.scrollTo(0, getScrollOffset())
          initialFullScreen = true
        } else {
          requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.smoothScrollTo(0, getScrollOffset())
        }
      }
    } else {
      requireView().findViewById<View>(ViewIds.bottom_space_view)?.visibility = View.GONE
      requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.post {
        requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.scrollTo(0, 0)
      }
    }
  }

  /**
   * Returns the options list's top edge in the container's coordinates plus generic_spacing: a
   * list top of 420 with 16 px spacing gives 436. Returns 0 when the list view is absent.
   */
  internal fun getScrollOffset(): Int {
    val drawingRect = Rect()
    val offsetTop =
      if (requireView().findViewById<RecyclerView>(ViewIds.menu_item_required_options_recyclerView)?.apply { getDrawingRect(drawingRect) } != null) {
        // getDrawingRect fills the rect in the RecyclerView's own coordinates; this call shifts it
        // into the container's coordinates, so top becomes the distance from the container's top.
        requireView().findViewById<ConstraintLayout>(ViewIds.menu_item_container_constraint_layout)?.offsetDescendantRectToMyCoords(requireView().findViewById<RecyclerView>(ViewIds.menu_item_required_options_recyclerView)!!, drawingRect)
        drawingRect.top + resources.getDimensionPixelSize(R.dimen.generic_spacing)
      } else 0

    timber.log.Timber.d("MenuItemTierBottomSheet > getScrollOffset > offset = $offsetTop")
    return offsetTop
  }

  /**
   * Puts the button container's bottom edge at endY: an endY of 1800 with a height of 160 gives y
   * = 1640.
   */
  override fun setBottomViewEndY(endY: Int) {
    requireView().findViewById<ConstraintLayout>(ViewIds.button_container_constraint_layout)?.apply {
      y = (endY - height).toFloat()
      elevation = 5f
    }
  }

  /**
   * Only optional tiers show the apply and reset buttons; required tiers report a result through
   * the adapter's selection callback instead.
   */
  private fun handleButtons() {
    if (tierObject.isOptional()) {
      requireView().findViewById<Button>(ViewIds.apply_options_button)?.visibility = View.VISIBLE
      requireView().findViewById<Button>(ViewIds.apply_options_button)?.singleClick {
        onOptionsSelected?.invoke(optionsAdapter.getSelectedCodes())
        onSafeDismiss()
      }

      requireView().findViewById<Button>(ViewIds.reset_options_button)?.visibility = View.VISIBLE
      // Reset only dismisses the sheet and never invokes onOptionsSelected, so no selection is
      // reported.
      requireView().findViewById<Button>(ViewIds.reset_options_button)?.singleClick {
        onSafeDismiss()
      }
    } else {
      requireView().findViewById<Button>(ViewIds.apply_options_button)?.visibility = View.GONE
      requireView().findViewById<Button>(ViewIds.reset_options_button)?.visibility = View.GONE
    }
  }

  private fun setAdapter() {
    requireView().findViewById<RecyclerView>(ViewIds.menu_item_required_options_recyclerView)?.apply {
      layoutManager = LinearLayoutManager(context)
      addOnScrollListener(OptionsScrollStateListener(this@MenuItemTierBottomSheet))
      adapter = optionsAdapter
    }
  }

  /**
   * The count of currently selected codes chooses the plural form and also fills the format
   * placeholder. The snackbar is anchored to the button container, and nothing is shown when the
   * fragment has no context.
   */
  private fun showMaxSelectionView() {
    context?.let {
      with(optionsAdapter.getSelectedCodes()) {
        val base = resources.getQuantityString(R.plurals.menu_item_max_selection_warning, size)
        val message = String.format(base, size)
        requireView().findViewById<ConstraintLayout>(ViewIds.root_container_constraint_layout)?.showSnackBar(message,
          ResultStatus.ERROR,
          requireView().findViewById(R.id.button_container_constraint_layout),
          snackTextColor = ContextCompat.getColor(it, R.color.white),
          snackVisibilityDurationMillis = MAX_SELECTION_MESSAGE_TIME_MILLIS)
      }
    }
  }

  //No-arg constructor with placeholder values
  constructor() : this(TierSelection(emptyList(), ProductTier(), false, false), null)

  override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
    super.onBottomSheetDismiss(bottomSheetDismissState)
  }
}
