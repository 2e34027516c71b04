/*
 * Shows a SnackView notification by adding it as the last child of a container ViewGroup, styling
 * it, placing it vertically and calling show with a callback that removes it from the container
 * again. The Activity overload turns ids into views and passes them to the ViewGroup overload. A
 * visible anchor puts the snack just above that anchor; with no visible anchor, the snack's bottom
 * edge sits pixelYOffset above the container's visible bottom. A y can only be set once both views
 * have valid layout and a measured height, so when layout is pending the placement waits in a
 * one-shot layout listener, either inline or SnackLayoutListener.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.bribenor.domain.model.component.ResultStatus
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.views.snackbar.SnackView
import kotlin.math.max

@Suppress("LongParameterList")
/**
 * Shows a [SnackView] inside the view with id [containerId], placed above the view with id [anchorViewId]
 * when that view is visible.
 */
fun BaseActivity.showSnackBar(
    snackText: String,
    snackType: ResultStatus = ResultStatus.SUCCESS,
    anchorViewId: Int = View.NO_ID,
    containerId: Int = android.R.id.content,
    snackTextColor: Int? = null,
    snackBackgroundColor: Int? = null,
    snackVisibilityDurationMillis: Int = 3000,
    pixelYOffset: Int = 0
) {
    // With the default NO_ID no anchor is expected to be found, so the snack goes to the
    // container's bottom.
    val anchorView = findViewById<View>(anchorViewId)
    val container = findViewById<View>(containerId)
    (container as? ViewGroup)?.showSnackBar(
        snackText,
        snackType,
        anchorView,
        snackTextColor,
        snackBackgroundColor,
        snackVisibilityDurationMillis,
        pixelYOffset
    )
}

@Suppress("LongParameterList")
/**
 * @param anchorView Optionally views above which the [SnackView] will be placed
 * @param snackTextColor Color for the notification's text
 * @param snackBackgroundColor Color for the notification's background
 * @param snackVisibilityDurationMillis Display length in milliseconds
 */
fun ViewGroup.showSnackBar(
    snackText: String,
    snackType: ResultStatus = ResultStatus.SUCCESS,
    anchorView: View? = null,
    snackTextColor: Int? = null,
    snackBackgroundColor: Int? = null,
    snackVisibilityDurationMillis: Int = 3000,
    pixelYOffset: Int = 0
) {
    context?.let { context ->
        val snackView = SnackView(context)
        // Full width and wrapped height, so measuredHeight is the snack's own height, which each
        // placement subtracts.
        addView(snackView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Moves the snack above its siblings in drawing order so content added earlier cannot
        // cover it.
        snackView.bringToFront()
        snackView.run {
            setSnackText(snackText)
            setSnackType(snackType)
            // A null color leaves whatever setSnackType applied in place.
            snackTextColor?.let {
                setSnackTextColor(it)
            }
            snackBackgroundColor?.let {
                setSnackBackgroundColor(it)
            }
            setSnackVisibilityDuration(snackVisibilityDurationMillis)
        }

        // An INVISIBLE or GONE anchor is treated like no anchor at all.
        if (anchorView != null && anchorView.visibility == View.VISIBLE) {
            anchorView.requestLayout()
            // Places at once only if the anchor has a finished layout with nothing pending;
            // otherwise SnackLayoutListener waits for the anchor's next layout pass.
            if (ViewCompat.isLaidOut(anchorView) && !anchorView.isLayoutRequested) {
                // For a direct child, y is already in this group's coordinates, and bottomY stays
                // 0, so max(0 - height, 0) adds nothing.
                var topY: Float = anchorView.y
                var bottomY = 0
                // The anchor is not a direct child, so its position on screen is used instead
                if (indexOfChild(anchorView) < 0) {
                    val globalRect = android.graphics.Rect()
                    anchorView.getGlobalVisibleRect(globalRect)
                    topY = globalRect.top.toFloat()
                    bottomY = globalRect.bottom
                }
                snackView.requestLayout()
                if (ViewCompat.isLaidOut(snackView) && !snackView.isLayoutRequested) {
                    // Example for a nested anchor: topY 1900, snack height 120, anchor bottom 2000
                    // and group height 1800 give 1900 - 120 - 200 = 1580, so the extra 200 covers
                    // the part below the group.
                    snackView.y = topY - snackView.measuredHeight - max(bottomY - height, 0)
                    // The callback detaches the snack from this group once show runs it.
                    snackView.show {
                        removeView(snackView)
                    }
                } else {
                    // The listener removes itself first, so later layout passes neither move the
                    // snack nor show it a second time.
                    snackView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                            view.removeOnLayoutChangeListener(this)
                            snackView.y = topY - snackView.measuredHeight - max(bottomY - height, 0)
                            snackView.show {
                                removeView(snackView)
                            }
                        }
                    })
                }
            } else {
                anchorView.addOnLayoutChangeListener(
                    SnackLayoutListener(
                        snackView,
                        this,
                        snackText,
                        snackType,
                        snackTextColor,
                        snackBackgroundColor,
                        snackVisibilityDurationMillis,
                        anchorView,
                        pixelYOffset
                    )
                )
            }
        } else {
            // Without an anchor the snack is placed against the container's visible bottom.
            snackView.requestLayout()
            if (ViewCompat.isLaidOut(snackView) && !snackView.isLayoutRequested) {
                val globalRect = android.graphics.Rect()
                this@showSnackBar.getGlobalVisibleRect(globalRect)
                // Example: visible bottom 1800, snack height 120 and offset 16 give y = 1800 - 120
                // - 16 = 1664.
                snackView.y = globalRect.bottom.toFloat() - snackView.measuredHeight - pixelYOffset
                snackView.show {
                    removeView(snackView)
                }
            } else {
                // Same placement, deferred to the snack's first layout pass and run just once.
                snackView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                        view.removeOnLayoutChangeListener(this)
                        val globalRect = android.graphics.Rect()
                        this@showSnackBar.getGlobalVisibleRect(globalRect)
                        snackView.y = globalRect.bottom.toFloat() - snackView.measuredHeight - pixelYOffset
                        snackView.show {
                            removeView(snackView)
                        }
                    }

                })
            }
        }
    }
}
