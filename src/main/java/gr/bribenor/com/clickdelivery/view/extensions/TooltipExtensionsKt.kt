/*
 * Shows the shop-list toggle tooltip until it has been dismissed, using a boolean preference under
 * "pref_shop_list_toggle_tooltip_shown" as the shared flag. showShopToggleTooltip reads the flag,
 * builds the title from resources and calls the private showTooltip. showTooltip forwards every
 * option to TooltipManager.showTooltipOnAnchor, along with a CategoryTooltipFactory that carries
 * the dismiss callback. Both dismissToggleTooltip and that callback set the flag to true, after
 * which the show call returns null.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore as Storage
import gr.bribenor.com.clickdelivery.category.tooltip.CategoryTooltipFactory
import tooltip.TooltipManager
import tooltip.TooltipData
import java.util.UUID

/**
 * Stores the flag before dismissing, so later showShopToggleTooltip calls return null. storage
 * defaults to the shared PreferenceStore instance, and another can be passed in.
 */
fun TooltipData<*>.dismissToggleTooltip(
    storage: Storage = Storage.getInstance()
) {
    storage.saveData("pref_shop_list_toggle_tooltip_shown", true)
    TooltipManager.dismissTooltip(this)
}

fun View.showShopToggleTooltip(
    storage: Storage = Storage.getInstance()
): TooltipData<CategoryTooltipFactory.TooltipDataModel>? {
    // Returns null without showing anything once the flag is true. A null context also yields
    // null.
    val wasShown = storage.loadBooleanData("pref_shop_list_toggle_tooltip_shown", false)
    if (wasShown) return null
    return context?.run {
        val tooltipTitle = getString(R.string.tooltip_shop_toggle_title)
        // Anchored to the view with id recyclerViewContainer and placed bottom-end, with a
        // horizontal offset from a dimension resource.
        showTooltip(
            data = CategoryTooltipFactory.TooltipDataModel(tooltipTitle),
            verticalGravity = Gravity.BOTTOM,
            horizontalGravity = Gravity.END,
            horizontalOffsetInPixels = resources.getDimensionPixelSize(R.dimen.tooltip_shop_list_toggle_horizontal_spacing),
            anchorViewId = R.id.recyclerViewContainer,
            onTooltipDismissed = {
                storage.saveData("pref_shop_list_toggle_tooltip_shown", true)
            }
        )
    }
}

/**
 * The default tooltipId is a new random UUID on each call. The default horizontal offset is read
 * from this view's resources when the call is made.
 */
private fun View.showTooltip(
    data: CategoryTooltipFactory.TooltipDataModel,
    verticalGravity: Int = Gravity.NO_GRAVITY,
    verticalOffsetInPixels: Int = 0,
    horizontalGravity: Int = Gravity.NO_GRAVITY,
    horizontalOffsetInPixels: Int = context.resources.getDimensionPixelSize(R.dimen.generic_horizontal_spacing),
    applyHorizontalOffsetWhenCentered: Boolean = false,
    tooltipId: String = UUID.randomUUID().toString(),
    durationInMillis: Long = 0,
    @IdRes anchorViewId: Int = android.R.id.content,
    onTooltipDismissed: () -> Unit = {},
    onTooltipReady: ((TooltipData<CategoryTooltipFactory.TooltipDataModel>) -> Unit)? = null
): TooltipData<CategoryTooltipFactory.TooltipDataModel>? {
    return TooltipManager.showTooltipOnAnchor(
        this,
        data,
        CategoryTooltipFactory(onTooltipDismissed),
        verticalGravity,
        verticalOffsetInPixels,
        horizontalGravity,
        horizontalOffsetInPixels,
        applyHorizontalOffsetWhenCentered,
        tooltipId,
        durationInMillis,
        onTooltipReady,
        anchorViewId)
}
