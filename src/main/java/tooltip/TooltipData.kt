/*
 * Immutable description of one tooltip. It also serves as the manager's map key, so equality
 * covers every field, including data and the dismiss callback.
 */
package tooltip

import androidx.annotation.IdRes

data class TooltipData<T>(
    val id: String,
    val data: T,
    @IdRes val anchorViewId: Int,
    val durationInMillis: Long,
    val verticalGravity: Int,
    val verticalOffsetInPixels: Int,
    val horizontalGravity: Int,
    val horizontalOffsetInPixels: Int,
    val applyHorizontalOffsetWhenCentered: Boolean,
    val onTooltipDismissed: ((TooltipData<T>) -> Unit)?,
    @IdRes val viewRootIdRes: Int
)
